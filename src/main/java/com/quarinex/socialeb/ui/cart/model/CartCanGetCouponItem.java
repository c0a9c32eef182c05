/*
 * Wraps a claimable coupon as a list row by copying every field of it.
 */
package com.quarinex.socialeb.ui.cart.model;

/**
 * Row of a claimable coupon in the coupon list.
 */
public class CartCanGetCouponItem extends CartCanGetCoupon {

    public CartCanGetCouponItem(CartCanGetCoupon coupon) {
        super(coupon);
    }
}
