/*
 * Keeps the "hserecomkey" query value from a URL in AppSettings, together with the time it was
 * saved. It hands the key back only while it is younger than a configurable lifetime. Reading an
 * expired key clears both the key and the timestamp, so expiry is enforced on read rather than by
 * a timer.
 */
package com.quarinex.socialeb.util;

import android.text.TextUtils;

/**
 * 保存分享赚的key，超过保存时长后失效
 */
public class ShareEarnKeyUtil {

    public static void setShareEarnKeyExpireMinutes(int shareEarnKeyExpireMinutes) {
        // Converts minutes to milliseconds; for example, 30 minutes is stored as 1,800,000.
        AppSettings.setShareEarnKeySaveTime(shareEarnKeyExpireMinutes * 60 * 1000);
    }

    private static long getShareEarnKeySaveTime() {
        return AppSettings.getShareEarnKeySaveTime();
    }

    public static void saveShareEarnKey(String url) {
        String hserecomkey = StringUtils.getQueryParam(url, "hserecomkey");
        // A URL without the parameter leaves any previous key and its timestamp untouched.
        if (!TextUtils.isEmpty(hserecomkey)) {
            AppSettings.setShareEarnKey(hserecomkey);
            saveShareEarnTime();
        }
    }

    public static String getShareKey() {
        String shareEarnKey = AppSettings.getShareEarnKey();
        if (!StringUtils.isEmpty(shareEarnKey)) {
            long now = System.currentTimeMillis();
            // Saved at T with a 30-minute lifetime and read at T plus 31 minutes, the difference
            // of 1,860,000 exceeds 1,800,000, so the key is cleared and null is returned. Because
            // the test is strict, a key exactly at the limit is kept.
            if (now - getShareEarnTime() > getShareEarnKeySaveTime()) {
                clearShareEarnKey();
                shareEarnKey = null;
            }
        }
        return shareEarnKey;
    }

    private static void saveShareEarnTime() {
        long now = System.currentTimeMillis();
        AppSettings.setShareEarnTime(now);
    }

    private static long getShareEarnTime() {
        return AppSettings.getShareEarnTime();
    }

    private static void clearShareEarnKey() {
        AppSettings.setShareEarnKey(null);
        // Resets the timestamp along with the key, so both stored values return to their cleared
        // state together.
        AppSettings.setShareEarnTime(0);
    }
}
