/*
 * Holds one filter entry for an adapter list, built with either a title or an integer type. Each
 * constructor sets only its own field, so the other keeps its default: a null title or a zero
 * type. getOrder always returns 0.
 */
package com.quarinex.socialeb.ui.product.model;

import com.quarinex.component.base.AdapterItem;

import java.io.Serializable;

public class ProductFilterItem implements AdapterItem, Serializable {
    private int type;
    private String title;

    public ProductFilterItem(String filterItem) {
        this.title = filterItem;
    }


    public ProductFilterItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getOrder() {
        return 0;
    }
}
