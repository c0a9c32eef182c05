// Stand-in for the maker's CMS template engine: start-up: loads the generated KW$$KTemplate$$app view table; the app adds its own tables in front.
package com.quarinex.template;

import android.app.Application;
import android.util.Log;

import java.util.List;

public class KWTemplate {
    private static final String TABLE = "com.quarinex.android.annotation.modules.KW$$KTemplate$$app";
    private static Application application;
    private static boolean loaded;

    public static synchronized void init(Application app) {
        application = app;
        if (loaded) {
            return;
        }
        loaded = true;
        try {
            Object table = Class.forName(TABLE).newInstance();
            if (table instanceof ICmsViewRoot) {
                ((ICmsViewRoot) table).loadInto();
                CmsViewData.getInstance().getViewRoots().add((ICmsViewRoot) table);
            }
        } catch (Throwable e) {
            Log.w("KWTemplate", "template table", e);
        }
    }

    public static Application getApplication() {
        return application;
    }

    public static List<ICmsViewRoot> getCmsViewRoot() {
        return CmsViewData.getInstance().getViewRoots();
    }

    public static List<ICmsModelRoot> getModelRoots() {
        return CmsViewData.getInstance().getModelRoots();
    }

    /** The view class registered for a module id, first table first; null when none. */
    public static Class<? extends android.view.View> findView(String id) {
        for (ICmsViewRoot root : CmsViewData.getInstance().getViewRoots()) {
            Class<? extends android.view.View> cls = root.getModuleView(id);
            if (cls != null) {
                return cls;
            }
        }
        return null;
    }
}
