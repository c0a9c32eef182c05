/*
 * Wraps an address service reply as a return code, an error message and an AddressResult payload.
 * It does not extend RespModel, and nothing here ties the code to whether Result or ErrMsg is
 * filled.
 */
package com.quarinex.socialeb.ui.address.model;

import common.CommonConstants;

public class AddressServiceModel implements CommonConstants {

    private int RetCode;
    private String ErrMsg;

    private AddressResult Result;

    public int getRetCode() {
        return this.RetCode;
    }

    public void setRetCode(int value) {
        this.RetCode = value;
    }

    public String getErrMsg() {
        return this.ErrMsg;
    }

    public void setErrMsg(String value) {
        this.ErrMsg = value;
    }

    public AddressResult getResult() {
        return this.Result;
    }

    public void setResult(AddressResult value) {
        this.Result = value;
    }
}
