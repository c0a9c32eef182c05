/*
 * Fast-clean title row for the adapter, carrying the module's weight, its description and a
 * selection flag; every instance reports order 1.
 */
package com.quarinex.socialeb.ui.cart.model;

import com.quarinex.component.base.AdapterItem;

/**
 * Fast-clean title row of one module.
 */
public class CartTipModel2 implements AdapterItem {

    private int weight;
    private String desc;
    /**
     * Whether this title row is checked; it starts false and changes only through setSelect.
     */
    private boolean select;

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int getOrder() {
        return 1;
    }

}
