/*
 * Shows the product detail section as a row of tabs over one embedded WebView for models of type
 * 2312: detail HTML, specification HTML, a consultation page and a common-question page. The
 * constructor configures the WebView once, decides how clicked links are handled, and sizes the
 * tab area to the list height before the first draw. setData keeps the model in productData, which
 * onClick and the link handler read later. It then decides which tabs exist, styles the first and
 * last visible tabs, and loads the detail HTML. A tab click swaps the selection flags and loads
 * either inline HTML or a URL.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.util.StatisticsUtils;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.product.view.ExtendedWebView;
import com.quarinex.socialeb.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import app.constants.ApiUrls;
import app.constants.TrackingHelper;

import app.product.model.DetailInfoModel;
import app.product.model.ProductItemModel;

/**
 * 详情WebView
 */
public class KWWebViewTitleViewHolder extends IProductDetailViewHolder
        implements View.OnClickListener {
    private ExtendedWebView webView; //WebView
    /**
     * Set by setData and read by onClick and shouldOverrideUrlLoading. It stays null until the
     * first bind with a type-2312 model, and until then the link handler opens nothing.
     */
    private DetailInfoModel productData;      //ViewData
    private TextView detailTab;
    private TextView specificationTab;
    private TextView consultTab;
    private TextView questionTab;
    private LinearLayout tabLayout;
    private Context context;

    public KWWebViewTitleViewHolder(final View view) {
        super(view);
        context = view.getContext();
        tabLayout = view.findViewById(R.id.ll_webview_root);
        detailTab = view.findViewById(R.id.tv_text_detail);
        specificationTab = view.findViewById(R.id.tv_specification_param);
        consultTab = view.findViewById(R.id.tv_product_consult);
        questionTab = view.findViewById(R.id.tv_common_question);

        detailTab.setOnClickListener(this);
        specificationTab.setOnClickListener(this);
        consultTab.setOnClickListener(this);
        questionTab.setOnClickListener(this);

        webView = view.findViewById(R.id.web_view);

        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true); //关键点
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setJavaScriptEnabled(true);//支持javascript
        webSettings.setDefaultTextEncodingName("UTF-8");//设置字符编码
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy even when it has expired, and goes to the
        // network only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.supportMultipleWindows();  //多窗口
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays available through the built-in controls, while the on-screen zoom
        // buttons are hidden.
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true); // 允许访问文件
        // setMixedContentMode exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//允许https页面加载http图片等被动内容

        }
        webSettings.setPluginState(WebSettings.PluginState.ON);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView not to load anything, so an empty URL is simply
                // dropped.
                if (TextUtils.isEmpty(url)) {
                    return true;
                }
                int schemeIndex = url.indexOf("://");
                String newUrl = schemeIndex >= 0 ? url.substring(schemeIndex, url.length()) : url;
                if (productData != null && !TextUtils.isEmpty(productData.getCommonQuestion())) {
                    // A link that appears in the common-question content returns false, so the
                    // WebView loads it in place. Any other link is opened through
                    // RouteNavigator.openH5 while this page stays put. If productData or its
                    // common-question text is empty, neither path runs and the link is just
                    // swallowed.
                    if (productData.getCommonQuestion().contains(newUrl)) {
                        return false;
                    } else {
                        RouteNavigator.openH5(context, url);
                    }
                }
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public Bitmap getDefaultVideoPoster() {
                Bitmap b = super.getDefaultVideoPoster();
                // When the platform gives no default poster, a plain 100×100 RGB_565 bitmap is
                // returned instead, so a video element always gets a non-null poster.
                if (b == null) {
                    return Bitmap.createBitmap(100, 100, Bitmap.Config.RGB_565);
                }
                return b;
            }
        });
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so the sizing runs only on the first draw
                // pass of this view.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                if (view.getParent() instanceof RecyclerView) {
                    int height = ((RecyclerView) view.getParent()).getHeight();
                    int title_height = DensityUtil.dip2px(view.getContext(), 46);
                    // The tab area fills the RecyclerView height minus 46dp. For example, an
                    // 1800px list at density 3 gives 1800 − 138 = 1662px. Returning true lets this
                    // draw go ahead.
                    tabLayout.getLayoutParams().height = height - title_height;
                }
                return true;
            }
        });
    }

    @Override
    public void setData(ProductItemModel model) {
        if (model.getModelType() != 2312) {
            return;
        }
        // Focus moves to the tab container on every bind, before the refresh check, so no tab
        // keeps focus from an earlier item.
        tabLayout.requestFocus();//清除被选中状态
        productData = (DetailInfoModel) model;
        // The scroll reset and the statistics event run on every bind, even when the content below
        // is not reloaded. The event codes are passed through unchanged.
        webView.scrollTo(0, 0); // 回到顶部
        StatisticsUtils.reportEvent("090101", "001", "10008",
                productData.getProductId(), "20307", productData.getProductId());
        // Tabs, styling and content are rebuilt only when the refresh flag is set. The flag is
        // cleared right away so the next bind keeps the page already loaded.
        if (!productData.isRefreshData()) {
            return;
        }
        productData.setRefreshData(false);
        // Collects the visible tabs in display order, so the first and last can get the left-end
        // and right-end styles.
        List<TextView> textViews = new ArrayList<>();

        if (!TextUtils.isEmpty(productData.getPictureAndTextHtml())) {
            detailTab.setVisibility(View.VISIBLE);
            textViews.add(detailTab);
        }
        if (!TextUtils.isEmpty(productData.getSpecificationParam())) {
            specificationTab.setVisibility(View.VISIBLE);
            textViews.add(specificationTab);
        } else {
            //隐藏产品参数
            specificationTab.setVisibility(View.GONE);
        }
        // The consultation tab is always shown, so textViews always has at least one entry at the
        // size check below.
        consultTab.setVisibility(View.VISIBLE);
        textViews.add(consultTab);
        if (!TextUtils.isEmpty(productData.getCommonQuestion())) {
            questionTab.setVisibility(View.VISIBLE);
            textViews.add(questionTab);
        } else {
            //隐藏常见问题
            questionTab.setVisibility(View.GONE);
        }
        if (textViews.size() > 0) {
            // With a single visible tab, the same view gets the left style and then the right
            // style, and the right one is applied last.
            textViews.get(0).setTextAppearance(context, R.style.product_detail_webview_title_left_style);
            textViews.get(0).setBackgroundResource(R.drawable.product_detail_webview_title_left_bg);
            textViews.get(textViews.size() - 1).setTextAppearance(context, R.style.product_detail_webview_title_right_style);
            textViews.get(textViews.size() - 1).setBackgroundResource(R.drawable.product_detail_webview_title_right_bg);
        }
        // A fresh bind always starts on the detail tab with its HTML loaded, matching the selected
        // flags.
        setTabsSelected(true, false, false, false);
        setWebViewLoadData(productData.getPictureAndTextHtml());
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // A click on the tab that is already selected returns early, so its page is not reloaded.
        if (v.isSelected()) {
            return;
        }
        if (viewId == R.id.tv_text_detail) {
            // 商品详情
            setTabsSelected(true, false, false, false);
            // onClick reads productData, so it relies on setData having stored a model first.
            setWebViewLoadData(productData.getPictureAndTextHtml());
        } else if (viewId == R.id.tv_specification_param) {
            // 规格参数
            setTabsSelected(false, true, false, false);
            setWebViewLoadData(productData.getSpecificationParam());
        } else if (viewId == R.id.tv_product_consult) {
            // 商品咨询
            TrackingHelper.trackEventWithValue("100", "100030", "200020", null, null);
            setTabsSelected(false, false, true, false);
            // The four values fill qualificationUrl's placeholders in this order: isSelf,
            // cooperId, saleModel, isGlobal. Reordering them changes the query.
            String url = String.format(ApiUrls.qualificationUrl,
                    productData.getIsSelf(),
                    productData.getCooperId(),
                    productData.getSaleModel(),
                    productData.getIsGlobal());
            setWebViewLoadUrl(url);
        } else if (viewId == R.id.tv_common_question) {
            // 常见问题
            setTabsSelected(false, false, false, true);
            // An isGlobal of exactly 1 selects the second question page; any other value selects
            // the first.
            if (productData.getIsGlobal() == 1) {
                setWebViewLoadUrl("https://cms.mall.example/publish/982/productproblems2.html");
            } else {
                setWebViewLoadUrl("https://cms.mall.example/publish/982/productproblems1.html");
            }
        }
    }

    private void setTabsSelected(boolean isDetailSelected, boolean isSpecificationSelected, boolean isConsultSelected, boolean isQuestionSelected) {
        detailTab.setSelected(isDetailSelected);
        specificationTab.setSelected(isSpecificationSelected);
        consultTab.setSelected(isConsultSelected);
        questionTab.setSelected(isQuestionSelected);
    }

    public void setWebViewLoadData(String textData) {
        // An empty URL is loaded first, and then the HTML is loaded against a base URL. The base
        // lets relative links and resources in the markup resolve against that host, read as
        // UTF-8.
        webView.loadUrl("");
        webView.loadDataWithBaseURL("https://w.mall.example/", textData, "text/html", "utf-8", null);
    }

    public void setWebViewLoadUrl(String url) {
        webView.loadUrl("");
        // Same two-step load as setWebViewLoadData, but for a full page URL instead of inline
        // HTML.
        webView.loadUrl(url);
    }

}
