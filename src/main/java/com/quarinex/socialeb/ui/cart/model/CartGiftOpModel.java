/*
 * Holds the hint text of a gift row and whether the row draws its background; both start null or
 * false until set.
 */
package com.quarinex.socialeb.ui.cart.model;

/**
 * Hint row under the gifts of a product.
 */
public class CartGiftOpModel {

    private String opinfo;
    private boolean showBG;

    public String getOpinfo() {
        return opinfo;
    }

    public void setOpinfo(String opinfo) {
        this.opinfo = opinfo;
    }

    public boolean isShowBG() {
        return showBG;
    }

    public void setShowBG(boolean showBG) {
        this.showBG = showBG;
    }

}
