/*
 * Static helpers for the RK share panel: one builds the product page address with its query
 * parameters, the other turns an HTML fragment into plain, trimmed text.
 */
package com.quarinex.kwmoduleshare;

import android.text.Html;
import android.text.TextUtils;

import com.quarinex.component.util.AnalyticsUtil;
import app.constants.ApiUrls;
import com.quarinex.socialeb.ui.product.model.ProductDetailModel;

/**
 * Helpers of the RK share panel.
 */
public class RKComShareUtils {

    /** The product's page with its sku and the share source. */
    public static String rkGetWebPageUrl(ProductDetailModel model, String source) {
        // skuid is added first and source second, each through AnalyticsUtil.addParam on the
        // growing address.
        String url = AnalyticsUtil.addParam(ApiUrls.goodsDetailUrl, "skuid", model.getSkuid());
        return AnalyticsUtil.addParam(url, "source", source);
    }

    /** The plain text of an HTML fragment. */
    public static String rkReplaceHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        // trim drops surrounding whitespace, such as line breaks that block tags turn into.
        return Html.fromHtml(html).toString().trim();
    }
}
