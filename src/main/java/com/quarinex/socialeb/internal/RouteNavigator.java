/*
 * Static entry points that open screens by routing a command name plus a Bundle through the
 * AppServices router, or through Router directly for search results. H5 pages, login, sharing,
 * product search and order confirmation each have their own method. The URL-based openers try the
 * interceptor or URL routing first and fall back to the kwh5 command. Calls through the
 * AppServices router sit in try blocks, so failures are never passed back to callers.
 */
package com.quarinex.socialeb.internal;

import android.content.Context;
import android.os.Bundle;

import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.router.H5Param;
import com.quarinex.component.router.LoginParam;
import com.quarinex.component.router.ShareParam;
import com.quarinex.router.Router;

import app.constants.ApiUrls;
import interceptor.UrlInterceptor.ActivityAware;
import services.AppServices;

public class RouteNavigator {

    /**
     * 进入分享
     */
    public static void openSharing(Context context, ShareParam param) {
        // A null param throws inside the try and is printed like any routing failure.
        try {
            AppServices.getInstance().getRouter().routeTo(context, "kwsharing", param.toBundle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openH5(Context context, String url) {
        // kwh5 is the command that KWCmdForH5 resolves to H5Activity.
        H5Param params = new H5Param();
        params.setUrl(url);
        try {
            AppServices.getInstance().getRouter().routeTo(context, "kwh5", params.toBundle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 带拦截器打开H5
     */
    public static void openH5WithInterceptor(Context context, String url) {
        H5Param params = new H5Param();
        params.setUrl(url);
        try {
            // Only KidBaseActivity hosts get the interceptor and URL routing first, with the host
            // passed as the ActivityAware and no next interceptor. If either one handles the URL
            // the method stops; otherwise, and for any other context, the URL opens in H5.
            if (context instanceof KidBaseActivity) {
                KidBaseActivity base = (KidBaseActivity) context;
                if (AppServices.getInstance().getInterceptor().intercept(base, url, null, null)) {
                    return;
                } else if (AppServices.getInstance().getRouter().routeUrl(context, url)) {
                    //启动组件跳转
                    return;
                }
            }
            AppServices.getInstance().getRouter().routeTo(context, "kwh5", params.toBundle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开登陆页
     */
    public static void openLogin(Context context, int requestCode, int jumpTag) {
        // Routes with mmzlogin, the value of CommandConstants.LOGIN_CMD that KWCmdForSocialLogin
        // resolves to LoginActivity, carrying jumpTag and requestCode.
        LoginParam b = new LoginParam();
        b.setJumpTag(jumpTag);
        b.setRequestCode(requestCode);
        try {
            AppServices.getInstance().getRouter().routeTo(context, "mmzlogin", b.toBundle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 跳转
     */
    public static void openUrl(ActivityAware activity, String url) {
        try {
            // With an interceptor, a fallback next is supplied that opens whatever URL it receives
            // in H5 and reports it as handled. Without one, the URL is routed directly and opened
            // in H5 only when routing fails.
            if (AppServices.getInstance().getInterceptor() != null) {
                AppServices.getInstance().getInterceptor().intercept(activity, url, null, (host, targetUrl, extra, nextInterceptor) -> {
                    RouteNavigator.openH5(host.provideContext(), targetUrl);
                    return true;
                });
            } else if (!AppServices.getInstance().getRouter().routeUrl(activity.provideContext(), url)) {
                openH5(activity.provideContext(), url);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 首页/社交搜索结果页面
     */
    public static void openHomeSearchResult(Context context, String pmId) {
        // Goes through Router rather than the AppServices router and is not wrapped in a try;
        // openSearchResult targets the same destination, adding key alongside pm_id.
        Router.getInstance().build("socialebHomeSearchResult").withString("pm_id", pmId).withFlags(335544320).navigate(context);
    }

    /**
     * 搜索结果页面
     */
    public static void openSearchResult(Context context, String keyword, String categoryID) {
        Router.getInstance().build("socialebHomeSearchResult").withString("key", keyword).withString("pm_id", categoryID).withFlags(335544320).navigate(context);
    }

    //跳转商品搜索结果页面
    public static void openProductSearchResult(Context context, String promotionid, int eventId, String shopId) {
        Bundle param = new Bundle();
        param.putString("promotionid", promotionid);
        param.putInt("event_id", eventId);
        param.putString("shopid", shopId);
        try {
            AppServices.getInstance().getRouter().routeTo(context, "kwproductsearchresult", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openOrderConfirm(Context context, String promotionid, String shopid, int eventId, int shopLevel) {
        // Arguments are renamed for the order confirm page: promotionid goes to entity_id, shopid
        // to channel_id, and shopLevel is stored as order_buy_count_cart.
        Bundle args = new Bundle();
        args.putInt("event_id", eventId);
        args.putString("entity_id", promotionid);
        args.putString("channel_id", shopid);
        args.putInt("order_buy_count_cart", shopLevel);
        openOrderConfirmPage(context, args);

    }

    public static void openFormattedH5(Context context, String b2cHost, String shopid, String promotionid, int qty, int shopLevelId, int present_type, int eventId, int buyCount, String extend_ticket_id, String mama_id, String extend_info) {
        // promotionid and qty fill the format arguments of ApiUrls.orderConfirmUrl in that order,
        // and the result opens through openH5.
        String url = String.format(ApiUrls.orderConfirmUrl, promotionid, qty);
        RouteNavigator.openH5(context, url);
    }

    public static void openDefaultH5(Context context) {
        // Opens ApiUrls.orderConfirmPlainUrl as it is, with no arguments filled in.
        RouteNavigator.openH5(context, ApiUrls.orderConfirmPlainUrl);
    }

    /**
     * Shared routing step for openOrderConfirm under the orderconfirm command; failures are only
     * printed.
     */
    private static void openOrderConfirmPage(Context context, Bundle args) {
        try {
            AppServices.getInstance().getRouter().routeTo(context, "orderconfirm", args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
