/*
 * Flash-sale product that extends Product with sale counters, a state and a promotion text. Its
 * constructor presets the module id, which Product also returns as the view type. Prices, stock
 * and the grid data come from Product unchanged.
 */
package com.quarinex.socialeb.ui.home.model;

import java.io.Serializable;

/**
 * A flash-sale product: how many may be sold, how many are sold, and the sale's state.
 */
public class CullkillProduct extends Product implements Serializable {
    private int limit_num;
    private int used_num;
    private int state;
    private String promotion_text;

    /** Flash-sale rows are drawn by the 340031 card (KW$$KTemplate$$app), so that is their module id. */
    public CullkillProduct() {
        // getViewType returns this value through Product, while getType still reads the separate
        // type field; a later setModuleId replaces it.
        setModuleId(340031);
    }

    public int getLimit_num() {
        return limit_num;
    }

    public void setLimit_num(int limit_num) {
        this.limit_num = limit_num;
    }

    public int getUsed_num() {
        return used_num;
    }

    public void setUsed_num(int used_num) {
        this.used_num = used_num;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPromotion_text() {
        return promotion_text;
    }

    public void setPromotion_text(String promotion_text) {
        this.promotion_text = promotion_text;
    }
}
