/*
 * Resolves the kwhome command to MMZHomeActivity; TextUtils.equals makes a null command compare
 * unequal, so it and all others return null.
 */
package com.quarinex.socialeb.internal;

import android.app.Activity;
import android.text.TextUtils;

import com.quarinex.socialeb.ui.home.activity.MMZHomeActivity;

import cmd.CmdFinder;

public class KwCmdForHome implements CmdFinder {

    @Override
    public Class<? extends Activity> kwFindValueByCmd(String cmd) {
        if (TextUtils.equals(cmd, "kwhome")) {
            return MMZHomeActivity.class;
        }
        return null;
    }

}
