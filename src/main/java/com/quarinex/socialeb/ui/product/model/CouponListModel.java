/*
 * Holds a coupon list response: the RespModel subclass carries one CouponListData, which holds two
 * groups of coupons, the available ones and the receive ones, each with its own total count and
 * list. Both nested coupon types are plain getter/setter holders with nearly the same fields;
 * AvailableCoupon keys on code, while ReceiveCoupon keys on batchCode and adds two counters.
 * Nothing here computes or checks values, so every field stays at its Java default (null for
 * objects and lists, 0 for ints) until a setter writes it.
 */
package com.quarinex.socialeb.ui.product.model;

import com.quarinex.component.base.RespModel;

import java.util.List;

public class CouponListModel extends RespModel {

    /**
     * Null until setData runs, so callers must handle a model whose data was never set before
     * reading into it.
     */
    private CouponListData data;

    public CouponListData getData() {
        return data;
    }

    public void setData(CouponListData data) {
        this.data = data;
    }
    /**
     * Pairs each coupon list with its own total. The totals are separate ints, so a total can
     * differ from its list's size, and a list can be null while its total is 0 or more.
     */
    public static class CouponListData{

        /**
         * Not derived from availableCoupons; getAvailableCouponTotalNum returns only what was last
         * set, 0 by default.
         */
        private int availableCouponTotalNum;
        private int receiveCouponTotalNum;
        private List<AvailableCoupon> availableCoupons;
        private List<ReceiveCoupon> receiveCoupons;

        public int getAvailableCouponTotalNum() {
            return availableCouponTotalNum;
        }

        public void setAvailableCouponTotalNum(int availableCouponTotalNum) {
            this.availableCouponTotalNum = availableCouponTotalNum;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through the result are seen
         * by every later reader of this object.
         */
        public List<ReceiveCoupon> getReceiveCoupons() {
            return receiveCoupons;
        }

        public void setReceiveCoupons(List<ReceiveCoupon> receiveCoupons) {
            this.receiveCoupons = receiveCoupons;
        }

        public List<AvailableCoupon> getAvailableCoupons() {
            return availableCoupons;
        }

        public void setAvailableCoupons(List<AvailableCoupon> availableCoupons) {
            this.availableCoupons = availableCoupons;
        }

        public int getReceiveCouponTotalNum() {
            return receiveCouponTotalNum;
        }

        public void setReceiveCouponTotalNum(int receiveCouponTotalNum) {
            this.receiveCouponTotalNum = receiveCouponTotalNum;
        }
    }

    /**
     * Shares cash, name, desc, amt, saleAmt, date, global and packageDesc with AvailableCoupon,
     * but it is a separate class with no common parent here, so code handling both must read each
     * type on its own.
     */
    public static class ReceiveCoupon {

        /**
         * leftTimes and receivedTimes are independent counters; nothing here keeps their sum fixed
         * or keeps either of them from going negative.
         */
        private int leftTimes;
        private int receivedTimes;
        private int source;
        private String batchCode;
        private int cash;
        private String name;
        private String desc;
        /**
         * amt is text while cash and saleAmt are ints, so any arithmetic that uses amt needs the
         * caller to parse it first.
         */
        private String amt;
        private int saleAmt;
        private String date;
        private int global;
        private String packageDesc;

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public String getBatchCode() {
            return batchCode;
        }

        public void setBatchCode(String batchCode) {
            this.batchCode = batchCode;
        }

        public int getCash() {
            return cash;
        }

        public void setCash(int cash) {
            this.cash = cash;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getAmt() {
            return amt;
        }

        public void setAmt(String amt) {
            this.amt = amt;
        }

        public int getSaleAmt() {
            return saleAmt;
        }

        public void setSaleAmt(int saleAmt) {
            this.saleAmt = saleAmt;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getGlobal() {
            return global;
        }

        public void setGlobal(int global) {
            this.global = global;
        }

        public String getPackageDesc() {
            return packageDesc;
        }

        public void setPackageDesc(String packageDesc) {
            this.packageDesc = packageDesc;
        }

        public int getLeftTimes() {
            return leftTimes;
        }

        public void setLeftTimes(int leftTimes) {
            this.leftTimes = leftTimes;
        }

        public int getReceivedTimes() {
            return receivedTimes;
        }

        public void setReceivedTimes(int receivedTimes) {
            this.receivedTimes = receivedTimes;
        }
    }

    /**
     * Unlike ReceiveCoupon, identifies itself by code rather than batchCode and has no leftTimes
     * or receivedTimes counters.
     */
    public static class AvailableCoupon {

        /**
         * Public, unlike every other field here, so it can be changed directly as well as through
         * setSource; both paths write the same field.
         */
        public int source;
        private String code;
        private int cash;
        private String name;
        private String desc;
        private String amt;
        private int saleAmt;
        private String date;
        private int global;
        private String packageDesc;

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getCash() {
            return cash;
        }

        public void setCash(int cash) {
            this.cash = cash;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getAmt() {
            return amt;
        }

        public void setAmt(String amt) {
            this.amt = amt;
        }

        public int getSaleAmt() {
            return saleAmt;
        }

        public void setSaleAmt(int saleAmt) {
            this.saleAmt = saleAmt;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getGlobal() {
            return global;
        }

        public void setGlobal(int global) {
            this.global = global;
        }

        public String getPackageDesc() {
            return packageDesc;
        }

        public void setPackageDesc(String packageDesc) {
            this.packageDesc = packageDesc;
        }
    }
}
