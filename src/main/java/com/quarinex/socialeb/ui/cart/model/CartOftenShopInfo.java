/*
 * Extends RespModel with a message id and rmdlist. rmdlist is a list of OftenShopInfoData blocks,
 * and each block pairs a moduleId with a list of RecommendRespModel.RecommendModel entries. All of
 * these fields stay null until their setters are called, so readers must check each level before
 * walking it.
 */
package com.quarinex.socialeb.ui.cart.model;

import com.quarinex.component.base.RespModel;
import com.quarinex.socialeb.ui.bigdata.model.RecommendRespModel;

import java.util.List;

public class CartOftenShopInfo extends RespModel implements common.CommonConstants {

    private String msgid;

    private List<OftenShopInfoData> rmdlist;

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public List<OftenShopInfoData> getRmdlist() {
        return rmdlist;
    }

    public void setRmdlist(List<OftenShopInfoData> rmdlist) {
        this.rmdlist = rmdlist;
    }

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing CartOftenShopInfo
     * and can only be created through one.
     */
    public class OftenShopInfoData implements common.CommonConstants {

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
