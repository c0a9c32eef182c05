/*
 * Stores one user's profile as mutable fields with paired getters and setters, which Account
 * forwards to. Most accessors return the field as stored, but a few derive values. The merchant,
 * VIP tier, share-gain and WeChat binding checks compare stored codes. The pending pay, receive
 * and ship counts read negatives as 0. The forum name falls back behind the real name. Accessor
 * names such as getIsmmznew differ from the field names, and the bean-based fastjson mapping
 * AccountManager uses follows the accessors rather than the fields.
 */
package app.account;

import android.text.TextUtils;

public class UserInfo {
    /**
     * String flag; Account.isMmzNew counts only "1" as new.
     */
    private String isMmzNew;
    /**
     * String code; isMerchant treats only "1" as a merchant, and null as not one.
     */
    private String isMerchantFlag;
    private String uid;
    private String skey;
    private String name;
    private String phone;
    private String avatar;
    private String province;
    private String city;
    private String area;
    private String regionId;// 地区id

    /**
     * Only returned by getBbsName when name is empty.
     */
    private String bbsName;

    /**
     * Pending-order counts: the getters for pay, receive and ship clamp negatives to 0, while the
     * comment count is returned raw.
     */
    private int waitPay;// 待支付
    private int waitGet;// 待收货
    private int waitSend;// 待发货
    private int waitComment;// 待点评

    private String memberCard;// 会员卡号
    private String cMemberLevel;// 会员等级
    private String isHonor;

    private String userLevel;

    private String identityCard;
    private String realName;
    private String identityFrontPic;
    private String identityReversePic;

    private String paUid;
    private String paPhoto;
    private String paStoreId;

    /**
     * Paid tier code read by the VIP checks. It is 0 by default, which no VIP check accepts.
     */
    private int paidMemberLevel;
    private String paidMemberLevelExpired;

    /**
     * Compared with 1 by hasSharegain.
     */
    private int shareGain;

    // 关注店铺
    private String attentionStoreId;
    private String attentionStoreName;
    /**
     * Free-form binding status string, independent of bindWechatFlag.
     */
    private String bindWechatStatus;

    private String registerTime;//注册时间
    private String inviteCode;//邀请码
    /**
     * Compared with 1 by Account.isFans.
     */
    private int socialLevel;//角色等级
    private int shopQs;
    private String effectiveTime;
    private String expireTime;

    private String wxQrCode;//微信二维码
    /**
     * Written only as 0 or 1 by setBindWechat, but isBindWechat treats any non-zero value as
     * bound.
     */
    private int bindWechatFlag;//是否绑定微信 0:未绑定 1:已绑定
    private String mmzInviter;

    public String getIsmmznew() {
        return this.isMmzNew;
    }

    public void setIsmmznew(String isMmzNew) {
        this.isMmzNew = isMmzNew;
    }

    public String getIsmerchant() {
        return isMerchantFlag;
    }

    public boolean isMerchant() {
        // Calling equals on the constant keeps a null flag from throwing: null or "0" gives false,
        // and only "1" gives true.
        return "1".equals(isMerchantFlag);
    }

    public void setIsmerchant(String ismerchant) {
        this.isMerchantFlag = ismerchant;
    }

    public String getIsbindwechat() {
        return bindWechatStatus;
    }

    public void setIsbindwechat(String isbindwechat) {
        this.bindWechatStatus = isbindwechat;
    }

    public String getUserlevel() {
        return userLevel;
    }

    public void setUserlevel(String userlevel) {
        this.userLevel = userlevel;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getRegionid() {
        return regionId;
    }

    public void setRegionid(String regionid) {
        this.regionId = regionid;
    }

    public int getWaitpay() {
        // Negative stored counts read as 0, e.g. -1 gives 0 while 3 gives 3; the raw value itself
        // is kept.
        return waitPay < 0 ? 0 : waitPay;
    }

    public void setWaitpay(int waitpay) {
        this.waitPay = waitpay;
    }

    public int getWaitget() {
        return waitGet < 0 ? 0 : waitGet;
    }

    public void setWaitget(int waitget) {
        this.waitGet = waitget;
    }

    public int getWaitsend() {
        return waitSend < 0 ? 0 : waitSend;
    }

    public void setWaitsend(int waitsend) {
        this.waitSend = waitsend;
    }

    public int getWaitcomment() {
        // Unlike the other pending counts this one is not clamped, so a stored -1 is returned as
        // -1.
        return waitComment;
    }

    public void setWaitcomment(int waitcomment) {
        this.waitComment = waitcomment;
    }

    public String getBbsName() {
        // Prefers the real name. With name "" and bbs name "abc" the result is "abc", but any
        // non-empty name wins even when a bbs name is set.
        return TextUtils.isEmpty(name) ? bbsName : name;
    }

    public void setBbsName(String bbsname) {
        this.bbsName = bbsname;
    }

    public String getMembercard() {
        return memberCard;
    }

    public void setMembercard(String membercard) {
        this.memberCard = membercard;
    }

    public String getCmemberlevel() {
        return cMemberLevel;
    }

    public void setCmemberlevel(String cmemberlevel) {
        this.cMemberLevel = cmemberlevel;
    }

    public String getIshonor() {
        return isHonor;
    }

    public void setIshonor(String ishonor) {
        this.isHonor = ishonor;
    }

    public String getIdentitycard() {
        return identityCard;
    }

    public void setIdentitycard(String identitycard) {
        this.identityCard = identitycard;
    }

    public String getRealname() {
        return realName;
    }

    public void setRealname(String realname) {
        this.realName = realname;
    }

    public String getIdentityfrontpic() {
        return identityFrontPic;
    }

    public void setIdentityfrontpic(String identityfrontpic) {
        this.identityFrontPic = identityfrontpic;
    }

    public String getIdentityreversepic() {
        return identityReversePic;
    }

    public void setIdentityreversepic(String identityreversepic) {
        this.identityReversePic = identityreversepic;
    }

    public String getPauid() {
        return paUid;
    }

    public void setPauid(String pauid) {
        this.paUid = pauid;
    }

    public String getPaphoto() {
        return paPhoto;
    }

    public void setPaphoto(String paphoto) {
        this.paPhoto = paphoto;
    }

    public String getPastoreid() {
        return paStoreId;
    }

    public void setPastoreid(String pastoreid) {
        this.paStoreId = pastoreid;
    }

    public int getPaidmemberlevel() {
        return paidMemberLevel;
    }

    public void setPaidmemberlevel(int paidmemberlevel) {
        this.paidMemberLevel = paidmemberlevel;
    }

    public String getPaidmemberlevelexpired() {
        return paidMemberLevelExpired;
    }

    public void setPaidmemberlevelexpired(String paidmemberlevelexpired) {
        this.paidMemberLevelExpired = paidmemberlevelexpired;
    }

    public int getSharegain() {
        return shareGain;
    }

    public void setSharegain(int sharegain) {
        this.shareGain = sharegain;
    }

    public String getAttentionstoreid() {
        return attentionStoreId;
    }

    public void setAttentionstoreid(String attentionstoreid) {
        this.attentionStoreId = attentionstoreid;
    }

    public String getAttentionstorename() {
        return attentionStoreName;
    }

    public void setAttentionstorename(String attentionstorename) {
        this.attentionStoreName = attentionstorename;
    }

    public boolean hasSharegain() {
        // Exactly 1 enables share gain; 0, 2 or any other value do not.
        return shareGain == 1;
    }

    public boolean isVip() {
        // Accepts exactly the four tier values 1 to 4, each matched by one of the tier checks
        // below, so 5 or the default 0 gives false.
        return paidMemberLevel == 1 || paidMemberLevel == 2 || paidMemberLevel == 3 || paidMemberLevel == 4;
    }

    public boolean isSilverVip() {
        return paidMemberLevel == 1;
    }

    public boolean isGoldVip() {
        return paidMemberLevel == 2;
    }

    public boolean isPlatinumVip() {
        return paidMemberLevel == 3;
    }

    public boolean isBlackGoldVip() {
        return paidMemberLevel == 4;
    }

    public String getRegistertime() {
        return registerTime;
    }

    public void setRegistertime(String registertime) {
        this.registerTime = registertime;
    }

    public String getInvitecode() {
        return inviteCode;
    }

    public void setInvitecode(String invitecode) {
        this.inviteCode = invitecode;
    }

    public int getSociallevel() {
        return socialLevel;
    }

    public void setSociallevel(int sociallevel) {
        this.socialLevel = sociallevel;
    }

    public int getShopqs() {
        return shopQs;
    }

    public void setShopqs(int shopqs) {
        this.shopQs = shopqs;
    }

    public String getEfftivetime() {
        return effectiveTime;
    }

    public void setEfftivetime(String efftivetime) {
        this.effectiveTime = efftivetime;
    }

    public String getExpiretime() {
        return expireTime;
    }

    public void setExpiretime(String expiretime) {
        this.expireTime = expiretime;
    }

    public String getWxqrcode() {
        return wxQrCode;
    }

    public void setWxqrcode(String wxqrcode) {
        this.wxQrCode = wxqrcode;
    }

    public boolean isBindWechat() {
        // Any non-zero flag counts as bound, though the setter only writes 0 or 1.
        return bindWechatFlag != 0;
    }

    public void setBindWechat(boolean bindWechat) {
        // Maps the boolean onto the 0 and 1 convention of the field, so true becomes 1.
        if (bindWechat) {
            this.bindWechatFlag = 1;
        } else {
            this.bindWechatFlag = 0;
        }
    }

    public String getMmzinviter() {
        return mmzInviter;
    }

    public void setMmzinviter(String mmzinviter) {
        this.mmzInviter = mmzinviter;
    }
}
