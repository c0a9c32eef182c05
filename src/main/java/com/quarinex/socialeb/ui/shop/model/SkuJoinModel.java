/*
 * A response model listing SKU ids, each paired with a flag for whether it joins the store,
 * exposed through plain accessors.
 */
package com.quarinex.socialeb.ui.shop.model;

import com.quarinex.component.base.RespModel;

import java.io.Serializable;
import java.util.List;

import common.CommonConstants;

public class SkuJoinModel extends RespModel implements CommonConstants, Serializable {

    List<SkuJoin> data;

    public List<SkuJoin> getData() {
        return data;
    }

    public void setData(List<SkuJoin> data) {
        this.data = data;
    }

    public static class SkuJoin implements CommonConstants, Serializable {

        String skuId;
        /**
         * Defaults to false here, unlike ShopProd, where joinStore starts true.
         */
        boolean joinStore;

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public boolean isJoinStore() {
            return joinStore;
        }

        public void setJoinStore(boolean joinStore) {
            this.joinStore = joinStore;
        }
    }
}
