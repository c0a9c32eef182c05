/*
 * Response model whose data holds three String values: an invite merchant, a downline merchant and
 * downline fans. All three are null until their setters run, and data itself is null until setData
 * is called.
 */
package com.quarinex.socialeb.ui.mine.model;

import com.quarinex.component.base.RespModel;

import java.io.Serializable;

import common.CommonConstants;

public class MMZRelationShipModel extends RespModel implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Implements CommonConstants but not Serializable, unlike the outer model that contains it.
     */
    public static class DataBean implements CommonConstants {

        private String inviteMerchant;

        private String downlineMerchant;

        private String downlineFans;

        public String getDownlineFans() {
            return downlineFans;
        }

        public void setDownlineFans(String downlineFans) {
            this.downlineFans = downlineFans;
        }

        public String getDownlineMerchant() {
            return downlineMerchant;
        }

        public void setDownlineMerchant(String downlineMerchant) {
            this.downlineMerchant = downlineMerchant;
        }

        public String getInviteMerchant() {
            return inviteMerchant;
        }

        public void setInviteMerchant(String inviteMerchant) {
            this.inviteMerchant = inviteMerchant;
        }
    }
}
