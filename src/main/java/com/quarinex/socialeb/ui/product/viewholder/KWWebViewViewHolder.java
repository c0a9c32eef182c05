/*
 * Binds a product detail model of type 2312 into a WebView that is itself the item view, and loads
 * the model's detail HTML. Every link clicked in the page loads in that same WebView. Here the
 * HTML loads only while isRefreshData is false, and setData then sets the flag to true so later
 * binds of the same model skip reloading.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quarinex.socialeb.ui.product.functionview.ProductDetailAndQuestionView;
import com.quarinex.socialeb.ui.product.view.ExtendedWebView;

import app.product.model.DetailInfoModel;
import app.product.model.ProductItemModel;

public class KWWebViewViewHolder extends IProductDetailViewHolder {
    private ExtendedWebView webView; //WebView
    private ProductDetailAndQuestionView questionView;

    public KWWebViewViewHolder(View view, View.OnClickListener
            onClickListener) {
        super(view);
        // The item view is cast directly, so this holder must be created with an ExtendedWebView
        // as its root view.
        webView = (ExtendedWebView) view;
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true); //关键点
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setJavaScriptEnabled(true);//支持javascript
        webSettings.setDefaultTextEncodingName("UTF-8");//设置字符编码
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.supportMultipleWindows();  //多窗口
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The URL is loaded into the same view and true is returned, so navigation stays
                // inside this WebView rather than being passed on.
                view.loadUrl(url);
                return true;
            }
        });
    }


    @Override
    public void setData(ProductItemModel model) {
        if (model.getModelType() != 2312) {
            return;
        }

        final DetailInfoModel detailInfoModel = (DetailInfoModel) model;
        if (detailInfoModel.isRefreshData()) {
            return;
        }

        // The flag is set before loading, so another bind of this model returns at the check
        // above.
        detailInfoModel.setRefreshData(true);
        webView.loadUrl("");
        // The base URL lets relative links and resources in the HTML resolve against that host.
        // The HTML itself is read as UTF-8.
        webView.loadDataWithBaseURL("https://w.mall.example/",
                detailInfoModel.getPictureAndTextHtml(), "text/html", "utf-8", null);
    }


}
