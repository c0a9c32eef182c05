/*
 * Groups three row types that an AdapterItem list can mix. PriceItem, with order 1, holds no data.
 * ContentItem (order 2) and CategoryItem (order 3) each wrap a SearchResponseBean.ProductMeta. The
 * outer class has no fields and only groups them.
 */
package com.example.kwmodulesearch.model;

import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.KidProguardBean;
import java.io.Serializable;
import java.util.List;

public class FilterItems implements KidProguardBean, Serializable {

    public static class CategoryItem implements KidProguardBean, Serializable, AdapterItem {
        /**
         * CategoryItem and ContentItem wrap the same ProductMeta type, so getOrder is the only
         * thing that tells the two rows apart. product is null until set.
         */
        private SearchResponseBean.ProductMeta product;

        @Override
        public int getOrder() {
            return 3;
        }

        public SearchResponseBean.ProductMeta getProduct() {
            return product;
        }

        public void setProduct(SearchResponseBean.ProductMeta product) {
            this.product = product;
        }
    }

    public static class ContentItem implements KidProguardBean, Serializable, AdapterItem {
        private SearchResponseBean.ProductMeta product;

        @Override
        public int getOrder() {
            return 2;
        }

        public SearchResponseBean.ProductMeta getProduct() {
            return product;
        }

        public void setProduct(SearchResponseBean.ProductMeta product) {
            this.product = product;
        }
    }

    public static class PriceItem implements KidProguardBean, Serializable, AdapterItem {

        @Override
        public int getOrder() {
            return 1;
        }
    }
}
