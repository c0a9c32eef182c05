/*
 * Resolves two command names to cashier screens: khzwcashier to CashierActivity and kwpaysuccess
 * to PaySuccessActivity.
 */
package com.quarinex.socialeb.internal;

import android.app.Activity;
import android.text.TextUtils;

import com.quarinex.appcashier.activity.CashierActivity;
import com.quarinex.appcashier.activity.PaySuccessActivity;

import cmd.CmdFinder;

public class KWCmdForCashier implements CmdFinder {

    @Override
    public Class<? extends Activity> kwFindValueByCmd(String cmd) {
        // TextUtils.equals is null-safe, so a null or unknown command falls through to null.
        if (TextUtils.equals(cmd, "khzwcashier")) {
            return CashierActivity.class;
        } else if (TextUtils.equals(cmd, "kwpaysuccess")) {
            return PaySuccessActivity.class;
        }
        return null;
    }

}
