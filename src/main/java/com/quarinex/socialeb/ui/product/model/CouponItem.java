/*
 * One flat type serves both row kinds: a header row uses componentId, componentType and status,
 * and a coupon row uses the amount, rule and use times.
 */
package com.quarinex.socialeb.ui.product.model;

/**
 * One row of the pop-shop coupon list: type 1 is a component header (with the receive button and
 * its state), type 2 one coupon of that component.
 */
public class CouponItem {
    public int type;
    public String componentId;
    public String componentType;
    /** Button text of a header: "领券" until the group is received. */
    public String status = "领券";
    /**
     * An int that is zero until set.
     */
    public int couponAmt;
    public String userRule;
    public String startUseTime;
    public String endUseTime;
}
