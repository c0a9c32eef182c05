/*
 * Models a coupon response as a three-level tree. The RespModel subclass holds one
 * CartSatisfyGetCouponData, whose stage list holds CartSatisfyGetCouponStage entries, and each
 * stage carries its own couponList of CartSatisfyGetCoupon. Every level is a non-static inner
 * class, so each nested instance keeps a hidden reference to an instance of its enclosing class
 * and cannot be created with new unless one exists. Lists and strings stay null until set, so
 * callers walking the tree must check each level.
 */
package com.quarinex.socialeb.ui.cart.model;

import com.quarinex.component.base.RespModel;

import java.util.List;

public class CartSatisfyGetCouponInfo extends RespModel implements common.CommonConstants {

    /**
     * The only payload beyond RespModel; null when nothing has been set.
     */
    private CartSatisfyGetCouponData data;

    public CartSatisfyGetCouponData getData() {
        return data;
    }

    public void setData(CartSatisfyGetCouponData data) {
        this.data = data;
    }

    /**
     * Top level of the tree, holding three strings that apply across all stages plus the stage
     * list.
     */
    public class CartSatisfyGetCouponData implements common.CommonConstants {

        private String ruleId;
        private String pmLabel;
        private String allopInfo;
        /**
         * Null or empty means no stages; the list keeps the order it was given in, because the
         * setter stores the caller's list itself.
         */
        private List<CartSatisfyGetCouponStage> stage;

        public String getRuleId() {
            return ruleId;
        }

        public void setRuleId(String ruleId) {
            this.ruleId = ruleId;
        }

        public String getPmLabel() {
            return pmLabel;
        }

        public void setPmLabel(String pmLabel) {
            this.pmLabel = pmLabel;
        }

        public String getAllopInfo() {
            return allopInfo;
        }

        public void setAllopInfo(String allopInfo) {
            this.allopInfo = allopInfo;
        }

        public List<CartSatisfyGetCouponStage> getStage() {
            return stage;
        }

        public void setStage(List<CartSatisfyGetCouponStage> stage) {
            this.stage = stage;
        }

        /**
         * One stage, holding an opInfo string and the coupons listed under it; creating it needs
         * an existing CartSatisfyGetCouponData instance.
         */
        public class CartSatisfyGetCouponStage implements common.CommonConstants {
            private String opInfo;
            /**
             * Null until set; getCouponList returns the same list object that was passed to
             * setCouponList, so changes through either are shared.
             */
            private List<CartSatisfyGetCoupon> couponList;

            public String getOpInfo() {
                return opInfo;
            }

            public void setOpInfo(String opInfo) {
                this.opInfo = opInfo;
            }

            public List<CartSatisfyGetCoupon> getCouponList() {
                return couponList;
            }

            public void setCouponList(List<CartSatisfyGetCoupon> couponList) {
                this.couponList = couponList;
            }

            /**
             * Leaf of the tree, holding descriptive strings plus the ints couponNum,
             * couponPlatformId and channel, which default to 0 when unset.
             */
            public class CartSatisfyGetCoupon implements common.CommonConstants {
                private int couponNum;
                private String couponName;
                private String couponDesc;
                private String couponTypeDesc;
                private String couponAmtDesc;
                private String reachInfo;
                private String timeDesc;
                private int couponPlatformId;
                private int channel;
                /**
                 * Kept as an opaque string; nothing in this class computes or checks it.
                 */
                private String md5;

                public int getCouponPlatformId() {
                    return couponPlatformId;
                }

                public void setCouponPlatformId(int couponPlatformId) {
                    this.couponPlatformId = couponPlatformId;
                }

                public String getMd5() {
                    return md5;
                }

                public void setMd5(String md5) {
                    this.md5 = md5;
                }

                public int getCouponNum() {
                    return couponNum;
                }

                public void setCouponNum(int couponNum) {
                    this.couponNum = couponNum;
                }

                public String getCouponName() {
                    return couponName;
                }

                public void setCouponName(String couponName) {
                    this.couponName = couponName;
                }

                public String getCouponDesc() {
                    return couponDesc;
                }

                public void setCouponDesc(String couponDesc) {
                    this.couponDesc = couponDesc;
                }

                public String getCouponTypeDesc() {
                    return couponTypeDesc;
                }

                public void setCouponTypeDesc(String couponTypeDesc) {
                    this.couponTypeDesc = couponTypeDesc;
                }

                public String getCouponAmtDesc() {
                    return couponAmtDesc;
                }

                public void setCouponAmtDesc(String couponAmtDesc) {
                    this.couponAmtDesc = couponAmtDesc;
                }

                public String getReachInfo() {
                    return reachInfo;
                }

                public void setReachInfo(String reachInfo) {
                    this.reachInfo = reachInfo;
                }

                public String getTimeDesc() {
                    return timeDesc;
                }

                public void setTimeDesc(String timeDesc) {
                    this.timeDesc = timeDesc;
                }

                public int getChannel() {
                    return channel;
                }

                public void setChannel(int channel) {
                    this.channel = channel;
                }
            }
        }
    }

}
