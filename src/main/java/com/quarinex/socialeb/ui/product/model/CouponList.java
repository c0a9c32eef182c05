/*
 * Holds one coupon's display text, amounts and flags as plain fields, with getters and setters and
 * no logic. It is Serializable, so instances can be stored or passed along as a whole. Amounts and
 * flags are ints stored exactly as set, and dates, descriptions and the activity URL stay as
 * unparsed strings.
 */
package com.quarinex.socialeb.ui.product.model;

import java.io.Serializable;

import common.CommonConstants;

public class CouponList implements CommonConstants , Serializable {

    private String coupon_name;
    private String coupontype_desc;
    private String coupon_desc;
    /**
     * An int, like coupon_saleamt; the class attaches no unit to either amount.
     */
    private int coupon_amt;
    private int coupon_type;
    /**
     * Stored as an int code, not a boolean, so callers must compare against the expected value.
     */
    private int is_global;
    /**
     * Kept as text; nothing here parses or checks the date.
     */
    private String coupon_date;
    private int coupon_saleamt;
    /**
     * An int code, like is_global.
     */
    private int is_allchannel;
    private String coupon_activityurl;
    private String coupon_package;

    public int getIs_global() {
        return is_global;
    }

    public void setIs_global(int is_global) {
        this.is_global = is_global;
    }

    public String getCoupon_date() {
        return coupon_date;
    }

    public void setCoupon_date(String coupon_date) {
        this.coupon_date = coupon_date;
    }

    public int getCoupon_saleamt() {
        return coupon_saleamt;
    }

    public void setCoupon_saleamt(int coupon_saleamt) {
        this.coupon_saleamt = coupon_saleamt;
    }

    public int getIs_allchannel() {
        return is_allchannel;
    }

    public void setIs_allchannel(int is_allchannel) {
        this.is_allchannel = is_allchannel;
    }

    public String getCoupon_activityurl() {
        return coupon_activityurl;
    }

    public void setCoupon_activityurl(String coupon_activityurl) {
        this.coupon_activityurl = coupon_activityurl;
    }

    public String getCoupon_package() {
        return coupon_package;
    }

    public void setCoupon_package(String coupon_package) {
        this.coupon_package = coupon_package;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public String getCoupontype_desc() {
        return coupontype_desc;
    }

    public void setCoupontype_desc(String coupontype_desc) {
        this.coupontype_desc = coupontype_desc;
    }

    public String getCoupon_desc() {
        return coupon_desc;
    }

    public void setCoupon_desc(String coupon_desc) {
        this.coupon_desc = coupon_desc;
    }

    public int getCoupon_amt() {
        return coupon_amt;
    }

    public void setCoupon_amt(int coupon_amt) {
        this.coupon_amt = coupon_amt;
    }

    public int getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(int coupon_type) {
        this.coupon_type = coupon_type;
    }
}
