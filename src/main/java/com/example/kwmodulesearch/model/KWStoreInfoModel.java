/*
 * Store info response: data.base_info gives the shop icon and shop name. Reading the name goes
 * through getData().getBase_info().getShop_name(), and each of the first two steps can be null
 * until set, so each needs a check.
 */
package com.example.kwmodulesearch.model;

import com.quarinex.component.base.KidProguardBean;
import java.io.Serializable;
import java.util.List;

public class KWStoreInfoModel implements KidProguardBean, Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class BaseInfoBean implements KidProguardBean, Serializable {
        private String icon;
        private String shop_name;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }
    }

    public static class DataBean implements KidProguardBean, Serializable {
        /**
         * base_info stays null until set. A present DataBean therefore does not guarantee a name
         * or icon.
         */
        private BaseInfoBean base_info;

        public BaseInfoBean getBase_info() {
            return base_info;
        }

        public void setBase_info(BaseInfoBean base_info) {
            this.base_info = base_info;
        }
    }
}
