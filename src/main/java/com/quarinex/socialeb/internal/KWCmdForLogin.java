/*
 * Resolves the plain login command to LoginWrapperActivity, separate from the mmzlogin command,
 * and returns null for any other or null command.
 */
package com.quarinex.socialeb.internal;

import android.app.Activity;
import android.text.TextUtils;

import com.quarinex.socialeb.ui.splash.activity.LoginWrapperActivity;

import cmd.CmdFinder;

public class KWCmdForLogin implements CmdFinder {

    @Override
    public Class<? extends Activity> kwFindValueByCmd(String cmd) {
        if (TextUtils.equals(cmd, "login")) {
            return LoginWrapperActivity.class;
        }
        return null;
    }

}
