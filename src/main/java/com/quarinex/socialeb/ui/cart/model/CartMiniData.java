/*
 * Wraps the mini cart answer: the RespModel base plus one CartMiniNum data object.
 */
package com.quarinex.socialeb.ui.cart.model;

import com.quarinex.component.base.RespModel;

public class CartMiniData extends RespModel {

    private CartMiniNum data;

    public CartMiniNum getData() {
        return data;
    }

    public void setData(CartMiniNum data) {
        this.data = data;
    }

}
