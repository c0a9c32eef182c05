/*
 * Holds the product type of the product search reply. Product is an AdapterItem with order 701, so
 * results can go straight into an AdapterItem list. The outer class has no fields and only groups
 * it. Product reuses SearchResponseBean.Promotion for promotion data and mixes nullable and
 * primitive numbers, so missing values behave differently per field.
 */
package com.example.kwmodulesearch.model;

import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.KidProguardBean;
import java.io.Serializable;
import java.util.List;

public class KwSocialebSearchProductResponseModule implements KidProguardBean, Serializable {

    public static class Product implements KidProguardBean, Serializable, AdapterItem {
        private String skuId;
        private String skuTitle;
        private String skuPicCdnUrl;
        private SearchResponseBean.Promotion promotion;
        /**
         * joinStore is false until set.
         */
        private boolean joinStore;
        /**
         * skuReferPrice is an Integer, so a missing price is null rather than 0. Unboxing it
         * straight into an int throws NullPointerException.
         */
        private Integer skuReferPrice;
        /**
         * shareRatio is kept as a String and is not parsed here.
         */
        private String shareRatio;
        /**
         * areaStoreStock8000 is an int, so a missing value reads 0 and looks the same as zero
         * stock.
         */
        private int areaStoreStock8000;

        @Override
        public int getOrder() {
            return 701;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getSkuTitle() {
            return skuTitle;
        }

        public void setSkuTitle(String skuTitle) {
            this.skuTitle = skuTitle;
        }

        public String getSkuPicCdnUrl() {
            return skuPicCdnUrl;
        }

        public void setSkuPicCdnUrl(String skuPicCdnUrl) {
            this.skuPicCdnUrl = skuPicCdnUrl;
        }

        public SearchResponseBean.Promotion getPromotion() {
            return promotion;
        }

        public void setPromotion(SearchResponseBean.Promotion promotion) {
            this.promotion = promotion;
        }

        public boolean isJoinStore() {
            return joinStore;
        }

        public void setJoinStore(boolean joinStore) {
            this.joinStore = joinStore;
        }

        public Integer getSkuReferPrice() {
            return skuReferPrice;
        }

        public void setSkuReferPrice(Integer skuReferPrice) {
            this.skuReferPrice = skuReferPrice;
        }

        public String getShareRatio() {
            return shareRatio;
        }

        public void setShareRatio(String shareRatio) {
            this.shareRatio = shareRatio;
        }

        public int getAreaStoreStock8000() {
            return areaStoreStock8000;
        }

        public void setAreaStoreStock8000(int areaStoreStock8000) {
            this.areaStoreStock8000 = areaStoreStock8000;
        }
    }
}
