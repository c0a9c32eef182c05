/*
 * Response model whose data is a list of CullingkillInfo entries. Each entry gives begin and end
 * times as ints, a pool id, and that pool's CullkillProduct list.
 */
package com.quarinex.socialeb.cms4.cms4model;

import com.quarinex.component.base.RespModel;
import com.quarinex.socialeb.ui.home.model.CullkillProduct;

import common.CommonConstants;

import java.io.Serializable;
import java.util.List;

public class Cms4Model340031 extends RespModel implements CommonConstants, Serializable{

    List<CullingkillInfo> data;

    public List<CullingkillInfo> getData() {
        return data;
    }

    public void setData(List<CullingkillInfo> data) {
        this.data = data;
    }


    public static class CullingkillInfo implements CommonConstants, Serializable {
        int beginTime;
        int endTime;
        long poolid;
        List<CullkillProduct> products;

        public int getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(int beginTime) {
            this.beginTime = beginTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public long getPoolid() {
            return poolid;
        }

        /**
         * Takes an int although the field and getPoolid use long, so ids set through here stay
         * within the int range.
         */
        public void setPoolid(int poolid) {
            this.poolid = poolid;
        }

        public List<CullkillProduct> getProducts() {
            return products;
        }

        public void setProducts(List<CullkillProduct> products) {
            this.products = products;
        }
    }
}
