/*
 * Forwards toast requests, given as text or as a string resource id, unchanged to ToastHelper.
 */
package com.quarinex.socialeb.util;

import android.content.Context;

public class ToastUtils {

    public static void showToast(Context context, String msg) {
        ToastHelper.showToast(context, msg);
    }

    public static void showToastRes(Context context, int resId) {
        ToastHelper.showToastRes(context, resId);
    }
}
