/*
 * Reply of the shop category request: code, msg and a data object that holds the first-level
 * categories, each with its own second-level list. The nested beans form a three-level tree of
 * DataBean, then StoreNavListBean, then SecondNavListBean. Only StoreNavListBean is an
 * AdapterItem, so first-level categories can sit in the same item list as PsdSortModel's entries.
 */
package com.quarinex.kwmodulepopshop.bean;

import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.KidProguardBean;
import java.io.Serializable;
import java.util.List;

public class PsdSortListResultBean implements KidProguardBean, Serializable {
    private int code;
    /**
     * Holds the category tree; read storeNavList through it.
     */
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean implements KidProguardBean, Serializable {
        /**
         * First-level categories in server order; nothing here sorts them.
         */
        private List<StoreNavListBean> storeNavList;

        public List<StoreNavListBean> getStoreNavList() {
            return storeNavList;
        }

        public void setStoreNavList(List<StoreNavListBean> storeNavList) {
            this.storeNavList = storeNavList;
        }

        public static class StoreNavListBean implements KidProguardBean, Serializable, AdapterItem {
            /**
             * Ids are kept as strings as they arrive, not parsed into numbers.
             */
            private String firstNavId;
            private String firstNavName;
            /**
             * This is the list that SecondNavAdapter.setData expects, so a category's grid can be
             * filled straight from it.
             */
            private List<PsdSortListResultBean.DataBean.StoreNavListBean.SecondNavListBean> secondNavList;

            @Override
            public int getOrder() {
                // Order 1 places first-level categories between PsdSortModel's all item (0) and
                // its top-10 title (2) in that numbering.
                return 1;
            }

            public String getFirstNavId() {
                return firstNavId;
            }

            public void setFirstNavId(String firstNavId) {
                this.firstNavId = firstNavId;
            }

            public String getFirstNavName() {
                return firstNavName;
            }

            public void setFirstNavName(String firstNavName) {
                this.firstNavName = firstNavName;
            }

            public List<PsdSortListResultBean.DataBean.StoreNavListBean.SecondNavListBean> getSecondNavList() {
                return secondNavList;
            }

            public void setSecondNavList(List<PsdSortListResultBean.DataBean.StoreNavListBean.SecondNavListBean> secondNavList) {
                this.secondNavList = secondNavList;
            }

            /**
             * Leaf of the tree. SecondNavAdapter shows only secondNavName; secondNavId is carried
             * along for the caller.
             */
            public static class SecondNavListBean implements KidProguardBean, Serializable {
                private String secondNavId;
                private String secondNavName;

                public String getSecondNavId() {
                    return secondNavId;
                }

                public void setSecondNavId(String secondNavId) {
                    this.secondNavId = secondNavId;
                }

                public String getSecondNavName() {
                    return secondNavName;
                }

                public void setSecondNavName(String secondNavName) {
                    this.secondNavName = secondNavName;
                }
            }
        }
    }
}
