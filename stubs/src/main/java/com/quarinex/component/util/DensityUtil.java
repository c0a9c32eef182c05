// Stand-in for the maker's component library: screen size and dp/px helpers.
package com.quarinex.component.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** Sizes the view to the screen width, with its height at the given width:height ratio. */
    public static void setViewSizeRatio(Context context, int widthRatio, int heightRatio, View view) {
        if (view == null || widthRatio <= 0) {
            return;
        }
        int width = getScreenWidth(context);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, width * heightRatio / widthRatio);
        } else {
            lp.width = width;
            lp.height = width * heightRatio / widthRatio;
        }
        view.setLayoutParams(lp);
    }
}
