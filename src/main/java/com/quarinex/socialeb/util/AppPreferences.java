/*
 * Keeps the app's small persistent settings and cached strings in the default SharedPreferences
 * file, with one static accessor per setting. Every accessor reaches the store through
 * getPreferences, which builds the shared instance on first use from AppContext.getInstance() and
 * keeps it in a static field, so that context must be ready before the first call. Keys are fixed
 * strings, strings extended with a caller-supplied uid, or strings extended with the current
 * account's uid through getUidScopedKey. The generic key methods write into the same namespace as
 * the named settings. Writes use apply, so reads in this process see them at once while the disk
 * write happens later.
 */
package com.quarinex.socialeb.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.quarinex.socialeb.app.AppContext;

import app.account.AccountManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Every member is static, and all methods except getPreferences and getUidScopedKey are declared
 * synchronized, so those accessors serialize on the AppPreferences class object.
 */
public class AppPreferences {

    /**
     * Cached handle to the default preferences; it stays null until the first getPreferences call
     * and is never reset by this class afterwards.
     */
    private static SharedPreferences preferences;

    /**
     * Lazily initializes on the first call and returns the same object on every later call; it has
     * no lock of its own, and the synchronized accessors below call it while holding the class
     * lock.
     */
    public static SharedPreferences getPreferences() {
        if (preferences == null) {
            // Resolves the package's default preferences file from the application context;
            // AppContext.getInstance() must already return a usable Context when this first runs.
            preferences = PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance());
        }
        return preferences;
    }

    /**
     * apply updates the in-memory map immediately and writes to disk in the background without
     * reporting failure; every setter and clear method in this class uses the same pattern.
     */
    synchronized public static void setUserPrivateInfoAgree(boolean agree) {
        getPreferences().edit().putBoolean("user_private_info_agree", agree).apply();
    }

    synchronized public static boolean getUserPrivateInfoAgree() {
        // An absent key reads as false, so "never answered" and "declined" look the same to
        // callers; clearUserPrivateInfoAgree returns the read to that state.
        return getPreferences().getBoolean("user_private_info_agree", false);
    }

    synchronized public static void clearUserPrivateInfoAgree() {
        // Removes the entry instead of writing false; the getter then falls back to its default
        // false, but the key no longer exists in the file.
        getPreferences().edit().remove("user_private_info_agree").apply();
    }

    synchronized public static void setTabConfig(String tabConfig) {
        // The tab config is kept as an opaque string whose format the caller owns; getTabConfig
        // returns null until it is stored and again after clearTabConfig.
        getPreferences().edit().putString("extra_tab_config", tabConfig).apply();
    }

    synchronized public static String getTabConfig() {
        return getPreferences().getString("extra_tab_config", null);
    }

    synchronized public static void clearTabConfig() {
        getPreferences().edit().remove("extra_tab_config").apply();
    }

    // 拼接当前用户 uid 的 key
    public static String getUidScopedKey(String key) {
        // Appends "_" and the current account's uid at call time, e.g. key "bbs_notice_count" with
        // uid 42 gives "bbs_notice_count_42". Every scoped getter and setter calls this again, so
        // values written under one account are not seen after the account changes. It dereferences
        // the account returned by AccountManager without a check.
        return key + "_" + AccountManager.getInstance().getAccount().getUid();
    }

    synchronized public static String getPhoneNum() {
        return getPreferences().getString("phone_num", null);
    }

    /**
     * One global phone entry that is not scoped to an account, so a single stored number is shared
     * across logins; getPhoneNum returns null when nothing is stored.
     */
    synchronized public static void setPhoneNum(String phone) {
        getPreferences().edit().putString("phone_num", phone).apply();
    }

    synchronized public static String getAccount() {
        // A separately stored account string, null when absent; getUidScopedKey takes its uid from
        // AccountManager, not from this entry.
        return getPreferences().getString("current_account", null);
    }

    synchronized public static void setAccount(String account) {
        getPreferences().edit().putString("current_account", account).apply();
    }

    /**
     * Generic read of any string key; it shares one namespace with every named setting, so
     * getStringValue("phone_num") returns the same value as getPhoneNum.
     */
    synchronized public static String getStringValue(String key) {
        return getPreferences().getString(key, null);
    }

    synchronized public static void setStringValue(String key, String value) {
        // Writing a string under a key that another accessor reads as int, long or boolean makes
        // that accessor throw ClassCastException, e.g. setStringValue("cart_count", "3") breaks
        // getCartCount.
        getPreferences().edit().putString(key, value).apply();
    }

    synchronized public static void removeKey(String key) {
        // Removes the key whatever type it holds; removing an absent key has no effect, and later
        // reads fall back to each getter's own default.
        getPreferences().edit().remove(key).apply();
    }

    synchronized public static void setDate(String date) {
        // The date is kept as the caller's string; no parsing or format check happens here, and
        // getDate returns null until it is set.
        getPreferences().edit().putString("date", date).apply();
    }

    synchronized public static String getDate() {
        return getPreferences().getString("date", null);
    }

    synchronized public static void setUpdate(boolean update) {
        // Global update flag; getUpdate reads false until true is stored.
        getPreferences().edit().putBoolean("update", update).apply();
    }

    synchronized public static boolean getUpdate() {
        return getPreferences().getBoolean("update", false);
    }

    synchronized public static void setVisitKey(String visitKey) {
        getPreferences().edit().putString("visitkey", visitKey).apply();
    }

    synchronized public static String getVisitKey() {
        return getPreferences().getString("visitkey", null);
    }

    synchronized public static void setCartCount(int cartCount) {
        // getCartCount returns 0 both for a stored 0 and after clearCartCount removes the key, so
        // callers cannot tell the two apart.
        getPreferences().edit().putInt("cart_count", cartCount).apply();
    }

    synchronized public static int getCartCount() {
        return getPreferences().getInt("cart_count", 0);
    }

    synchronized public static void clearCartCount() {
        getPreferences().edit().remove("cart_count").apply();
    }

    synchronized public static void setCartStoreCount(int cartCount) {
        // Kept under its own key, separate from cart_count, so setting one count never changes the
        // other; both read 0 when absent.
        getPreferences().edit().putInt("cart_store_count", cartCount).apply();
    }

    synchronized public static int getCartStoreCount() {
        return getPreferences().getInt("cart_store_count", 0);
    }

    synchronized public static void clearCartStoreCount() {
        getPreferences().edit().remove("cart_store_count").apply();
    }

    synchronized public static void setShowCartFlag(boolean show) {
        // isShowCartFlag reads false until true is stored.
        getPreferences().edit().putBoolean("cart_show_flag", show).apply();
    }

    synchronized public static boolean isShowCartFlag() {
        return getPreferences().getBoolean("cart_show_flag", false);
    }

    synchronized public static boolean isBBSGuideStatus(String uid) {
        // Uses a caller-supplied uid rather than getUidScopedKey; uid "42" gives
        // "bbs_guide_status_42", the same shape the scoped helper produces, while a null uid gives
        // "bbs_guide_status_null" through string concatenation.
        return getPreferences().getBoolean("bbs_guide_status_" + uid, false);
    }

    synchronized public static void setBBSGuideStatus(String uid, boolean status) {
        getPreferences().edit().putBoolean("bbs_guide_status_" + uid, status).apply();
    }

    synchronized public static void setHomeCMSInfo(String info) {
        // Key "home_cms_info1" is a different entry from "bbs_home_cms" used by setHomeCmsInfo;
        // the two method names differ only in the case of CMS, so choose by key, not by name.
        getPreferences().edit().putString("home_cms_info1", info).apply();
    }

    synchronized public static String getHomeCMSInfo() {
        return getPreferences().getString("home_cms_info1", null);
    }

    synchronized public static void setBBSNewFeedMsgCount(int count) {
        // Scoped to the current account: with uid 42 this writes "bbs_new_feed_msg_count_42", and
        // getBBSNewFeedMsgCount reads 0 for an account that has never stored a count.
        getPreferences().edit().putInt(getUidScopedKey("bbs_new_feed_msg_count"), count).apply();
    }

    synchronized public static int getBBSNewFeedMsgCount() {
        return getPreferences().getInt(getUidScopedKey("bbs_new_feed_msg_count"), 0);
    }

    synchronized public static void setBBSNewMsgCount(int count) {
        // A counter separate from the feed message count; both are per account and read 0 by
        // default.
        getPreferences().edit().putInt(getUidScopedKey("bbs_new_msg_count"), count).apply();
    }

    synchronized public static int getBBSNewMsgCount() {
        return getPreferences().getInt(getUidScopedKey("bbs_new_msg_count"), 0);
    }

    synchronized public static void setBBSNewFeed(int count) {
        // Writes the scoped key "bbs_new_feed_<uid>", which is distinct from
        // "bbs_new_feed_msg_count_<uid>".
        getPreferences().edit().putInt(getUidScopedKey("bbs_new_feed"), count).apply();
    }

    synchronized public static void setBBSNoticeCount(int count) {
        // Scoped per current account like the other BBS counters; 0 when never set for that
        // account.
        getPreferences().edit().putInt(getUidScopedKey("bbs_notice_count"), count).apply();
    }

    synchronized public static int getBBSNoticeCount() {
        return getPreferences().getInt(getUidScopedKey("bbs_notice_count"), 0);
    }

    synchronized public static String getSearchHistoryWord(String uid) {
        // The uid is appended with no separator, so uid "42" reads "search_history_word_new42";
        // the hot word, category and sub-category keys below follow the same rule.
        return getPreferences().getString("search_history_word_new" + uid, null);
    }

    synchronized public static void setSearchHistoryWord(String uid, String word) {
        getPreferences().edit().putString("search_history_word_new" + uid, word).apply();
    }

    synchronized public static String getSearchDefaultHotWord(String uid) {
        return getPreferences().getString("search_default_hot_word_new" + uid, null);
    }

    synchronized public static void setSearchDefaultHotWord(String uid, String word) {
        getPreferences().edit().putString("search_default_hot_word_new" + uid, word).apply();
    }

    synchronized public static String getSearchCategory(String uid) {
        return getPreferences().getString("search_category" + uid, null);
    }

    synchronized public static void setSearchCategory(String uid, String category) {
        getPreferences().edit().putString("search_category" + uid, category).apply();
    }

    synchronized public static String getSearchBrandList() {
        // The brand list JSON is global and not keyed by uid, unlike the neighbouring search
        // entries.
        return getPreferences().getString("search_brand_list", null);
    }

    synchronized public static void setSearchBrandList(String categoryBrandJson) {
        getPreferences().edit().putString("search_brand_list", categoryBrandJson).apply();
    }

    synchronized public static String getSearchSubCategory(String uid) {
        return getPreferences().getString("search_sub_category" + uid, null);
    }

    synchronized public static void setSearchSubCategory(String uid, String subCategory) {
        getPreferences().edit().putString("search_sub_category" + uid, subCategory).apply();
    }

    // 清除 size_old_order 标识
    synchronized public static void clearSizeOldOrder() {
        // Removing a key that is not present has no effect; later reads see it as absent either
        // way.
        getPreferences().edit().remove("size_old_order").apply();
    }

    synchronized public static void setCitys(String citys) {
        getPreferences().edit().putString("city_cache", citys).apply();
    }

    synchronized public static String getCitys() {
        // Defaults to "" instead of null, so callers test for emptiness rather than null to detect
        // a missing city cache.
        return getPreferences().getString("city_cache", "");
    }

    synchronized public static void setAddressUpdateTime(long time) {
        // Kept as a long; getAddressUpdateTime returns 0 when nothing was stored.
        getPreferences().edit().putLong("address_updatetime", time).apply();
    }

    synchronized public static long getAddressUpdateTime() {
        return getPreferences().getLong("address_updatetime", 0l);
    }

    synchronized public static void setServiceAddressInfo(String address) {
        getPreferences().edit().putString("service_address_info", address).apply();
    }

    synchronized public static String getServiceAddressInfo() {
        return getPreferences().getString("service_address_info", null);
    }

    synchronized public static String getDetailAddress() {
        return getPreferences().getString("detail_address", null);
    }

    synchronized public static void setMineCMSInfo(String info) {
        // Saved as an opaque string under "mine_info_cms_180420"; the key text must stay exactly
        // as written or values saved earlier become unreadable.
        getPreferences().edit().putString("mine_info_cms_180420", info).apply();
    }

    synchronized public static String getMineCMSInfo() {
        return getPreferences().getString("mine_info_cms_180420", null);
    }
    synchronized public static void clearMineCMSInfo() {
        // After removal getMineCMSInfo returns null again.
        getPreferences().edit().remove("mine_info_cms_180420").apply();
    }

    // 设置 domain
    synchronized public static void setDomain(String domain) {
        // Global domain string; getDomain returns null until it is set, so callers need their own
        // fallback.
        getPreferences().edit().putString("app_domain", domain).apply();
    }

    synchronized public static String getDomain() {
        return getPreferences().getString("app_domain", null);
    }

    synchronized public static void setHttpsOpen(String httpsOpen) {
        // https_open is stored as a string, not a boolean; the class does not interpret it, and
        // getHttpsOpen returns null when absent.
        getPreferences().edit().putString("https_open", httpsOpen).apply();
    }

    // 获得httpsOpen
    synchronized public static String getHttpsOpen() {
        return getPreferences().getString("https_open", null);
    }

    // 设置 监控
    synchronized public static void setMonitorOn(String monitorOn) {
        // Like httpsOpen, the monitor switch is stored as raw text and handed back unchanged.
        getPreferences().edit().putString("monitor_on", monitorOn).apply();
    }

    // 获取 监控
    synchronized public static String getMonitorOn() {
        return getPreferences().getString("monitor_on", null);
    }
    // Butler模块的设置页面 url
    synchronized public static void setButlerSetingUrl(String url) {
        getPreferences().edit().putString("butler_set_url", url).apply();
    }

    // Butler模块的设置页面 url
    synchronized public static String getButlerSetingUrl() {
        return getPreferences().getString("butler_set_url", null);
    }
    //需要展示mask的标志位
    synchronized public static void setNeedShowMask(boolean needShowMask) {
        getPreferences().edit().putBoolean("need_show_mask", needShowMask).apply();
    }
    //设置门店首页
    synchronized public static void setStoreHome(int interHome) {
        // getStoreHome returns 0 when unset, so a stored 0 and a missing value read the same.
        getPreferences().edit().putInt("instore_home", interHome).apply();
    }

    //获取门店首页
    synchronized public static int getStoreHome() {
        return getPreferences().getInt("instore_home", 0);
    }

    // 设置AppUpdateInfo
    synchronized public static void setUpdateInfo(String updateInfo) {
        // Keeps the update info as one string; parsing is left to the caller, and null means
        // nothing is cached.
        getPreferences().edit().putString("app_update_info", updateInfo).apply();
    }

    // 获取AppUpdateInfo
    synchronized public static String getUpdateInfo() {
        return getPreferences().getString("app_update_info", null);
    }

    // 设置 视像下载地址
    synchronized public static void setLoginVideoUrl(String videoUrl) {
        // The four login video entries default to "" rather than null; their keys mix underscores
        // and camel case ("loginVideo_Url", "loginVideoImageUrl"), and each must match exactly
        // between setter and getter.
        getPreferences().edit().putString("loginVideo_Url", videoUrl).apply();
    }

    // 获取 视像下载地址
    synchronized public static String getLoginVideoUrl() {
        return getPreferences().getString("loginVideo_Url", "");
    }

    // 设置 视像下载的图片地址
    synchronized public static void setLoginVideoImageUrl(String videoImageUrl) {
        getPreferences().edit().putString("loginVideoImageUrl", videoImageUrl).apply();
    }

    // 获取 视像下载的图片地址
    synchronized public static String getLoginVideoImageUrl() {
        return getPreferences().getString("loginVideoImageUrl", "");
    }

    // 设置 视像下载的 视像location
    synchronized public static void setLoginVideoUri(String videoUri) {
        // Stored next to the URL entries under its own key; getLoginVideoUri returns "" when
        // nothing is saved.
        getPreferences().edit().putString("loginVideo_Uri",videoUri).apply();
    }

    // 获取 视像下载的 视像location
    synchronized public static String getLoginVideoUri() {
        return getPreferences().getString("loginVideo_Uri", "");
    }

    // 设置 视像下载的 图片location
    synchronized public static void setLoginVideoImageUri(String videoImageUri) {
        getPreferences().edit().putString("loginVideoImageUri",videoImageUri).apply();
    }

    // 获取 视像下载的 图片location
    synchronized public static String getLoginVideoImageUri() {
        return getPreferences().getString("loginVideoImageUri", "");
    }

    // 设置
    synchronized public static void setPrefValue(String key, String value) {
        // setPrefValue, setStringValue and setRawValue all perform the same putString, so a value
        // written with any one of them is read back by getPrefValue, getStringValue or getRawValue
        // with the same key.
        getPreferences().edit().putString(key, value).apply();
    }

    // 获取
    synchronized public static String getPrefValue(String key) {
        return getPreferences().getString(key, null);
    }

    // 设置 关注门店
    synchronized public static void setAttentionStore(boolean flag) {
        // Global flag, not scoped to an account; getAttentionStore reads false until it is set.
        getPreferences().edit().putBoolean("nb_attention_store", flag).apply();
    }
    // 取得 关注门店
    synchronized public static boolean getAttentionStore() {
        return getPreferences().getBoolean("nb_attention_store", false);
    }

    synchronized public static void setRawValue(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }
    synchronized public static String getRawValue(String key) {
        return getPreferences().getString(key, null);
    }

    // BBS 上次分享时间
    synchronized public static void setBBSLastShareTime(String uid, long lastShareTime) {
        // Keyed by an explicit uid with an underscore, e.g. "bbs_last_share_time_42";
        // getBBSLastShareTimeFor returns 0 for a uid with no stored time.
        getPreferences().edit().putLong("bbs_last_share_time_" + uid, lastShareTime).apply();
    }

    // BBS 上次分享时间
    synchronized public static long getBBSLastShareTimeFor(String uid) {
        return getPreferences().getLong("bbs_last_share_time_" + uid, 0);
    }

    // BBS 分享天数
    synchronized public static void setBBSShareDay(String uid, int shareDay) {
        // Share day count per uid; 0 when nothing was saved for that uid.
        getPreferences().edit().putInt("bbs_share_day_" + uid, shareDay).apply();
    }

    // BBS 分享天数
    synchronized public static int getBBSShareDay(String uid) {
        return getPreferences().getInt("bbs_share_day_" + uid, 0);
    }

    // u 设置开关状态
    synchronized public static void setBBSNoticeOpenState(boolean open) {
        // The local named uid holds the full scoped key, e.g. "bbs_msg_switch_42", not the uid
        // itself.
        String uid = getUidScopedKey("bbs_msg_switch");
        getPreferences().edit().putBoolean(uid, open).apply();
    }

    // u 获取开关状态
    synchronized public static boolean getBBSNoticeOpenState() {
        String uid = getUidScopedKey("bbs_msg_switch");
        // Defaults to true, so the switch reads as open for every account until false is stored
        // for that account.
        return getPreferences().getBoolean(uid, true);
    }

    // BBS 首页cms 保存
    synchronized public static void setHomeCmsInfo(String info) {
        // "bbs_home_cms" is a different entry from "home_cms_info1" behind setHomeCMSInfo.
        getPreferences().edit().putString("bbs_home_cms", info).apply();
    }

    // BBS 首页cms获取
    synchronized public static String getHomeCmsInfo() {
        return getPreferences().getString("bbs_home_cms", null);
    }

    // BBS 首页ams 保存
    synchronized public static void setHomeAmsInfo(String info) {
        getPreferences().edit().putString("bbs_home_ams", info).apply();
    }

    // BBS 首页ams获取
    synchronized public static String getHomeAmsInfo() {
        return getPreferences().getString("bbs_home_ams", null);
    }

    // BBS  推荐话题 缓存
    synchronized public static void setRecommendTopic(String info) {
        // The BBS cache entries here are global strings kept verbatim; each getter returns null
        // when nothing has been cached.
        getPreferences().edit().putString("bbs_recommend_topic", info).apply();
    }

    // BBS  推荐话题获取
    synchronized public static String getRecommendTopic() {
        return getPreferences().getString("bbs_recommend_topic", null);
    }

    // BBS  关注标签 缓存
    synchronized public static void setFollowTag(String info) {
        getPreferences().edit().putString("bbs_follow_tag", info).apply();
    }

    // BBS  所有活动  缓存
    synchronized public static void setAllActive(String info) {
        getPreferences().edit().putString("bbs_all_active", info).apply();
    }

    // BBS  所有活动 获取
    synchronized public static String getAllActive() {
        return getPreferences().getString("bbs_all_active", null);
    }

    // BBS  活动结果
    synchronized public static void setActiveResult(String info) {
        getPreferences().edit().putString("bbs_active_result", info).apply();
    }

    // BBS   活动结果
    synchronized public static String getActiveResult() {
        return getPreferences().getString("bbs_active_result", null);
    }

    // BBS 彩蛋保存
    synchronized public static void setBBSEggs(String uid, String result) {
        // Per-uid key built from "bbs_eggs_" plus the uid, e.g. "bbs_eggs_42"; getBBSEggs returns
        // null for a uid with nothing stored.
        getPreferences().edit().putString("bbs_eggs_" + uid, result).apply();
    }

    // BBS 彩蛋获取
    synchronized public static String getBBSEggs(String uid) {
        return getPreferences().getString("bbs_eggs_" + uid, null);
    }

    // 全部通讯录
    synchronized public static final void setContactsInfo(String info) {
        // Declared final as well as static, which in Java only stops subclasses from hiding the
        // method; it behaves like the other string setters.
        getPreferences().edit().putString("tmalbum_contacts", info).apply();
    }

    // 全部通讯录
    synchronized public static final String getContactsInfo() {
        return getPreferences().getString("tmalbum_contacts", null);
    }

    // BBS  圈子id
    synchronized public static void setBBSCircleNumber(String uid, String circle) {
        // Per-uid circle entry, e.g. "bbs_circle_number_42", while setEveryCircleNumber below
        // keeps one global value.
        getPreferences().edit().putString("bbs_circle_number_" + uid, circle).apply();
    }

    // BBS  圈子id
    synchronized public static String getBBSCircleNumber(String uid) {
        return getPreferences().getString("bbs_circle_number_" + uid, null);
    }

    // BBS  全部圈子id
    synchronized public static void setEveryCircleNumber(String circle) {
        getPreferences().edit().putString("bbs_every_circle_number", circle).apply();
    }

    // BBS  全部圈子id 获取
    synchronized public static String getEveryCircleNumber() {
        return getPreferences().getString("bbs_every_circle_number", null);
    }

    // home Tab
    synchronized public static void setHomeTabInfo(String str) {
        // clearHomeTabInfo removes this entry, so getHomeTabInfo returns null again afterwards.
        getPreferences().edit().putString("home_tab", str).apply();
    }

    // home Tab
    synchronized public static String getHomeTabInfo() {
        return getPreferences().getString("home_tab", null);
    }
    // home Tab
    synchronized public static void clearHomeTabInfo() {
        getPreferences().edit().remove("home_tab").apply();
    }
    // home City
    synchronized public static void setCurrentCity(String str) {
        // City name and city code use separate keys, so updating one leaves the other as it was;
        // both read null when unset.
        getPreferences().edit().putString("current_city", str).apply();
    }

    // home City
    synchronized public static String getCurrentCity() {
        return getPreferences().getString("current_city", null);
    }

    // home CityCode
    synchronized public static void setCurrentCityCode(String cityCode) {
        getPreferences().edit().putString("current_city_code", cityCode).apply();
    }

    // home CityCode
    synchronized public static String getCurrentCityCode() {
        return getPreferences().getString("current_city_code", null);
    }

    /**
     * getFormat boxes the primitive result into Boolean, defaulting to false, so it never returns
     * null.
     */
    synchronized public static void setFormat(boolean flag) {
        getPreferences().edit().putBoolean("search_format", flag).apply();
    }

    synchronized public static Boolean getFormat() {
        return getPreferences().getBoolean("search_format", false);
    }

    synchronized public static void setHotAddress(Set<String> hotAddressSet) {
        // Only the members of the set are stored; a Set holds no duplicates.
        getPreferences().edit().putStringSet("hot_address", hotAddressSet).apply();
    }

    synchronized public static Set<String> getHotAddress() {
        // Returns null when nothing is stored; under the SharedPreferences contract the returned
        // set must not be modified, so copy it before making changes.
        return getPreferences().getStringSet("hot_address", null);
    }

    synchronized public static void setCookieDomains(Set<String> cookieDomains) {
        getPreferences().edit().putStringSet("cookie_domains", cookieDomains).apply();
    }

    synchronized public static Set<String> getCookieDomains() {
        // Same rules as getHotAddress: null when absent, and copy before modifying.
        return getPreferences().getStringSet("cookie_domains", null);
    }

    synchronized public static void setSubCity(Set<String> subCity) {
        // setSubCity and getSubCityCode share the key "sub_city_code_2" despite their different
        // names.
        getPreferences().edit().putStringSet("sub_city_code_2", subCity).apply();
    }


    synchronized public static Set<String> getSubCityCode() {
        // Unlike the other set getters, a missing key yields a new empty HashSet on each call, so
        // callers never see null here.
        return getPreferences().getStringSet("sub_city_code_2", new HashSet<String>());
    }

    // 是否第一次运行这个app
    synchronized public static boolean isFirstRun() {
        // A missing key reads true, so callers see true until setFirstRun(false) stores false
        // under "first_run4".
        return getPreferences().getBoolean("first_run4", true);
    }

    synchronized public static void setFirstRun(boolean b) {
        getPreferences().edit().putBoolean("first_run4", b).apply();
    }

    // 店铺首次引导
    synchronized public static boolean isFirstShow() {
        // Same pattern as isFirstRun: true until false is saved.
        return getPreferences().getBoolean("store_first_guide", true);
    }

    synchronized public static void setFirstShow(boolean b) {
        getPreferences().edit().putBoolean("store_first_guide", b).apply();
    }

    // CheckIn状态
    synchronized public static int getCheckInState() {
        // Check-in state as an int; 0 when absent.
        return getPreferences().getInt("checkin_state", 0);
    }

    synchronized public static void setCheckInState(int checkInState) {
        getPreferences().edit().putInt("checkin_state", checkInState).apply();
    }

    // CheckIn url
    synchronized public static String getCheckInUrl() {
        return getPreferences().getString("checkin_url", null);
    }

    synchronized public static void setCheckInUrl(String checkInUrl) {
        getPreferences().edit().putString("checkin_url", checkInUrl).apply();
    }

    //  分享时间
    synchronized public static void setBBSLastShareFirstTime(long lastTime) {
        // Scoped to the current account, e.g. "bbs_last_share_first_time_42"; the getter reads 0
        // when unset.
        getPreferences().edit().putLong(getUidScopedKey("bbs_last_share_first_time"), lastTime).apply();
    }

    //  分享时间
    synchronized public static long getBBSLastShareFirstTime() {
        return getPreferences().getLong(getUidScopedKey("bbs_last_share_first_time"), 0);
    }

    // h5切换 设定
    synchronized public static void setH5Switch(Boolean switchFlag) {
        // putBoolean takes a primitive, so the Boolean argument is unboxed, and a null argument
        // throws NullPointerException.
        getPreferences().edit().putBoolean("h5_switch", switchFlag).apply();
    }
    // h5切换 获取
    synchronized public static Boolean getH5Switch() {
        // Boxes the stored value, defaulting to false, so the result is never null.
        return getPreferences().getBoolean("h5_switch", false);
    }

    // 店铺名/code
    synchronized public static void setCurrentStoreNameCode(String cityCode) {
        // Stores the store name/code string as given under "store_name_code"; the parameter name
        // cityCode does not change the key used.
        getPreferences().edit().putString("store_name_code", cityCode).apply();
    }

    // 店铺名/code
    synchronized public static String getCurrentStoreNameCode() {
        return getPreferences().getString("store_name_code", null);
    }

    // 设置 StoreCode
    synchronized public static void setHomeStoreCode(int storeCode) {
        // After clearHomeStoreCode, getHomeStoreCode reads 0, the same as for a stored 0.
        getPreferences().edit().putInt("home_store_code", storeCode).apply();
    }

    // 获取 StoreCode
    synchronized public static int getHomeStoreCode() {
        return getPreferences().getInt("home_store_code", 0);
    }

    // 清除 StoreCode
    synchronized public static void clearHomeStoreCode() {
        getPreferences().edit().remove("home_store_code").apply();
    }
    synchronized public static void setIntKeyValue(int key, String value) {
        // The int key becomes its decimal text, e.g. 7 gives "7" and -3 gives "-3", in the same
        // namespace as every named key, so getIntKeyValue(7) equals getStringValue("7").
        getPreferences().edit().putString(String.valueOf(key), value).apply();
    }
    synchronized public static String getIntKeyValue(int key) {
        return getPreferences().getString(String.valueOf(key), null);
    }

    // 扫一扫扫描次数
    synchronized public static void setScanCount(int val) {
        // There is no increment method, so callers read with getScanCount (0 when unset) and write
        // back the new total.
        getPreferences().edit().putInt("scan_count", val).apply();
    }
    // 扫一扫扫描次数
    synchronized public static int getScanCount() {
        return getPreferences().getInt("scan_count", 0);
    }

    // 设置
    synchronized public static void setEvaluateAddEssenceDes(String val) {
        // Description and URL use separate keys; getEvaluateAddEssenceDesUrl reads the key written
        // by setEvaluateAddEssenceUrl.
        getPreferences().edit().putString("evaluate_add_essence", val).apply();
    }
    // 取得
    synchronized public static String getEvaluateAddEssenceDes() {
        return getPreferences().getString("evaluate_add_essence", null);
    }
    // 设置
    synchronized public static void setEvaluateAddEssenceUrl(String val) {
        getPreferences().edit().putString("evaluate_add_essence_url", val).apply();
    }
    // 取得
    synchronized public static String getEvaluateAddEssenceDesUrl() {
        return getPreferences().getString("evaluate_add_essence_url", null);
    }

    // 设置
    synchronized public static void setDeviceId(String deviceId) {
        // One global device id string; null until it is stored.
        getPreferences().edit().putString("device_id", deviceId).apply();
    }

    // 取得
    synchronized public static String getDeviceId() {
        return getPreferences().getString("device_id", null);
    }

    // 设置首次弹窗
    synchronized public static void setFirstPop(boolean bool) {
        // first_pop reads true while absent, so the first check sees true until false is saved.
        getPreferences().edit().putBoolean("first_pop", bool).apply();
    }

    // 取得首次弹窗
    synchronized public static boolean isFirstPop() {
        return getPreferences().getBoolean("first_pop", true);
    }
    // 设置
    synchronized public static void setPushExtStr(String pushExtStr) {
        getPreferences().edit().putString("push_ext", pushExtStr).apply();
    }

    // 取得
    synchronized public static String getPushExtStr() {
        return getPreferences().getString("push_ext", null);
    }

    // 设置扫码参数
    synchronized public static void setScanOrderLink(String link) {
        getPreferences().edit().putString("scan_order_link", link).apply();
    }

    // 取得
    synchronized public static String getScanOrderLink() {
        return getPreferences().getString("scan_order_link", null);
    }

    // 设置
    synchronized public static void setScanBuyOn(boolean on) {
        // setScanBuyOn and getScanBugOn share the key "buy_on"; the getter returns false while it
        // is absent.
        getPreferences().edit().putBoolean("buy_on", on).apply();
    }

    // 取得
    synchronized public static boolean getScanBugOn() {
        return getPreferences().getBoolean("buy_on", false);
    }

    // 设置
    synchronized public static void setScanAdPicLink(String link) {
        // clearScanAdPicLink removes this entry, after which getScanAdPicLink returns null.
        getPreferences().edit().putString("scan_ad_pic_link", link).apply();
    }

    // 取得
    synchronized public static String getScanAdPicLink() {
        return getPreferences().getString("scan_ad_pic_link", null);
    }

    // 清除
    synchronized public static void clearScanAdPicLink() {
        getPreferences().edit().remove("scan_ad_pic_link").apply();
    }

    synchronized public static void setPushEnable(boolean enable) {
        // This switch and the socket and log-report switches below all default to true, so each
        // reads as enabled until false is stored.
        getPreferences().edit().putBoolean("androidSocketPushEnable", enable).apply();
    }


    synchronized public static boolean getPushEnable() {
        return getPreferences().getBoolean("androidSocketPushEnable", true);
    }


    // 设置
    synchronized public static void setSocketEnable(boolean socketEnable) {
        getPreferences().edit().putBoolean("androidSocketEnable", socketEnable).apply();
    }

    synchronized public static boolean getSocketEnable() {
        return getPreferences().getBoolean("androidSocketEnable", true);
    }

    synchronized public static void setSocketReportLogEnable(boolean socketReportLogEnable) {
        getPreferences().edit().putBoolean("androidSocketLogReportEnable", socketReportLogEnable).apply();
    }

    synchronized public static boolean getSocketReportLogEnable() {
        return getPreferences().getBoolean("androidSocketLogReportEnable", true);
    }
    synchronized public static void setAndroidSocketHeartBeatTimeInterval(String socketReportLogEnable) {
        // Kept as a string despite the parameter name; the getter returns null when absent and
        // leaves any numeric parsing to the caller.
        getPreferences().edit().putString("androidSocketHeartBeatTimeInterval", socketReportLogEnable).apply();
    }

    synchronized public static String getAndroidSocketHeartBeatTimeInterval() {
        return getPreferences().getString("androidSocketHeartBeatTimeInterval", null);
    }

    // 获取是否使用IM开关
    synchronized public static boolean getIMable() {
        // im_enable defaults to true; it is a separate key from key_show_im used by isShowIm,
        // which defaults to false.
        return getPreferences().getBoolean("im_enable", true);
    }

    // 设置IM开关
    synchronized public static void setIMable(boolean flag) {
        getPreferences().edit().putBoolean("im_enable", flag).apply();
    }

    // 扫一扫扫描开始时间
    synchronized public static void setScanTime(long time) {
        // scan_time and scan_limit_time are separate long entries, each 0 when unset;
        // clearScanTime removes only scan_time.
        getPreferences().edit().putLong("scan_time", time).apply();
    }

    // 扫一扫扫描开始时间
    synchronized public static void clearScanTime() {
        getPreferences().edit().remove("scan_time").apply();
    }

    // 扫一扫扫描开始时间
    synchronized public static long getScanTime() {
        return getPreferences().getLong("scan_time", 0);
    }

    // 扫一扫扫描限制时间
    synchronized public static void setScanLimitTime(long time) {
        getPreferences().edit().putLong("scan_limit_time", time).apply();
    }

    // 扫一扫扫描限制时间
    synchronized public static long getScanLimitTime() {
        return getPreferences().getLong("scan_limit_time", 0);
    }

    // 提示语a链接
    synchronized public static void setCaptionALink(String link) {
        getPreferences().edit().putString("check_tip_caption", link).apply();
    }

    // 提示语a链接
    synchronized public static String getCaptionALink() {
        return getPreferences().getString("check_tip_caption", null);
    }

    synchronized public static String getButlerMessageTime() {
        return getPreferences().getString("butler_get_message_time", null);
    }

    synchronized public static void setButlerMessageTime(String time) {
        getPreferences().edit().putString("butler_get_message_time", time).apply();
    }

    synchronized public static void setButlerCmsSwitch(boolean flag) {
        // butler_cms_switch defaults to false; setButlerCmsUid stores a uid string under a
        // separate global key, not a scoped one.
        getPreferences().edit().putBoolean("butler_cms_switch", flag).apply();
    }

    synchronized public static boolean getButlerCmsSwitch() {
        return getPreferences().getBoolean("butler_cms_switch", false);
    }

    synchronized public static void setButlerCmsUid(String uid) {
        getPreferences().edit().putString("butler_cms_switch_user", uid).apply();
    }

    synchronized public static String getButlerCmsUid() {
        return getPreferences().getString("butler_cms_switch_user", null);
    }

    synchronized public static void setExposureConfig(String config) {
        getPreferences().edit().putString("exposure_config", config).apply();
    }

    synchronized public static String getExposureConfig() {
        return getPreferences().getString("exposure_config", null);
    }

    // 设置用户开关
    synchronized public static void setButlerUserSwitch(boolean flag) {
        getPreferences().edit().putBoolean("butler_user_switch", flag).apply();
    }

    // 获取用户开关
    synchronized public static boolean getButlerUserSwitch() {
        return getPreferences().getBoolean("butler_user_switch", false);
    }

    // 第一次展示时间
    synchronized public static long getButlerFirstShowTime() {
        // 0 when no first show time has been saved.
        return getPreferences().getLong("butler_first_show_time", 0l);
    }

    // 第一次展示时间
    synchronized public static void setButlerFirstShowTime(long time) {
        getPreferences().edit().putLong("butler_first_show_time", time).apply();
    }

    // 第一次启动状态
    synchronized public static boolean getButlerFirstRunning() {
        // Defaults to true until false is stored.
        return getPreferences().getBoolean("butler_first_running", true);
    }

    // 第一次启动状态
    synchronized public static void setButlerFirstRunning(boolean flag) {
        getPreferences().edit().putBoolean("butler_first_running", flag).apply();
    }

    // 弹出框类型
    synchronized public static int getButlerDialogType() {
        // Returns -1 when unset, so an absent dialog type can be told apart from a stored 0.
        return getPreferences().getInt("butler_dialog_type", -1);
    }

    // 弹出框类型
    synchronized public static void setButlerDialogType(int flag) {
        getPreferences().edit().putInt("butler_dialog_type", flag).apply();
    }

    // Butler和会员卡弹窗隐藏
    synchronized public static boolean getButlerAndVIPCardDialogHide() {
        // The combined hide flag and the separate VIP card and Butler hide flags use three
        // independent keys, all false by default; setting one does not change the others.
        return getPreferences().getBoolean("butler_and_vip_card_dialog_hide", false);
    }

    // Butler和会员卡弹窗隐藏
    synchronized public static void setButlerAndVIPCardDialogHide(boolean flag) {
        getPreferences().edit().putBoolean("butler_and_vip_card_dialog_hide", flag).apply();
    }

    // 会员卡弹窗隐藏
    synchronized public static boolean getVIPCardDialogHide() {
        return getPreferences().getBoolean("vip_card_dialog_hide", false);
    }

    // 会员卡弹窗隐藏
    synchronized public static void setVIPCardDialogHide(boolean flag) {
        getPreferences().edit().putBoolean("vip_card_dialog_hide", flag).apply();
    }

    // Butler弹窗隐藏
    synchronized public static boolean getButlerDialogHide() {
        return getPreferences().getBoolean("butler_dialog_hide", false);
    }

    // Butler弹窗隐藏
    synchronized public static void setButlerDialogHide(boolean flag) {
        getPreferences().edit().putBoolean("butler_dialog_hide", flag).apply();
    }

    // 第一条消息
    synchronized public static boolean getButlerFirstMessage() {
        // Defaults to true until false is stored.
        return getPreferences().getBoolean("butler_first_message", true);
    }

    // 第一条消息
    synchronized public static void setButlerFirstMessage(boolean flag) {
        getPreferences().edit().putBoolean("butler_first_message", flag).apply();
    }

    // 营销活动链接
    synchronized public static void setBBSYingXiaoLink(String link) {
        getPreferences().edit().putString("bbs_yingxiao_link", link).apply();
    }

    // 营销活动链接
    synchronized public static String getBBSYingXiaoLink() {
        // Defaults to "" rather than null.
        return getPreferences().getString("bbs_yingxiao_link", "");
    }

    synchronized public static void setKtalkSwitch(String flag) {
        // The ktalk switch is text, not a boolean, and reads "" when unset.
        getPreferences().edit().putString("ktalk_switch", flag).apply();
    }

    synchronized public static String getKtalkSwitch() {
        return getPreferences().getString("ktalk_switch", "");
    }

    // AR开关
    synchronized public static void setArSwitch(boolean arSwitch) {
        // setArSwitch and getArSwitch, further down, share "ar_switch"; the shop switch methods
        // between them use an unrelated key.
        getPreferences().edit().putBoolean("ar_switch", arSwitch).apply();
    }

    synchronized public static boolean getShopRemmberSwitch() {
        return getPreferences().getBoolean("shop_remmber_switch", false);
    }

    synchronized public static void setShopRemmberSwitch(boolean flag) {
        getPreferences().edit().putBoolean("shop_remmber_switch", flag).apply();
    }

    // AR开关
    synchronized public static boolean getArSwitch() {
        return getPreferences().getBoolean("ar_switch", false);
    }

    // 启动图图片链接
    synchronized public static void setSplashImageLink(String link) {
        // clearSplashImageLink removes only this link; the ad image link below uses its own key.
        getPreferences().edit().putString("splash_image_link", link).apply();
    }

    // 启动图图片链接
    synchronized public static String getSplashImageLink() {
        return getPreferences().getString("splash_image_link", null);
    }

    // 清除启动图图片链接
    synchronized public static void clearSplashImageLink() {
        getPreferences().edit().remove("splash_image_link").apply();
    }

    // 启动广告图片链接
    synchronized public static void setSplashAdImageLink(String link) {
        getPreferences().edit().putString("splash_image_ad_link", link).apply();
    }

    // 启动广告图片链接
    synchronized public static String getSplashAdImageLink() {
        return getPreferences().getString("splash_image_ad_link", null);
    }

    // 设置是否需要更新城市数据标识
    synchronized public static void setNeedUpdate2City(boolean flag) {
        // Reads false until true is stored.
        getPreferences().edit().putBoolean("update_2_city", flag).apply();
    }

    // 是否需要更新城市数据标识
    synchronized public static boolean isNeedUpdate2City() {
        return getPreferences().getBoolean("update_2_city", false);
    }

    // 设置选定的门店名称
    synchronized public static void setLastStore(String storeCode) {
        // The argument, named storeCode, is saved under "last_store_name", and getLastStore
        // returns it unchanged.
        getPreferences().edit().putString("last_store_name", storeCode).apply();
    }

    // 获取选定的门店名称
    synchronized public static String getLastStore() {
        return getPreferences().getString("last_store_name", null);
    }

    // 设置选定的门店city
    synchronized public static void setLastStoreCity(String city) {
        getPreferences().edit().putString("last_store_city", city).apply();
    }

    // 获取选定的门店city
    synchronized public static String getLastStoreCity() {
        return getPreferences().getString("last_store_city", null);
    }

    // 保存分享赚key的保存时间
    synchronized public static void setShareEarnKeySaveTime(long time) {
        // The save time of the share-earn key and the share-earn time are separate long entries,
        // each 0 when unset; the key itself is a separate string.
        getPreferences().edit().putLong("share_earn_key_save_time", time).apply();
    }

    // 获取分享赚key的保存时间
    synchronized public static long getShareEarnKeySaveTime() {
        return getPreferences().getLong("share_earn_key_save_time", 0l);
    }

    // 保存分享赚的key
    synchronized public static void setShareEarnKey(String str) {
        getPreferences().edit().putString("share_earn_key", str).apply();
    }

    // 获取分享赚的key
    synchronized public static String getShareEarnKey() {
        return getPreferences().getString("share_earn_key", null);
    }

    // 保存分享赚的时间
    synchronized public static void setShareEarnTime(long time) {
        getPreferences().edit().putLong("share_earn_time", time).apply();
    }

    // 获取分享赚的时间
    synchronized public static long getShareEarnTime() {
        return getPreferences().getLong("share_earn_time", 0l);
    }

    synchronized public static void setMultiTrade(boolean flag) {
        getPreferences().edit().putBoolean("multi_trade", flag).apply();
    }

    synchronized public static boolean isMultiTrade() {
        return getPreferences().getBoolean("multi_trade", false);
    }

    // 设置工具箱开关
    synchronized public static void setToolList(boolean flag) {
        // setToolList writes the switch that isToolListOn reads; false when unset.
        getPreferences().edit().putBoolean("toolbox_switch", flag).apply();
    }

    // 取得工具箱开关
    synchronized public static boolean isToolListOn() {
        return getPreferences().getBoolean("toolbox_switch", false);
    }

    // qian face 门店配置
    synchronized public static void setQianFaceConfig(String str) {
        // key_qian_face_store is distinct from key_qian_face used by setQianFaceData, so the two
        // never overwrite each other.
        getPreferences().edit().putString("key_qian_face_store", str).apply();
    }

    // qian face 门店配置
    synchronized public static String getQianFaceConfig() {
        return getPreferences().getString("key_qian_face_store", null);
    }

    // H5走退款逻辑
    synchronized public static void setH5ApplyRefund(boolean enable) {
        getPreferences().edit().putBoolean("h5_apply_refund", enable).apply();
    }

    // H5走退款逻辑
    synchronized public static boolean isH5ApplyRefund() {
        // Defaults to true, so this reads true until false is stored.
        return getPreferences().getBoolean("h5_apply_refund", true);
    }

    // 订单列表是否首次展示
    synchronized public static void setOrderListFirst(boolean isFirst) {
        // The list and detail first-time flags are independent global keys, both true by default.
        getPreferences().edit().putBoolean("key_order_list_first", isFirst).apply();
    }

    // 订单列表是否首次展示
    synchronized public static boolean isOrderListFirst() {
        return getPreferences().getBoolean("key_order_list_first", true);
    }

    // 订单详情是否首次展示
    synchronized public static void setOrderDetailFirst(boolean isFirst) {
        getPreferences().edit().putBoolean("key_order_detail_first", isFirst).apply();
    }

    // 订单详情是否首次展示
    synchronized public static boolean isOrderDetailFirst() {
        return getPreferences().getBoolean("key_order_detail_first", true);
    }

    // 孕妈验证状态
    synchronized public static void setPregantAuthStatus(String status) {
        // Auth status is kept as a string, null when absent.
        getPreferences().edit().putString("pregant_auth_status", status).apply();
    }

    // 孕妈验证状态
    synchronized public static String getPregantAuthStatus() {
        return getPreferences().getString("pregant_auth_status", null);
    }

    // "我"的用户cms信息
    synchronized public static void setMineUserCMSInfo(String str) {
        // User CMS info, finance info and finance title each have their own key and clear method;
        // clearing one leaves the others in place.
        getPreferences().edit().putString("mine_user_cms_info", str).apply();
    }

    // "我"的用户cms信息
    synchronized public static String getMineUserCMSInfo() {
        return getPreferences().getString("mine_user_cms_info", null);
    }

    // "我"的用户cms信息
    synchronized public static void clearMineUserCMSInfo() {
        getPreferences().edit().remove("mine_user_cms_info").apply();
    }

    // "我"的财务数据
    synchronized public static void setMineFinanceInfo(String str) {
        getPreferences().edit().putString("mine_finance_info", str).apply();
    }

    // "我"的财务数据
    synchronized public static String getMineFinanceInfo() {
        return getPreferences().getString("mine_finance_info", null);
    }

    // "我"的财务数据
    synchronized public static void clearMineFinanceInfo() {
        getPreferences().edit().remove("mine_finance_info").apply();
    }

    // 财务标题
    synchronized public static void setMineFinanceTitleInfo(String str) {
        getPreferences().edit().putString("mine_finance_title_info", str).apply();
    }

    // 财务标题
    synchronized public static String getMineFinanceTitleInfo() {
        return getPreferences().getString("mine_finance_title_info", null);
    }

    // 财务标题
    synchronized public static void clearMineFinanceTitleInfo() {
        getPreferences().edit().remove("mine_finance_title_info").apply();
    }

    // 更多工具列表
    synchronized public static void setMoreToolList(String str) {
        getPreferences().edit().putString("more_tool_list", str).apply();
    }

    // 更多工具列表
    synchronized public static String getMoreToolList() {
        return getPreferences().getString("more_tool_list", null);
    }

    // 更多工具列表
    synchronized public static void clearMoreToolList() {
        getPreferences().edit().remove("more_tool_list").apply();
    }

    // 全局微信开关
    synchronized public static boolean isGlobalWechatSwitchOn() {
        // The global and non-global WeChat switches are separate keys, both false by default.
        return getPreferences().getBoolean("key_global_wechat_switch", false);
    }

    // 全局微信开关
    synchronized public static void setGlobalWechatSwitchOn(boolean enable) {
        getPreferences().edit().putBoolean("key_global_wechat_switch", enable).apply();
    }

    // 非全局微信开关
    synchronized public static boolean isNonGlobalWechatSwitchOn() {
        return getPreferences().getBoolean("key_non_global_wechat_switch", false);
    }

    // 非全局微信开关
    synchronized public static void setNonGlobalWechatSwitchOn(boolean enable) {
        getPreferences().edit().putBoolean("key_non_global_wechat_switch", enable).apply();
    }

    // IM开关
    synchronized public static boolean isShowIm() {
        return getPreferences().getBoolean("key_show_im", false);
    }

    // IM开关
    synchronized public static void setShowIm(boolean enable) {
        getPreferences().edit().putBoolean("key_show_im", enable).apply();
    }

    // save qian face data
    synchronized public static void setQianFaceData(String data) {
        // clearQianFaceData removes only key_qian_face, leaving key_qian_face_store as it was.
        getPreferences().edit().putString("key_qian_face", data).apply();
    }

    // get qian face data
    synchronized public static String getQianFaceData() {
        return getPreferences().getString("key_qian_face", null);
    }

    // clear qian face data
    synchronized public static void clearQianFaceData() {
        getPreferences().edit().remove("key_qian_face").apply();
    }

    synchronized public static boolean isMiniWeChatSwitchOn() {
        // key_mini_wechat_switch and key_minicode_wechat_switch are separate flags, both false
        // until stored.
        return getPreferences().getBoolean("key_mini_wechat_switch", false);
    }

    synchronized public static void setMiniWeChatSwitchOn(boolean enable) {
        getPreferences().edit().putBoolean("key_mini_wechat_switch", enable).apply();
    }

    // 小程序码开关
    synchronized public static boolean isMiniCodeSwitchOn() {
        // Reads false when the key is absent.
        return getPreferences().getBoolean("key_minicode_wechat_switch", false);
    }

}
