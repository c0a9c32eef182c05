/*
 * A finder that resolves no command: every input, null included, returns null.
 */
package com.quarinex.socialeb.internal;

import android.app.Activity;

import cmd.CmdFinder;

public class KWCmdForShare implements CmdFinder {
    @Override
    public Class<? extends Activity> kwFindValueByCmd(String cmd) {
        return null;
    }
}
