/*
 * Holds one promotion coupon for display: type, price, way, title, description, time and limit as
 * ready text, plus an int channel, with a fixed order value of 2.
 */
package com.quarinex.socialeb.ui.cart.model;

import com.quarinex.component.base.AdapterItem;

/**
 * A coupon that a promotion gives once reached.
 */
public class CartPromotionInfo implements AdapterItem {

    /**
     * All text fields are stored as given with no parsing, so the price here is whatever string
     * the caller set, not a number to compute with.
     */
    private String type;
    private String price;
    private String way;
    private String title;
    private String desc;
    private String time;
    private String limit;
    private int channel;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    @Override
    public int getOrder() {
        // Same fixed value as CartCanGetCoupon and CartProductList return.
        return 2;
    }

}
