/*
 * Holds one picture entry: index, size text, type number and url. Each field defaults to 0 or null
 * until its setter runs.
 */
package com.quarinex.socialeb.ui.product.model;

import common.CommonConstants;

/**
 * 产品图片列表
 */
public class PD_PicList implements CommonConstants {
    /**
     * Only stored; the class does not keep indexes unique or in order across entries.
     */
    private int index;
    private String picsize;
    private int pictype;
    private String url;

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setPicsize(String picsize) {
        this.picsize = picsize;
    }

    public String getPicsize() {
        return picsize;
    }

    public void setPictype(int pictype) {
        this.pictype = pictype;
    }

    public int getPictype() {
        return pictype;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
