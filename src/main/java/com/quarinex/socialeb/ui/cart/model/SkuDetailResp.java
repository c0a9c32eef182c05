/*
 * Single specification from the product detail reply: its name, its price as an int in cents and
 * its promotion info, each null or 0 until set.
 */
package com.quarinex.socialeb.ui.cart.model;

import com.quarinex.socialeb.ui.product.model.PD_Pminfo;

import java.io.Serializable;

/**
 * 商品详情接口返回的单个规格信息：名称、价格（分）、促销信息
 */
public class SkuDetailResp implements Serializable {

    private String name;
    /**
     * In cents, so 1990 means 19.90; no conversion happens here.
     */
    private int price;
    private PD_Pminfo pminfo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public PD_Pminfo getPminfo() {
        return pminfo;
    }

    public void setPminfo(PD_Pminfo pminfo) {
        this.pminfo = pminfo;
    }
}
