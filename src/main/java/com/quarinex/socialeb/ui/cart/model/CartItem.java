/*
 * Holds the display and state data of a combo parent row: sku id, name, picture, count, sell
 * value, weight, buy time, selection and background flags, and the gold-return and UC values.
 * isUcEnabled turns the int UC into a flag.
 */
package com.quarinex.socialeb.ui.cart.model;

/**
 * Parent row of a combo (type 6) product.
 */
public class CartItem {

    private int skuid;
    private String name;
    private String pic;
    private int num;
    private int sell;
    private int weight;
    private int buyTime;
    private boolean selected;
    private boolean showBG;
    /**
     * Separate from bGoldReturnPrice below; setting the flag does not set the price, and each
     * keeps its own value.
     */
    private boolean BGoldReturn;
    private int UC;

    public int getSkuid() {
        return skuid;
    }

    public void setSkuid(int skuid) {
        this.skuid = skuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getSell() {
        return sell;
    }

    public void setSell(int sell) {
        this.sell = sell;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(int buyTime) {
        this.buyTime = buyTime;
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

    public boolean isBGoldReturn() {
        return BGoldReturn;
    }

    public void setBGoldReturn(boolean BGoldReturn) {
        this.BGoldReturn = BGoldReturn;
    }

    public int getUC() {
        return UC;
    }

    public void setUC(int UC) {
        this.UC = UC;
    }

    /**
     * Declared after the other accessors but part of the same state. Its accessors are named
     * getbGoldReturnPrice and setbGoldReturnPrice with a lowercase b, unlike isBGoldReturn.
     */
    private int bGoldReturnPrice;

    public int getbGoldReturnPrice() {
        return bGoldReturnPrice;
    }

    public void setbGoldReturnPrice(int bGoldReturnPrice) {
        this.bGoldReturnPrice = bGoldReturnPrice;
    }

    /** UC 1: coupons can be used on it. */
    public boolean isUcEnabled() {
        // True only for exactly 1; 0, 2 or -1 all give false.
        return UC == 1;
    }

}
