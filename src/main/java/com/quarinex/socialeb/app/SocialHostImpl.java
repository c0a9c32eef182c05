/*
 * Host-side AppProxy that feature modules call back into. Logout and social-info loading go to the
 * account manager, parameter encryption to ParamEncryptor, the device id to ScreenUtil, and the
 * visit key and exposure switch to the config store. It also checks H5 URLs against fixed domains
 * and supplies fixed third-party share settings and share icon. Most other members return fixed
 * values or do nothing.
 */
package com.quarinex.socialeb.app;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.quarinex.component.util.ImageItem;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.util.AppConstants;
import com.quarinex.socialeb.util.ScreenUtil;

import app.account.AccountManager;
import appproxy.AppProxy;
import appproxy.KidH5Ability;
import appproxy.ThirdPartyAccount;
import baby.BabyInfo;
import config.ConfigManager;
import configdata.ConfigRequest;
import crypto.payload.ParamEncryptor;

import io.reactivex.Observable;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocialHostImpl implements AppProxy {

    /**
     * AppContext constructs this with the Application, so getContext returns the application
     * context.
     */
    private final Context context;

    public SocialHostImpl(Context context) {
        this.context = context;
    }

    @Override
    public void openPage(Activity activity, String url, String title, String type) {
    }

    @Override
    public void openLogin(Context context) {
    }

    @Override
    public void logout() {
        // 登出
        AccountManager.getInstance().logout();
    }

    @Override
    public void loadSocialInfo(final int socialLevel, String url) {

        // 加载社群信息
        AccountManager.getInstance().loadSocialInfoJson(socialLevel, url);

    }

    @Override
    public String encryptParams(int type, Map<String, String> params) {
        // The type selects the encryption scheme inside ParamEncryptor. This host only passes it
        // through.
        return ParamEncryptor.encryptParams(type, params);
    }

    @Override
    public String getDeviceId() {
        return ScreenUtil.getInstance().getDeviceId();
    }

    @Override
    public String getVisitkey() {
        // Read from the config store on each call, so a changed visit key is picked up without
        // rebuilding this object.
        return ConfigManager.getInstance().getConfig(new ConfigRequest("visitkey"));
    }

    @Override
    public ThirdPartyAccount getThirdAccount() {

        // Builds a new account object on each call. The Sina redirect URL and scope match the
        // share builder in AppContext and must be changed together.
        return new ThirdPartyAccount().setWxAppId(AppConstants.ThirdPartyConfig.WECHAT_APP_ID)
                .setQqAppId("")
                .setSinaAppId("")
                .setSinaRedirectUrl("http://sns.whalecloud.com/sina2/callback")
                .setSinaScope("email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
    }

    @Override
    public KidH5Ability getKidH5Ability() {
        return new KidH5Ability() {

            @Override
            public boolean isTrustedHost(String url) {
                try {
                    // A host is accepted only if it equals a listed domain or ends with that
                    // domain after a dot. For example, "shop.mall.example" passes, while
                    // "evilmall.example" fails. A malformed or null URL makes new URL throw, and
                    // the catch falls through to return false.
                    String host = new URL(url).getHost();
                    return host.equals("mall.example") || host.endsWith(".mall.example")
                            || host.equals("portal.example") || host.endsWith(".portal.example");
                } catch (Throwable t) {
                }

                return false;
            }

            @Override
            public void setImages(List<ImageItem> images) {

            }

            @Override
            public boolean isEnabled() {
                // H5 features stay enabled unconditionally.
                return true;
            }
        };
    }

    @Override
    public boolean isExposureEnable() {
        // True only when the config value is exactly "1". A missing value (null) or anything else
        // gives false, since TextUtils.equals accepts null.
        return TextUtils.equals(ConfigManager.getInstance().getConfig(new ConfigRequest("exposure_config")), "1");
    }


    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showShare(Context context, String tittle, String url, boolean cancelable) {

    }

    @Override
    public void showFragment(FragmentManager fm, String tag) {

    }

    @Override
    public void showDialog(String title, int size, FragmentManager fm) {

    }

    @Override
    public void openCashier(Context context) {

    }


    @Override
    public Observable<String> getRegionId(){
        // No region is kept here, so nothing is emitted and the search keeps its address unset.
        return Observable.empty();
    }

    @Override
    public boolean isShareServerOpen(){
        // Server-side sharing is reported as open without consulting any config.
        return true;
    }

    @Override
    public boolean isMiniWechatShareOpen(){
        return true;
    }

    @Override
    public String getShareEarn(){
        return null;
    }

    @Override
    public boolean isMiniCodeShareOpen(){
        return true;
    }

    @Override
    public int getShareDrawable() {
        // Icon resource that share UI in other modules uses for the share button.
        return R.drawable.icon_share;
    }

    @Override
    public String getCashierConfig(){
        return null;
    }

    @Override
    public HashMap<String,String> getLocationRightNow(){
        // Returns null instead of a location map. Callers get no location data from this host.
        return null;
    }

    @Override
    public String getLocation(){
        return null;
    }

    @Override
    public boolean getCartFlag(){
        return false;
    }

    @Override
    public String getCityName() {
        return null;
    }

    @Override
    public String getCityCode() {
        return null;
    }

    @Override
    public String getPlatformNum() {
        return null;
    }

    @Override
    public BabyInfo getBabyInfo() {
        return null;
    }

    @Override
    public String getSplashActivityName() {
        return null;
    }

    @Override
    public String getLoginVideoUrl() {
        return null;
    }

    @Override
    public String getLoginVideoImageUrl() {
        return null;
    }

    @Override
    public String getLoginVideoImageUri() {
        return null;
    }

    @Override
    public void setLoginVideoImageUri(String uri) {

    }

    @Override
    public String getLoginVideoUri() {
        return null;
    }

    @Override
    public void setLoginVideoUri(String uri) {

    }

    @Override
    public String getLastStore() {
        return null;
    }

    @Override
    public boolean isDebugMode() {
        // Fixed false, matching the debug flags turned off in AppContext.
        return false;
    }

    @Override
    public boolean isChannelCMDSwitch() {
        return false;
    }

    @Override
    public String getAppCode() {
        return null;
    }

    @Override
    public String getShareKey() {
        return null;
    }

    @Override
    public String getDefaultShareIcon() {
        // Used as the share icon when a share supplies none of its own.
        return "https://st.mall.example/static/wx/assets/icon_rec/Icon-76.png";
    }

    @Override
    public boolean isAppOnBackground() {
        // Fixed false; no foreground tracking is done here.
        return false;
    }

    @Override
    public void setCartFlag(boolean cartFlag) {

    }
}
