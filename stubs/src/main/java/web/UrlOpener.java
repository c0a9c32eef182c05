// Stand-in for the maker's link opener: offers the link to the registered interceptor, then to the given one.
package web;

import interceptor.UrlInterceptor;
import services.AppServices;

public class UrlOpener {
    public static boolean open(UrlInterceptor.ActivityAware host, String url, UrlInterceptor next) {
        UrlInterceptor interceptor = AppServices.getInstance().getInterceptor();
        if (interceptor != null && interceptor.intercept(host, url, null, next)) {
            return true;
        }
        if (AppServices.getInstance().getRouter().routeUrl(host.provideContext(), url)) {
            return true;
        }
        return next != null && next.intercept(host, url, null, null);
    }
}
