/*
 * Gives other modules the signed-in user's identity through AuthAccount. Uid, skey, name and
 * avatar are read from the account manager's current account on each call. The phone number comes
 * from the config store under "phone_num". The remaining flags and strings answer with fixed false
 * or null values.
 */
package com.quarinex.socialeb.app;

import app.account.AccountManager;
import appproxy.AuthAccount;
import config.ConfigManager;
import configdata.ConfigRequest;

public class AccountInfoImpl implements AuthAccount {
    @Override
    public String getUid() {
        return AccountManager.getInstance().getAccount().getUid();
    }

    @Override
    public String getSkey() {
        return AccountManager.getInstance().getAccount().getSkey();
    }

    @Override
    public String getPhone() {
        return ConfigManager.getInstance().getConfig(new ConfigRequest("phone_num"));
    }

    @Override
    public String getName() {
        return AccountManager.getInstance().getAccount().getName();
    }

    @Override
    public String getAvatar() {
        return AccountManager.getInstance().getAccount().getAvatar();
    }

    @Override
    public boolean isBlackGoldVip() {
        // True for every social level except 1. For example, level 2 gives true and level 1 gives
        // false.
        return AccountManager.getInstance().getAccount().getSociallevel() != 1;
    }

    @Override
    public boolean isBindPhone() {
        return  false;
    }

    @Override
    public boolean isPregnant() {
        return  false;
    }

    @Override
    public String getCity() {
        return null;
    }

    @Override
    public String getEmpId() {
        return null;
    }

    @Override
    public String getLocation() {
        return null;
    }

    @Override
    public String getProvince() {
        return null;
    }
}
