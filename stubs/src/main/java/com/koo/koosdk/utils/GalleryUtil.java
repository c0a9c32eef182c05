// Stand-in for the KOO SDK (com.koo.koosdk), which no registry serves.
package com.koo.koosdk.utils;

import android.util.Log;

public class GalleryUtil {
    public static void log(String msg) {
        Log.d("KOO", msg == null ? "null" : msg);
    }
}
