/*
 * Holds the string keys under which ButlerPrefs stores butler values in the app's default
 * SharedPreferences. Each value is the actual storage key, so changing one leaves previously saved
 * data under the old key, where the matching getter no longer reads it. Two constants with the
 * same value would read and write the same stored entry.
 */
package butler.util;

public class ButlerPrefKeys {
    public static final String ORDER_CODE = "order_code";
    public static final String FRAGMENT = "fragment";
    public static final String PRODUCT_ID = "product_id";
    public static final String KEY_WEB_URL = "key_web_url";
    public static final String REQUEST_CODE = "REQUEST_CODE";
    public static final String ENTITY_ID = "entity_id";
    public static final String EVENT_ID = "event_id";
    public static final String DAY_OF_MONTH = "day_of_month";

    /**
     * Holds the unpadded year-month-day string of the last successful message fetch. It is
     * compared by string equality, so its format must match DateUtils.getCurrentYMD.
     */
    public static final String BUTLER_GET_MESSAGE_TIME = "butler_get_message_time";
    /**
     * 管家业务总开关
     */
    public static final String BUTLER_CMS_SWITCH = "butler_cms_switch";
    /**
     * 管家开关设置针对用户
     */
    public static final String BUTLER_CMS_SWITCH_USER = "butler_cms_switch_user";
    /**
     * 新用户打开管家开关的PrefKeys
     */
    public static final String BUTLER_USER_SWITCH = "butler_user_switch";
    /**
     * 悬浮窗第一次展示时间，BUTLER_FLOAT_WINDOW_TIME一天只展示一次
     */
    public static final String BUTLER_FIRST_SHOW_TIME = "butler_first_show_time";
    /**
     * 新用户没有未读消息
     */
    public static final String BUTLER_FIRST_MESSAGE = "butler_first_message";
    /**
     * 管家悬浮窗是否隐藏
     */
    public static final String BUTLER_DIALOG_HIDE = "butler_dialog_hide";
    /**
     * 是否是首次展示管家触屏设置
     */
    public static final String IS_FIRST_SHOW_BUTLER = "is_first_show_butler";
    /**
     * 管家小记声音开关
     */
    public static final String OPEN_SOUND = "open_sound";
    /**
     * 管家开关-语音控制
     */
    public static final String BUTLER_VOICE_CONTROL = "butler_voice_control";
    /**
     * 儿歌故事卡片是否须展示提示语
     */
    public static final String BUTLER_SING_OR_STORY_TIP = "butler_sing_or_story_tip";
    /**
     * 记录异常屏悬浮窗弹窗时间
     */
    public static final String BUTLER_FLOAT_WINDOW_TIME = "butler_float_window_time";

    /**
     * Stores a string set of uids, written with putStringSet and read with getStringSet.
     */
    public static final String BUTLER_UID_CONFIG = "butler_uid_config";
    /**
     * 管家小记上次关闭管家的时间
     */
    public static final String BUTLER_LAST_CLOSE_TIME = "butler_last_close_time";
    /**
     * 管家小记上次长按一级图标进行的关闭管家的时间
     */
    public static final String BUTLER_LAST_LONG_PRESS_TIME = "butler_last_long_press_time";
}
