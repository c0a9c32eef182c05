/*
 * Wraps a response whose data is a list of timed sale entries, each holding an int begin time and
 * end time, a long pool id and a product list.
 */
package com.quarinex.socialeb.ui.home.model;

import com.quarinex.component.base.RespModel;

import common.CommonConstants;

import java.io.Serializable;
import java.util.List;

public class CullingkillModel extends RespModel implements CommonConstants, Serializable {

    List<CullingkillInfo> data;

    public List<CullingkillInfo> getData() {
        return data;
    }

    public void setData(List<CullingkillInfo> data) {
        this.data = data;
    }

    /**
     * Values are stored as given, and nothing checks that beginTime comes before endTime.
     */
    public static class CullingkillInfo implements CommonConstants, Serializable {

        int beginTime;
        int endTime;
        long poolid;

        List<CullkillProduct> products;

        public CullingkillInfo() {
        }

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
         * Takes an int and widens it into the long field, so only values within int range can be
         * set through this setter.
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
