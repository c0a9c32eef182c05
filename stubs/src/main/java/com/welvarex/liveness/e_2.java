// Stand-in for the welvarex liveness SDK (device SDK, not served by any registry), kept under the
// obfuscated name the app calls): the SDK's stored settings, with the caller's defaults.
package com.welvarex.liveness;

import android.content.Context;
import android.content.SharedPreferences;

public class e_2 {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("welvarex_liveness_settings", Context.MODE_PRIVATE);
    }

    /** Sound notices on. */
    public static boolean a(Context context) {
        return prefs(context).getBoolean("soundNotice", true);
    }

    /** Output type. */
    public static String b(Context context, String def) {
        return prefs(context).getString("outType", def);
    }

    /** Random motion sequence. */
    public static boolean c(Context context) {
        return prefs(context).getBoolean("random", false);
    }

    /** Stored motion sequence, or null. */
    public static String d(Context context) {
        return prefs(context).getString("motionSequence", null);
    }

    /** Complexity. */
    public static String e(Context context, String def) {
        return prefs(context).getString("complexity", def);
    }
}
