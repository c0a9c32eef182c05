/*
 * Response model whose only payload is a ShopSkuIds object, null until setData is called.
 */
package com.quarinex.socialeb.ui.product.model;

import com.quarinex.component.base.RespModel;

public class CheckSkuListModel extends RespModel {

    private ShopSkuIds data;

    public ShopSkuIds getData() {
        return data;
    }

    public void setData(ShopSkuIds data) {
        this.data = data;
    }
}
