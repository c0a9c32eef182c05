/*
 * Plain value object for the outcome of a login: uid and skey strings, an mmzinviter string and
 * four booleans. Each has a getter and setter with no validation, and toString prints every field.
 */
package com.quarinex.socialeb.ui.login.model;

public class LoginSuccessModel {
    private String uid;
    private String skey;
    private String mmzinviter;
    /**
     * Exposed as isNew/setNew rather than through accessors named after the field, so code relying
     * on bean naming sees a property called new, not newUser.
     */
    private boolean newUser;
    private boolean firstLogin;
    private boolean merchant;
    private boolean complete;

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

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public boolean isNew() {
        return newUser;
    }

    public void setNew(boolean aNew) {
        newUser = aNew;
    }

    public boolean isMerchant() {
        return merchant;
    }

    public void setMerchant(boolean merchant) {
        this.merchant = merchant;
    }

    @Override
    public String toString() {
        return "LoginSuccessModel{" +
                "uid='" + uid + '\'' +
                ", skey='" + skey + '\'' +
                ", mmzinviter='" + mmzinviter + '\'' +
                ", isNew=" + newUser +
                ", isFirstLogin=" + firstLogin +
                ", isMerchant=" + merchant +
                ", isComplete=" + complete +
                '}';
    }
}
