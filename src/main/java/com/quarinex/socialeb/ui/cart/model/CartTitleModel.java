/*
 * Coupon-list title row holding one string; every instance reports order 1.
 */
package com.quarinex.socialeb.ui.cart.model;

import com.quarinex.component.base.AdapterItem;

/**
 * Title row (a promotion stage) of the coupon list.
 */
public class CartTitleModel implements AdapterItem {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * This is the only constructor, so every row is built with its title and there is no
     * no-argument form.
     */
    public CartTitleModel(String title) {
        this.title = title;
    }

    @Override
    public int getOrder() {
        return 1;
    }

}
