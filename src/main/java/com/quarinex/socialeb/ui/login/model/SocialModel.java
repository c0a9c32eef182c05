/*
 * Serializable response holder for a user's social profile: SocialInfo keeps the profile fields,
 * and two InviterInfo objects describe an inviter and an upline. Through isFans, the shopqs flag
 * decides what getSysUid and getSysInvite return: either the upline's identity, or the current
 * account's uid and this profile's own invite code.
 */
package com.quarinex.socialeb.ui.login.model;

import com.quarinex.component.base.RespModel;

import java.io.Serializable;

import app.account.AccountManager;
import common.CommonConstants;

public class SocialModel extends RespModel implements Serializable {

    SocialInfo data;

    public SocialInfo getData() {
        return data;
    }

    public void setData(SocialInfo data) {
        this.data = data;
    }

    /**
     * Every field except ismmznew is public and is read or written directly; only ismmznew goes
     * through accessors.
     */
    public static class SocialInfo implements CommonConstants, Serializable {

        public int sociallevel;
        public String skey;
        public String uid;
        public String invitecode;
        public String nickname;
        public String photo;
        public String mobile;
        public String wxqrcode;
        public String regionid;
        public String province;
        public String city;
        public String district;
        public InviterInfo inviterinfo;
        public InviterInfo uplineinfo;
        public String registertime;
        public String expiretime;
        public String efftivetime;
        public int wechatbound;// 是否绑定微信 1是 0否
        public int shopqs;
        private String ismmznew;

        public String getIsmmznew() {
            return ismmznew;
        }

        public void setIsmmznew(String ismmznew) {
            this.ismmznew = ismmznew;
        }

        public boolean isFans() {
            // Anything other than exactly 1 counts as a fan, so both the default 0 from a missing
            // shopqs field and an unexpected 2 give true.
            return shopqs != 1;
        }

        public boolean isBindWechat() {
            // Any nonzero value counts as bound, not only 1.
            return wechatbound != 0;
        }

        /**
         * 粉丝显示上线信息，营养师显示自己信息
         */
        public String getSysUid() {
            // Starts from the logged-in account's uid via AccountManager, not from this object's
            // uid field. A fan with uplineinfo gets uplineinfo's uid instead, which may itself be
            // null. Example: shopqs 0 with an upline uid of u2 returns u2, while shopqs 1 returns
            // the current uid even when uplineinfo is set.
            String uid = AccountManager.getCurrentUid();
            if(isFans() && uplineinfo!=null){
                uid = uplineinfo.getUid();
            }
            return uid;
        }

        /**
         * 粉丝显示上线信息，营养师显示自己信息
         */
        public String getSysInvite() {
            // Follows the same rule as getSysUid, except that the fallback is this profile's own
            // invitecode; a fan without uplineinfo keeps their own code.
            String invitecode = this.invitecode;
            if(isFans()){
                if( uplineinfo!=null)
                    invitecode = uplineinfo.getInvitecode();
            }
            return invitecode;
        }
    }

    public static class InviterInfo implements CommonConstants, Serializable {
        String invitecode;
        String nickname;
        String photo;
        String mobile;
        String wxqrcode;
        String uid;

        public String getInvitecode() {
            return invitecode;
        }

        public void setInvitecode(String invitecode) {
            this.invitecode = invitecode;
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

        public String getWxqrcode() {
            return wxqrcode;
        }

        public void setWxqrcode(String wxqrcode) {
            this.wxqrcode = wxqrcode;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        @Override
        public String toString() {
            // Lists every field except uid.
            return "InviterInfo{" +
                    "invitecode='" + invitecode + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", photo='" + photo + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", wxqrcode='" + wxqrcode + '\'' +
                    '}';
        }
    }
}
