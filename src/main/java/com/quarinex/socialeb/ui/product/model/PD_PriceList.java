/*
 * One group-buy tier that pairs a head count with a price, both ints defaulting to 0 until set.
 */
package com.quarinex.socialeb.ui.product.model;

import common.CommonConstants;

/**
 * 拼团价格
 */
public class PD_PriceList implements CommonConstants {

    /**
     * Neither value is checked for being positive or for matching any other tier.
     */
    private int people_num; // 人数
    private int people_price; // 拼团价格

    public int getPeople_num() {
        return people_num;
    }

    public int getPeople_price() {
        return people_price;
    }

    public void setPeople_num(int people_num) {
        this.people_num = people_num;
    }

    public void setPeople_price(int people_price) {
        this.people_price = people_price;
    }
}
