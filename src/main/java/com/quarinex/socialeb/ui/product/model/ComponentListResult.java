/*
 * Bundles a list of coupon component groups with an integer total, both set and read through plain
 * accessors without validation.
 */
package com.quarinex.socialeb.ui.product.model;

import java.util.List;

/**
 * 优惠券组信息
 *
 */
public class ComponentListResult {

    /**
     * Stays null until set, and the getter returns this same list reference, not a copy.
     */
    private List<CouponComponentGroup> componentList;

    /**
     * Set independently of the list, so it need not equal the list's size.
     */
    private int totalNum;

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public List<CouponComponentGroup> getComponentList() {
        return componentList;
    }

    public void setComponentList(List<CouponComponentGroup> componentList) {
        this.componentList = componentList;
    }

}
