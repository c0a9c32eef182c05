/*
 * Response holder whose data payload, LoginInfo, carries session strings and status flags from a
 * login reply. Raw values are stored as received, and four boolean helpers turn them into yes/no
 * answers. The string flags count as true only when they are exactly "1", and the int loginstatus
 * only when it equals 1.
 */
package com.quarinex.socialeb.ui.login.model;

import com.quarinex.component.base.RespModel;

public class LoginRespModel extends RespModel {
    private LoginInfo data;

    public LoginInfo getData() {
        return data;
    }

    public void setData(LoginInfo data) {
        this.data = data;
    }

    public static class LoginInfo {
        private String uid;
        private String skey;
        private String openid;
        private String accesstoken;
        private String pvid;
        private int loginstatus;
        //是否第一次注册 0否，1是
        private String isnew;
        private String ismerchant;
        private String mmzinviter;
        private int shopqs;
        private String babyinfostatus;//用来判定宝宝资料是否完善过

        public String getBabyinfostatus() {
            return babyinfostatus;
        }

        public void setBabyinfostatus(String babyinfostatus) {
            this.babyinfostatus = babyinfostatus;
        }

        public int getShopqs() {
            return shopqs;
        }

        public void setShopqs(int shopqs) {
            this.shopqs = shopqs;
        }

        public String getMmzinviter() {
            return mmzinviter;
        }

        public void setMmzinviter(String mmzinviter) {
            this.mmzinviter = mmzinviter;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getSkey() {
            return skey;
        }

        public void setSkey(String skey) {
            this.skey = skey;
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getAccesstoken() {
            return accesstoken;
        }

        public void setAccesstoken(String accesstoken) {
            this.accesstoken = accesstoken;
        }

        public String getPvid() {
            return pvid;
        }

        public void setPvid(String pvid) {
            this.pvid = pvid;
        }

        public int getLoginstatus() {
            return loginstatus;
        }

        public void setLoginstatus(int loginstatus) {
            this.loginstatus = loginstatus;
        }

        public String getIsnew() {
            return isnew;
        }

        public void setIsnew(String isnew) {
            this.isnew = isnew;
        }

        /**
         * Null-safe because "1".equals returns false for a null babyinfostatus, so a reply without
         * the field counts as not complete; "0", "" and "true" are also false.
         */
        public boolean isComplete() {
            /**
             * 是否完善 1已完善 0未完善
             */
            return "1".equals(babyinfostatus);
        }

        public void setIsmerchant(String ismerchant) {
            this.ismerchant = ismerchant;
        }

        /**
         * Returns a boolean derived from the string passed to setIsmerchant, so the getter and
         * setter types differ; the result is true only for exactly "1".
         */
        public boolean getIsmerchant() {
            return "1".equals(ismerchant);
        }

        /**
         * Reads isnew the same way: "1" is true, while null or "0" is false.
         */
        public boolean isNewUser() {
            return "1".equals(isnew);
        }

        /**
         * Any loginstatus other than 1 gives false, including the default 0 when the field is
         * absent.
         */
        public boolean isFirstLogin() {
            return loginstatus == 1;
        }
    }
}
