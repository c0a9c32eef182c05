/*
 * Holds one detail entry: an int channel, an int type and a text payload in detailinfo. All three
 * start at Java defaults and change only through their setters.
 */
package com.quarinex.socialeb.ui.product.model;

import common.CommonConstants;

/**
 * 产品详情
 */
public class PD_DetailList implements CommonConstants {

    /**
     * Channel and type are bare ints; no mapping of their values appears in this class.
     */
    private int detailchannel;
    private String detailinfo;
    private int detailtype;

    public void setDetailchannel(int detailchannel) {
        this.detailchannel = detailchannel;
    }

    public int getDetailchannel() {
        return detailchannel;
    }

    public void setDetailinfo(String detailinfo) {
        this.detailinfo = detailinfo;
    }

    public String getDetailinfo() {
        return detailinfo;
    }

    public void setDetailtype(int detailtype) {
        this.detailtype = detailtype;
    }

    public int getDetailtype() {
        return detailtype;
    }
}
