/*
 * Builds talk page URLs from ApiUrls.WebUrls format strings and opens them, putting a fixed entry
 * code first in each set of arguments. The shop entry goes straight through Router. The product,
 * order and service entries share openTalkUrl, which reads the talk switch from AppPreferences and
 * then opens the page with PageLauncher.
 */
package com.quarinex.socialeb.ui.ktalk;

import android.content.Context;
import android.text.TextUtils;

import app.constants.ApiUrls;

import com.quarinex.router.Router;
import com.quarinex.socialeb.util.AppPreferences;
import com.quarinex.socialeb.util.StringUtils;

import route.PageLauncher;

public class KTalkLauncher {

    public static void openShopTalk(Context context, String brandId, String categoryId, String shopId, String skuId, String productName, int price, String picUrl, int isGlobal) {
        // This navigates through Router directly, so cmd=imktalk is never added here. The shop is
        // also the talk's target.
        String url = String.format(ApiUrls.WebUrls.imkTalkUrl, "0201", brandId, categoryId, shopId, skuId, shopId);
        Router.getInstance().build(url).navigate(context);
    }

    public static void openProductTalk(Context context, String brandId, String skuId, String productName) {
        // skuId is passed twice, once after the brand and again as the last argument, with
        // productName between them.
        openTalkUrl(context,String.format(ApiUrls.WebUrls.orderTalkUrl, "0202", brandId, skuId, productName, skuId));
    }

    public static void openOrderTalk(Context context, String orderId) {
        openTalkUrl(context ,String.format(ApiUrls.WebUrls.refundTalkUrl, "0205", orderId));
    }

    public static void openServiceTalk(Context context) {
        openTalkUrl(context,String.format(ApiUrls.WebUrls.talkUrl, "020302"));
    }

    /**
     * 打开咨询页面，开启切量时追加 cmd=imktalk 参数
     * @param context
     * @param talkUrl
     */
    private static void openTalkUrl(Context context,String talkUrl){
        // Only the exact switch value "2" adds the cmd parameter. Any other value, including null,
        // leaves the URL as built.
        boolean openKimTalk = TextUtils.equals(AppPreferences.getKtalkSwitch(), "2");
        if (openKimTalk){
            talkUrl = StringUtils.appendQueryParam(talkUrl,"cmd","imktalk");
        }
        PageLauncher.open(context,0,talkUrl);
    }

}
