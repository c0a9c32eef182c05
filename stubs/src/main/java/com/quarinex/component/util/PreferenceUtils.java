// Stand-in for the maker's component library: values the library keeps in the app's preferences.
package com.quarinex.component.util;

import android.content.Context;

public final class PreferenceUtils {

    private static final String FILE = "component_prefs";

    private PreferenceUtils() {
    }

    public static String getDianZongWxUrl(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString("dianzong_wx_url", null);
    }

    public static String getSelfFilterDesc(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString("self_filter_desc", null);
    }
}
