/*
 * Wraps a response whose data holds a list of coupon items, each carrying only a name; two nested
 * static classes mirror that two-level layout.
 */
package com.quarinex.socialeb.ui.product.model;

import com.quarinex.component.base.RespModel;

import java.util.List;

public class QueryProductCouponModel extends RespModel {
    /**
     * Null until setData is called, so callers need a null check before calling getReceiveCoupons
     * on it.
     */
    private ReceiveCouponsData data;

    public ReceiveCouponsData getData() {
        return data;
    }

    public void setData(ReceiveCouponsData data) {
        this.data = data;
    }

    public static class ReceiveCouponsData {
        /**
         * May be null or empty; the list is stored as given.
         */
        private List<CouponItem> receiveCoupons;

        public List<CouponItem> getReceiveCoupons() {
            return receiveCoupons;
        }

        public void setReceiveCoupons(List<CouponItem> receiveCoupons) {
            this.receiveCoupons = receiveCoupons;
        }
    }

    /**
     * Static, so items can be created without an outer response object.
     */
    public static class CouponItem {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
