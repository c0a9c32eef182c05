/*
 * Shows toasts through the application context, falling back to AppContext.getInstance() when no
 * context is given. Plain variants call Toast on the calling thread. Safe variants check the
 * context first and post to a main-looper Handler, so they may be called from background threads.
 * Empty messages are skipped on every path.
 */
package com.quarinex.socialeb.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.quarinex.socialeb.app.AppContext;

/**
 * Toast 提示；Safe 系列可在任意线程调用，页面已关闭或文案为空时不提示。
 */
public class ToastHelper {

    /**
     * Bound to the main looper, so posted toasts always run on the UI thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static Context appContext(Context context) {
        // The application context is used so the toast is not tied to the activity passed in.
        return context != null ? context.getApplicationContext() : AppContext.getInstance();
    }

    public static void showToast(String msg) {
        showToast(null, msg);
    }

    public static void showToast(Context context, String msg) {
        Context c = appContext(context);
        // A missing context and an empty or null message both end silently.
        if (c == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg, boolean longDuration) {
        show(msg, longDuration);
    }

    /** @param longDuration 是否长时提示 */
    public static void show(String msg, boolean longDuration) {
        Context c = appContext(null);
        if (c == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(c, msg, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showToastRes(int resId) {
        showToastRes(null, resId);
    }

    public static void showToastRes(Context context, int resId) {
        Context c = appContext(context);
        if (c != null) {
            // The resource is resolved before showToast's empty check, so an empty string resource
            // shows nothing.
            showToast(c, c.getString(resId));
        }
    }

    private static boolean alive(Context context) {
        // Only null or a finishing Activity counts as not alive; application and service contexts
        // always pass. The check runs when posting, not when the Runnable later runs.
        return context != null && !(context instanceof Activity && ((Activity) context).isFinishing());
    }

    public static void showToastSafe(final Context context, final String msg) {
        if (!alive(context)) {
            return;
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                showToast(context, msg);
            }
        });
    }

    public static void showToastSafeRes(final Context context, final int resId) {
        if (!alive(context)) {
            return;
        }
        // The string is resolved on the calling thread, then posted like any other Safe toast.
        showToastSafe(context, context.getString(resId));
    }

    /** 顶部短提示 */
    public static void showTopShortToastSafe(final Context context, final String msg) {
        if (!alive(context) || TextUtils.isEmpty(msg)) {
            return;
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
                // Placed at the top centre, 64 dp below the top edge, using the passed context's
                // density.
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, DensityUtil.dip2px(context, 64));
                toast.show();
            }
        });
    }
}
