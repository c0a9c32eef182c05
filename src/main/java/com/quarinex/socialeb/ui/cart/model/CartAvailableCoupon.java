/*
 * Coupon data for a usable-coupon row: name, amounts, date, description, source and range type, on
 * top of CartBatch's batch code and product list. The protected copy constructor copies the
 * CartBatch fields through super(o) and then its own, which is how CartAvailableCouponItem builds
 * a row from a coupon.
 */
package com.quarinex.socialeb.ui.cart.model;

/**
 * A claimed coupon usable on the cart; Url (source 0 or 2) opens its page.
 */
public class CartAvailableCoupon extends CartBatch {

    private String Name;
    /**
     * Amt is a long, while SaleAmt and the other numeric fields are ints.
     */
    private long Amt;
    private int Cash;
    private String Date;
    private String Desc;
    private int Global;
    private int SaleAmt;
    private int Source;
    private int RangeType;
    private String Url;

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

    public int getRangeType() {
        return RangeType;
    }

    public void setRangeType(int RangeType) {
        this.RangeType = RangeType;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public CartAvailableCoupon() {
    }

    /**
     * Copies every coupon field, but productShow from CartBatch is not copied, so the copy starts
     * with its product row closed.
     */
    protected CartAvailableCoupon(CartAvailableCoupon o) {
        super(o);
        Name = o.Name;
        Amt = o.Amt;
        Cash = o.Cash;
        Date = o.Date;
        Desc = o.Desc;
        Global = o.Global;
        SaleAmt = o.SaleAmt;
        Source = o.Source;
        RangeType = o.RangeType;
        Url = o.Url;
    }

    @Override
    public int getOrder() {
        // Order value 5, one above CartAvailableHeader's 4.
        return 5;
    }

}
