/*
 * Maps the coupon answer of the cart: the RespModel base plus one data object holding the counts
 * and the lists of claimable and usable coupons.
 */
package com.quarinex.socialeb.ui.cart.model;

import com.quarinex.component.base.RespModel;
import java.util.List;

/**
 * Answer of coupon4cart/GetCoupons: claimable and usable coupons of the cart.
 */
public class CartCouponInfo extends RespModel {

    private CartCouponData data;

    public CartCouponData getData() {
        return data;
    }

    public void setData(CartCouponData data) {
        this.data = data;
    }

    /**
     * Its nested CartCanGetCoupon and CartAvailableCoupon reuse the names of the top-level model
     * classes. Inside this class those simple names therefore mean the nested subclasses, and the
     * two lists hold them.
     */
    public static class CartCouponData {

        /**
         * Nothing here ties the totals to the list sizes; each is read as sent.
         */
        private int ReceiveTotalNum;
        private int AvailableTotalNum;
        private List<CartCanGetCoupon> ReceiveCoupons;
        private List<CartAvailableCoupon> AvailableCoupons;

        public int getReceiveTotalNum() {
            return ReceiveTotalNum;
        }

        public void setReceiveTotalNum(int ReceiveTotalNum) {
            this.ReceiveTotalNum = ReceiveTotalNum;
        }

        public int getAvailableTotalNum() {
            return AvailableTotalNum;
        }

        public void setAvailableTotalNum(int AvailableTotalNum) {
            this.AvailableTotalNum = AvailableTotalNum;
        }

        public List<CartCanGetCoupon> getReceiveCoupons() {
            return ReceiveCoupons;
        }

        public void setReceiveCoupons(List<CartCanGetCoupon> ReceiveCoupons) {
            this.ReceiveCoupons = ReceiveCoupons;
        }

        public List<CartAvailableCoupon> getAvailableCoupons() {
            return AvailableCoupons;
        }

        public void setAvailableCoupons(List<CartAvailableCoupon> AvailableCoupons) {
            this.AvailableCoupons = AvailableCoupons;
        }


        /**
         * Fully qualified in extends because the simple name here would name this nested class
         * itself.
         */
        public static class CartCanGetCoupon extends com.quarinex.socialeb.ui.cart.model.CartCanGetCoupon {
        }

        public static class CartAvailableCoupon extends com.quarinex.socialeb.ui.cart.model.CartAvailableCoupon {
        }
    }

}
