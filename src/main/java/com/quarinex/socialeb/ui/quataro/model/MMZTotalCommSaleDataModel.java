/*
 * Mirrors a sales-figure response as a tree of plain beans. The RespModel wrapper holds one
 * content object, the content holds a list of results, and each result carries three optional
 * beans: social counts, added figures, and full achievement figures for a month. Each class
 * implements Serializable, which is required for the whole tree to serialize. Leaf fields start as
 * empty strings, but the links between levels start as null.
 */
package com.quarinex.socialeb.ui.quataro.model;

import com.quarinex.component.base.RespModel;

import common.CommonConstants;

import java.io.Serializable;
import java.util.List;

public class MMZTotalCommSaleDataModel extends RespModel implements Serializable {

    /**
     * Null until set, so callers must check it before reading the result list.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean implements CommonConstants, Serializable {
        /**
         * No default value: this is null until set, and it may also be an empty list.
         */
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        /**
         * Static nested classes keep no reference to an enclosing instance, so serializing a
         * result does not drag in its parent content.
         */
        public static class ResultBean implements CommonConstants, Serializable {

            /**
             * The three parts have no defaults and may each be null on their own; a reader has to
             * check each one separately.
             */
            private SocialInfoModelBean socialInfoModel;
            private SocialAchievementAddInfoModelBean socialAchievementAddInfoModel;
            private SocialAchievementInfoModelBean socialAchievementInfoModel;

            public SocialInfoModelBean getSocialInfoModel() {
                return socialInfoModel;
            }

            public void setSocialInfoModel(SocialInfoModelBean socialInfoModel) {
                this.socialInfoModel = socialInfoModel;
            }

            public SocialAchievementAddInfoModelBean getSocialAchievementAddInfoModel() {
                return socialAchievementAddInfoModel;
            }

            public void setSocialAchievementAddInfoModel(SocialAchievementAddInfoModelBean socialAchievementAddInfoModel) {
                this.socialAchievementAddInfoModel = socialAchievementAddInfoModel;
            }

            public SocialAchievementInfoModelBean getSocialAchievementInfoModel() {
                return socialAchievementInfoModel;
            }

            public void setSocialAchievementInfoModel(SocialAchievementInfoModelBean socialAchievementInfoModel) {
                this.socialAchievementInfoModel = socialAchievementInfoModel;
            }

            public static class SocialInfoModelBean implements CommonConstants, Serializable {

                /**
                 * Typed as Object, so whatever a setter stores (a number or a string) comes back
                 * unchanged, and callers must check its type before using it; the "" default only
                 * holds until a setter runs.
                 */
                private Object socialNum = "";
                private Object storeNum = "";
                /**
                 * Unlike the two counts above, these added counts are plain strings.
                 */
                private String storeAddNum = "";
                private String fansAddNum = "";

                public Object getSocialNum() {
                    return socialNum;
                }

                public void setSocialNum(Object socialNum) {
                    this.socialNum = socialNum;
                }

                public Object getStoreNum() {
                    return storeNum;
                }

                public void setStoreNum(Object storeNum) {
                    this.storeNum = storeNum;
                }

                public String getStoreAddNum() {
                    return storeAddNum;
                }

                public void setStoreAddNum(String storeAddNum) {
                    this.storeAddNum = storeAddNum;
                }

                public String getFansAddNum() {
                    return fansAddNum;
                }

                public void setFansAddNum(String fansAddNum) {
                    this.fansAddNum = fansAddNum;
                }
            }

            public static class SocialAchievementAddInfoModelBean implements CommonConstants, Serializable {

                /**
                 * Same empty-string default as the other leaf fields, so a freshly built bean
                 * reads "" rather than null.
                 */
                private String addOutPrice = "";
                private String addOrderNum = "";
                private String addSaleAmount = "";

                public String getAddOutPrice() {
                    return addOutPrice;
                }

                public void setAddOutPrice(String addOutPrice) {
                    this.addOutPrice = addOutPrice;
                }

                public String getAddOrderNum() {
                    return addOrderNum;
                }

                public void setAddOrderNum(String addOrderNum) {
                    this.addOrderNum = addOrderNum;
                }

                public String getAddSaleAmount() {
                    return addSaleAmount;
                }

                public void setAddSaleAmount(String addSaleAmount) {
                    this.addSaleAmount = addSaleAmount;
                }
            }

            public static class SocialAchievementInfoModelBean implements CommonConstants, Serializable {

                /**
                 * The month is kept as given; no format is checked here.
                 */
                private String month = "";
                private String fansNum = "";
                private String outPrice = "";
                private String orderNum = "";
                private String saleAmount = "";
                /**
                 * Named like storeNum in SocialInfoModelBean but typed String here, so the two are
                 * not interchangeable.
                 */
                private String storeNum = "";
                private String rewardAmount = "";
                private String saleConfirmAmount = "";
                private String totalPrice = "";

                public String getSaleAmount() {
                    return saleAmount;
                }

                public void setSaleAmount(String saleAmount) {
                    this.saleAmount = saleAmount;
                }

                public String getOrderNum() {
                    return orderNum;
                }

                public void setOrderNum(String orderNum) {
                    this.orderNum = orderNum;
                }

                public String getOutPrice() {
                    return outPrice;
                }

                public void setOutPrice(String outPrice) {
                    this.outPrice = outPrice;
                }

                public String getFansNum() {
                    return fansNum;
                }

                public void setFansNum(String fansNum) {
                    this.fansNum = fansNum;
                }

                public String getStoreNum() {
                    return storeNum;
                }

                public void setStoreNum(String storeNum) {
                    this.storeNum = storeNum;
                }

                public String getRewardAmount() {
                    return rewardAmount;
                }

                public void setRewardAmount(String rewardAmount) {
                    this.rewardAmount = rewardAmount;
                }

                public String getSaleConfirmAmount() {
                    return saleConfirmAmount;
                }

                public void setSaleConfirmAmount(String saleConfirmAmount) {
                    this.saleConfirmAmount = saleConfirmAmount;
                }

                public String getTotalPrice() {
                    return totalPrice;
                }

                public void setTotalPrice(String totalPrice) {
                    this.totalPrice = totalPrice;
                }


                public String getMonth() {
                    return month;
                }

                public void setMonth(String month) {
                    this.month = month;
                }
            }
        }
    }
}
