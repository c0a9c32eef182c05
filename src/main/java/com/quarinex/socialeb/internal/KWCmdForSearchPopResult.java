/*
 * Resolves the mmzpopsearch command to MMZProductSearchResultActivity; TextUtils.equals compares
 * null-safely, so any other command, null included, returns null.
 */
package com.quarinex.socialeb.internal;

import android.app.Activity;
import android.text.TextUtils;

import com.quarinex.socialeb.ui.mmzpopshop.activity.MMZProductSearchResultActivity;

import cmd.CmdFinder;

public class KWCmdForSearchPopResult implements CmdFinder {
    @Override
    public Class<? extends Activity> kwFindValueByCmd(String cmd) {
        if (TextUtils.equals(cmd, "mmzpopsearch")) {
            return MMZProductSearchResultActivity.class;
        }
        return null;
    }
}
