package com.quarinex.appcashier.model;

import com.quarinex.component.base.AdapterItem;

/**
 * Amount to pay (cents) and the seconds left to pay.
 */
public class OrderAmountModel implements AdapterItem {

    private String amount;
    private long timeLeft;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public long getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(long timeLeft) {
        this.timeLeft = timeLeft;
    }

    @Override
    public int getOrder() {
        return 2;
    }

}
