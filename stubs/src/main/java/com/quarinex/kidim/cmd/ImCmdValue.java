// Stand-in for the maker's IM route finder: IM is not part of this build, so it resolves no command.
package com.quarinex.kidim.cmd;

import android.app.Activity;

import cmd.CmdFinder;

public class ImCmdValue implements CmdFinder {
    @Override
    public Class<? extends Activity> kwFindValueByCmd(String cmd) {
        return null;
    }
}
