/*
 * Wraps a single CartProductInfo held by reference, which stays null until setProductInfo is
 * called.
 */
package com.quarinex.socialeb.ui.cart.model;

public class CartProductWrapper {

    private CartProductInfo productInfo;

    public CartProductInfo getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(CartProductInfo productInfo) {
        this.productInfo = productInfo;
    }
}
