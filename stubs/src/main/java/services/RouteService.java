// Stand-in for the maker's router service (AppServices.getRouter()).
// Opens route keys with extras and links carrying cmd=KEY through com.quarinex.router.Router; each call answers
// whether a page was opened.
package services;

import android.content.Context;
import android.os.Bundle;

import com.quarinex.router.Router;

public class RouteService {
    RouteService(AppServices services) {
    }

    private boolean go(Context context, String target, Bundle extras) {
        return Router.getInstance().build(target).with(extras).navigate(context) != null;
    }

    public boolean routeTo(Context context, String key, Bundle extras) {
        return go(context, key, extras);
    }

    public boolean openRoute(Context context, String key, Bundle extras) {
        return go(context, key, extras);
    }

    public boolean openPage(Context context, String key, Bundle extras) {
        return go(context, key, extras);
    }

    public boolean open(Context context, String key, Bundle extras) {
        return go(context, key, extras);
    }

    public boolean navigate(Context context, String key, Bundle extras) {
        return go(context, key, extras);
    }

    public boolean navigate(Context context, String target) {
        return go(context, target, null);
    }

    public boolean open(Context context, String target) {
        return go(context, target, null);
    }

    public boolean routeUrl(Context context, String url) {
        return go(context, url, null);
    }

    public boolean route(Context context, String url) {
        return go(context, url, null);
    }

    public boolean openUri(Context context, String url) {
        return go(context, url, null);
    }

    public boolean openUrl(Context context, String url) {
        return go(context, url, null);
    }

    public boolean handleUrl(Context context, String url) {
        return go(context, url, null);
    }
}
