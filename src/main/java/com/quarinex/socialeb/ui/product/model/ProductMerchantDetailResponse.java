/*
 * Extends the common response model with one merchant-info payload; data stays null until setData
 * is called.
 */
package com.quarinex.socialeb.ui.product.model;

import com.quarinex.component.base.RespModel;

import common.CommonConstants;

public class ProductMerchantDetailResponse extends RespModel implements CommonConstants {

    private ProductMerchantListModel data;

    public ProductMerchantListModel getData() {
        return data;
    }

    public void setData(ProductMerchantListModel data) {
        this.data = data;
    }


}
