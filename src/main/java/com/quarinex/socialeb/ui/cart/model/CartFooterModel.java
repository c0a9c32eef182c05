/*
 * Adds no data; it only gives the list row a fixed order value of 6.
 */
package com.quarinex.socialeb.ui.cart.model;

import com.quarinex.component.base.AdapterItem;

/**
 * Space row closing the coupon list.
 */
public class CartFooterModel implements AdapterItem {


    @Override
    public int getOrder() {
        return 6;
    }

}
