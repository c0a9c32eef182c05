/*
 * Holds the address text shown in the cart's delivery address row.
 */
package com.quarinex.socialeb.ui.cart.model;

/**
 * Delivery address row of the cart.
 */
public class AddressItem {

    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

}
