/*
 * Adapter row data for one selected item in the black-gold return list: picture, title, price,
 * return price and quantity. Prices stay as display strings, while the quantity is an int.
 */
package com.quarinex.socialeb.ui.cart.model;

import com.quarinex.component.base.AdapterItem;

/**
 * Black-gold return row of a selected item.
 */
public class BlackGoldReturnItem implements AdapterItem {

    private String pic;
    private String title;
    private String price;
    private String returnPrice;
    private int num;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getReturnPrice() {
        return returnPrice;
    }

    public void setReturnPrice(String returnPrice) {
        this.returnPrice = returnPrice;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    @Override
    public int getOrder() {
        // Order value 1, one below BlackGoldRuleItem's 2.
        return 1;
    }

}
