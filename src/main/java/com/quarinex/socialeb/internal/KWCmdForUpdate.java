/*
 * Resolves the kwcmdupdate command to UpdateActivity from the update module; the comparison is
 * null-safe and any other command returns null.
 */
package com.quarinex.socialeb.internal;

import android.app.Activity;
import android.text.TextUtils;

import com.quarinex.moduleupdate.activity.UpdateActivity;

import cmd.CmdFinder;

/**
 * 版本更新cmd
 */

public class KWCmdForUpdate implements CmdFinder {

    @Override
    public Class<? extends Activity> kwFindValueByCmd(String cmd) {
        if (TextUtils.equals(cmd, "kwcmdupdate")) {
            return UpdateActivity.class;
        }
        return null;
    }

}
