/*
 * Opens a URL in the H5 screen through RouteNavigator and adds cmd=share only to company URLs that
 * have no cmd parameter. For example, a company URL without cmd gets cmd=share appended, while one
 * already carrying cmd, or a non-company URL, opens unchanged.
 */
package com.quarinex.socialeb.ui.h5;

import android.content.Context;
import android.text.TextUtils;

import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.util.UrlUtils;

public class WebShareActivity extends H5Activity {

    public static void startShare(Context context, String url) {
        startShare(context, url, true);
    }

    public static void startShare(Context context, String url, boolean showFreightTag) {
        RouteNavigator.openH5(context, UrlUtils.isCompanyUrl(url) && TextUtils.isEmpty(UrlUtils.getQueryParam(url, "cmd")) ? UrlUtils.appendQueryParam(url, "cmd", "share") : url);
    }

}
