/*
 * Request body for the product search. It holds the keyword, the current time, paging (from and
 * size), stock, user, business code and sort options. The two sort fields are Boolean, so null
 * means the field does not sort. The sort setters keep at most one of them non-null.
 */
package com.example.kwmodulesearch.model;

import com.quarinex.component.base.KidProguardBean;
import java.io.Serializable;
import java.util.List;

public class KwSocialebSearchProductRequestBean implements KidProguardBean, Serializable {
    private String keyStr;
    private long currTime;
    /**
     * desc is a nullable Boolean, so unset differs from false.
     */
    private Boolean desc;
    private Boolean sortPriceAsc;
    private Boolean saleCountAsc;
    /**
     * stock is an Integer and stays null until set, unlike from and size, which read 0 when unset.
     */
    private Integer stock;
    private String userId;
    private int from;
    private int size;
    private String businessCode;

    public String getKeyStr() {
        return keyStr;
    }

    public void setKeyStr(String keyStr) {
        this.keyStr = keyStr;
    }

    public long getCurrTime() {
        return currTime;
    }

    public void setCurrTime(long currTime) {
        this.currTime = currTime;
    }

    public Boolean getDesc() {
        return desc;
    }

    public void setDesc(Boolean desc) {
        this.desc = desc;
    }

    public Integer getStock() {
        return stock;
    }

    public void setStock(Integer stock) {
        this.stock = stock;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    /** Default order: neither price nor sales. */
    public void setDefaultSort() {
        // Clears both sort fields, leaving the order to whatever the reply uses when no sort is
        // given.
        sortPriceAsc = null;
        saleCountAsc = null;
    }

    public void setSortPriceAsc(boolean asc) {
        // Setting price order clears sales order. Example: setSaleCountAsc(true) then
        // setSortPriceAsc(false) leaves sortPriceAsc false and saleCountAsc null.
        sortPriceAsc = asc;
        saleCountAsc = null;
    }

    public void setSaleCountAsc(boolean asc) {
        // The mirror of setSortPriceAsc: choosing sales order clears price order, so the two are
        // never set together.
        saleCountAsc = asc;
        sortPriceAsc = null;
    }
}
