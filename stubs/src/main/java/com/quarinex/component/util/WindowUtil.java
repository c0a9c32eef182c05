// Stand-in for the maker's component library: window helpers for screens drawn under a translucent status bar.
package com.quarinex.component.util;

import android.view.View;

public final class WindowUtil {

    private WindowUtil() {
    }

    /** Pads the view's top by the status bar height so its content clears the bar. */
    public static void setTranslucentFitView(View view) {
        if (view == null) {
            return;
        }
        int id = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? view.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
