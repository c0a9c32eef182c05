/*
 * Replaces a run of text with a white label on a pink rounded box, sized from the paint's own text
 * width plus padding scaled by screen density.
 */
package com.quarinex.kwmoduleshare;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.core.content.ContextCompat;

/**
 * Draws the spanned text as a small label on a rounded background.
 */
public class RoundImageSpan extends ReplacementSpan {

    private final int bgColor;
    private final float radius;
    private final float padding;

    public RoundImageSpan(Context context) {
        bgColor = ContextCompat.getColor(context, R.color.share_FE86C5);
        float density = context.getResources().getDisplayMetrics().density;
        // With density 2, the radius is 4 px and the padding 6 px.
        radius = 2 * density;
        padding = 3 * density;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Reserves one padding more than the box draws, which leaves a gap after the label: 40 px
        // of text gives 58 here and a 52 px box. fm is left alone, so the line keeps the
        // surrounding text's height.
        return (int) (paint.measureText(text, start, end) + padding * 3);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float width = paint.measureText(text, start, end);
        int color = paint.getColor();
        paint.setColor(bgColor);
        canvas.drawRoundRect(new RectF(x, top, x + width + padding * 2, bottom), radius, radius, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawText(text, start, end, x + padding, y, paint);
        // The paint is shared with the rest of the line, so its colour is put back.
        paint.setColor(color);
    }
}
