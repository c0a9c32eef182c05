// Stand-in for the maker's host-app proxy interface: what the libraries ask of the app (SocialHostImpl implements it).
package appproxy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

import baby.BabyInfo;
import io.reactivex.Observable;

public interface AppProxy {
    void openPage(Activity activity, String url, String title, String type);

    void openLogin(Context context);

    void logout();

    void loadSocialInfo(int socialLevel, String url);

    String encryptParams(int type, Map<String, String> params);

    String getDeviceId();

    String getVisitkey();

    ThirdPartyAccount getThirdAccount();

    KidH5Ability getKidH5Ability();

    boolean isExposureEnable();

    Context getContext();

    void showShare(Context context, String tittle, String url, boolean cancelable);

    void showFragment(FragmentManager fm, String tag);

    void showDialog(String title, int size, FragmentManager fm);

    void openCashier(Context context);

    Observable<String> getRegionId();

    boolean isShareServerOpen();

    boolean isMiniWechatShareOpen();

    String getShareEarn();

    boolean isMiniCodeShareOpen();

    int getShareDrawable();

    String getCashierConfig();

    HashMap<String, String> getLocationRightNow();

    String getLocation();

    boolean getCartFlag();

    String getCityName();

    String getCityCode();

    String getPlatformNum();

    BabyInfo getBabyInfo();

    String getSplashActivityName();

    String getLoginVideoUrl();

    String getLoginVideoImageUrl();

    String getLoginVideoImageUri();

    void setLoginVideoImageUri(String uri);

    String getLoginVideoUri();

    void setLoginVideoUri(String uri);

    String getLastStore();

    boolean isDebugMode();

    boolean isChannelCMDSwitch();

    String getAppCode();

    String getShareKey();

    String getDefaultShareIcon();

    boolean isAppOnBackground();

    void setCartFlag(boolean cartFlag);

    // Members the host may leave to the library.

    default Context getApplicationContext() {
        Context context = getContext();
        return context == null ? null : context.getApplicationContext();
    }

    default Application getApplication() {
        return (Application) getApplicationContext();
    }

    default void saveData(int type, String data) {
    }

    /** No multi-spec cart selector in this build. */
    default void addMoreSpecCart(String regionId, int id, FragmentManager fm) {
    }

    /** No SKU selector in this build. */
    default void showSkuSelector(String goodsId, int id, FragmentManager fm) {
    }
}
