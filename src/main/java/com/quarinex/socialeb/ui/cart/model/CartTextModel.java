/*
 * Carries the banner's text as one string, which is null until set.
 */
package com.quarinex.socialeb.ui.cart.model;

/**
 * Promotion banner row.
 */
public class CartTextModel {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
