/*
 * Response model whose data carries one int, shopqs; the nested CheckShopQs also extends RespModel
 * and so carries that base's fields too.
 */
package com.quarinex.socialeb.ui.mine.model;

import com.quarinex.component.base.RespModel;

import java.io.Serializable;

public class CheckShopQsModel extends RespModel implements Serializable {

    CheckShopQs data;

    public CheckShopQs getData() {
        return data;
    }

    public void setData(CheckShopQs data) {
        this.data = data;
    }

    public static class CheckShopQs extends RespModel {

        /**
         * A primitive int, so it reads 0 when it is never set.
         */
        int shopqs;

        public int getShopqs() {
            return shopqs;
        }

        public void setShopqs(int shopqs) {
            this.shopqs = shopqs;
        }
    }
}
