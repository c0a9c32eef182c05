/*
 * Holds one grid cell's figures: a title, a total sale amount and today's sale amount, all kept as
 * strings, plus a flag telling the screen whether the viewer manages the shop. There is no parsing
 * or behaviour beyond getters and setters.
 */
package com.quarinex.socialeb.ui.quataro.model;

import common.CommonConstants;

import java.io.Serializable;

public class MMZQuataRoGridModel implements CommonConstants, Serializable {
    private String title;
    /**
     * Amounts are strings, so any number formatting or arithmetic is up to the caller.
     */
    private String saleAmount;
    private String todaySaleAmount;

    //是否是店长
    private boolean isShopManager;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(String saleAmount) {
        this.saleAmount = saleAmount;
    }

    public String getTodaySaleAmount() {
        return todaySaleAmount;
    }

    public void setTodaySaleAmount(String todaySaleAmount) {
        this.todaySaleAmount = todaySaleAmount;
    }

    public boolean isShopManager() {
        return isShopManager;
    }

    public void setShopManager(boolean shopManager) {
        isShopManager = shopManager;
    }
}
