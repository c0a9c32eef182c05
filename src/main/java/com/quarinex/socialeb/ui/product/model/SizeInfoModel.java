/*
 * Extends the common response model with a single integer, exist, which defaults to 0.
 */
package com.quarinex.socialeb.ui.product.model;

import com.quarinex.component.base.RespModel;

public class SizeInfoModel extends RespModel {
    private int exist;

    public int getExist() {
        return exist;
    }

    public void setExist(int exist) {
        this.exist = exist;
    }
}
