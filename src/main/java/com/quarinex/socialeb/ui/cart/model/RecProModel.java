/*
 * Extends RespModel with rmdlist, a list of CartRecommendItem that stays null until setRmdlist is
 * called.
 */
package com.quarinex.socialeb.ui.cart.model;

import com.quarinex.component.base.RespModel;

import java.util.List;

public class RecProModel extends RespModel {

    private List<CartRecommendItem> rmdlist;

    public List<CartRecommendItem> getRmdlist() {
        return rmdlist;
    }

    public void setRmdlist(List<CartRecommendItem> rmdlist) {
        this.rmdlist = rmdlist;
    }
}
