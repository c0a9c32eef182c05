/*
 * Holds a stock lookup reply: an errno code plus a data wrapper whose storelist gives each store's
 * name and available count. Readers walk it top-down, getData then getStorelist, and either step
 * can return null when the reply leaves that level out.
 */
package com.example.kwmodulesearch.model;

import com.quarinex.component.base.KidProguardBean;
import java.io.Serializable;
import java.util.List;

public class KwStockModel implements KidProguardBean, Serializable {
    /**
     * A primitive int, so a reply without errno reads as 0.
     */
    private int errno;
    private DataBean data;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements KidProguardBean, Serializable {
        private List<StoreListBean> storelist;

        public List<StoreListBean> getStorelist() {
            return storelist;
        }

        public void setStorelist(List<StoreListBean> storelist) {
            this.storelist = storelist;
        }
    }

    public static class StoreListBean implements KidProguardBean, Serializable {
        /**
         * Primitive int, so a store entry with no count reads as 0 rather than null.
         */
        private int availnum;
        private String storeName;

        public int getAvailnum() {
            return availnum;
        }

        public void setAvailnum(int availnum) {
            this.availnum = availnum;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }
    }
}
