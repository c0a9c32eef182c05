/*
 * Assembles a goods-detail URL from a base URL, the sku id, a fixed command value and two values
 * read from the web view provider's parameter map, then opens it through the search module's URL
 * opener.
 */
package app.fx.invite;

import android.content.Context;

import com.example.kwmodulesearch.util.SearchUtils;
import com.quarinex.component.util.AnalyticsUtil;

import services.AppServices;

import app.constants.ApiUrls;

/**
 * 商品详情路由
 *
 */
public class ProductDetailRouter {

    public static void openProductDetail(Context context, String skuid) {
        String url = ApiUrls.goodsDetailUrl;
        url = AnalyticsUtil.appendParam(url, "skuid", skuid);
        url = AnalyticsUtil.appendParam(url, "cmd", "ProductDetail");
        // Map values are cast to String, so a non-String entry under this key throws
        // ClassCastException before the URL is opened.
        url = AnalyticsUtil.appendParam(url, "fx_uid", (String) AppServices.getInstance().getWebviewProvider().getParamMap().get("fx_uid"));
        url = AnalyticsUtil.appendParam(url, "invite", (String) AppServices.getInstance().getWebviewProvider().getParamMap().get("invite"));
        SearchUtils.openUrl(context, url);
    }
}
