/*
 * Sets the fullscreen flag on the given window, which hides the status bar while that window is
 * shown.
 */
package com.quarinex.socialeb.util;

import android.view.Window;
import android.view.WindowManager;

public class WindowUtils {

    /** 全屏（隐藏状态栏） */
    public static void setFullWindow(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
