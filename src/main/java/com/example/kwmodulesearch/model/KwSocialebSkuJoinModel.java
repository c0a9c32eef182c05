/*
 * Response of a join query: an int code and a list of JoinBean, each holding one joinStore flag. A
 * JoinBean carries no id, only the flag, and data stays null until set.
 */
package com.example.kwmodulesearch.model;

import com.quarinex.component.base.KidProguardBean;
import java.io.Serializable;
import java.util.List;

public class KwSocialebSkuJoinModel implements KidProguardBean, Serializable {
    private int code;
    private List<JoinBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<JoinBean> getData() {
        return data;
    }

    public void setData(List<JoinBean> data) {
        this.data = data;
    }

    public static class JoinBean implements KidProguardBean, Serializable {
        /**
         * joinStore is false until set.
         */
        private boolean joinStore;

        public boolean isJoinStore() {
            return joinStore;
        }

        public void setJoinStore(boolean joinStore) {
            this.joinStore = joinStore;
        }
    }
}
