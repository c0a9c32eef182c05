/*
 * Holds two int arrays, shop ids and sku ids, with no link kept between their lengths; both are
 * stored and returned by reference.
 */
package com.quarinex.socialeb.ui.product.model;

public class ShopSkuIds {

    private int[] shops;
    private int[] skus;

    public int[] getShops() {
        return shops;
    }

    public void setShops(int[] shops) {
        this.shops = shops;
    }

    public int[] getSkus() {
        return skus;
    }

    public void setSkus(int[] skus) {
        this.skus = skus;
    }
}
