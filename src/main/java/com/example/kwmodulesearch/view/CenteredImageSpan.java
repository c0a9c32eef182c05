/*
 * An image span that centers its drawable vertically against the text line, both when reporting
 * line metrics and when drawing; the constructors only forward to ImageSpan.
 */
package com.example.kwmodulesearch.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    /**
     * Stays 0 unless setLineSpacingExtra is called on a device flagged by DeviceUtils; draw
     * subtracts it from the line box before centering.
     */
    private int lineSpacingExtra;

    public CenteredImageSpan(Bitmap b) {
        super(b);
    }

    public CenteredImageSpan(Bitmap b, int verticalAlignment) {
        super(b, verticalAlignment);
    }


    public CenteredImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    public CenteredImageSpan(Context context, Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }

    public CenteredImageSpan(Drawable b) {
        super(b);
    }

    public CenteredImageSpan(Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    public CenteredImageSpan(Drawable b, String source) {
        super(b, source);
    }

    public CenteredImageSpan(Drawable b, String source, int verticalAlignment) {
        super(b, source, verticalAlignment);
    }

    public CenteredImageSpan(Context context, Uri uri) {
        super(context, uri);
    }

    public CenteredImageSpan(Context context, Uri uri, int verticalAlignment) {
        super(context, uri, verticalAlignment);
    }

    public CenteredImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public CenteredImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        // ascent and descent are rewritten so they span the drawable height split around a quarter
        // of the font height. A font with top -40 and bottom 10 is 50 high, a quarter being 12. A
        // 60 px drawable then gives top 18 and bottom 42, so ascent -42 and descent 18 cover
        // exactly 60 px.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            int centerY = fontHeight / 4;
            int top = drHeight / 2 - centerY;
            int bottom = drHeight / 2 + centerY;
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        // Width is the bounds' right edge, which equals the drawable width only when its bounds
        // start at x 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        // save and restore keep the translation from shifting anything drawn later on this canvas.
        canvas.save();
        // Centers the drawable within the line box minus the extra spacing: top 0, bottom 80,
        // extra 10 and drawable bottom 60 give (80 - 10 - 0 - 60) / 2 + 0 = 5.
        int tranY = (bottom - lineSpacingExtra - top - b.getBounds().bottom) / 2 + top;
        canvas.translate(x, tranY);
        b.draw(canvas);
        canvas.restore();
    }


    /**
     * On other devices the value is ignored, and draw centers within the full line box.
     */
    public void setLineSpacingExtra(int lineSpacingExtra) {
        if (com.quarinex.component.util.DeviceUtils.needsLineSpacingFix()) {
            this.lineSpacingExtra = lineSpacingExtra;
        }
    }
}
