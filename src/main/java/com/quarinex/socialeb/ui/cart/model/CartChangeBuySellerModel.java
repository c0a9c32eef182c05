/*
 * Holds a single title string for a store row; the constructor sets it and setTitle can replace it
 * later.
 */
package com.quarinex.socialeb.ui.cart.model;

/**
 * Store name row above swap-buy items of another store.
 */
public class CartChangeBuySellerModel {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CartChangeBuySellerModel(String title) {
        this.title = title;
    }

}
