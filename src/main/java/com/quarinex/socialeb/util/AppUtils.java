/*
 * Collects stateless static helpers for toasts, channel and version lookup, phone checks, text and
 * link changes, bitmap encoding, the clipboard, camera lookup and opening the app's settings page.
 * Most of them delegate to ToastHelper, TextFormatUtils, UrlUtils or Android system services.
 * Failures are either logged through handleException or turned into a fallback such as "official",
 * an empty string, false or null.
 */
package com.quarinex.socialeb.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import app.util.TextFormatUtils;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class AppUtils {

    private static final String TAG = "AppUtils";

    public static void showToast(Context context, String msg) {
        ToastHelper.showToast(context, msg);
    }

    public static void showToastRes(Context context, int resId) {
        ToastHelper.showToastRes(context, resId);
    }

    /** 渠道号：清单 meta-data CHANNEL */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                // String.valueOf covers non-string meta values too, e.g. a numeric manifest value
                // 1001 stored as an Integer comes back as "1001".
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (Exception e) {
            handleException(e);
        }
        // Reached when the entry is missing or the lookup threw.
        return "official";
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any lookup failure yields an empty string, without logging.
            return "";
        }
    }

    public static void handleException(Throwable e) {
        Log.e(TAG, "exception", e);
    }

    public static boolean isValidPhone(String phone) {
        return TextFormatUtils.isValidPhone(phone);
    }

    /**
     * Same check as isValidPhone; both defer to TextFormatUtils.
     */
    public static boolean isPhoneNumber(String phone) {
        return TextFormatUtils.isValidPhone(phone);
    }

    /** 去掉段落标签 */
    public static String removeParagraphTags(String text) {
        if (text == null) {
            return "";
        }
        // Removes opening and closing p tags in any letter case, including their attributes, then
        // trims, e.g. "<P class=a>Hi</p> " becomes "Hi".
        return text.replaceAll("(?i)</?p[^>]*>", "").trim();
    }

    /** H5 分享页参数 */
    public static String addShareParams(String link) {
        return UrlUtils.appendQueryParam(link, "cmd", "share");
    }

    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (recycle) {
            // Recycled only after compress has written the bytes; when recycle is true, the caller
            // must not use the bitmap afterward.
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    public static boolean copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return false;
        }
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }

    public static void copyToClipboardWithTips(Context context, String text, int successRes, int failRes) {
        // Short-circuits, so null or empty text shows failRes without touching the clipboard.
        boolean ok = !TextUtils.isEmpty(text) && copyToClipboard(context, text);
        ToastHelper.showToastRes(context, ok ? successRes : failRes);
    }

    /** 系统相机 */
    public static ActivityInfo findSystemCameraActivity(Context context) {
        List<ResolveInfo> list = context.getPackageManager()
                .queryIntentActivities(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 0);
        for (ResolveInfo info : list) {
            // Returns the first match, in the order PackageManager lists them, whose app carries
            // FLAG_SYSTEM; third-party camera apps are skipped, and null means none was found.
            if (info.activityInfo != null && (info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return info.activityInfo;
            }
        }
        return null;
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        // Needed when the context is not an Activity, since starting an activity from such a
        // context without a new task throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
