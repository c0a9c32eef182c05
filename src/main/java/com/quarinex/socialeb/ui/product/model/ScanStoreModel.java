/*
 * Holds the scan-store reply: the RespModel base wraps one ScanStoreData, whose storelist holds
 * one StoreListBean per store. Each store carries its type, id, name, available count and
 * distance. Values are returned exactly as set, with no checks, sorting or filtering.
 */
package com.quarinex.socialeb.ui.product.model;

import com.quarinex.component.base.RespModel;
import java.util.List;

/**
 * Reply of the scan-store call: the stores (city stores, type 1, or online, type 2) that stock the scanned product.
 */
public class ScanStoreModel extends RespModel {

    private ScanStoreData data;

    public ScanStoreData getData() {
        return data;
    }

    public void setData(ScanStoreData data) {
        this.data = data;
    }

    /** The stores. */
    public static class ScanStoreData {

        /**
         * Null when unset; getStorelist returns this same list object.
         */
        private List<StoreListBean> storelist;

        public List<StoreListBean> getStorelist() {
            return storelist;
        }

        public void setStorelist(List<StoreListBean> storelist) {
            this.storelist = storelist;
        }
    }

    /** One store with its stock of the product and distance. */
    public static class StoreListBean {

        /**
         * entitytype is stored as any int; this class never checks it against the two types named
         * above.
         */
        private int entitytype;
        private String entityid;
        private String entityname;
        /**
         * availnum reads 0 when absent, so an unset count looks the same as an empty stock.
         */
        private int availnum;
        /**
         * distance is an unparsed string, so it sorts as text unless it is parsed first.
         */
        private String distance;

        public int getEntitytype() {
            return entitytype;
        }

        public void setEntitytype(int entitytype) {
            this.entitytype = entitytype;
        }

        public String getEntityid() {
            return entityid;
        }

        public void setEntityid(String entityid) {
            this.entityid = entityid;
        }

        public String getEntityname() {
            return entityname;
        }

        public void setEntityname(String entityname) {
            this.entityname = entityname;
        }

        public int getAvailnum() {
            return availnum;
        }

        public void setAvailnum(int availnum) {
            this.availnum = availnum;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }
}
