/*
 * Resolves CommandConstants.LOGIN_CMD, the command RouteNavigator.openLogin routes with, to
 * LoginActivity; any other command gives null.
 */
package com.quarinex.socialeb.internal;

import android.app.Activity;

import android.text.TextUtils;

import com.quarinex.socialeb.ui.login.activity.LoginActivity;

import cmd.CmdFinder;

public class KWCmdForSocialLogin implements CmdFinder {
    @Override
    public Class<? extends Activity> kwFindValueByCmd(String cmd) {
        if (TextUtils.equals(cmd, CommandConstants.LOGIN_CMD)) {
            return LoginActivity.class;
        }
        return null;
    }
}
