package com.quarinex.appcashier.model;

import com.quarinex.component.base.AdapterItem;

/**
 * A gift card of the user: balance and the amount it pays (cents).
 */
public class CardDetailModel implements AdapterItem {

    private String name;
    private long balance;
    private long amount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    @Override
    public int getOrder() {
        return 1;
    }

}
