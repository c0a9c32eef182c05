/*
 * Extends RespModel with a data field holding a ComponentListResult payload, which stays null
 * until setData is called.
 */
package com.quarinex.socialeb.ui.product.model;

import com.quarinex.component.base.RespModel;

public class PopCouponListModel extends RespModel {
    private ComponentListResult data;

    public ComponentListResult getData() {
        return data;
    }

    public void setData(ComponentListResult data) {
        this.data = data;
    }
}
