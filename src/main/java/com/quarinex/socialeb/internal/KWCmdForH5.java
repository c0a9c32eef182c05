/*
 * Resolves the kwh5 command, which RouteNavigator.openH5 routes with, to H5Activity; every other
 * command, null included, yields null.
 */
package com.quarinex.socialeb.internal;

import android.app.Activity;
import android.text.TextUtils;

import com.quarinex.socialeb.ui.h5.H5Activity;

import cmd.CmdFinder;

public class KWCmdForH5 implements CmdFinder {

    @Override
    public Class<? extends Activity> kwFindValueByCmd(String cmd) {
        if (TextUtils.equals(cmd, "kwh5")) {
            return H5Activity.class;
        }
        return null;
    }

}
