// Stand-in for the maker's component library: the H5 screen; it shows createContentView() and hosts createInnerFragment(extras).
package com.quarinex.component.h5;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.util.ImageItem;

import java.util.List;

public abstract class KidH5Activity extends KidBaseActivity implements KidH5Fragment.WebviewListener {

    /** The screen's layout; the page goes into its view with id "h5_container", or over the whole content. */
    protected abstract int createContentView();

    protected abstract Fragment createInnerFragment(Bundle args);

    /** Shows or hides the screen's share action (the layout's view with id "h5_share", when it has one). */
    public void enableShare(boolean enable) {
        int id = getResources().getIdentifier("h5_share", "id", getPackageName());
        View share = id == 0 ? null : findViewById(id);
        if (share != null) {
            share.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = createContentView();
        if (layout != 0) {
            setContentView(layout);
        }
        if (savedInstanceState == null) {
            Fragment inner = createInnerFragment(getIntent().getExtras());
            if (inner != null) {
                int container = getResources().getIdentifier("h5_container", "id", getPackageName());
                if (container == 0 || findViewById(container) == null) {
                    container = android.R.id.content;
                }
                getSupportFragmentManager().beginTransaction().add(container, inner).commitNow();
            }
        }
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, JsPromptResult result) {
        return false;
    }
    @Override
    public void onFragmentCreated() {
    }

    public void onClick(View v) {
    }
    @Override
    public boolean ignoreHttps() {
        return false;
    }
    @Override
    public boolean loadUrl(WebView view, String url) {
        return false;
    }
    @Override
    public void controlLeftAction(Bundle extras) {
    }
    @Override
    public void controlRightAction(Bundle extras) {
    }
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        return false;
    }
    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
    @Override
    public void onReceivedTitle(WebView view, String title) {
    }
    @Override
    public void onPageFinished(WebView view, String url) {
    }
    @Override
    public void onPageStarted(WebView view, String url) {
    }
    @Override
    public String fetchIMGroupMemberInfo(String groupChatId) {
        return null;
    }
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
    }
    @Override
    public void onHideCustomView() {
    }
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
    }
    @Override
    public void enableShare(String imgUrl, boolean enable) {
    }
    @Override
    public boolean enableRefresh(String h5Url) {
        return false;
    }
    @Override
    public boolean enableShareModify(String h5Url, boolean enabled) {
        return false;
    }
    @Override
    public void saveImageWithBase64(String base64Content) {
    }
    @Override
    public void saveImagesWithQr(List<ImageItem> list) {
    }
    @Override
    public void kwDiskConfigRemote(String server) {
    }
    @Override
    public void kwKooCredit(String url) {
    }
    @Override
    public void goHomeTab(String param) {
    }
    @Override
    public void h5GrabBill(String param) {
    }
    @Override
    public void lookKnowledge(String data) {
    }
    @Override
    public boolean enableLongLisenter() {
        return false;
    }
    @Override
    public void hideNavigationBar(String hide) {
    }
    @Override
    public void copyText(String accountID, String copyText, String copySuccessText) {
    }
    @Override
    public String kwQueryValueByKey(String key) {
        return null;
    }
    @Override
    public String invokeKnowledgeLibrary(String json) {
        return null;
    }
    @Override
    public void getgps() {
    }
    @Override
    public void kwSelectStore(String channel, String jsfunction) {
    }
    @Override
    public String kwDiskConfigLocal() {
        return null;
    }
    @Override
    public String getscribekillArrayStr(String params) {
        return null;
    }
    @Override
    public void subscribekill(String title, String msgContent, String extras) {
    }
    @Override
    public void unsubscribekill(String title, String msgContent, String extras) {
    }
    @Override
    public void clearActivityID(String json) {
    }
    @Override
    public void kwSetKeyAndValue(String key, String value) {
    }
    @Override
    public String getBabyInfo() {
        return null;
    }
    @Override
    public String getKwGps() {
        return null;
    }
    @Override
    public boolean getKwDanMuStatus() {
        return false;
    }
    @Override
    public boolean cleanWebViewHistory() {
        return false;
    }
    @Override
    public boolean blockInvokeWebviewMethod() {
        return false;
    }
    @Override
    public void setCheckInState(int state) {
    }
    @Override
    public void onScrollChanged(int horizontalOrigin, int verticalOrigin, int scrollX, int scrollY) {
    }
    @Override
    public int getTitleBarHeight() {
        return 0;
    }
    @Override
    public void setTitleConfig(String json) {
    }
    @Override
    public void openMiniProgramWithUserName(Bundle bundle) {
    }
    @Override
    public void kwOpenAr(Object arSdkApp, Bundle bundle) {
    }
    @Override
    public void chooseCity(String cityId, String getCityCallBack) {
    }
    @Override
    public void onLoadComplete(WebView h5) {
    }
    @Override
    public void initiateRefresh(String jsfunction) {
    }
    @Override
    public void openKnowledgeBox() {
    }
    @Override
    public String getShareTitle(String url) {
        return null;
    }
    @Override
    public void onMessageReceived(String message) {
    }
    @Override
    public int getCheckInState() {
        return 0;
    }
    @Override
    public void saveHistoryPoolID(boolean result, String message) {
    }
    @Override
    public void openWeiXin(String appid) {
    }
    @Override
    public String getActivityID() {
        return null;
    }
}
