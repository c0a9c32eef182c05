/*
 * Describes a store-app reply as content holding a result list, each entry naming a skuId, a
 * storeId and an int type. SearchResponseBean.ProductRow also holds a Result, so changing the
 * fields here changes what product rows carry.
 */
package com.example.kwmodulesearch.model;

import com.quarinex.component.base.KidProguardBean;
import java.io.Serializable;
import java.util.List;

public class KwStoreAppModel implements KidProguardBean, Serializable {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content implements KidProguardBean, Serializable {
        /**
         * Both content and this list can be null when the reply omits them, so readers check each
         * level.
         */
        private List<Result> result;

        public List<Result> getResult() {
            return result;
        }

        public void setResult(List<Result> result) {
            this.result = result;
        }
    }

    public static class Result implements KidProguardBean, Serializable {
        private String skuId;
        private String storeId;
        /**
         * Primitive int, so 0 when the reply leaves it out.
         */
        private int type;

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
