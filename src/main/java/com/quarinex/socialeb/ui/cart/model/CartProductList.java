/*
 * Groups fast-clean products into one list row; callers add to the live list from getModels and
 * check isFull first.
 */
package com.quarinex.socialeb.ui.cart.model;

import com.quarinex.component.base.AdapterItem;
import java.util.ArrayList;
import java.util.List;

/**
 * Fast-clean row of up to three products.
 */
public class CartProductList implements AdapterItem {


    private List<CartProduct> models = new ArrayList<>();

    public List<CartProduct> getModels() {
        return models;
    }

    /** A row holds three products. */
    public boolean isFull() {
        // Uses >=, so a list grown past three still counts as full.
        return models.size() >= 3;
    }

    @Override
    public int getOrder() {
        return 2;
    }

}
