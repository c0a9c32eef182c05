/*
 * Describes one recommended product entry: string id, name and picture URL, two integer prices,
 * and three integer codes, two of which sit next to a display text. Every value is plain storage
 * behind getters and setters.
 */
package com.quarinex.socialeb.ui.product.model;

import common.CommonConstants;

public class RecommendProList implements CommonConstants {

    /**
     * The id is a string here, while ShopSkuIds and ProductGiftModel in this package hold ids as
     * ints.
     */
    private String skuid;
    private String skuname;
    private String picurl;
    /**
     * Prices are stored as integers with no unit conversion in this class.
     */
    private int sellprice;
    private int marketprice;
    /**
     * Integer code kept next to its display text in globaltext; nothing here derives one from the
     * other or keeps them consistent.
     */
    private int global;
    private String globaltext;
    /**
     * Same pairing as global: the code and operationtext are set separately.
     */
    private int operation;
    private String operationtext;
    /**
     * Has no text counterpart, unlike global and operation.
     */
    private int specification;

    public String getSkuid() {
        return skuid;
    }

    public void setSkuid(String skuid) {
        this.skuid = skuid;
    }

    public String getSkuname() {
        return skuname;
    }

    public void setSkuname(String skuname) {
        this.skuname = skuname;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public int getSellprice() {
        return sellprice;
    }

    public void setSellprice(int sellprice) {
        this.sellprice = sellprice;
    }

    /**
     * Returned as stored; nothing compares it with sellprice.
     */
    public int getMarketprice() {
        return marketprice;
    }

    public void setMarketprice(int marketprice) {
        this.marketprice = marketprice;
    }

    public int getGlobal() {
        return global;
    }

    public void setGlobal(int global) {
        this.global = global;
    }

    public String getGlobaltext() {
        return globaltext;
    }

    public void setGlobaltext(String globaltext) {
        this.globaltext = globaltext;
    }

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public String getOperationtext() {
        return operationtext;
    }

    public void setOperationtext(String operationtext) {
        this.operationtext = operationtext;
    }

    public int getSpecification() {
        return specification;
    }

    public void setSpecification(int specification) {
        this.specification = specification;
    }
}
