/*
 * Holds an agreement rule text and one remind-description object, each stored and returned through
 * plain accessors.
 */
package com.quarinex.socialeb.ui.product.model;

import common.CommonConstants;

public class ShareEarnMoneyData implements CommonConstants {

    private String agreeRule;
    /**
     * Null until setRemindDes is called.
     */
    private ShareEarnReminDes remindDes;

    public String getAgreeRule() {
        return agreeRule;
    }

    public void setAgreeRule(String agreeRule) {
        this.agreeRule = agreeRule;
    }

    public ShareEarnReminDes getRemindDes() {
        return remindDes;
    }

    public void setRemindDes(ShareEarnReminDes remindDes) {
        this.remindDes = remindDes;
    }
}
