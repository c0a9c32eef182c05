/*
 * Extends RespModel with a single CartStoreInfo payload held in data, which is null until set.
 */
package com.quarinex.socialeb.ui.cart.model;

import com.quarinex.component.base.RespModel;

public class CartStoreEditBack extends RespModel {
    private CartStoreInfo data;

    public CartStoreInfo getData() {
        return data;
    }

    public void setData(CartStoreInfo data) {
        this.data = data;
    }
}
