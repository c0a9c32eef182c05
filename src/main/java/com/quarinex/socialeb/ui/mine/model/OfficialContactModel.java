/*
 * The contact sits under data.wechat_pay, so a reader calls getData and then getWechat_pay,
 * checking each for null, before reading the four text fields. The field keeps the snake_case name
 * wechat_pay, and its accessors follow that name.
 */
package com.quarinex.socialeb.ui.mine.model;

import com.quarinex.component.base.RespModel;
import java.io.Serializable;

/**
 * Official contact: the WeChat payment contact's name, number, avatar and QR code.
 */
public class OfficialContactModel extends RespModel implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        /**
         * Null until set. WechatPay is a separate nested class of the outer model, not of Data.
         */
        private WechatPay wechat_pay;

        public WechatPay getWechat_pay() {
            return wechat_pay;
        }

        public void setWechat_pay(WechatPay wechat_pay) {
            this.wechat_pay = wechat_pay;
        }
    }

    /**
     * Four strings, each null until set; none of them is checked or parsed here.
     */
    public static class WechatPay implements Serializable {
        private String name;
        private String wechatNumber;
        private String headPortrait;
        /**
         * The QR code and the avatar are both held as text and used as given.
         */
        private String wechatQRCode;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getWechatNumber() {
            return wechatNumber;
        }

        public void setWechatNumber(String wechatNumber) {
            this.wechatNumber = wechatNumber;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public String getWechatQRCode() {
            return wechatQRCode;
        }

        public void setWechatQRCode(String wechatQRCode) {
            this.wechatQRCode = wechatQRCode;
        }
    }
}
