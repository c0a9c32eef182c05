/*
 * Models a store search reply: content holds rows, and each row is a shop with a name, an icon,
 * two ids, an operation code and a product list. RowsBean is the only type here that implements
 * AdapterItem, so shops, not their products, are the list items. It fixes getOrder at 122, and
 * getDisplayedProducts trims the products shown. Product entries reuse
 * SearchResponseBean.Promotion, so the promotion shape is shared with the main product search.
 */
package com.example.kwmodulesearch.model;

import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.KidProguardBean;
import java.io.Serializable;
import java.util.List;

public class MMZSearchStoreResponseModel implements KidProguardBean, Serializable {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content implements KidProguardBean, Serializable {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }
    }

    public static class ProductsBean implements KidProguardBean, Serializable {
        private String skuPicCdnUrl;
        private String skuTitle;
        private String areaPrice;
        /**
         * Typed as SearchResponseBean.Promotion, so any change to that class also changes what a
         * shop product carries here.
         */
        private SearchResponseBean.Promotion promotion;
        private String skuId;
        /**
         * A boxed Integer, unlike the String skuReferPrice in SearchResponseBean.ProductRow; it
         * can be null, and unboxing a null into an int throws NullPointerException.
         */
        private Integer skuReferPrice;
        private String shareRatio;

        public String getSkuPicCdnUrl() {
            return skuPicCdnUrl;
        }

        public void setSkuPicCdnUrl(String skuPicCdnUrl) {
            this.skuPicCdnUrl = skuPicCdnUrl;
        }

        public String getSkuTitle() {
            return skuTitle;
        }

        public void setSkuTitle(String skuTitle) {
            this.skuTitle = skuTitle;
        }

        public String getAreaPrice() {
            return areaPrice;
        }

        public void setAreaPrice(String areaPrice) {
            this.areaPrice = areaPrice;
        }

        public SearchResponseBean.Promotion getPromotion() {
            return promotion;
        }

        public void setPromotion(SearchResponseBean.Promotion promotion) {
            this.promotion = promotion;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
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
    }

    /**
     * One shop per row; ProductsBean does not implement AdapterItem, so the nested products travel
     * inside the row instead of as items of their own.
     */
    public static class RowsBean implements KidProguardBean, Serializable, AdapterItem {
        private String shopName;
        private String icon;
        private String shopId;
        private String businessId;
        /**
         * Primitive int, so 0 when the reply omits it.
         */
        private int operation;
        private List<ProductsBean> products;

        @Override
        public int getOrder() {
            // The same constant for every shop row, whereas ProductRow works its value out from
            // its own flags.
            return 122;
        }

        /** The row shows at most three of the shop's products. */
        public List<ProductsBean> getDisplayedProducts() {
            // A null product list yields a fresh empty ArrayList, so callers can iterate without a
            // null check; adding to that returned list leaves the row unchanged.
            if (products == null) {
                return new java.util.ArrayList<>();
            }
            // With 5 products this returns subList(0, 3), a view backed by products: writes
            // through it reach the row's list, and structural changes to products afterwards leave
            // the view undefined. With 2 or 3 products the original list itself is returned.
            return products.size() > 3 ? products.subList(0, 3) : products;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getBusinessId() {
            return businessId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public int getOperation() {
            return operation;
        }

        public void setOperation(int operation) {
            this.operation = operation;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public void setProducts(List<ProductsBean> products) {
            this.products = products;
        }
    }
}
