// Stand-in for the maker's router command finder: maps a route key to an Activity class, null when not handled.
package cmd;

import android.app.Activity;

public interface CmdFinder {
    Class<? extends Activity> kwFindValueByCmd(String cmd);
}
