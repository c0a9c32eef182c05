// Stand-in for the maker's IM route finder: IM is not part of this build; its talk command "imktalk" opens the
// app's talk page host (KTalkActivity, which loads the routed link), every other command resolves nothing.
package com.quarinex.kidim.cmd;

import android.app.Activity;

import cmd.CmdFinder;

public class ImCmdValue implements CmdFinder {
    @Override
    public Class<? extends Activity> kwFindValueByCmd(String cmd) {
        return "imktalk".equals(cmd) ? com.quarinex.socialeb.ui.ktalk.KTalkActivity.class : null;
    }
}
