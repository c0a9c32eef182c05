/*
 * Plain bean for the swap-buy main product; all counts are ints, and only minPurchaseNum has a
 * starting value.
 */
package com.quarinex.socialeb.ui.product.model;

import java.io.Serializable;

/**
 * The main product of a swap-buy: its stock (num), price in cents, the buy step and the least count.
 */
public class CartChangeBuyMainProductModel implements Serializable {

    private String title;
    private String pic;
    private String attr;
    /**
     * Stock as an int; nothing here checks it against minPurchaseNum.
     */
    private int num;
    /**
     * Price in cents, so 1990 stands for 19.90; zero until set.
     */
    private int sell;
    /**
     * Zero until set; nothing here keeps it at 1 or more.
     */
    private int multiplierAddOrMinus;
    /**
     * Starts at 1, unlike the other counts, so an instance that is never given a value keeps a
     * least count of 1.
     */
    private int minPurchaseNum = 1;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getSell() {
        return sell;
    }

    public void setSell(int sell) {
        this.sell = sell;
    }

    public int getMultiplierAddOrMinus() {
        return multiplierAddOrMinus;
    }

    public void setMultiplierAddOrMinus(int multiplierAddOrMinus) {
        this.multiplierAddOrMinus = multiplierAddOrMinus;
    }

    public int getMinPurchaseNum() {
        return minPurchaseNum;
    }

    public void setMinPurchaseNum(int minPurchaseNum) {
        this.minPurchaseNum = minPurchaseNum;
    }

}
