/*
 * Describes one coupon group: a type string, an id string and the list of coupons that belong to
 * it, all held as plain fields with getters and setters.
 */
package com.quarinex.socialeb.ui.product.model;

import java.util.List;

/**
 * 优惠券组
 */
public class CouponComponentGroup {

    private String componentType;

    private String componentId;

    /**
     * Null until set; the list passed in is stored and handed back directly, so a change made
     * through either reference is seen by both.
     */
    private List<CouponInfo> couponList;

    public String getComponentType() {
        return componentType;
    }

    public void setComponentType(String componentType) {
        this.componentType = componentType;
    }

    public String getComponentId() {
        return componentId;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    public List<CouponInfo> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponInfo> couponList) {
        this.couponList = couponList;
    }

}
