/*
 * Holds one product of the fast-clean list with its display data, price, weight, buy time, and
 * selection and exception flags, and orders products by buy time.
 */
package com.quarinex.socialeb.ui.cart.model;

/**
 * A product of the fast-clean list.
 */
public class CartProduct implements Comparable<CartProduct> {

    private int id;
    private String pic;
    private String desc;
    private int price;
    private int weight;
    private int buyTime;
    private boolean select;
    private boolean exception;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isException() {
        return exception;
    }

    public void setException(boolean exception) {
        this.exception = exception;
    }

    /** Longest-ago bought first. */
    @Override
    public int compareTo(CartProduct o) {
        // Integer.compare cannot overflow the way buyTime minus o.buyTime could; e.g. buyTime 100
        // against 250 gives a negative result, so 100 sorts first. Equal buy times compare as 0,
        // and a stable sort such as Collections.sort keeps those products in their list order.
        return Integer.compare(buyTime, o.buyTime);
    }

}
