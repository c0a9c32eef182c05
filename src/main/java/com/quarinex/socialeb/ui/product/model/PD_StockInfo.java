/*
 * Carries stock figures for a product; stock_num is read and written through its getter and
 * setter.
 */
package com.quarinex.socialeb.ui.product.model;

import common.CommonConstants;

public class PD_StockInfo implements CommonConstants {


    //本地存货
    private int stock_area;

    /**
     * Defaults to 0 until setStock_num is called.
     */
    private int stock_num;

    public void setStock_num(int stock_num) {
        this.stock_num = stock_num;
    }

    public int getStock_num() {
        return this.stock_num;
    }

    private int stock_sysno;

}
