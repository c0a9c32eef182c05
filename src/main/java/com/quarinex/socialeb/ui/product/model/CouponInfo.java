/*
 * Describes a single coupon. It holds a name, a face amount and a threshold amount as ints, start
 * and end times kept as strings, an integer type code, an integer id and a rule text. Every value
 * is plain storage behind getters and setters, with no checks or conversions.
 */
package com.quarinex.socialeb.ui.product.model;

/**
 * 优惠券信息
 *
 */
public class CouponInfo {
    /**
     * Null until setCouponName is called; nothing here requires it to be non-empty.
     */
    private String couponName;

    // 优惠券面额
    private int couponAmt;

    // 使用门槛金额
    private int saleAmt;

    // 结束时间
    private String endUseTime;

    // 开始时间
    private String startUseTime;

    // 类型
    private int couponType;

    // 优惠券ID
    private int couponId;

    /**
     * Rule text kept as given; it is separate from the integer type code and is not parsed here.
     */
    private String userRule;

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    /**
     * Returned exactly as stored, with no unit conversion or rounding in this class.
     */
    public int getCouponAmt() {
        return couponAmt;
    }

    public void setCouponAmt(int couponAmt) {
        this.couponAmt = couponAmt;
    }

    /**
     * The threshold amount is kept apart from the face amount; nothing here compares the two or
     * checks that either is positive.
     */
    public int getSaleAmt() {
        return saleAmt;
    }

    public void setSaleAmt(int saleAmt) {
        this.saleAmt = saleAmt;
    }

    /**
     * Returns the end time exactly as stored; no parsing, format check or comparison with the
     * start time happens here.
     */
    public String getEndUseTime() {
        return endUseTime;
    }

    public void setEndUseTime(String endUseTime) {
        this.endUseTime = endUseTime;
    }

    public String getStartUseTime() {
        return startUseTime;
    }

    public void setStartUseTime(String startUseTime) {
        this.startUseTime = startUseTime;
    }

    /**
     * Raw integer code, 0 until set; this class gives no meaning to particular values.
     */
    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public String getUserRule() {
        return userRule;
    }

    public void setUserRule(String userRule) {
        this.userRule = userRule;
    }

}
