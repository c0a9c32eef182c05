/*
 * Holds product detail data: name, integer price, promotion info, related SKU list, buy limits,
 * stock info, a combined-SKU flag, category id and a partner id string. Every accessor only reads
 * or writes its field, and the only non-default starting value is the error code.
 */
package com.quarinex.socialeb.ui.product.model;

import com.quarinex.component.mvp.PD_RelatedSkuList;

import java.util.ArrayList;

public class ProductDetailInfo {

    private String name;
    private int price;
    private PD_Pminfo pminfo;
    /**
     * Null until set; the list is stored and returned by reference.
     */
    private ArrayList<PD_RelatedSkuList> relatedSkuList;
    /**
     * The buy limits are stored as given; nothing here checks any order between buyMin and buyMax
     * or against stock.
     */
    private int buyMax;
    private int buyMin;
    private int buyTimes;
    private PD_StockInfo stockInfo;
    /**
     * Kept as an int, so getIs_sku_combined returns the raw number rather than a boolean.
     */
    private int isSkuCombined;
    private int categoryId;
    private String cooperId;

    /**
     * Starts at -1 rather than 0, so an object whose error code was never set can be told apart
     * from one explicitly set to 0.
     */
    private int errcode = -1;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public PD_Pminfo getPminfo() {
        return pminfo;
    }

    public void setPminfo(PD_Pminfo pminfo) {
        this.pminfo = pminfo;
    }

    /**
     * Accessor names use underscore forms while the fields use camelCase, so getRelated_skulist
     * reads relatedSkuList; a rename must keep any mapping that depends on either name in step.
     */
    public ArrayList<PD_RelatedSkuList> getRelated_skulist() {
        return relatedSkuList;
    }

    public void setRelated_skulist(ArrayList<PD_RelatedSkuList> relatedSkuList) {
        this.relatedSkuList = relatedSkuList;
    }

    /**
     * Example: after setBuy_max(5), getBuy_max returns 5; no clamping happens.
     */
    public int getBuy_max() {
        return buyMax;
    }

    public void setBuy_max(int buyMax) {
        this.buyMax = buyMax;
    }

    public int getBuy_min() {
        return buyMin;
    }

    public void setBuy_min(int buyMin) {
        this.buyMin = buyMin;
    }

    public int getBuy_times() {
        return buyTimes;
    }

    public void setBuy_times(int buyTimes) {
        this.buyTimes = buyTimes;
    }

    public PD_StockInfo getStockinfo() {
        return stockInfo;
    }

    public void setStockinfo(PD_StockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    public int getIs_sku_combined() {
        return isSkuCombined;
    }

    public void setIs_sku_combined(int isSkuCombined) {
        this.isSkuCombined = isSkuCombined;
    }

    public int getCategory_id() {
        return categoryId;
    }

    public void setCategory_id(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCooper_id() {
        return cooperId;
    }

    public void setCooper_id(String cooperId) {
        this.cooperId = cooperId;
    }

}
