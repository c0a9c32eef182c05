/*
 * Row wrapper for the new-arrivals list. Date headers carry only time and a null bean, and product
 * rows carry the ProductRow. PsdTabProductNewViewModel builds headers with the two-argument
 * constructor and sets time afterwards.
 */
package com.quarinex.kwmodulepopshop.bean;

import com.example.kwmodulesearch.model.SearchResponseBean;

/**
 * A row of a shop's new arrivals: type 0 is a date header (time), 1 and 2 are products shown as a
 * line or in the grid (gridPosition counts the products under one date).
 */
public class PsdNewWrapper {
    private int type;
    private String time;
    private SearchResponseBean.ProductRow bean;
    /**
     * PsdTabProductNewViewModel never sets this, so it stays 0 unless the adapter assigns it.
     */
    private int gridPosition;

    public PsdNewWrapper() {
    }

    /**
     * Headers pass a null bean here.
     */
    public PsdNewWrapper(int type, SearchResponseBean.ProductRow bean) {
        this.type = type;
        this.bean = bean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public SearchResponseBean.ProductRow getBean() {
        return bean;
    }

    public void setBean(SearchResponseBean.ProductRow bean) {
        this.bean = bean;
    }

    public int getGridPosition() {
        return gridPosition;
    }

    public void setGridPosition(int gridPosition) {
        this.gridPosition = gridPosition;
    }
}
