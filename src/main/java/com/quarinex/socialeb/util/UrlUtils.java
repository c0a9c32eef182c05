/*
 * Static URL helpers built on android.net.Uri. They read one query parameter, append an encoded
 * parameter while keeping any fragment at the end, and check whether a URL's host is one of the
 * domains in COMPANY_DOMAINS or a subdomain of one.
 */
package com.quarinex.socialeb.util;

import android.net.Uri;
import android.text.TextUtils;

public class UrlUtils {

    private static final String[] COMPANY_DOMAINS = {"shop.example", "shopapi.example", "mall.example", "mallapi.example", "shopapp.example"};

    public static String getQueryParam(String url, String key) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // A parse failure returns null, the same result as an empty url or a missing key.
        try {
            return Uri.parse(url).getQueryParameter(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static String appendQueryParam(String url, String key, String value) {
        if (url == null) {
            return null;
        }
        // Only the value is percent-encoded; the key is inserted as given.
        String param = key + "=" + Uri.encode(value);
        int hash = url.indexOf('#');
        String fragment = hash >= 0 ? url.substring(hash) : "";
        String base = hash >= 0 ? url.substring(0, hash) : url;
        // The parameter goes before the fragment, and the separator depends on whether a query
        // already exists; e.g. "a.example/p?x=1#top" with k and "a b" gives
        // "a.example/p?x=1&k=a%20b#top".
        return base + (base.contains("?") ? "&" : "?") + param + fragment;
    }

    /** 公司自有域名 */
    public static boolean isCompanyUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        for (String domain : COMPANY_DOMAINS) {
            // Matches the domain itself or any subdomain; the leading dot stops a host such as
            // "myshop.example" from matching "shop.example".
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }
}
