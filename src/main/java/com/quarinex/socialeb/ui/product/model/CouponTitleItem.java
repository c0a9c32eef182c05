/*
 * Pairs a title string with a single CouponList object through plain getters and setters.
 */
package com.quarinex.socialeb.ui.product.model;

public class CouponTitleItem {

    private String title;

    /**
     * Null until setCouponModel is called, so readers should expect a title with no coupon data.
     */
    private CouponList couponModel;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CouponList getCouponModel() {
        return couponModel;
    }

    public void setCouponModel(CouponList couponModel) {
        this.couponModel = couponModel;
    }
}
