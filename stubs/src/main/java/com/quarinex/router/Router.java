// Stand-in for the maker's router.
// Resolves route keys (and http(s) links carrying cmd=KEY) through the generated KW$$KRoute$$<module> tables and
// the CmdFinders registered in RouterConfig, then starts the Activity with the extras (a link's query parameters,
// and the link itself as key_web_url, the name the app's web page hosts read) or returns the Fragment with them as arguments.
package com.quarinex.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import cmd.CmdFinder;
import finder.RouteFinder;
import routecallback.RouteCallback;
import routehandler.RouteHandler;
import routerequest.RouteRequest;
import router.RouteRoot;
import services.AppServices;
import urlrewrite.UrlRewriter;

public class Router {
    private static final String TAG = "Router";
    /** Module names whose generated tables are looked up by class name. */
    private static final String[] MODULES = {"app", "kwmodulesearch", "kwmodelvideoandimage", "kwmoduleshare",
            "kwmodulepopshop", "kwmoduleai", "appcashier", "moduleupdate", "liveness"};
    private static final String TABLE_PREFIX = "com.quarinex.android.annotation.routes.KW$$KRoute$$";
    private static final Router INSTANCE = new Router();

    private final List<RouteFinder> tables = new ArrayList<>();
    private boolean tablesLoaded;
    private boolean rewritersReady;

    public static Router getInstance() {
        return INSTANCE;
    }

    synchronized void init(Context context) {
        loadTables();
        initRewriters(context);
    }

    public Postcard build(String target) {
        return new Postcard(this, target);
    }

    public Postcard path(String target) {
        return new Postcard(this, target);
    }

    public Postcard route(String target) {
        return new Postcard(this, target);
    }

    public Postcard navigate(String target) {
        return new Postcard(this, target);
    }

    private synchronized void loadTables() {
        if (tablesLoaded) {
            return;
        }
        tablesLoaded = true;
        for (String module : MODULES) {
            try {
                Object table = Class.forName(TABLE_PREFIX + module).newInstance();
                if (table instanceof RouteRoot) {
                    ((RouteRoot) table).loadInto();
                }
                if (table instanceof RouteFinder) {
                    tables.add((RouteFinder) table);
                }
            } catch (ClassNotFoundException e) {
                // module not in this build
            } catch (Throwable e) {
                Log.w(TAG, "route table " + module, e);
            }
        }
    }

    private synchronized void initRewriters(Context context) {
        RouterConfig config = config();
        if (rewritersReady || config == null) {
            return;
        }
        rewritersReady = true;
        for (UrlRewriter rewriter : config.getUrlRewriters()) {
            rewriter.init(context);
        }
    }

    private static RouterConfig config() {
        return AppServices.getInstance().getRouterConfig();
    }

    static boolean isLink(String target) {
        return target != null && (target.startsWith("http://") || target.startsWith("https://"));
    }

    /** Rewrites a link with the registered UrlRewriters. */
    String rewrite(String url) {
        RouterConfig config = config();
        if (config != null) {
            for (UrlRewriter rewriter : config.getUrlRewriters()) {
                String out = rewriter.rewrite(url);
                if (out != null) {
                    url = out;
                }
            }
        }
        return url;
    }

    /** The route key of a target: the cmd of a link, or the target itself. */
    static String keyOf(String target) {
        if (isLink(target)) {
            try {
                return Uri.parse(target).getQueryParameter("cmd");
            } catch (Exception e) {
                return null;
            }
        }
        return target;
    }

    /** Query parameters of a link as String extras. */
    static void putQuery(String url, Bundle extras) {
        try {
            Uri uri = Uri.parse(url);
            for (String name : uri.getQueryParameterNames()) {
                extras.putString(name, uri.getQueryParameter(name));
            }
        } catch (Exception e) {
            Log.w(TAG, "query of " + url, e);
        }
    }

    /** Finds the class for a route key: the generated tables first, then the registered CmdFinders. */
    public Class<?> findClass(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        loadTables();
        for (RouteFinder table : tables) {
            Class<?> cls = table.kwFindValueByCmd(key);
            if (cls != null) {
                return cls;
            }
        }
        RouterConfig config = config();
        if (config != null) {
            for (CmdFinder finder : config.getCmdFinders()) {
                Class<?> cls = finder.kwFindValueByCmd(key);
                if (cls != null) {
                    return cls;
                }
            }
        }
        return null;
    }

    /** Offers a link to the registered RouteHandlers; true when one of them completed it. */
    boolean handleByHandlers(Context context, String key, String url) {
        RouterConfig config = config();
        if (config == null || context == null) {
            return false;
        }
        for (RouteHandler handler : config.getRouteHandlers()) {
            final boolean[] done = {false};
            handler.handle(context, new RouteRequest(key, url), new RouteCallback() {
                @Override
                public void onComplete(Object result) {
                    done[0] = true;
                }

                @Override
                public void onContinue(RouteRequest request) {
                }
            });
            if (done[0]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens a target (route key or link). Returns the Fragment for a Fragment route, the started Intent for
     * an Activity route, Boolean.TRUE when a RouteHandler took the link, null when nothing matched.
     */
    Object open(Context context, String target, Bundle params, int flags, int requestCode) {
        if (TextUtils.isEmpty(target)) {
            return null;
        }
        Bundle extras = new Bundle();
        String key = target;
        if (isLink(target)) {
            target = rewrite(target);
            key = keyOf(target);
            if (TextUtils.isEmpty(key)) {
                return null;
            }
            putQuery(target, extras);
            if (!extras.containsKey("key_web_url")) {
                extras.putString("key_web_url", target);
            }
            if (handleByHandlers(context, key, target)) {
                return Boolean.TRUE;
            }
        }
        if (params != null) {
            extras.putAll(params);
        }
        Class<?> cls = findClass(key);
        if (cls == null) {
            Log.i(TAG, "no route for " + key);
            return null;
        }
        try {
            if (Activity.class.isAssignableFrom(cls)) {
                if (context == null) {
                    return null;
                }
                Intent intent = new Intent(context, cls);
                intent.putExtras(extras);
                if (flags != 0) {
                    intent.setFlags(flags);
                }
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                if (requestCode >= 0 && context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
                return intent;
            }
            Object page = cls.newInstance();
            if (page instanceof androidx.fragment.app.Fragment) {
                ((androidx.fragment.app.Fragment) page).setArguments(extras);
            } else if (page instanceof android.app.Fragment) {
                ((android.app.Fragment) page).setArguments(extras);
            }
            return page;
        } catch (Exception e) {
            Log.e(TAG, "open " + key, e);
            return null;
        }
    }
}
