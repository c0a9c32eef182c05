/*
 * Holds a condition description, an integer discount type, a list of CouponList entries and a list
 * of PD_PM_Gift entries. All are plain fields behind getters and setters, and instances can be
 * written with Java serialization.
 */
package com.quarinex.socialeb.ui.product.model;

import java.io.Serializable;
import java.util.List;

import common.CommonConstants;

/**
 * Serializing this object also serializes both lists, so any non-null element types need to be
 * Serializable as well.
 */
public class Stage implements CommonConstants, Serializable {
    private String condition_desc;
    /**
     * Integer code stored as given; nothing here chooses between the coupon and gift lists by its
     * value.
     */
    private int discount_type;
    private List<CouponList> coupon_list;
    private List<PD_PM_Gift> gift_list;

    public String getCondition_desc() {
        return condition_desc;
    }

    public void setCondition_desc(String condition_desc) {
        this.condition_desc = condition_desc;
    }

    public int getDiscount_type() {
        return discount_type;
    }

    public void setDiscount_type(int discount_type) {
        this.discount_type = discount_type;
    }

    public List<PD_PM_Gift> getGift_list() {
        return gift_list;
    }

    public void setGift_list(List<PD_PM_Gift> gift_list) {
        this.gift_list = gift_list;
    }

    public List<CouponList> getCoupon_list() {
        return coupon_list;
    }

    public void setCoupon_list(List<CouponList> coupon_list) {
        this.coupon_list = coupon_list;
    }


}
