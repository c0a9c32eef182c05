package com.quarinex.appcashier.model;

/**
 * A discount of a pay type and its explanation.
 */
public class CashierDiscount {

    private String discountInfo;
    private String discountDesc;

    public String getDiscountInfo() {
        return discountInfo;
    }

    public void setDiscountInfo(String discountInfo) {
        this.discountInfo = discountInfo;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }

}
