// Stand-in for the maker's component library: makes the status bar transparent over the screen (and fits the given view under it).
package com.quarinex.component.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    public static void setStatusBar(Activity activity, View fitView) {
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        if (fitView != null) {
            WindowUtil.setTranslucentFitView(fitView);
        }
    }
}
