/*
 * Holds a response with an int result code, 0 until set, and a tip string, null until set.
 */
package com.quarinex.socialeb.ui.product.model;

import com.quarinex.component.base.RespModel;
import common.CommonConstants;

public class KWProductAddCartModel extends RespModel implements CommonConstants {

    private int resultCode;
    private String tip;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
