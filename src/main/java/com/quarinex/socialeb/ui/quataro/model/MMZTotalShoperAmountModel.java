/*
 * Holds the head counts for the statistics home in nested beans: the RespModel subclass wraps
 * content, content wraps one result, and result carries the fan count and the shop owner count as
 * Strings.
 */
package com.quarinex.socialeb.ui.quataro.model;

import com.quarinex.component.base.RespModel;

import java.io.Serializable;

/**
 * Head counts of the statistics home: fans and shop owners.
 */
public class MMZTotalShoperAmountModel extends RespModel implements Serializable {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean implements Serializable {
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        public static class ResultBean implements Serializable {
            /**
             * Left as text so it can be shown as delivered; it stays null when never set.
             */
            private String socialNum;
            private String storeNum;

            public String getSocialNum() {
                return socialNum;
            }

            public void setSocialNum(String socialNum) {
                this.socialNum = socialNum;
            }

            public String getStoreNum() {
                return storeNum;
            }

            public void setStoreNum(String storeNum) {
                this.storeNum = storeNum;
            }
        }
    }
}

