/*
 * A WebView that forwards each scroll change to at most one listener. It can also load cookies
 * from the app's web view provider into the platform CookieManager, writing each cookie once per
 * configured domain.
 */
package com.quarinex.socialeb.ui.product.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.quarinex.socialeb.util.AppUtils;

import services.AppServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExtendedWebView extends WebView {

    public ExtendedWebView(Context context) {
        super(context);
    }

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private OnScrollChangedListener listener;

    /**
     * Replaces any earlier listener; clearScrollListener drops it.
     */
    public void setOnScrollChangeListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    public void clearScrollListener() {
        this.listener = null;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The platform handles the scroll first, then the listener gets the same new and old
        // offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrolled(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }

    public void setWebCookie() {
        CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        // Enabling third-party cookies for a single view needs API 21, so older versions skip this
        // step.
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.setAcceptThirdPartyCookies(this, true);
        }
        cookieManager.setAcceptCookie(true);
        for (Map.Entry<String, String> entry : getCookies().entrySet()) {
            // The domain list is rebuilt for each cookie, with web domains first and then cookie
            // domains. If both lists are empty, the loop stops and nothing is written. A domain
            // that appears in both lists is written twice.
            ArrayList<String> domains = new ArrayList<>();
            List<String> bannedDomain = AppServices.getInstance().getWebviewProvider().getWebDomains();
            if (bannedDomain != null && !bannedDomain.isEmpty()) {
                domains.addAll(bannedDomain);
            }
            List<String> bannedCookieDomain = AppServices.getInstance().getWebviewProvider().getCookieDomains();
            if (bannedCookieDomain != null && !bannedCookieDomain.isEmpty()) {
                domains.addAll(bannedCookieDomain);
            }
            if (domains.isEmpty()) {
                break;
            }
            for (String domain : domains) {
                // For cookie k with value v and domain d, the string is "k=v;domain=d".
                cookieManager.setCookie(domain, entry.getKey() + "=" + entry.getValue() + ";domain=" + domain);
            }
        }
        cookieSyncMngr.sync();
    }

    private Map<String, String> getCookies() {
        Map<String, String> cookies = null;
        try {
            // A thrown exception is reported through AppUtils. An exception or a null result
            // becomes an empty map, so no cookies are written.
            cookies = AppServices.getInstance().getWebviewProvider().getCookies();
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
        return cookies != null ? cookies : new HashMap<>();
    }

}
