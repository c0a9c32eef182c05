/*
 * Wraps one UserInfo and an integer account type. Its getters and setters cover the user's
 * profile, order counts, membership and binding flags, so callers only need to hold the Account.
 * Nearly every accessor forwards straight to the current UserInfo, so that class's rules apply
 * here unchanged, such as clamping pending-order counts or matching exact VIP level codes.
 * AccountManager keeps one Account in memory and persists it as JSON with fastjson. On logout it
 * calls reset, which returns every profile value to its UserInfo default but leaves the account
 * type as it was.
 */
package app.account;

import android.text.TextUtils;

public class Account {
    /**
     * Created eagerly so the delegating accessors below can use it directly. They read the field
     * without a null check, so it has to be non-null whenever they run; only getUser recreates it
     * on demand.
     */
    private UserInfo user = new UserInfo();
    /**
     * Starts at TYPE_0 for a fresh Account, or when loading from preferences yields nothing.
     */
    private int accountType = AccountType.TYPE_0;

    public int getAccountType() {
        return accountType;
    }

    /**
     * AccountManager writes this from the type it was given when social info is applied; reset
     * does not touch it.
     */
    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    /**
     * Replaces a null user, for instance after setUser(null), with an empty UserInfo, so this
     * getter never returns null.
     */
    public UserInfo getUser() {
        if (user == null) {
            user = new UserInfo();
        }
        return user;
    }

    public void setIsMmzNew(String isMmzNew) {
        user.setIsmmznew(isMmzNew);
    }

    /**
     * True only when the stored flag is exactly "1". So "1" gives true, while "0", an empty string
     * or null give false, because TextUtils.isEmpty short-circuits before equals is reached.
     */
    public boolean isMmzNew() {
        return !TextUtils.isEmpty(user.getIsmmznew()) ? user.getIsmmznew().equals("1") :false;
    }

    public boolean isMerchant() {
        return user.isMerchant();
    }

    public void setIsmerchant(String ismerchant) {
        this.user.setIsmerchant(ismerchant);
    }

    /**
     * Replaces the whole profile object; the argument becomes the target of every delegating
     * accessor in this class.
     */
    public void setUser(UserInfo user) {
        this.user = user;
    }

    public String getUserlevel() {
        return user.getUserlevel();
    }

    public void setUserlevel(String userlevel) {
        user.setUserlevel(userlevel);
    }

    public String getPhone() {
        return user.getPhone();
    }

    /**
     * An empty or null uid is what AccountManager.isLogin reads as signed out.
     */
    public String getUid() {
        return user.getUid();
    }

    public void setUid(String uid) {
        user.setUid(uid);
    }

    public String getName() {
        return user.getName();
    }

    public void setName(String name) {
        user.setName(name);
    }

    public String getSkey() {
        return user.getSkey();
    }

    public void setSkey(String skey) {
        user.setSkey(skey);
    }

    public void setPhone(String phone) {
        user.setPhone(phone);
    }

    public String getAvatar() {
        return user.getAvatar();
    }

    public void setAvatar(String avatar) {
        user.setAvatar(avatar);
    }

    public String getProvince() {
        return user.getProvince();
    }

    public void setProvince(String province) {
        user.setProvince(province);
    }

    public String getCity() {
        return user.getCity();
    }

    public void setCity(String city) {
        user.setCity(city);
    }

    public String getArea() {
        return user.getArea();
    }

    public void setArea(String area) {
        user.setArea(area);
    }

    public String getRegionid() {
        return user.getRegionid();
    }

    public void setRegionid(String regionid) {
        user.setRegionid(regionid);
    }

    public String getIshonor() {
        return user.getIshonor();
    }

    public void setIshonor(String ishonor) {
        user.setIshonor(ishonor);
    }

    /**
     * UserInfo reports a stored negative count as 0, so -2 reads back as 0. The same holds for
     * waitget and waitsend but not for waitcomment.
     */
    public int getWaitpay() {
        return user.getWaitpay();
    }

    public void setWaitpay(int waitpay) {
        user.setWaitpay(waitpay);
    }

    public int getWaitget() {
        return user.getWaitget();
    }

    public void setWaitget(int waitget) {
        user.setWaitget(waitget);
    }

    public int getWaitsend() {
        return user.getWaitsend();
    }

    public void setWaitsend(int waitsend) {
        user.setWaitsend(waitsend);
    }

    public int getWaitcomment() {
        return user.getWaitcomment();
    }

    public void setWaitcomment(int waitcomment) {
        user.setWaitcomment(waitcomment);
    }

    public String getMembercard() {
        return user.getMembercard();
    }

    public void setMembercard(String membercard) {
        user.setMembercard(membercard);
    }

    /**
     * Returns the user's name when it is non-empty and falls back to the stored bbs name only
     * otherwise, so setBbsName has no visible effect once a name is set.
     */
    public String getBbsName() {
        return user.getBbsName();
    }

    public void setBbsName(String bbsname) {
        user.setBbsName(bbsname);
    }

    public String getCmemberlevel() {
        return user.getCmemberlevel();
    }

    public void setCmemberlevel(String cmemberlevel) {
        user.setCmemberlevel(cmemberlevel);
    }

    public String getIdentitycard() {
        return user.getIdentitycard();
    }

    public void setIdentitycard(String identitycard) {
        user.setIdentitycard(identitycard);
    }

    public String getRealname() {
        return user.getRealname();
    }

    public void setRealname(String realname) {
        user.setRealname(realname);
    }

    public String getIdentityfrontpic() {
        return user.getIdentityfrontpic();
    }

    public void setIdentityfrontpic(String identityfrontpic) {
        user.setIdentityfrontpic(identityfrontpic);
    }

    public String getIdentityreversepic() {
        return user.getIdentityreversepic();
    }

    public void setIdentityreversepic(String identityreversepic) {
        user.setIdentityreversepic(identityreversepic);
    }

    public String getPauid() {
        return user.getPauid();
    }

    public void setPauid(String pauid) {
        user.setPauid(pauid);
    }

    public String getPaphoto() {
        return user.getPaphoto();
    }

    public void setPaphoto(String paphoto) {
        user.setPaphoto(paphoto);
    }

    public String getPastoreid() {
        return user.getPastoreid();
    }

    public void setPastoreid(String pastoreid) {
        user.setPastoreid(pastoreid);
    }

    /**
     * Stored as the int level that isVip and the four tier checks compare exactly; no range check
     * is made on the input.
     */
    public void setPaidmemberlevel(int level) {
        user.setPaidmemberlevel(level);
    }

    public void setPaidmemberlevelexpired(String expired) {
        user.setPaidmemberlevelexpired(expired);
    }

    public void setSharegain(int gain) {
        user.setSharegain(gain);
    }

    /**
     * True only when the stored share-gain value equals 1; 0 or 2 read as false.
     */
    public boolean hasSharegain() {
        return user.hasSharegain();
    }

    /**
     * True for levels 1 through 4. Level 0, 5 or any other value gives false.
     */
    public boolean isVip() {
        return user.isVip();
    }

    public boolean isSilverVip() {
        return user.isSilverVip();
    }

    public boolean isGoldVip() {
        return user.isGoldVip();
    }

    public boolean isPlatinumVip() {
        return user.isPlatinumVip();
    }

    public boolean isBlackGoldVip() {
        return user.isBlackGoldVip();
    }

    public String getAttentionstoreid() {
        return user.getAttentionstoreid();
    }

    public void setAttentionstoreid(String attentionstoreid) {
        user.setAttentionstoreid(attentionstoreid);
    }

    public String getAttentionstorename() {
        return user.getAttentionstorename();
    }

    public void setAttentionstorename(String attentionstorename) {
        user.setAttentionstorename(attentionstorename);
    }

    public String getIsbindwechat() {
        return user.getIsbindwechat();
    }

    public void setIsbindwechat(String isbindwechat) {
        user.setIsbindwechat(isbindwechat);
    }

    public String getRegistertime() {
        return user.getRegistertime();
    }

    public void setRegistertime(String registertime) {
        user.setRegistertime(registertime);
    }

    public String getInvitecode() {
        return user.getInvitecode();
    }

    public void setInvitecode(String invitecode) {
        user.setInvitecode(invitecode);
    }

    public int getSociallevel() {
        return user.getSociallevel();
    }

    public void setSociallevel(int sociallevel) {
        user.setSociallevel(sociallevel);
    }

    public int getShopqs() {
        return user.getShopqs();
    }

    public void setShopqs(int shopqs) {
        user.setShopqs(shopqs);
    }

    public String getEfftivetime() {
        return user.getEfftivetime();
    }

    public void setEfftivetime(String efftivetime) {
        user.setEfftivetime(efftivetime);
    }

    public String getExpiretime() {
        return user.getExpiretime();
    }

    public void setExpiretime(String expiretime) {
        user.setExpiretime(expiretime);
    }

    public String getWxqrcode() {
        return user.getWxqrcode();
    }

    public void setWxqrcode(String wxqrcode) {
        user.setWxqrcode(wxqrcode);
    }

    /**
     * True for any non-zero stored flag; setBindWechat only ever stores 0 or 1. This flag is
     * separate from the string returned by getIsbindwechat, which neither method touches.
     */
    public boolean isBindWechat() {
        return user.isBindWechat();
    }

    /**
     * Compares the social level with 1 exactly, so a level of 2 is not treated as a fan.
     */
    public boolean isFans() {
        return user.getSociallevel() == 1;
    }

    public String getMmzinviter() {
        return user.getMmzinviter();
    }

    public void setMmzinviter(String mmzinviter) {
        user.setMmzinviter(mmzinviter);
    }

    public void setBindWechat(boolean bindWechat) {
        user.setBindWechat(bindWechat);
    }

    /**
     * Swaps in a fresh UserInfo, which drops every profile value, including uid and skey; that is
     * what makes AccountManager.isLogin report false afterwards. accountType is kept.
     */
    public void reset() {
        user = null;
        user = new UserInfo();
    }

    /**
     * Plain int constants 0 to 7 used for accountType; nothing in this class reads them beyond the
     * TYPE_0 default.
     */
    public interface AccountType {
        int TYPE_0 = 0;
        int TYPE_1 = 1;
        int TYPE_2 = 2;
        int TYPE_3 = 3;
        int TYPE_4 = 4;
        int TYPE_5 = 5;
        int TYPE_6 = 6;
        int TYPE_7 = 7;
    }
}
