/*
 * Launches a WeChat mini program through the WeChat open SDK. handleMiniProgramRoute accepts only
 * the openminip route key, pulls the target username and mptype from the parameter Bundle, cuts
 * the URL down to its path and query, and calls launchMiniProgram. That method resolves the app
 * id, checks that WeChat is installed, and sends a WXLaunchMiniProgram request.
 */
package com.quarinex.socialeb.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.quarinex.component.util.AnalyticsUtil;
import com.quarinex.socialeb.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import services.AppServices;
import toast.ToastProvider;

import java.net.URI;
import java.net.URISyntaxException;

public class WeChatMiniProgramLauncher {
    public static boolean handleMiniProgramRoute(Context context, String appId, String key, String url, Bundle param) {
        boolean isChanged = false;
        // Any other key leaves isChanged false, which MiniProgramRouteHandler turns into
        // onContinue; for openminip the method returns true once launchMiniProgram has been
        // called, whatever that call did.
        if (TextUtils.equals("openminip", key)) {
            //获取目标username(原始id)
            String userName = param.getString("username");
            String minitype = param.getString("mptype");
            try {
                URI uri = new URI(url);
                String path1 = uri.getPath();
                String query = uri.getQuery();
                String fullPath = query == null ? path1 : path1+"?"+query;
                if(TextUtils.equals(fullPath, "/")) {
                    url = "";
                } else {
                    url = fullPath;
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            launchMiniProgram(context, appId, url, userName, minitype);
            isChanged = true;
        }
        return isChanged;
    }

    public static void launchMiniProgram(Context context, String appId, String path, String userName, String miniprogramType) {

        // An empty appId falls back to the weixin_key entry of the application's manifest
        // meta-data.
        if (TextUtils.isEmpty(appId)) {
            try {
                appId = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData.getString("weixin_key");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // If the id is still empty, a toast is shown when a ToastProvider is registered.
        if (TextUtils.isEmpty(appId)) {
            ToastProvider toast = AppServices.getInstance().getToast();
            if (toast != null) {
                toast.show(context,"微信appId错误");
            }
        }

        IWXAPI iconApi = WXAPIFactory.createWXAPI(context, appId);

        // Without WeChat installed, a toast with share_no_wx_app is shown and no request is sent.
        if (!iconApi.isWXAppInstalled()) {
            AnalyticsUtil.showToast(
                    context, context.getString(R.string.share_no_wx_app));
            return;
        }

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;  // 填小程序原始id
        req.path = path;          //拉起小程序页面的可带参路径
        try {
            // Integer.parseInt throws on a null or non-numeric mptype, so such values fall back to
            // 0.
            req.miniprogramType = Integer.parseInt(miniprogramType);
        } catch (Exception e) {
            req.miniprogramType = 0;
        }

        try {
            // Send failures are printed, not reported to the caller.
            iconApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
