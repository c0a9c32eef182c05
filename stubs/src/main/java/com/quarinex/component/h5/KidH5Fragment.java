// Stand-in for the maker's component library: the H5 page fragment, a WebView that loads "key_web_url" and reports to a WebviewListener.
package com.quarinex.component.h5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarinex.component.base.KidBaseFragment;
import com.quarinex.component.util.ImageItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import interceptor.UrlInterceptor;
import services.AppServices;

public class KidH5Fragment extends KidBaseFragment {

    public static final String KEY_WEB_URL = "key_web_url";

    /** What the page host (usually the activity) is asked and told while a page runs. */
    public interface WebviewListener {
        boolean onJsPrompt(WebView view, String url, JsPromptResult result);

        void onFragmentCreated();

        boolean ignoreHttps();

        boolean loadUrl(WebView view, String url);

        void controlLeftAction(Bundle extras);

        void controlRightAction(Bundle extras);

        boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

        void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture);

        boolean shouldOverrideUrlLoading(WebView view, String url);

        void onReceivedTitle(WebView view, String title);

        void onPageFinished(WebView view, String url);

        void onPageStarted(WebView view, String url);

        String fetchIMGroupMemberInfo(String groupChatId);

        void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

        void onHideCustomView();

        void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback);

        void enableShare(String imgUrl, boolean enable);

        boolean enableRefresh(String h5Url);

        boolean enableShareModify(String h5Url, boolean enabled);

        void saveImageWithBase64(String base64Content);

        void saveImagesWithQr(List<ImageItem> list);

        void kwDiskConfigRemote(String server);

        void kwKooCredit(String url);

        void goHomeTab(String param);

        void h5GrabBill(String param);

        void lookKnowledge(String data);

        boolean enableLongLisenter();

        void hideNavigationBar(String hide);

        void copyText(String accountID, String copyText, String copySuccessText);

        String kwQueryValueByKey(String key);

        String invokeKnowledgeLibrary(String json);

        void getgps();

        void kwSelectStore(String channel, String jsfunction);

        String kwDiskConfigLocal();

        String getscribekillArrayStr(String params);

        void subscribekill(String title, String msgContent, String extras);

        void unsubscribekill(String title, String msgContent, String extras);

        void clearActivityID(String json);

        void kwSetKeyAndValue(String key, String value);

        String getBabyInfo();

        String getKwGps();

        boolean getKwDanMuStatus();

        boolean cleanWebViewHistory();

        boolean blockInvokeWebviewMethod();

        void setCheckInState(int state);

        void onScrollChanged(int horizontalOrigin, int verticalOrigin, int scrollX, int scrollY);

        int getTitleBarHeight();

        void setTitleConfig(String json);

        void openMiniProgramWithUserName(Bundle bundle);

        void kwOpenAr(Object arSdkApp, Bundle bundle);

        void chooseCity(String cityId, String getCityCallBack);

        void onLoadComplete(WebView h5);

        void initiateRefresh(String jsfunction);

        void openKnowledgeBox();

        String getShareTitle(String url);

        void onMessageReceived(String message);

        int getCheckInState();

        void saveHistoryPoolID(boolean result, String message);

        void openWeiXin(String appid);

        String getActivityID();
    }

    protected WebviewListener mWebviewListener;
    private WebView mWebView;
    private ProgressBar mProgressBar;

    public void setOnWebviewListener(WebviewListener listener) {
        mWebviewListener = listener;
    }

    public WebView getWebview() {
        return mWebView;
    }

    /** The address shown now, or the one the page was opened with. */
    public String getCurrentUrl() {
        if (mWebView != null && mWebView.getUrl() != null) {
            return mWebView.getUrl();
        }
        return getArguments() == null ? null : getArguments().getString(KEY_WEB_URL);
    }

    protected boolean showProgressBar() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.addView(new WebView(inflater.getContext()), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (showProgressBar()) {
            ProgressBar bar = new ProgressBar(inflater.getContext(), null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6));
        }
        return root;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mWebView = find(view, WebView.class);
        mProgressBar = find(view, ProgressBar.class);
        if (mWebView != null) {
            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            mWebView.setWebViewClient(new KidWebViewClient());
            mWebView.setWebChromeClient(new KidChromeClient());
            mWebView.addJavascriptInterface(new JsBridge(), "kwapp");
        }
        if (mWebviewListener != null) {
            mWebviewListener.onFragmentCreated();
        }
        String url = getArguments() == null ? null : getArguments().getString(KEY_WEB_URL);
        if (mWebView != null && !TextUtils.isEmpty(url)) {
            if (mWebviewListener == null || !mWebviewListener.loadUrl(mWebView, url)) {
                mWebView.loadUrl(url, headers());
            }
        }
    }

    private Map<String, String> headers() {
        H5Config config = AppServices.getInstance().find(H5Config.class);
        Map<String, String> headers = null;
        if (config != null && config.getH5Callbacks() != null) {
            headers = config.getH5Callbacks().getHeaders();
        }
        return headers == null ? new HashMap<String, String>() : headers;
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }

    /** The page asked for its right title-bar action; the host is told. */
    public void controlRightAction(Object host, Bundle extras) {
        if (mWebviewListener != null) {
            mWebviewListener.controlRightAction(extras);
        }
    }

    /** Offers the link to the app's interceptor; true when it was handled there. */
    protected boolean intercept(String url, String title) {
        Activity activity = getActivity();
        UrlInterceptor interceptor = AppServices.getInstance().getInterceptor();
        if (interceptor != null && activity instanceof UrlInterceptor.ActivityAware) {
            return interceptor.intercept((UrlInterceptor.ActivityAware) activity, url, title, null);
        }
        return false;
    }

    /** Links the page opens are offered here after the listener; true keeps them out of the WebView. */
    protected boolean kwShouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    /** The page asked to share; data is its share description. */
    protected void kwExecShare(JSONObject data) {
    }

    protected String kwOptString(JSONObject data, String key) {
        return data == null ? "" : data.optString(key);
    }

    protected String kwOptString(JSONObject data, String key, String fallback) {
        if (data == null || !data.has(key) || data.isNull(key)) {
            return fallback;
        }
        return data.optString(key, fallback);
    }

    private class JsBridge {
        @JavascriptInterface
        public void share(final String json) {
            final Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(() -> {
                try {
                    kwExecShare(new JSONObject(json));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }

        /** The page asks to save pictures: a JSON array of {imageurl, qr}, imageurl a link or base64 data. */
        @JavascriptInterface
        public void saveImagesWithQr(final String json) {
            final Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(() -> {
                try {
                    JSONArray array = new JSONArray(json);
                    List<ImageItem> images = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        ImageItem item = new ImageItem();
                        item.setImageurl(kwOptString(array.optJSONObject(i), "imageurl"));
                        item.setQr(kwOptString(array.optJSONObject(i), "qr"));
                        images.add(item);
                    }
                    if (mWebviewListener != null) {
                        mWebviewListener.saveImagesWithQr(images);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }

        /** The page calls the app's handler by name, with a JSON object as its data; the host is this page. */
        @JavascriptInterface
        public void invoke(final String name, final String json) {
            final Activity activity = getActivity();
            H5Config config = AppServices.getInstance().find(H5Config.class);
            final Object handler = config == null ? null : config.getJsHandler();
            if (activity == null || handler == null) {
                return;
            }
            activity.runOnUiThread(() -> {
                try {
                    Bundle data = new Bundle();
                    JSONObject values = TextUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json);
                    for (java.util.Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        Object value = values.get(key);
                        if (value instanceof Integer) {
                            data.putInt(key, (Integer) value);
                        } else if (value instanceof Boolean) {
                            data.putBoolean(key, (Boolean) value);
                        } else {
                            data.putString(key, String.valueOf(value));
                        }
                    }
                    handler.getClass().getMethod(name, Object.class, Bundle.class).invoke(handler, KidH5Fragment.this, data);
                } catch (JSONException | ReflectiveOperationException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    private class KidWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (mWebviewListener != null && mWebviewListener.shouldOverrideUrlLoading(view, url)) {
                return true;
            }
            return kwShouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            if (mWebviewListener != null) {
                mWebviewListener.onPageStarted(view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }
            if (mWebviewListener != null) {
                mWebviewListener.onPageFinished(view, url);
                mWebviewListener.onLoadComplete(view);
            }
        }
    }

    private class KidChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mProgressBar != null) {
                mProgressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (mWebviewListener != null) {
                mWebviewListener.onReceivedTitle(view, title);
            }
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            if (mWebviewListener != null && mWebviewListener.onJsPrompt(view, url, result)) {
                return true;
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            return mWebviewListener != null && mWebviewListener.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (mWebviewListener != null) {
                mWebviewListener.onShowCustomView(view, callback);
            }
        }

        @Override
        public void onHideCustomView() {
            if (mWebviewListener != null) {
                mWebviewListener.onHideCustomView();
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if (mWebviewListener != null) {
                mWebviewListener.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        }
    }

    private static <V> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                V found = find(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
