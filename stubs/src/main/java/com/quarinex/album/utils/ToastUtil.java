// Stand-in for the maker's album (gallery picker) library; the device gallery is not part of this build: short toast.
package com.quarinex.album.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void show(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
