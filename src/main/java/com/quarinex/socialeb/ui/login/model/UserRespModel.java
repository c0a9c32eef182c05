/*
 * User info reply: RespModel plus a data object with the user's profile, which is null until set.
 */
package com.quarinex.socialeb.ui.login.model;

import com.quarinex.component.base.RespModel;
import java.io.Serializable;

/**
 * User info reply: data holds the user's profile.
 */
public class UserRespModel extends RespModel implements Serializable {
    private UserEntity data;

    public UserEntity getData() {
        return data;
    }

    public void setData(UserEntity data) {
        this.data = data;
    }

    public static class UserEntity implements Serializable {
        /**
         * The profile strings are each null until set.
         */
        private String uid;
        private String skey;
        private String nickname;
        private String photo;
        private String mobile;
        /**
         * Stays false unless setMerchant(true) runs, so an object whose setter never ran reads as
         * a non-merchant.
         */
        private boolean merchant;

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

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public boolean isMerchant() {
            return merchant;
        }

        public void setMerchant(boolean merchant) {
            this.merchant = merchant;
        }
    }
}
