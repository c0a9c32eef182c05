/*
 * Holds the product list of a coupon row, attaching cart pictures to each product as the list is
 * set.
 */
package com.quarinex.socialeb.ui.cart.model;

import com.quarinex.component.base.AdapterItem;
import android.util.SparseArray;
import java.util.List;

/**
 * Row listing the products a coupon batch can be used on.
 */
public class CartCouponModel implements AdapterItem {


    private List<CartCouponProduct> list;

    public List<CartCouponProduct> getList() {
        return list;
    }

    /** Takes the products and fills each picture from the cart's sku id to picture map. */
    public void setListWithPics(List<CartCouponProduct> products, SparseArray<String> skuPics) {
        if (products != null && skuPics != null) {
            for (CartCouponProduct product : products) {
                // SparseArray.get gives null for a missing sku id, so such a product's picture
                // becomes null; the products passed in are changed in place.
                product.setPicUrl(skuPics.get(product.getSkuId()));
            }
        }
        this.list = products;
    }

    @Override
    public int getOrder() {
        return 3;
    }

}
