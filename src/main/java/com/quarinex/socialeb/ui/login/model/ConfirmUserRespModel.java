/*
 * Response holder whose data payload is a nested Model with two integer flags, is_mmz and
 * wechatbound. Accessors do no checks, so an absent flag reads as 0.
 */
package com.quarinex.socialeb.ui.login.model;

import com.quarinex.component.base.RespModel;

import common.CommonConstants;

public class ConfirmUserRespModel extends RespModel implements CommonConstants {
    /**
     * Package-private, so classes in this package can read it directly as well as through getData.
     */
    Model data;

    public Model getData() {
        return data;
    }

    public void setData(Model data) {
        this.data = data;
    }

    public static class Model implements CommonConstants {
        int is_mmz;
        int wechatbound;//是否绑定微信 1是 0否

        public int getIs_mmz() {
            return is_mmz;
        }

        public void setIs_mmz(int is_mmz) {
            this.is_mmz = is_mmz;
        }

        public int getWechatbound() {
            return wechatbound;
        }

        public void setWechatbound(int wechatbound) {
            this.wechatbound = wechatbound;
        }
    }
}
