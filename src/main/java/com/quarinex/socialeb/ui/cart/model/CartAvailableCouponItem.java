/*
 * Usable-coupon list row made by copying an existing CartAvailableCoupon.
 */
package com.quarinex.socialeb.ui.cart.model;

/**
 * Row of a usable coupon in the coupon list.
 */
public class CartAvailableCouponItem extends CartAvailableCoupon {

    public CartAvailableCouponItem(CartAvailableCoupon coupon) {
        super(coupon);
    }
}
