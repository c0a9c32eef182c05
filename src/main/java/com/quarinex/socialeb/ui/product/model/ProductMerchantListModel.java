/*
 * Holds a merchant's basic-info object and a nested score object, each null until set. The nested
 * static class keeps four score strings and four matching comparison strings, one pair each for
 * store, goods, service and courier. All values stay as text, and every accessor only reads or
 * writes its field.
 */
package com.quarinex.socialeb.ui.product.model;

import common.CommonConstants;

public class ProductMerchantListModel implements CommonConstants {

    // 基本信息
    private ProductMerchantBasicInfoModel base_info;
    // 评分信息
    private ProductMerchantScoreInfo score_info;

    /**
     * Returns the stored object itself; callers need a null check when no basic info was set.
     */
    public ProductMerchantBasicInfoModel getBase_info() {
        return base_info;
    }

    public void setBase_info(ProductMerchantBasicInfoModel base_info) {
        this.base_info = base_info;
    }

    /**
     * Null until setScore_info is called, so its string fields cannot be read safely before that
     * without a check.
     */
    public ProductMerchantScoreInfo getScore_info() {
        return score_info;
    }

    public void setScore_info(ProductMerchantScoreInfo score_info) {
        this.score_info = score_info;
    }

    /**
     * Being static, it can be created without an outer ProductMerchantListModel instance. Scores
     * and comparison results are strings, and nothing here parses them into numbers.
     */
    public static class ProductMerchantScoreInfo implements CommonConstants {

        // 商家店铺综合评分
        private String storeScore;
        // 商家商品评分
        private String goodsScore;
        // 商家服务评分
        private String serviceScore;
        // 商家物流评分
        private String courierScore;
        // storeScore与同行对比
        private String storeStatus;
        // goodsStatus与同行对比
        private String goodsStatus;
        // serviceStatus与同行对比
        private String serviceStatus;
        // courierStatus与同行对比
        private String courierStatus;

        /**
         * Returns the score text unchanged; for example, a value such as "4.8" is not rounded or
         * converted here.
         */
        public String getStoreScore() {
            return storeScore;
        }

        public void setStoreScore(String storeScore) {
            this.storeScore = storeScore;
        }

        public String getGoodsScore() {
            return goodsScore;
        }

        public void setGoodsScore(String goodsScore) {
            this.goodsScore = goodsScore;
        }

        public String getServiceScore() {
            return serviceScore;
        }

        public void setServiceScore(String serviceScore) {
            this.serviceScore = serviceScore;
        }

        public String getCourierScore() {
            return courierScore;
        }

        public void setCourierScore(String courierScore) {
            this.courierScore = courierScore;
        }

        /**
         * Returns the comparison text as stored; this class does not derive it from the matching
         * score.
         */
        public String getStoreStatus() {
            return storeStatus;
        }

        public void setStoreStatus(String storeStatus) {
            this.storeStatus = storeStatus;
        }

        public String getGoodsStatus() {
            return goodsStatus;
        }

        public void setGoodsStatus(String goodsStatus) {
            this.goodsStatus = goodsStatus;
        }

        public String getServiceStatus() {
            return serviceStatus;
        }

        public void setServiceStatus(String serviceStatus) {
            this.serviceStatus = serviceStatus;
        }

        public String getCourierStatus() {
            return courierStatus;
        }

        public void setCourierStatus(String courierStatus) {
            this.courierStatus = courierStatus;
        }
    }
}
