/*
 * Mutable event holding one verification-code string, set at construction and changeable with
 * setCode.
 */
package com.quarinex.socialeb.ui.login.eventbus;

public class VerifyCodeEvent {

    private String code;

    public VerifyCodeEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
