/*
 * Material check reply with a numeric code and a boolean data flag; RKComSharePresenter copies
 * data into hasMaterial and never reads code.
 */
package com.quarinex.kwmoduleshare.model.rkmodel;

public class RKShareMaterialDescResp {

    private int code;
    private boolean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
