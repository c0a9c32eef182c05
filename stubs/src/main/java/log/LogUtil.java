// Stand-in for the maker's log helper: android.util.Log behind level switches.
package log;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "LogUtil";
    public static boolean enableVerbose = true;
    public static boolean enableDebug = true;
    public static boolean enableInfo = true;

    public static void debug(String msg) {
        if (enableDebug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void error(String msg, Throwable e) {
        Log.e(TAG, String.valueOf(msg), e);
    }

    public static void log(String msg, Throwable e) {
        if (enableInfo) {
            Log.i(TAG, String.valueOf(msg), e);
        }
    }
}
