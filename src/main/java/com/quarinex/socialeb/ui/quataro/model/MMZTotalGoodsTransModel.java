/*
 * Parses the on/off-shelf reply into nested beans: the RespModel subclass holds content, whose
 * result is a list with one ResultBean per SKU carrying its id, name, picture URL and goods count.
 * Unlike the detail model, result here is a List rather than a single object, so the matching
 * reply field is an array.
 */
package com.quarinex.socialeb.ui.quataro.model;

import com.quarinex.component.base.RespModel;

import java.io.Serializable;
import java.util.List;

/**
 * Goods on/off shelf counts: content.result holds one row per SKU.
 */
public class MMZTotalGoodsTransModel extends RespModel implements Serializable {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean implements Serializable {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        public static class ResultBean implements Serializable {
            private String skuId;
            private String skuName;
            private String skuPicUrl;
            /**
             * Text, not a number: parse before summing or sorting, e.g. "3" + "4" as Strings joins
             * to "34" rather than adding to 7.
             */
            private String goodsNum;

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

            public String getSkuPicUrl() {
                return skuPicUrl;
            }

            public void setSkuPicUrl(String skuPicUrl) {
                this.skuPicUrl = skuPicUrl;
            }

            public String getGoodsNum() {
                return goodsNum;
            }

            public void setGoodsNum(String goodsNum) {
                this.goodsNum = goodsNum;
            }
        }
    }
}

