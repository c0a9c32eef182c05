package com.quarinex.appcashier.model;

/**
 * Answer of a survey reply.
 */
public class CashierAnswerRandomQuestionRespModel {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
