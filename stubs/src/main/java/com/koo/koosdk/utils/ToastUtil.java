// Stand-in for the KOO SDK (com.koo.koosdk), which no registry serves.
package com.koo.koosdk.utils;

import android.app.Application;
import android.widget.Toast;

public class ToastUtil {
    public static void show(String msg) {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app != null && msg != null) {
                Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            GalleryUtil.log(msg);
        }
    }
}
