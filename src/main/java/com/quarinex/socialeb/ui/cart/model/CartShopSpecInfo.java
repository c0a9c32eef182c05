/*
 * Has the same shape as CartOftenShopInfo but is a distinct type: a RespModel subclass with a
 * message id and rmdlist. rmdlist holds ShopSpecInfoData blocks, and each block pairs a moduleId
 * with a list of RecommendRespModel.RecommendModel entries. Every field stays null until set.
 */
package com.quarinex.socialeb.ui.cart.model;

import com.quarinex.component.base.RespModel;
import com.quarinex.socialeb.ui.bigdata.model.RecommendRespModel;

import java.util.List;

public class CartShopSpecInfo extends RespModel implements common.CommonConstants {

    private String msgid;

    private List<ShopSpecInfoData> rmdlist;

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public List<ShopSpecInfoData> getRmdlist() {
        return rmdlist;
    }

    public void setRmdlist(List<ShopSpecInfoData> rmdlist) {
        this.rmdlist = rmdlist;
    }

    /**
     * Non-static inner class, so each instance keeps a reference to an enclosing CartShopSpecInfo
     * and can only be created through one.
     */
    public class ShopSpecInfoData implements common.CommonConstants {

        private String moduleId;

        private List<RecommendRespModel.RecommendModel> data;

        public String getModuleId() {
            return moduleId;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public List<RecommendRespModel.RecommendModel> getData() {
            return data;
        }

        public void setData(List<RecommendRespModel.RecommendModel> data) {
            this.data = data;
        }
    }
}
