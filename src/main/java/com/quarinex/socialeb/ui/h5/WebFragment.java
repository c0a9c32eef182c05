/*
 * Hosts an H5 page in a KidH5Fragment and shows the page's title in a text view at the top of its
 * own layout. The title travels from the web callbacks through WeakWebListener.onReceivedTitle
 * into the static setTitle, which writes to a static TextView reference. onViewCreated sets that
 * reference, and onDestroyView clears it only while it still points to this fragment's view, so
 * with several instances the title goes to the most recently created view. Apart from the title,
 * the listener answers each web callback with false, null, 0 or nothing.
 */
package com.quarinex.socialeb.ui.h5;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.quarinex.component.h5.KidH5Fragment;
import com.quarinex.component.util.ImageItem;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.util.DensityUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class WebFragment extends KidH5Fragment {

    /**
     * Static so that the static setTitle can reach it from the listener. It holds the view of
     * whichever WebFragment created its view most recently, until that view is destroyed.
     */
    private static TextView tvTitle;

    /**
     * Builds a fragment whose arguments carry the URL under key_web_url with new_h5_window set to
     * true, and installs a WeakWebListener whose only live callback is the title update.
     */
    public static WebFragment getInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_web_url", url);
        bundle.putBoolean("new_h5_window", true);
        fragment.setArguments(bundle);
        fragment.setOnWebviewListener(new WeakWebListener(fragment));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent and no attachment means layout parameters on the root of
        // fragment_home_page are not resolved against the container; the fragment manager attaches
        // the returned view itself.
        return inflater.inflate(R.layout.fragment_home_page, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Overwrites the shared static reference, so from here on any earlier WebFragment stops
        // receiving titles and this one gets them.
        tvTitle = view.findViewById(R.id.tv_title);
        // Top padding equals the value DensityUtil.getStatusBarHeight gives for this context, so
        // the title text sits below the status bar area.
        tvTitle.setPadding(0, DensityUtil.getStatusBarHeight(getContext()), 0, 0);
    }

    @Override
    public void onDestroyView() {
        View root = getView();
        // Clears the static only when it is the title view inside this fragment's own layout; if a
        // newer WebFragment has already replaced it, that fragment keeps receiving titles.
        if (tvTitle != null && root != null && root.findViewById(R.id.tv_title) == tvTitle) {
            tvTitle = null;
        }
        super.onDestroyView();
    }

    /**
     * Static because the listener reaches it without a strong fragment reference; it does nothing
     * while no title view is live, and shows a fixed placeholder string for a null or empty title.
     */
    private static void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(TextUtils.isEmpty(title) ? "无标题" : title);
        }
    }

    /**
     * Variant for callers that supply their own arguments and listener: null extras leave the
     * arguments unset, and no WeakWebListener is added, so this fragment's title view changes only
     * through what the given listener does.
     */
    public static WebFragment getInstance(Bundle extras, WebviewListener listener) {
        WebFragment fragment = new WebFragment();
        if (extras != null) {
            fragment.setArguments(extras);
        }
        fragment.setOnWebviewListener(listener);
        return fragment;
    }

    /**
     * 静态内部类+弱引用防止内存泄漏
     */
    static class WeakWebListener implements WebviewListener {

        WeakReference<WebFragment> fragmentRef;

        public WeakWebListener(WebFragment fragment) {
            fragmentRef = new WeakReference(fragment);
        }

        /**
         * Every boolean callback in this listener returns false, every String callback returns
         * null and both int callbacks return 0; the void ones are empty except onReceivedTitle.
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, JsPromptResult result) {
            return false;
        }

        @Override
        public void onFragmentCreated() {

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
            // Goes through the static setTitle, so the text lands in whichever title view is
            // current, not necessarily in the fragment held by fragmentRef.
            WebFragment.setTitle(title);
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
}
