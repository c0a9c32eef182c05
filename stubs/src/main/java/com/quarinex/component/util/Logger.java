// Stand-in for the maker's component library: the library's log, on android.util.Log.
package com.quarinex.component.util;

import android.util.Log;

public final class Logger {

    private static final String TAG = "Kid";
    private static boolean debug = true;

    private Logger() {
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void log(String message) {
        if (debug) {
            Log.i(TAG, String.valueOf(message));
        }
    }

    public static void debug(String message) {
        if (debug) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void debug(String message, Object detail) {
        if (debug) {
            Log.d(TAG, message + " " + detail);
        }
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, String.valueOf(message), error);
    }
}
