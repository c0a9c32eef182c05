/*
 * A response model carrying a list of shop products, where each product holds its SKU identity,
 * picture, prices, commission, stock, gift and store-join flags, a state code and promotion text.
 * The product class derives two statuses from raw fields: removal from the state code and sold-out
 * from the capped stock count. The other members only store and return what was set, with gift
 * starting false and joinStore starting true.
 */
package com.quarinex.socialeb.ui.shop.model;

import com.quarinex.component.base.RespModel;
import com.quarinex.socialeb.ui.base.data.AbstractKwGridData;

import java.io.Serializable;
import java.util.List;

import common.CommonConstants;

public class ShopProdModel extends RespModel implements CommonConstants, Serializable {

    /**
     * Stays null until setData is called, and getData hands back that same list reference.
     */
    private List<ShopProd> data;

    public List<ShopProd> getData() {
        return data;
    }

    public void setData(List<ShopProd> data) {
        this.data = data;
    }

    public static class ShopProd extends AbstractKwGridData implements CommonConstants, Serializable {

        private String skuId;
        private String skuName;
        private String firstPicUrl;
        private Integer inventoryNum;
        private int skuPrice;
        private Integer commission;
        private boolean gift = false;//赠品

        /**
         * Starts true, so a product whose setter is never called counts as joined.
         */
        private boolean joinStore = true; //默认已参与小店
        private int state;
        private String promotion;

        public boolean isGift() {
            return gift;
        }

        public void setGift(boolean gift) {
            this.gift = gift;
        }


        /**
         * 商品促销语
         */
        public String getPromotion() {
            return promotion;
        }

        public void setPromotion(String promotion) {
            this.promotion = promotion;
        }


        public int getMarket_price() {
            return market_price;
        }

        public void setMarket_price(int market_price) {
            this.market_price = market_price;
        }

        private int market_price;


        public ShopProd() {
        }

        public boolean isJoinStore() {
            return joinStore;
        }

        public void setJoinStore(boolean joinStore) {
            this.joinStore = joinStore;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public String getFirstPicUrl() {
            return firstPicUrl;
        }

        public void setFirstPicUrl(String firstPicUrl) {
            this.firstPicUrl = firstPicUrl;
        }

        public int getSkuPrice() {
            return skuPrice;
        }

        public void setSkuPrice(int skuPrice) {
            this.skuPrice = skuPrice;
        }

        /**
         * Returns null until setCommission is called; the setter takes a primitive int, so once
         * set the value is never null.
         */
        public Integer getCommission() {
            return commission;
        }

        public void setCommission(int commission) {
            this.commission = commission;
        }

        /**
         * 库存上限为9999999
         */
        public Integer getInventoryNum() {
            // A null count is passed through as null, which isSoldout reads as not sold out.
            if (inventoryNum == null) {
                return null;
            }
            // Caps the count: 12000000 returns 9999999, 500 returns 500, and negative values come
            // back unchanged.
            return inventoryNum < 9999999 ? inventoryNum : 9999999;
        }

        public void setInventoryNum(Integer inventoryNum) {
            this.inventoryNum = inventoryNum;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        /**
         * Only state code 2 counts as removed; every other value, including the default 0, does
         * not.
         */
        public boolean isRemoved() {
            return state == 2;
        }

        public boolean isSoldout() {
            // Goes through the capped getter, so null stock is not sold out and only exactly 0 is;
            // a negative count is not treated as sold out.
            return getInventoryNum() != null && getInventoryNum() == 0;
        }
    }
}
