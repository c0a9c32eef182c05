// Stand-in for the maker's component library: asks for runtime permissions and reports the answer.
package com.quarinex.component.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class PermissionHelper {

    public interface PermissionCallback {
        void onGranted();

        void onDenied();

        void onNeverAskAgain();
    }

    private static final SparseArray<PermissionCallback> PENDING = new SparseArray<>();
    private static int nextCode = 0x4100;

    private PermissionHelper() {
    }

    public static Request newRequest() {
        return new Request();
    }

    public static final class Request {
        private final List<String> permissions = new ArrayList<>();

        public Request permission(String permission) {
            permissions.add(permission);
            return this;
        }

        /** Calls back at once when all are granted; otherwise asks, and the answer comes through onRequestPermissionsResult. */
        public void request(Activity activity, PermissionCallback callback) {
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(p);
                }
            }
            if (missing.isEmpty()) {
                callback.onGranted();
                return;
            }
            int code = nextCode++ & 0xFFFF;
            PENDING.put(code, callback);
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), code);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = PENDING.get(requestCode);
        if (callback == null) {
            return;
        }
        PENDING.remove(requestCode);
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    callback.onDenied();
                } else {
                    callback.onNeverAskAgain();
                }
                return;
            }
        }
        callback.onGranted();
    }
}
