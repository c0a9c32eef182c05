/*
 * Checks whether the app may post notifications and, when it may not, opens the system settings
 * page for the app. The callback learns the outcome only at that moment: onGranted when
 * notifications are already on, or isShow once the settings screen has been launched. Nothing is
 * reported after the user returns.
 */
package com.quarinex.socialeb.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentManager;

/**
 * 通知权限：未开启时引导到系统设置
 */
public class NotificationPermissionUtil {

    public interface PermissionCallback {
        /** 引导已展示 */
        void isShow();

        void onGranted();
    }

    public static boolean isNotificationEnabled(Context context) {
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void requestNotificationPermission(Context context, FragmentManager fragmentManager, PermissionCallback callback) {
        if (context == null) {
            return;
        }
        if (isNotificationEnabled(context)) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        Intent intent;
        // From Android O there is a dedicated notification settings screen keyed by package name.
        // Older versions open the general app details page through a package URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        }
        // Required because the context may be an application context rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (callback != null) {
            callback.isShow();
        }
    }
}
