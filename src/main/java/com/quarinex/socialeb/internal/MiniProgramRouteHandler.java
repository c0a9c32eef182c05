/*
 * Tries to open a WeChat mini program for a route request. It turns the request path's query into
 * a Bundle, hands the destination key, path and parameters to WeChatMiniProgramLauncher, and then
 * either completes the route or passes the request on.
 */
package com.quarinex.socialeb.internal;

import android.content.Context;
import android.os.Bundle;

import routecallback.RouteCallback;
import routehandler.RouteHandler;
import routerequest.RouteRequest;

/**
 * 拉起微信小程序的路由句柄
 */
public class MiniProgramRouteHandler implements RouteHandler {
    /**
     * The app id given to the launcher; when it is empty, the launcher falls back to manifest
     * meta-data.
     */
    private String appId;
    public MiniProgramRouteHandler(String appId){
        this.appId = appId;
    }
    @Override
    public void handle(Context context, RouteRequest request, RouteCallback callback) {
        String key = request.getDestinationKey();
        String url = request.getPath();
        Bundle param = EventUrlInterceptor.parseQueryToBundle(url);
        // parseQueryToBundle returns null when the path has no query, so an empty Bundle keeps the
        // launcher's param.getString calls from failing.
        if (param == null) {
            param = new Bundle();
        }
        //拉取指定小程序并打开url
        boolean result = WeChatMiniProgramLauncher.handleMiniProgramRoute(context, appId, key, url, param);
        // A handled route completes with a null result; otherwise the same request is handed back
        // through onContinue.
        if (result) {
            callback.onComplete(null);
        } else {
            callback.onContinue(request);
        }
    }
}
