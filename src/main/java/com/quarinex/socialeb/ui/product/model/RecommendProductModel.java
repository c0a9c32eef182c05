/*
 * Extends the common response model with a list of recommended product entries, an integer count
 * and a message id string.
 */
package com.quarinex.socialeb.ui.product.model;

import com.quarinex.component.base.RespModel;

import java.util.List;

import common.CommonConstants;

public class RecommendProductModel extends RespModel implements CommonConstants {

    /**
     * Null until set; the list is stored and returned by reference.
     */
    private List<RecommendProList> rmdlist;
    /**
     * Set independently of rmdlist, so nothing here keeps it equal to the list's size.
     */
    private int count;
    private String msgid;

    public List<RecommendProList> getRmdlist() {
        return rmdlist;
    }

    public void setRmdlist(List<RecommendProList> rmdlist) {
        this.rmdlist = rmdlist;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }
}
