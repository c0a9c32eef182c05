/*
 * Holds the response for coupons a user can claim or exchange. The top model wraps an
 * AvailableCouponData, which carries two coupon lists, the counts reported alongside each list,
 * and a UserInfo with a score and its own error number and message. Coupon is a plain record of
 * one coupon's amounts, dates, counts and status values; none of the types compute anything, so
 * every value is exactly what was set.
 */
package com.quarinex.socialeb.ui.product.model;

import com.quarinex.component.base.RespModel;

import java.util.List;

import common.CommonConstants;

public class AvailableCouponModel extends RespModel implements CommonConstants {

    /**
     * Null until setData is called; callers must check it before reading the nested lists.
     */
    private AvailableCouponData data;

    public AvailableCouponData getData() {
        return data;
    }

    public void setData(AvailableCouponData data) {
        this.data = data;
    }

    /**
     * Counts and lists are stored separately, so a count need not match its list's size.
     */
    public static class AvailableCouponData implements CommonConstants {
        /**
         * Reported count for the receive list; never derived from receiveCoupons.
         */
        private int receiveTotalNum;
        private List<Coupon> receiveCoupons;
        /**
         * Reported count for the change list; read on its own like receiveTotalNum.
         */
        private int changeTotalNum;
        private List<Coupon> changeCoupons;
        /**
         * Points and error values for the user sit here, beside the coupon lists rather than in
         * the top-level model.
         */
        private UserInfo userInfo;

        public int getReceiveTotalNum() {
            return receiveTotalNum;
        }

        public void setReceiveTotalNum(int receiveTotalNum) {
            this.receiveTotalNum = receiveTotalNum;
        }

        public List<Coupon> getReceiveCoupons() {
            return receiveCoupons;
        }

        public void setReceiveCoupons(List<Coupon> receiveCoupons) {
            this.receiveCoupons = receiveCoupons;
        }

        public int getChangeTotalNum() {
            return changeTotalNum;
        }

        public void setChangeTotalNum(int changeTotalNum) {
            this.changeTotalNum = changeTotalNum;
        }

        public List<Coupon> getChangeCoupons() {
            return changeCoupons;
        }

        public void setChangeCoupons(List<Coupon> changeCoupons) {
            this.changeCoupons = changeCoupons;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }

    /**
     * errno and errmsg are separate from any status fields that RespModel may hold, so both can be
     * read independently.
     */
    public static class UserInfo implements CommonConstants {

        /**
         * A long, unlike Coupon.Score, which is an int.
         */
        private long score;
        private int errno;
        private String errmsg;

        public long getScore() {
            return score;
        }

        public void setScore(long score) {
            this.score = score;
        }

        public int getErrno() {
            return errno;
        }

        public void setErrno(int errno) {
            this.errno = errno;
        }

        public String getErrmsg() {
            return errmsg;
        }

        public void setErrmsg(String errmsg) {
            this.errmsg = errmsg;
        }
    }

    /**
     * Fields keep capitalised names; setters assign them without this because the parameters are
     * lowercase and do not shadow them.
     */
    public static class Coupon implements CommonConstants {

        /**
         * Amt is a long while SaleAmt is an int, so the two amounts do not share a range.
         */
        private long Amt;
        private int Cash;
        private String Name;
        private String Desc;
        /**
         * Kept as text; nothing here parses it into a date.
         */
        private String Date;
        private String PackageDesc;
        private int SaleAmt;
        private int Start;
        private int End;
        private int Global;
        /**
         * A long, unlike the other count fields, which are ints.
         */
        private long LeftTimes;
        private int Source;
        private int OverplusNum;
        private int Score;
        private int ExchangeTotalNum;
        private int ExchangeDetailTotalNum;
        private int SkuId;
        private int UserOverplusNum;
        private int ExchangeStatus;
        /**
         * Placed last, but its getter and setter come first in the class; field order has no
         * effect.
         */
        private String BatchCode;

        public String getBatchCode() {
            return BatchCode;
        }

        public void setBatchCode(String batchCode) {
            BatchCode = batchCode;
        }

        public int getCash() {
            return Cash;
        }

        public void setCash(int cash) {
            Cash = cash;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getDesc() {
            return Desc;
        }

        public void setDesc(String desc) {
            Desc = desc;
        }

        public long getAmt() {
            return Amt;
        }

        public void setAmt(long amt) {
            Amt = amt;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String date) {
            Date = date;
        }

        public String getPackageDesc() {
            return PackageDesc;
        }

        public void setPackageDesc(String packageDesc) {
            PackageDesc = packageDesc;
        }

        public int getSaleAmt() {
            return SaleAmt;
        }

        public void setSaleAmt(int saleAmt) {
            SaleAmt = saleAmt;
        }

        public int getStart() {
            return Start;
        }

        public void setStart(int start) {
            Start = start;
        }

        public int getEnd() {
            return End;
        }

        public void setEnd(int end) {
            End = end;
        }

        public int getGlobal() {
            return Global;
        }

        public void setGlobal(int global) {
            Global = global;
        }

        public long getLeftTimes() {
            return LeftTimes;
        }

        public void setLeftTimes(long leftTimes) {
            LeftTimes = leftTimes;
        }

        public int getSource() {
            return Source;
        }

        public void setSource(int source) {
            Source = source;
        }

        public int getOverplusNum() {
            return OverplusNum;
        }

        public void setOverplusNum(int overplusNum) {
            OverplusNum = overplusNum;
        }

        public int getScore() {
            return Score;
        }

        public void setScore(int score) {
            Score = score;
        }

        public int getExchangeTotalNum() {
            return ExchangeTotalNum;
        }

        public void setExchangeTotalNum(int exchangeTotalNum) {
            ExchangeTotalNum = exchangeTotalNum;
        }

        public int getExchangeDetailTotalNum() {
            return ExchangeDetailTotalNum;
        }

        public void setExchangeDetailTotalNum(int exchangeDetailTotalNum) {
            ExchangeDetailTotalNum = exchangeDetailTotalNum;
        }

        public int getSkuId() {
            return SkuId;
        }

        public void setSkuId(int skuId) {
            SkuId = skuId;
        }

        public int getUserOverplusNum() {
            return UserOverplusNum;
        }

        public void setUserOverplusNum(int userOverplusNum) {
            UserOverplusNum = userOverplusNum;
        }

        public int getExchangeStatus() {
            return ExchangeStatus;
        }

        public void setExchangeStatus(int exchangeStatus) {
            ExchangeStatus = exchangeStatus;
        }
    }

}
