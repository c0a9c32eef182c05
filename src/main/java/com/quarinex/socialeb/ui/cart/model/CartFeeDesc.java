/*
 * Holds one fee description string, null until setFeeDesc is called.
 */
package com.quarinex.socialeb.ui.cart.model;

public class CartFeeDesc {

    private String feeDesc;

    public String getFeeDesc() {
        return feeDesc;
    }

    public void setFeeDesc(String feeDesc) {
        this.feeDesc = feeDesc;
    }
}
