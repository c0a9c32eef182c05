/*
 * Supplies screen metrics, network state, device id, app version and local IPv4 address from one
 * shared instance. Static metric and network methods read that instance's context, which init sets
 * to the application context and which otherwise falls back to AppContext.getInstance(). Instance
 * methods go through the same fallback.
 */
package com.quarinex.socialeb.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.quarinex.socialeb.app.AppContext;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 屏幕尺寸与设备信息（getInstance().init(context) 在 AppContext 中调用）
 */
public class ScreenUtil {

    /**
     * Created eagerly, so getInstance never returns null, even before init.
     */
    private static final ScreenUtil INSTANCE = new ScreenUtil();

    private Context context;

    public static ScreenUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    private Context context() {
        // Covers calls made before init has run.
        return context != null ? context : AppContext.getInstance();
    }

    public static DisplayMetrics getDisplayMetrics() {
        Context c = INSTANCE.context();
        // When no context is available at all, the system-wide resource metrics are used instead.
        return c != null ? c.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    public static int dp2px(float dp) {
        // Rounds to nearest like DensityUtil.dip2px: 10 dp at density 3 gives 30 px.
        return (int) (dp * getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both yield null, which callers read as not
        // connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = activeNetwork(INSTANCE.context());
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // True only for a connected network of Wi-Fi type; mobile and other types return false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    @SuppressLint("HardwareIds")
    public String getDeviceId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID becomes an empty string, so callers never see null.
        return id == null ? "" : id;
    }

    private PackageInfo packageInfo() {
        try {
            // Any lookup failure yields null, which getVersionCode turns into 0 and getVersionName
            // into "".
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** 本机 IPv4 地址 */
    public String getIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Takes the first non-loopback address whose raw form is four bytes, so IPv6
                    // addresses are skipped. Which address wins follows the interface enumeration
                    // order.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no network interface
        }
        // Returned when no such address exists or when enumeration throws.
        return "127.0.0.1";
    }
}
