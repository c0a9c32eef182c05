/*
 * Wraps one ShareEarnMoneyData as its data field, which stays null until setData is called.
 */
package com.quarinex.socialeb.ui.product.model;

import common.CommonConstants;

public class ShareEarnMoneyModel implements CommonConstants {

    private ShareEarnMoneyData data;

    public ShareEarnMoneyData getData() {
        return data;
    }

    public void setData(ShareEarnMoneyData data) {
        this.data = data;
    }
}
