package app.brivalor;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import services.AppServices;

public class BrivaLorPrefs {

    private static SharedPreferences prefs;

    private static SharedPreferences getPrefs() {

        // Loaded on first use, so the app context must be available by then.
        if (prefs == null) {

            prefs = PreferenceManager.getDefaultSharedPreferences(AppServices.getInstance().getAppProxy().getContext());
        }

        return prefs;
    }

    /**
     * 保存商铺Id
     */
    public static void setBrivaLorId(String brivaLorId) {

        // apply writes to disk asynchronously, but getBrivaLorId sees the new value at once.
        getPrefs().edit().putString(BrivaLorConstants.POP_ID_KEY, brivaLorId).apply();
    }

    /**
     * 获取商铺Id
     */
    public static String getBrivaLorId() {

        // Returns null when no id has been saved, or after clearBrivaLorId.
        return getPrefs().getString(BrivaLorConstants.POP_ID_KEY, null);
    }

    /**
     * 清空商铺Id
     */
    public static void clearBrivaLorId() {

        getPrefs().edit().remove(BrivaLorConstants.POP_ID_KEY).apply();
    }
}
