// Stand-in for the maker's component library: the turn a photo needs before upload, and applying it.
package com.quarinex.component.bitmap;

import android.graphics.Bitmap;

public final class BitmapUtil {

    private BitmapUtil() {
    }

    /** The degrees the photo at path must turn, 0 when it needs nothing. */
    public static int getAdjustment(String path) {
        return ImageRotateUtil.getRotateDegree(path);
    }

    public static Bitmap adjust(int degree, Bitmap src) {
        return ImageRotateUtil.rotateBitmap(degree, src);
    }
}
