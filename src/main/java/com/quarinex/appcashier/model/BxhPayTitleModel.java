package com.quarinex.appcashier.model;

import com.quarinex.component.base.AdapterItem;

/**
 * Title row of the instalment pay type, with the amount.
 */
public class BxhPayTitleModel implements AdapterItem {

    private String amount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    @Override
    public int getOrder() {
        return 4;
    }

}
