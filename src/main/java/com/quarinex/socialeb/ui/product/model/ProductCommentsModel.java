/*
 * Response wrapper whose data field holds a ProductCommentsContent; getData returns null until
 * setData is called.
 */
package com.quarinex.socialeb.ui.product.model;

import com.quarinex.component.base.RespModel;
import common.CommonConstants;

public class ProductCommentsModel extends RespModel implements CommonConstants {

    private ProductCommentsContent data;

    public void setData(ProductCommentsContent data) {
        this.data = data;
    }

    public ProductCommentsContent getData() {
        return this.data;
    }

}
