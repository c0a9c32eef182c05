/*
 * Groups one seller's cart data: selection, price, discount, tariff, ids, count, fee fields and
 * the CartProductInfo list it covers. Unlike CartProductInfo, selection here is a boolean and Id
 * is a String. The class is Serializable, so the product list serializes with it when its elements
 * allow.
 */
package com.quarinex.socialeb.ui.cart.model;

import java.io.Serializable;
import java.util.List;

public class SellerCheckModel implements Serializable {

    private String Id;
    /**
     * Boolean form of selection, read with isCd and written with setCd rather than getIsCd and
     * setIsCd.
     */
    private boolean isCd;
    private int price;
    private int discount;
    private String adinfo;
    private int type;
    /**
     * tariff, EntityId and ChannelId start at -1 and keep it until set, the same defaults
     * CartStoreInfo uses.
     */
    private int tariff = -1; //关税
    private int EntityId = -1;
    private int ChannelId = -1;
    private int num;
    private boolean storeShowFee;
    /**
     * Held by reference: setProductInfos stores the caller's list and getProductInfos returns that
     * same object, so changes through either are shared.
     */
    private List<CartProductInfo> productInfos;

    /**
     * FType and Fare are plain ints that default to 0; nothing in this class ties them to
     * storeShowFee.
     */
    private int FType;

    private int Fare;

    public boolean isCd() {
        return isCd;
    }

    public void setCd(boolean cd) {
        isCd = cd;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public String getAdinfo() {
        return adinfo;
    }

    public void setAdinfo(String adinfo) {
        this.adinfo = adinfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTariff() {
        return tariff;
    }

    public void setTariff(int tariff) {
        this.tariff = tariff;
    }

    public int getEntityId() {
        return EntityId;
    }

    public void setEntityId(int entityId) {
        EntityId = entityId;
    }

    public int getChannelId() {
        return ChannelId;
    }

    public void setChannelId(int channelId) {
        ChannelId = channelId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isStoreShowFee() {
        return storeShowFee;
    }

    public void setStoreShowFee(boolean storeShowFee) {
        this.storeShowFee = storeShowFee;
    }

    public int getFType() {
        return FType;
    }

    public void setFType(int FType) {
        this.FType = FType;
    }

    public int getFare() {
        return Fare;
    }

    public void setFare(int fare) {
        Fare = fare;
    }

    public List<CartProductInfo> getProductInfos() {
        return productInfos;
    }

    public void setProductInfos(List<CartProductInfo> productInfos) {
        this.productInfos = productInfos;
    }
}
