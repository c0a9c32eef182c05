/*
 * Reads and writes three share-earn values through the SharedPreferences from AppPreferences, one
 * key each. Every accessor is static and synchronized on the class, and the setters use apply(),
 * which updates memory at once and writes to disk in the background.
 */
package com.quarinex.socialeb.util;

import app.constants.PreferenceKeys;

/**
 * 分享赚 key 的存储，与 AppPreferences 同一 SharedPreferences
 */
public class AppSettings {

    private static final String SHARE_EARN_KEY = PreferenceKeys.shareEarnKeyKey;
    private static final String SHARE_EARN_TIME = PreferenceKeys.shareEarnTimeKey;
    private static final String SHARE_EARN_KEY_SAVE_TIME = PreferenceKeys.shareEarnKeySaveTimeKey;

    public static synchronized String getShareEarnKey() {
        // Returns null until a key has been stored.
        return AppPreferences.getPreferences().getString(SHARE_EARN_KEY, null);
    }

    public static synchronized void setShareEarnKey(String key) {
        AppPreferences.getPreferences().edit().putString(SHARE_EARN_KEY, key).apply();
    }

    public static synchronized long getShareEarnTime() {
        // 0 means never stored, since it is the default for both time keys.
        return AppPreferences.getPreferences().getLong(SHARE_EARN_TIME, 0);
    }

    public static synchronized void setShareEarnTime(long time) {
        AppPreferences.getPreferences().edit().putLong(SHARE_EARN_TIME, time).apply();
    }

    public static synchronized long getShareEarnKeySaveTime() {
        return AppPreferences.getPreferences().getLong(SHARE_EARN_KEY_SAVE_TIME, 0);
    }

    public static synchronized void setShareEarnKeySaveTime(long time) {
        AppPreferences.getPreferences().edit().putLong(SHARE_EARN_KEY_SAVE_TIME, time).apply();
    }
}
