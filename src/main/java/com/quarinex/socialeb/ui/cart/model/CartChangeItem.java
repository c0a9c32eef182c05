/*
 * Holds one swap-buy choice for a picker list, with its selection flag, display text and quantity
 * limits, and reports a fixed order value of 0. All fields come in through one positional
 * constructor. The class does no checks, so num may exceed max or stock unless the caller keeps it
 * in range.
 */
package com.quarinex.socialeb.ui.cart.model;

import com.quarinex.component.base.AdapterItem;

/**
 * A swap-buy item to pick; price is display text, max the pick limit.
 */
public class CartChangeItem implements AdapterItem {

    private int id;
    private boolean select;
    private String pic;
    private String name;
    private String spec;
    private String price;
    private int num;
    private int max;
    private int stock;
    private int source;
    /**
     * An int here, while CartGiftInfo keeps PopSkuCode as a String, so filling this from a gift
     * needs a numeric conversion of that text.
     */
    private int popSkuCode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getPopSkuCode() {
        return popSkuCode;
    }

    public void setPopSkuCode(int popSkuCode) {
        this.popSkuCode = popSkuCode;
    }

    /**
     * Six int parameters and four String ones sit in a fixed order, so swapping, say, num and max
     * compiles without any error; keep the field order when calling.
     */
    public CartChangeItem(int id, boolean select, String pic, String name, String spec, String price,
                          int num, int max, int stock, int source, int popSkuCode) {
        this.id = id;
        this.select = select;
        this.pic = pic;
        this.name = name;
        this.spec = spec;
        this.price = price;
        this.num = num;
        this.max = max;
        this.stock = stock;
        this.source = source;
        this.popSkuCode = popSkuCode;
    }

    /** Source 1: a class item, opened by its pop sku code. */
    public boolean isClass() {
        // Only exactly 1 counts; 0, 2 or any other source gives false.
        return source == 1;
    }

    @Override
    public int getOrder() {
        return 0;
    }

}
