// Stand-in for the maker's component library: reading and adding link query parameters.
package com.quarinex.component.util;

import android.net.Uri;

public final class UrlUtil {

    private UrlUtil() {
    }

    public static String addUrlParam(String url, String key, String value) {
        return AnalyticsUtil.appendParam(url, key, value);
    }

    public static String getUrlParam(String url, String key) {
        return getQueryParam(url, key);
    }

    /** The link with the value of key set to value (added when the link has no such key). */
    public static String replaceUrlParam(String url, String key, String value) {
        return AnalyticsUtil.appendParam(AnalyticsUtil.removeParam(url, key), key, value);
    }

    /** The value of the query parameter, or null. */
    public static String getQueryParam(String url, String key) {
        if (url == null || key == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        return uri.isHierarchical() ? uri.getQueryParameter(key) : null;
    }
}
