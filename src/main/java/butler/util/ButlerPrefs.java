/*
 * Provides static typed getters and setters over the app's default SharedPreferences, one pair per
 * key from ButlerPrefKeys, each with its own default. The SharedPreferences handle is fetched once
 * from AiHelper.getApplication() and cached in a static field. Every accessor is static
 * synchronized on the class, so calls from different threads run one at a time. Writes use
 * apply(), which updates the in-memory values at once and saves to disk asynchronously. Two
 * methods carry logic of their own: turning the user switch off also records the close time, and
 * the float-window getter reports whether a day has passed.
 */
package butler.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import aihelper.AiHelper;

import java.util.Set;

public class ButlerPrefs {
    /**
     * Filled on the first getPrefs call, so AiHelper.getApplication() must already return a
     * context before any accessor here runs.
     */
    private static SharedPreferences sharedPrefs;

    private static SharedPreferences getPrefs() {
        if (sharedPrefs == null) {
            sharedPrefs = PreferenceManager.getDefaultSharedPreferences(AiHelper.getApplication());
        }
        return sharedPrefs;
    }

    public synchronized static String getButlerMessageTime() {
        // Returns null when no fetch has been recorded, which ButlerDataManager treats as "not
        // fetched today".
        return getPrefs().getString(ButlerPrefKeys.BUTLER_GET_MESSAGE_TIME, null);
    }

    public synchronized static void setButlerMessageTime(String currTime) {
        getPrefs().edit().putString(ButlerPrefKeys.BUTLER_GET_MESSAGE_TIME, currTime).apply();
    }

    /**
     * 管家业务总开关
     */
    public synchronized static void setButlerCmsSwitch(boolean cmsSwitch) {
        getPrefs().edit().putBoolean(ButlerPrefKeys.BUTLER_CMS_SWITCH, cmsSwitch).apply();
    }

    public synchronized static boolean getButlerCmsSwitch() {
        // Defaults to false, so the master switch reads as off until it is set.
        return getPrefs().getBoolean(ButlerPrefKeys.BUTLER_CMS_SWITCH, false);
    }

    /**
     * 管家开关设置针对用户
     */
    public synchronized static void setButlerCmsUid(String uid) {
        getPrefs().edit().putString(ButlerPrefKeys.BUTLER_CMS_SWITCH_USER, uid).apply();
    }

    public synchronized static String getButlerCmsUid() {
        return getPrefs().getString(ButlerPrefKeys.BUTLER_CMS_SWITCH_USER, null);
    }

    /**
     * 管家开关-语音控制
     */
    public synchronized static void setButlerVoiceSwitch(boolean mOn) {
        getPrefs().edit().putBoolean(ButlerPrefKeys.BUTLER_VOICE_CONTROL, mOn).apply();
    }

    public synchronized static boolean getButlerVoiceSwitch() {
        return getPrefs().getBoolean(ButlerPrefKeys.BUTLER_VOICE_CONTROL, false);
    }

    /**
     * 是否是首次展示管家触屏设置
     */
    public synchronized static void setIsFirstShowButler(boolean isFisrt) {
        getPrefs().edit().putBoolean(ButlerPrefKeys.IS_FIRST_SHOW_BUTLER, isFisrt).apply();
    }

    public synchronized static boolean getIsFirstShowButler() {
        // Defaults to true, so a fresh install reports a first show until false is stored.
        return getPrefs().getBoolean(ButlerPrefKeys.IS_FIRST_SHOW_BUTLER, true);
    }

    /**
     * 管家小记声音开关
     */
    public synchronized static void setButlerOpenSound(boolean openSound) {
        getPrefs().edit().putBoolean(ButlerPrefKeys.OPEN_SOUND, openSound).apply();
    }

    public synchronized static boolean getButlerOpenSound() {
        return getPrefs().getBoolean(ButlerPrefKeys.OPEN_SOUND, true);
    }

    /**
     * 儿歌故事卡片是否须展示提示语
     */
    public synchronized static void setButlerSingOrStoryTip(boolean singOrStoryTip) {
        getPrefs().edit().putBoolean(ButlerPrefKeys.BUTLER_SING_OR_STORY_TIP, singOrStoryTip).apply();
    }

    public synchronized static boolean getButlerSingOrStoryTip() {
        return getPrefs().getBoolean(ButlerPrefKeys.BUTLER_SING_OR_STORY_TIP, true);
    }

    /**
     * 管家小记引导消息
     */
    public synchronized static boolean getButlerFirstMessage() {
        return getPrefs().getBoolean(ButlerPrefKeys.BUTLER_FIRST_MESSAGE, true);
    }

    public synchronized static void setButlerFirstMessage(boolean isFirst) {
        getPrefs().edit().putBoolean(ButlerPrefKeys.BUTLER_FIRST_MESSAGE, isFirst).apply();
    }

    /**
     * 新用户打开管家开关的PrefKeys
     */
    public synchronized static void setButlerUserSwitch(boolean userSwitch) {
        //关闭管家开关的时候，记录此时时间
        if(!userSwitch){
            // Turning the switch off stamps the current time as the last close time before the
            // switch is saved. Turning it on leaves the old close time as it was. The nested
            // synchronized call is allowed because Java monitors are re-entrant.
            setButlerLastCloseTime(System.currentTimeMillis());
        }
        getPrefs().edit().putBoolean(ButlerPrefKeys.BUTLER_USER_SWITCH, userSwitch).apply();
    }

    public synchronized static boolean getButlerUserSwitch() {
        // Defaults to true, so the switch reads as on until the user turns it off.
        return getPrefs().getBoolean(ButlerPrefKeys.BUTLER_USER_SWITCH, true);
    }

    /**
     * 记录悬浮窗弹窗时间，一天只展示一次
     */
    public synchronized static void setButlerFloatWindowTime(long time) {
        getPrefs().edit().putLong(ButlerPrefKeys.BUTLER_FLOAT_WINDOW_TIME, time).apply();
    }

    public synchronized static boolean getButlerFloatWindowTime() {
        // A missing value reads as 0, so the elapsed time equals the whole current epoch time and
        // the result is true.
        long lastTime = getPrefs().getLong(ButlerPrefKeys.BUTLER_FLOAT_WINDOW_TIME, 0);
        // Returns a boolean, not the stored time: true only when more than 86,400,000 ms have
        // passed. Exactly 86,400,000 ms earlier gives false, because the test is strict, and one
        // millisecond more gives true. The int product 24*60*60*1000 fits without overflow.
        return System.currentTimeMillis() - lastTime > 24 * 60 * 60 * 1000;
    }

    /**
     * 管家小记针对uid做管控
     */
    public synchronized static void setButlerUidConfig(Set<String> values) {
        getPrefs().edit().putStringSet(ButlerPrefKeys.BUTLER_UID_CONFIG, values).apply();
    }

    public synchronized static Set<String> getButlerUidConfig() {
        // Returns null when nothing is stored. Under the SharedPreferences contract the returned
        // set must not be modified, so callers should copy it before changing it.
        return getPrefs().getStringSet(ButlerPrefKeys.BUTLER_UID_CONFIG, null);
    }

    /**
     * 首次展示管家
     */
    public synchronized static long getButlerFirstShowTime() {
        // Reads 0 when no first-show time has been recorded.
        return getPrefs().getLong(ButlerPrefKeys.BUTLER_FIRST_SHOW_TIME, 0);
    }

    public synchronized static void setButlerFirstShowTime(long time) {
        getPrefs().edit().putLong(ButlerPrefKeys.BUTLER_FIRST_SHOW_TIME, time).apply();
    }

    /**
     * 管家悬浮窗是否隐藏
     */
    public synchronized static boolean getButlerDialogHide() {
        return getPrefs().getBoolean(ButlerPrefKeys.BUTLER_DIALOG_HIDE, false);
    }

    public synchronized static void setButlerDialogHide(boolean isFirst) {
        getPrefs().edit().putBoolean(ButlerPrefKeys.BUTLER_DIALOG_HIDE, isFirst).apply();
    }

    /**
     * 管家小记上次关闭管家的时间
     */
    public synchronized static long getButlerLastCloseTime() {
        // Reads 0 when the switch has never been turned off through setButlerUserSwitch or this
        // setter.
        return getPrefs().getLong(ButlerPrefKeys.BUTLER_LAST_CLOSE_TIME, 0);
    }

    public synchronized static void setButlerLastCloseTime(long time) {
        getPrefs().edit().putLong(ButlerPrefKeys.BUTLER_LAST_CLOSE_TIME, time).apply();
    }

    /**
     * 管家小记上次长按一级图标进行的关闭管家的时间
     */
    public synchronized static long getButlerLastLongPressCloseTime() {
        // Reads 0 when no long-press close has been recorded.
        return getPrefs().getLong(ButlerPrefKeys.BUTLER_LAST_LONG_PRESS_TIME, 0);
    }

    public synchronized static void setButlerLastLongPressCloseTime(long time) {
        getPrefs().edit().putLong(ButlerPrefKeys.BUTLER_LAST_LONG_PRESS_TIME, time).apply();
    }
}
