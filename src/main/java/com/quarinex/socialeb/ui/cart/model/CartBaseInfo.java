/*
 * Wraps the cart summary returned by the cart calls, on top of what RespModel holds; data stays
 * null until set.
 */
package com.quarinex.socialeb.ui.cart.model;

import com.quarinex.component.base.RespModel;

/**
 * Answer of every cart call (show, add, modify, select, delete): the whole cart in data.
 */
public class CartBaseInfo extends RespModel {

    private CartSummary data;

    public CartSummary getData() {
        return data;
    }

    public void setData(CartSummary data) {
        this.data = data;
    }

}
