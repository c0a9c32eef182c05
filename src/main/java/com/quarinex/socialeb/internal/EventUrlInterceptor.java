/*
 * Intercepts a URL by tagging it with the host's id as eventid and routing it through the app
 * router. It also turns a URL's query string into a Bundle, which MiniProgramRouteHandler uses to
 * read its route parameters.
 */
package com.quarinex.socialeb.internal;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.quarinex.socialeb.util.AppUtils;

import interceptor.UrlInterceptor;
import services.AppServices;

import java.util.Set;

/**
 * 进入事件记录的拦截器
 *
 */

public class EventUrlInterceptor implements UrlInterceptor {

    @Override
    public boolean intercept(UrlInterceptor.ActivityAware hostActivity, String url, String extra, UrlInterceptor next) {
        Context context = hostActivity.provideContext();
        String eventId = String.valueOf(hostActivity.provideId());

        // Appends with & when a query already exists, otherwise starts one; for example, host id 5
        // turns page?a=1 into page?a=1&eventid=5.
        String append = url.contains("?") ? "&eventid=" + eventId : "?eventid=" + eventId;
        url = url + append;
        // 如果是#+,分割
        if (url.contains("#") && url.contains("cmd")) {
            // When the query sits after the fragment, it is moved in front of it:
            // x#frag?cmd=a&eventid=5 splits into two parts and becomes x?cmd=a&eventid=5#frag.
            // URLs with more than one ? are left as they are.
            String[] split = url.split("\\?");
            if (split.length > 1 && split.length < 3 && split[0].contains("#")) {
                url = split[0].replaceFirst("#", "?" + split[1] + "#");
            }
        }
        boolean result = false;
        // Without a context nothing is routed and the method returns false.
        if (context != null) {
            result = AppServices.getInstance().getRouter().routeUrl(context, url);
        }
        return result;
    }

    public static Bundle parseQueryToBundle(String queryUrl) {
        Bundle bundle = null;
        try {
            Uri uri = Uri.parse(queryUrl);

            Set<String> names = uri.getQueryParameterNames();
            // A URL without query parameters yields null rather than an empty Bundle.
            if (names == null || names.isEmpty()) {
                return null;
            }
            bundle = new Bundle();
            for (String name : names) {
                // getQueryParameter returns the decoded first value when a name is repeated.
                String value = uri.getQueryParameter(name);
                bundle.putString(name, value);
            }
            // The whole URL is also stored under t_url and key_web_url, overwriting any query
            // parameters with those names.
            bundle.putString("t_url", queryUrl);
            bundle.putString("key_web_url", queryUrl);
        } catch (Exception e) {
            // Failures before the Bundle exists, such as a null or non-hierarchical URL, leave the
            // result null.
            AppUtils.handleException(e);
        }
        return bundle;
    }
}
