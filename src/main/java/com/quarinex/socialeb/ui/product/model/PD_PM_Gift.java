/*
 * Plain bean for one promotion item, with string ids and images and four int fields. Getters
 * return what was set, with no checks or conversions.
 */
package com.quarinex.socialeb.ui.product.model;

/**
 * A gift or swap-buy item of a promotion; type 0 is a gift, 4 a swap-buy item.
 */
public class PD_PM_Gift {

    private String skuid;
    private String name;
    private String url;
    /**
     * src is a second string beside url; this class does not relate the two or pick one over the
     * other.
     */
    private String src;
    /**
     * num, stocknum, pmprice and type all default to 0 when unset, so an unset type reads the same
     * as type 0.
     */
    private int num;
    private int stocknum;
    /**
     * pmprice is an int, so whatever price it carries is a whole number; no scaling to a currency
     * unit happens here.
     */
    private int pmprice;
    private int type;

    public String getSkuid() {
        return skuid;
    }

    public void setSkuid(String skuid) {
        this.skuid = skuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getStocknum() {
        return stocknum;
    }

    public void setStocknum(int stocknum) {
        this.stocknum = stocknum;
    }

    public int getPmprice() {
        return pmprice;
    }

    public void setPmprice(int pmprice) {
        this.pmprice = pmprice;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
