/*
 * Holds one int that picks which section title the row shows; it stays 0 until set.
 */
package com.quarinex.socialeb.ui.cart.model;

/**
 * Section title row: 0 often bought, 1 shop recommendations, 2 recommendations.
 */
public class CartSectionModel {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
