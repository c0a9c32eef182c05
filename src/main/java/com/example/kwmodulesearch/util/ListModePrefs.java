/*
 * Reads and writes search settings in one private SharedPreferences file. The list mode defaults
 * to true when never set. History is stored per page under the history prefix plus the page sign.
 * Writes use apply(), so they are queued and not flushed to disk before returning.
 */
package com.example.kwmodulesearch.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Search preferences kept on the device: the result list/grid mode and each key page's history
 * (a JSON list of words, one entry per page sign).
 */
public class ListModePrefs {
    private static final String PREFS = "kwsearch_prefs";
    private static final String KEY_LIST_MODE = "search_list_mode";
    private static final String KEY_HISTORY = "search_history_";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isListMode(Context context) {
        return prefs(context).getBoolean(KEY_LIST_MODE, true);
    }

    public static void setListMode(Context context, boolean listMode) {
        prefs(context).edit().putBoolean(KEY_LIST_MODE, listMode).apply();
    }

    public static boolean isGridMode(Context context) {
        return !isListMode(context);
    }

    public static String getHistoryJson(Context context, String pageSign) {
        // Returns an empty string when this page has no saved history. A null pageSign builds the
        // key "search_history_null" through string concatenation.
        return prefs(context).getString(KEY_HISTORY + pageSign, "");
    }

    public static void setHistoryJson(Context context, String pageSign, String json) {
        prefs(context).edit().putString(KEY_HISTORY + pageSign, json).apply();
    }
}
