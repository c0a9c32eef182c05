/*
 * Holds the display data of one part of a combo product: its sku id, name, attribute text,
 * picture, count and a background flag.
 */
package com.quarinex.socialeb.ui.cart.model;

/**
 * One part of a combo product.
 */
public class CartChildItem {

    /**
     * No constructor is declared, so a new part starts with id 0, count 0, null texts and no
     * background until its setters run.
     */
    private int childskuid;
    private String name;
    private String attr;
    private String pic;
    private int num;
    private boolean showBG;

    public int getChildskuid() {
        return childskuid;
    }

    public void setChildskuid(int childskuid) {
        this.childskuid = childskuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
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

    public boolean isShowBG() {
        return showBG;
    }

    public void setShowBG(boolean showBG) {
        this.showBG = showBG;
    }

}
