/*
 * Runtime permission helper used as a chain: of(activity or fragment), then permissions(...), then
 * callback(...), then request(). request() asks the system only for permissions not yet granted
 * and parks the callback in a static map under a fresh request code. The host must forward its
 * permission result to the static onRequestPermissionsResult, which looks the callback up, removes
 * it and reports granted or denied. On denial it can first show a dialog that leads to the app's
 * system settings page.
 */
package permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.SparseArray;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.quarinex.socialeb.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequest {
    /**
     * Shared by all requests: one callback per outstanding request code, removed when its result
     * arrives.
     */
    private static SparseArray<PermissionCallback> pendingCallbacks = new SparseArray<>();
    /**
     * Counter behind nextRequestCode; the first request gets 1, the next 2, and so on.
     */
    private static int requestCode;

    private Object target;
    private String[] permissions;
    private PermissionCallback callback;

    private PermissionRequest(Object target) {
        this.target = target;
    }

    public static PermissionRequest of(Activity activity) {
        return new PermissionRequest(activity);
    }

    public static PermissionRequest of(Fragment fragment) {
        return new PermissionRequest(fragment);
    }

    public PermissionRequest permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Must come after of() and needs a non-null callback, because the target is handed to it as
     * context for the later settings dialog.
     */
    public PermissionRequest callback(PermissionCallback callback) {
        this.callback = callback;
        this.callback.setContext(target);
        return this;
    }


    public void request() {
        // Before API 23 permissions are granted at install time, so the callback hears granted
        // without any prompt.
        if (Build.VERSION.SDK_INT < 23) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }

        // A fragment not attached to an activity gives null here, and the request fails with
        // IllegalArgumentException.
        Activity activity = toActivity(target);
        if (activity == null) {
            throw new IllegalArgumentException(target.getClass().getName() + " is not supported");
        }

        List<String> deniedPermissions = getDeniedPermissions(activity, permissions);
        if (deniedPermissions.isEmpty()) {

            if (callback != null) {
                callback.onGranted();
            }


            return;
        }

        // Only missing permissions are requested: asking for camera and storage with camera
        // already granted sends just storage.
        int requestCode = nextRequestCode();
        String[] deniedPermissionArray = deniedPermissions.toArray(new String[deniedPermissions.size()]);

        dispatchRequest(target, deniedPermissionArray, requestCode);


        // The result arrives later through onRequestPermissionsResult, which finds the callback by
        // this code; a stored null callback means the result is dropped.
        pendingCallbacks.put(requestCode, callback);
    }


    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 将 requestCode 的高 16 位截取掉
        if ((requestCode >> 16 & 0xFFFF) != 0) {
            // For example 0x00020005 becomes 5, matching the code saved by request().
            requestCode &= 0xFFFF;
        }

        // Unknown or already handled codes end here without any callback.
        PermissionCallback callback = pendingCallbacks.get(requestCode);
        if (callback == null) {
            return;
        }

        // 移除 Callback
        pendingCallbacks.remove(requestCode);

        // 处理结果
        handleResult(callback, permissions, grantResults);
    }

    private static int nextRequestCode() {
        return ++requestCode;
    }


    private static void dispatchRequest(Object target, String[] permissions, int requestCode) {
        if (target instanceof Activity) {
            Activity activity = (Activity)target;
            activity.requestPermissions(permissions, requestCode);
        } else if (target instanceof Fragment) {
            Fragment fragment = (Fragment) target;
            fragment.requestPermissions(permissions, requestCode);
        }
    }

    private static List<String> getDeniedPermissions(Context context, String[] permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    /**
     * Accepts only an Activity or a Fragment; anything else, or a detached fragment, gives null.
     */
    private static Activity toActivity(Object target) {
        if (target == null) {
            return null;
        } if (target instanceof Activity) {
            return (Activity) target;
        } else if (target instanceof Fragment) {
            return ((Fragment) target).getActivity();
        }
        return null;
    }

    /**
     * Returns whether every permission was granted; the same outcome goes to the callback.
     */
    private static boolean handleResult(PermissionCallback callback, String[] permissions, int[] grantResults) {
        List<String> deniedPermissions = new ArrayList<>();
        // permissions and grantResults match in length. An interrupted request yields empty
        // arrays, which count as not granted here.
        for (int i = 0; i < grantResults.length; i++) {
            int grantResult = grantResults[i];
            String permission = permissions[i];
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }

        boolean isAllGranted = grantResults.length > 0 && deniedPermissions.isEmpty();

        if (callback != null) {
            if (isAllGranted) {
                callback.onGranted();
            } else {
                // The dialog uses the target saved by callback(); if no activity can be resolved
                // no dialog appears, but onDenied still runs.
                if(callback.isShowGoSetting()){
                    Activity activity = toActivity(callback.getContext());
                    showSettingsDialog(activity, deniedPermissions);
                }
                callback.onDenied();
            }
        }

        return isAllGranted;
    }

    /**
     * Lists the labelled denied permissions in the message and offers to open the app's system
     * details page.
     */
    public static void showSettingsDialog(Context context,  List<String> deniedPermissions) {
        // 已被授权禁止的权限，提示用户到设置页面打开

        if(context == null){
            return;
        }
        StringBuilder per = new StringBuilder();
        for(String item : deniedPermissions){
            if(PermissionLabels.labelFor(item)!=null){
                per.append(PermissionLabels.labelFor(item));
                per.append("、");
            }
        }
        // Fallback word used when no denied permission has a label.
        String permissions = "相关";
        if(per.length() > 0){
            // Drops the trailing separator, so camera and storage denied gives 相机、存储.
            permissions = per.toString().substring(0, per.length()-1);
        }
        String content = context.getString(R.string.permissions_content, permissions);

        new AlertDialog.Builder(context)
                .setTitle(com.quarinex.hhc.R.string.base_permissions_title)
                .setMessage(content)
                .setPositiveButton(com.quarinex.hhc.R.string.base_cancel, new DialogInterface.OnClickListener() {
                    // The positive button carries the cancel text and only dismisses.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                })
                .setNegativeButton(com.quarinex.hhc.R.string.base_permissions_setting, new DialogInterface.OnClickListener() {
                    // Opens this app's details screen in system settings, where the user can grant
                    // the permission by hand.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + context.getPackageName());
                        intent.setData(uri);
                        context.startActivity(intent);
                    }
                })
                .show();

    }

}
