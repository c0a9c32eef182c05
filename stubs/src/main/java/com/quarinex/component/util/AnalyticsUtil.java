// Stand-in for the maker's component library: small helpers for links, strings, bitmaps, toasts and event tracking.
package com.quarinex.component.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

import services.AppServices;

public final class AnalyticsUtil {

    private AnalyticsUtil() {
    }

    // ---- links

    /** The link with key=value added to its query (value URL-encoded); an empty value leaves it as it is. */
    public static String appendParam(String url, String key, String value) {
        if (url == null || TextUtils.isEmpty(key) || value == null) {
            return url;
        }
        String encoded;
        try {
            encoded = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encoded = value;
        }
        int hash = url.indexOf('#');
        String fragment = hash >= 0 ? url.substring(hash) : "";
        String base = hash >= 0 ? url.substring(0, hash) : url;
        String sep = base.contains("?") ? (base.endsWith("?") || base.endsWith("&") ? "" : "&") : "?";
        return base + sep + key + "=" + encoded + fragment;
    }

    public static String addParam(String url, String key, String value) {
        return appendParam(url, key, value);
    }

    public static String addUrlParam(String url, String key, String value) {
        return appendParam(url, key, value);
    }

    public static String appendUrlParam(String url, String key, String value) {
        return appendParam(url, key, value);
    }

    /** The link without any key=value pair of the given key. */
    public static String removeParam(String url, String key) {
        if (url == null || TextUtils.isEmpty(key)) {
            return url;
        }
        int q = url.indexOf('?');
        if (q < 0) {
            return url;
        }
        int hash = url.indexOf('#', q);
        String fragment = hash >= 0 ? url.substring(hash) : "";
        String query = hash >= 0 ? url.substring(q + 1, hash) : url.substring(q + 1);
        StringBuilder sb = new StringBuilder();
        for (String pair : query.split("&")) {
            if (pair.isEmpty() || pair.equals(key) || pair.startsWith(key + "=")) {
                continue;
            }
            sb.append(sb.length() == 0 ? "" : "&").append(pair);
        }
        return url.substring(0, q) + (sb.length() == 0 ? "" : "?" + sb) + fragment;
    }

    public static String toImageUrl(String icon) {
        return icon;
    }

    // ---- strings

    public static String safeString(String s) {
        return s == null ? "" : s;
    }

    public static String nullToEmpty(String s) {
        return safeString(s);
    }

    public static String emptyIfNull(String s) {
        return safeString(s);
    }

    public static String safeText(String s) {
        return safeString(s);
    }

    public static String defaultString(String s) {
        return safeString(s);
    }

    public static String fallbackKey(String s) {
        return safeString(s);
    }

    public static String formatRegion(String s) {
        return safeString(s);
    }

    public static String formatText(String s) {
        return safeString(s).trim();
    }

    public static String toParamValue(String s) {
        return safeString(s);
    }

    // ---- bitmaps

    private static byte[] compress(Bitmap bitmap, Bitmap.CompressFormat format, boolean recycle) {
        if (bitmap == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 100, out);
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /** JPEG bytes of the bitmap, recycling it when asked. */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean recycle) {
        return compress(bitmap, Bitmap.CompressFormat.JPEG, recycle);
    }

    public static byte[] toBytes(Bitmap bitmap, boolean recycle) {
        return bitmapToBytes(bitmap, recycle);
    }

    public static byte[] encodeBitmap(Bitmap bitmap, boolean recycle) {
        return bitmapToBytes(bitmap, recycle);
    }

    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean recycle) {
        return compress(bitmap, Bitmap.CompressFormat.PNG, recycle);
    }

    // ---- device

    /** A per-install id, kept in preferences. */
    public static String getGuid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("component_device", Context.MODE_PRIVATE);
        String guid = sp.getString("guid", null);
        if (guid == null) {
            guid = UUID.randomUUID().toString();
            sp.edit().putString("guid", guid).apply();
        }
        return guid;
    }

    public static String encodeGuid(String guid) {
        if (guid == null) {
            return "";
        }
        try {
            return URLEncoder.encode(guid, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return guid;
        }
    }

    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    /** A uri for the file that another app may read (the intent is granted read access). */
    public static Uri getFileUri(Context context, Intent intent, File file) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return Uri.fromFile(file);
    }

    // ---- feedback and tracking

    public static void showToast(Context context, String text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    /** Logs an error message; nothing is shown. */
    public static void report(Context context, String message) {
        Log.w("AnalyticsUtil", safeString(message));
    }

    /** Tracks a click on the link with key=value. */
    public static void report(String url, String key, String value) {
        AppServices.getInstance().getTrackClient().trackEvent(appendParam(url, key, value), null);
    }

    public static void track(String eventId, String value) {
        AppServices.getInstance().getTrackClient().trackEvent(eventId, value);
    }
}
