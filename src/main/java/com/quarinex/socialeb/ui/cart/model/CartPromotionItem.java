/*
 * Holds the quantity row state of a combo product: sku id, set count, child total, sell price, min
 * and max, times, and selection, background and long-line flags.
 */
package com.quarinex.socialeb.ui.cart.model;

/**
 * Quantity row of a combo product; num counts whole sets.
 */
public class CartPromotionItem {

    private int skuid;
    private int num;
    /**
     * Held apart from num; nothing here recomputes it when num changes.
     */
    private int childTotal;
    private int sellprice;
    /**
     * min and max are only stored; setNum takes any value, so keeping num between them is up to
     * the caller, e.g. min 1 and max 5 still accept setNum(9).
     */
    private int min;
    private int max;
    private int times;
    private boolean selected;
    private boolean showBG;
    /**
     * Starts false like the other flags, so a new row draws no long line until set.
     */
    private boolean showLongLine;

    public int getSkuid() {
        return skuid;
    }

    public void setSkuid(int skuid) {
        this.skuid = skuid;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getChildTotal() {
        return childTotal;
    }

    public void setChildTotal(int childTotal) {
        this.childTotal = childTotal;
    }

    public int getSellprice() {
        return sellprice;
    }

    public void setSellprice(int sellprice) {
        this.sellprice = sellprice;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isShowBG() {
        return showBG;
    }

    public void setShowBG(boolean showBG) {
        this.showBG = showBG;
    }

    public boolean isShowLongLine() {
        return showLongLine;
    }

    public void setShowLongLine(boolean showLongLine) {
        this.showLongLine = showLongLine;
    }

}
