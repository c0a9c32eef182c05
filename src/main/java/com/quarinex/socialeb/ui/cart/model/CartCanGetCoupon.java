/*
 * Holds one claimable coupon as plain data on top of CartBatch's own state. A protected copy
 * constructor lets subclasses such as CartCanGetCouponItem be built from an existing coupon. It
 * copies the base state through super(o) and then each field of this class in turn.
 */
package com.quarinex.socialeb.ui.cart.model;

/**
 * A coupon of the cart that can be claimed; amounts in cents, Cash 0 is a reach-and-cut coupon.
 */
public class CartCanGetCoupon extends CartBatch {

    private String Name;
    /**
     * Amt is a long while SaleAmt is an int, so arithmetic mixing the two is done in long.
     */
    private long Amt;
    private int Cash;
    private String Date;
    private String Desc;
    private int Global;
    private int LeftTimes;
    private int SaleAmt;
    private int Source;
    private boolean NoLeft;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public long getAmt() {
        return Amt;
    }

    public void setAmt(long Amt) {
        this.Amt = Amt;
    }

    public int getCash() {
        return Cash;
    }

    public void setCash(int Cash) {
        this.Cash = Cash;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String Desc) {
        this.Desc = Desc;
    }

    public int getGlobal() {
        return Global;
    }

    public void setGlobal(int Global) {
        this.Global = Global;
    }

    public int getLeftTimes() {
        return LeftTimes;
    }

    public void setLeftTimes(int LeftTimes) {
        this.LeftTimes = LeftTimes;
    }

    public int getSaleAmt() {
        return SaleAmt;
    }

    public void setSaleAmt(int SaleAmt) {
        this.SaleAmt = SaleAmt;
    }

    public int getSource() {
        return Source;
    }

    public void setSource(int Source) {
        this.Source = Source;
    }

    public boolean isNoLeft() {
        return NoLeft;
    }

    public void setNoLeft(boolean NoLeft) {
        this.NoLeft = NoLeft;
    }

    public CartCanGetCoupon() {
    }

    /**
     * Shallow copy: String fields share references with the source, which cannot be altered since
     * Strings are immutable. A field added to this class must also be copied here, or copies leave
     * it at its default.
     */
    protected CartCanGetCoupon(CartCanGetCoupon o) {
        super(o);
        Name = o.Name;
        Amt = o.Amt;
        Cash = o.Cash;
        Date = o.Date;
        Desc = o.Desc;
        Global = o.Global;
        LeftTimes = o.LeftTimes;
        SaleAmt = o.SaleAmt;
        Source = o.Source;
        NoLeft = o.NoLeft;
    }

    @Override
    public int getOrder() {
        // Fixed value, the same for every coupon of this type and its subclasses unless they
        // override it.
        return 2;
    }

}
