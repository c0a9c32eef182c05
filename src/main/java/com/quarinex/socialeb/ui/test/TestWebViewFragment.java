/*
 * Hosts a full-screen WebView and returns null for its top-bar layout. initData configures the
 * WebView: JavaScript, zoom, wide viewport, DOM storage, database and geolocation storage, and
 * image loading. It also installs a WebViewClient and a WebChromeClient, and initView loads a
 * fixed page. The WebViewClient cancels on any SSL error and consumes link navigations. The
 * WebChromeClient confirms JavaScript alerts without a dialog and supplies a fallback video
 * poster.
 */
package com.quarinex.socialeb.ui.test;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseFragment;

public class TestWebViewFragment extends ButterBaseFragment {
    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected <T> T getTopBarLayout() {
        return null;
    }

    @Override
    protected <T> T getContentLayout4() {
        return (T) getLayoutId();
    }

    protected Integer getLayoutId() {
        return R.layout.test_webview;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        WebSettings settings = webview.getSettings();

        settings.setBuiltInZoomControls(false);

        settings.setJavaScriptEnabled(true);// 设置是否允许加载js，默认不加载


        settings.setSupportZoom(true);// 设置是否支持放大缩小

        settings.setPluginState(WebSettings.PluginState.ON);//设置插件

        settings.setBlockNetworkImage(false); // 不阻止加载网络图片

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级

        //缩放适应手机屏幕
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        // 开启数据库

        settings.setDatabaseEnabled(true);

        // getDir creates the directory if needed under the app's private data, with an app_ prefix
        // on the name, and the path becomes the geolocation database location.
        String dir = getContext().getDir("database", Context.MODE_PRIVATE).getPath();

        // 开启定位服务
        settings.setGeolocationEnabled(true);

        // 设置定位服务的数据库路径，这里为已经获取的String dir的路径。
        settings.setGeolocationDatabasePath(dir);

        // 开启DOM存储
        settings.setDomStorageEnabled(true);

        // API 19 以上自动加载图片
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }

        webview.removeJavascriptInterface("searchBoxJavaBridge_");// 移除js接口漏洞

        webview.removeJavascriptInterface("accessibility");

        webview.removeJavascriptInterface("accessibilityTraversal");// 移除辅助功能接口漏洞

        // The setter exists from API 16, so it is called only on 16 and up.
        if (Build.VERSION.SDK_INT > 15) {
            settings.setAllowUniversalAccessFromFileURLs(false); // 不允许file URL中的JavaScript访问任意来源
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // This setter exists from API 21.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);//允许https页面加载http内容
        }

        webview.setWebViewClient(new WebViewClient() {

            // This overload is delivered only on API 23 and up, and errors go to the default
            // handling.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {

                super.onReceivedError(view, request, error);

            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                handler.cancel();// 证书校验失败时取消加载
            }

            // Returning true tells the WebView the host handled the URL, and nothing here loads
            // it, so tapped links leave the current page in place. On API 24 and up the
            // request-based overload's default implementation calls this one, so the same applies
            // there.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });

        webview.setWebChromeClient(createChromeClient());

    }

    private WebChromeClient createChromeClient() {
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                // Confirming at once and returning true means no dialog is shown and the page's
                // alert() returns straight away.
                result.confirm();//确认按钮
                return true;
            }

            //android>5.0会调用此方法
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            // WebChromeClient returns null by default, so a blank 100×100 RGB_565 bitmap is used
            // as the video poster.
            @Override
            public Bitmap getDefaultVideoPoster() {
                Bitmap bitmap = super.getDefaultVideoPoster();
                if (bitmap == null) {
                    bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.RGB_565);
                }
                return bitmap;
            }
        };
        return chromeClient;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Only this initial load goes through; later link taps are consumed by
        // shouldOverrideUrlLoading.
        webview.loadUrl("http://mall.example/active/dailySeckill.html?activeId=2");
        webview.getSettings().getJavaScriptEnabled();
    }

    @Override
    protected void saveState(Bundle oldData) {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }
}
