/*
 * Displays a web page inside a recycler-template item: setData or bindModel loads the URL held by
 * a ComponentModel10001 into this WebView. setWebCookie reads a cookie map and two domain lists
 * from the app's webview provider, writes each cookie into the shared CookieManager for every
 * domain, then syncs. Callers that need those cookies sent with the page should call it before
 * loading the URL.
 */
package com.quarinex.socialeb.ui.base.recyclertemplate.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.quarinex.socialeb.ui.base.recyclertemplate.contract.ComponentItem;
import com.quarinex.socialeb.ui.base.recyclertemplate.contract.ComponentView;
import com.quarinex.socialeb.ui.base.recyclertemplate.model.ComponentModel10001;

import services.AppServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Component10001 extends WebView implements ComponentView {

    private View.OnScrollChangeListener scrollListener;

    public Component10001(Context context) {
        this(context, null);
    }

    public Component10001(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        if (context == null) {
            return;
        }

        // Fills the parent's width and lets the height follow the page content.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Unlike setData, this does no type check, so the model must be non-null.
     */
    public Component10001 bindModel(ComponentModel10001 model) {
        loadUrl(model.getUrl());
        return this;
    }

    @Override
    public void setData(ComponentItem data) {
        // Items of any other type are ignored, and the current page stays loaded.
        if (data instanceof ComponentModel10001) {
            loadUrl(((ComponentModel10001) data).getUrl());
        }
    }

    // Writes every provider cookie to each known cookie domain.
    public void setWebCookie() {

        CookieSyncManager.createInstance(getContext());
        CookieManager cookieManager = CookieManager.getInstance();

        // Third-party cookie acceptance is set only on API 21 and newer, where the method exists.
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.setAcceptThirdPartyCookies(this, true);
        }
        cookieManager.setAcceptCookie(true);

        for (Map.Entry<String, String> entry : getCookies().entrySet()) {
            // The domain list is rebuilt for every cookie entry. Default domains come first, then
            // the provider's dynamic ones, and duplicates are kept.
            ArrayList<String> allDomain = new ArrayList<>();
            List<String> sysDomains = AppServices.getInstance().getWebviewProvider().getDefaultCookieDomains();
            if (sysDomains != null && !sysDomains.isEmpty()) {
                allDomain.addAll(sysDomains);
            }
            List<String> dynamicDomain = AppServices.getInstance().getWebviewProvider().getCookieDomains();
            if (dynamicDomain != null && !dynamicDomain.isEmpty()) {
                allDomain.addAll(dynamicDomain);
            }
            // With no domains at all the loop stops at the first cookie, so nothing is written,
            // though the sync below still runs.
            if (allDomain.isEmpty()) {
                break;
            }
            for (String domain : allDomain) {
                // Example: cookie k=v and domain D give setCookie(D, "k=v;domain=D").
                cookieManager.setCookie(domain, entry.getKey() + "=" + entry.getValue() + ";domain=" + domain);
            }
        }
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Never returns null. An exception from the provider or a null map yields an empty map, and
     * setWebCookie then writes nothing.
     */
    private Map<String, String> getCookies() {
        Map<String, String> cookies = null;
        try {
            cookies = AppServices.getInstance().getWebviewProvider().getCookieMap();
        } catch (Exception e) {
        }
        if (null == cookies) {
            cookies = new HashMap<>();
        }
        return cookies;
    }


}
