/*
 * Sizes and draws a drawable span so that its middle lines up with the middle of the text, and
 * grows the line's metrics when the image is taller than the font.
 */
package com.quarinex.socialeb.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 与文字垂直居中对齐的 ImageSpan
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        android.graphics.Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            int drawHeight = rect.bottom - rect.top;
            // Example: ascent -30, descent 8 and a drawable 50 high give fontHeight 38 and top =
            // -30 + (38 - 50) / 2 = -36, so ascent becomes -36 and descent becomes max(8, 14) =
            // 14.
            int top = pfm.ascent + (fontHeight - drawHeight) / 2;
            fm.ascent = fm.top = Math.min(pfm.ascent, top);
            fm.descent = fm.bottom = Math.max(pfm.descent, top + drawHeight);
        }
        // The span's width is the right edge of the bounds, so the bounds are expected to start at
        // 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        // Centres the drawable between the line's top and bottom.
        int transY = (bottom - top - d.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
