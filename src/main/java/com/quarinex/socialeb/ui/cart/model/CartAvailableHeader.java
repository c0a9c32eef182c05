/*
 * Adapter row with no fields that carries nothing but its order value, 4.
 */
package com.quarinex.socialeb.ui.cart.model;

import com.quarinex.component.base.AdapterItem;

/**
 * Title row above the usable coupons.
 */
public class CartAvailableHeader implements AdapterItem {


    @Override
    public int getOrder() {
        return 4;
    }

}
