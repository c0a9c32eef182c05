/*
 * Holds one product a coupon applies to: sku id, count and price as sent, plus a picture URL the
 * cart fills in later.
 */
package com.quarinex.socialeb.ui.cart.model;

/**
 * A product a coupon can be used on; the picture comes from the cart.
 */
public class CartCouponProduct {

    private int SkuId;
    private int Num;
    private int Price;
    /**
     * Null until CartCouponModel.setListWithPics looks up SkuId in the cart's picture map.
     */
    private String picUrl;

    public int getSkuId() {
        return SkuId;
    }

    public void setSkuId(int SkuId) {
        this.SkuId = SkuId;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int Num) {
        this.Num = Num;
    }

    public int getPrice() {
        return Price;
    }

    public void setPrice(int Price) {
        this.Price = Price;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

}
