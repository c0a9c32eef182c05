package com.quarinex.appcashier.model;

import com.quarinex.component.base.AdapterItem;

/**
 * Row that opens the other pay types.
 */
public class CashierMorePayModel implements AdapterItem {

    private boolean expand;

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    @Override
    public int getOrder() {
        return 10;
    }

}
