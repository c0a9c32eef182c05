/*
 * Resolves the mmzb2csearch command to MMZSearchKeyBrivaLorActivity; TextUtils.equals compares
 * null-safely, so any other command, null included, gives null.
 */
package com.quarinex.socialeb.internal;

import android.app.Activity;
import android.text.TextUtils;

import com.quarinex.socialeb.ui.mmzpopshop.activity.MMZSearchKeyBrivaLorActivity;

import cmd.CmdFinder;

public class KWCmdForSearchKeyBrivaLor implements CmdFinder {
    @Override
    public Class<? extends Activity> kwFindValueByCmd(String cmd) {
        if (TextUtils.equals(cmd, "mmzb2csearch")) {
            return MMZSearchKeyBrivaLorActivity.class;
        }
        return null;
    }
}
