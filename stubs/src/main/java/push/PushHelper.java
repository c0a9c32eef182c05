// Stand-in for the maker's push SDK entry: the push host is not part of this build; it only records the process.
package push;

import android.content.Context;

public class PushHelper {
    private static String processName;

    public static void init(Context context, String process, boolean debug) {
        processName = process;
    }

    public static String getProcessName() {
        return processName;
    }
}
