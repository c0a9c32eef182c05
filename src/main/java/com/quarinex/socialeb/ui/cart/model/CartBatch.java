/*
 * Base data of a coupon batch row: batch code, whether products exist to show, the usable product
 * list, and a local productShow flag for whether that product row is open. Subclasses reach the
 * copy constructor, which copies the three server fields but not productShow.
 */
package com.quarinex.socialeb.ui.cart.model;

import com.quarinex.component.base.AdapterItem;
import java.util.List;

/**
 * A coupon batch row: its batch code and the products it can be used on, which the row can open.
 */
public abstract class CartBatch implements AdapterItem {

    private String BatchCode;
    private boolean HasProduct4Show;
    private List<CartCouponProduct> AvailableSkuList;

    public String getBatchCode() {
        return BatchCode;
    }

    public void setBatchCode(String BatchCode) {
        this.BatchCode = BatchCode;
    }

    public boolean isHasProduct4Show() {
        return HasProduct4Show;
    }

    public void setHasProduct4Show(boolean HasProduct4Show) {
        this.HasProduct4Show = HasProduct4Show;
    }

    public List<CartCouponProduct> getAvailableSkuList() {
        return AvailableSkuList;
    }

    public void setAvailableSkuList(List<CartCouponProduct> AvailableSkuList) {
        this.AvailableSkuList = AvailableSkuList;
    }

    public CartBatch() {
    }

    protected CartBatch(CartBatch o) {
        BatchCode = o.BatchCode;
        HasProduct4Show = o.HasProduct4Show;
        // The list is shared, not duplicated: a copy and its source point at the same List, so
        // changing one's list changes the other's too.
        AvailableSkuList = o.AvailableSkuList;
    }

    /**
     * Local state that is false by default and skipped by the copy constructor.
     */
    private boolean productShow;

    /** Whether the row of its usable products is open. */
    public boolean isProductShow() {
        return productShow;
    }

    public void setProductShow(boolean productShow) {
        this.productShow = productShow;
    }

}
