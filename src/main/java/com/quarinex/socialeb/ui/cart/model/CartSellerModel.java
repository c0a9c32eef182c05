/*
 * Plain data holder for a store header row in the cart list, filled through setters and read
 * through getters with no logic between them. Every field keeps the Java default (null, 0 or
 * false) until its setter runs, so readers of the strings and of productInfos must expect null.
 * isCd is declared after the accessors but is an ordinary instance field like the rest.
 */
package com.quarinex.socialeb.ui.cart.model;

import java.util.List;

/**
 * Store header row; multiStore marks the cross-store header, sub its store rows.
 */
public class CartSellerModel {

    /**
     * id and sellerId are separate fields; nothing here keeps them equal.
     */
    private String id;
    private String name;
    private String desc;
    private String url;
    private int type;
    private int DType;
    private int pmType;
    private String pmId;
    private String sellerId;
    private boolean sub;
    private boolean multiStore;
    private boolean canGetTickets;
    /**
     * The products listed under this store header; the setter stores the list it is given and the
     * getter returns that same object, not a copy.
     */
    private List<CartProductInfo> productInfos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDType() {
        return DType;
    }

    public void setDType(int DType) {
        this.DType = DType;
    }

    public int getPmType() {
        return pmType;
    }

    public void setPmType(int pmType) {
        this.pmType = pmType;
    }

    public String getPmId() {
        return pmId;
    }

    public void setPmId(String pmId) {
        this.pmId = pmId;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public boolean isSub() {
        return sub;
    }

    public void setSub(boolean sub) {
        this.sub = sub;
    }

    public boolean isMultiStore() {
        return multiStore;
    }

    public void setMultiStore(boolean multiStore) {
        this.multiStore = multiStore;
    }

    public boolean isCanGetTickets() {
        return canGetTickets;
    }

    public void setCanGetTickets(boolean canGetTickets) {
        this.canGetTickets = canGetTickets;
    }

    public List<CartProductInfo> getProductInfos() {
        return productInfos;
    }

    public void setProductInfos(List<CartProductInfo> productInfos) {
        this.productInfos = productInfos;
    }

    /**
     * The getter is isCd() and the setter is setIsCd(), so callers must use those exact names;
     * there is no setCd.
     */
    private boolean isCd;

    public boolean isCd() {
        return isCd;
    }

    public void setIsCd(boolean isCd) {
        this.isCd = isCd;
    }

}
