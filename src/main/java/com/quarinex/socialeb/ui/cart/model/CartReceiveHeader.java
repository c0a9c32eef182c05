/*
 * Header row type for the cart adapter that carries no data; every instance reports order 1.
 */
package com.quarinex.socialeb.ui.cart.model;

import com.quarinex.component.base.AdapterItem;

/**
 * Title row above the claimable coupons.
 */
public class CartReceiveHeader implements AdapterItem {


    @Override
    public int getOrder() {
        return 1;
    }

}
