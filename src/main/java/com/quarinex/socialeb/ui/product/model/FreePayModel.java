/*
 * A single FreepayDataModel object makes up the whole reply; getData returns null until it is set.
 */
package com.quarinex.socialeb.ui.product.model;

/**
 * Reply of the free-pay CMS document (productdetails_app.json): the detail page's service texts, coupon banner and prompts.
 */
public class FreePayModel {

    private FreepayDataModel data;

    public FreepayDataModel getData() {
        return data;
    }

    public void setData(FreepayDataModel data) {
        this.data = data;
    }
}
