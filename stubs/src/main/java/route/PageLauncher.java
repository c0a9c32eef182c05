// Stand-in for the maker's page launcher: opens a link through the interceptor and router, else as an H5 page.
package route;

import android.content.Context;
import android.os.Bundle;

import interceptor.UrlInterceptor;
import services.AppServices;

public class PageLauncher {
    public static void open(final Context context, final int id, String url) {
        UrlInterceptor.ActivityAware host = new UrlInterceptor.ActivityAware() {
            @Override
            public Context provideContext() {
                return context;
            }

            @Override
            public int provideId() {
                return id;
            }
        };
        UrlInterceptor interceptor = AppServices.getInstance().getInterceptor();
        if (interceptor != null && interceptor.intercept(host, url, null, null)) {
            return;
        }
        if (AppServices.getInstance().getRouter().routeUrl(context, url)) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("key_web_url", url);
        AppServices.getInstance().getRouter().routeTo(context, "kwh5", extras);
    }
}
