/*
 * Drawable that paints a string in white on a red rounded rectangle. The rectangle is measured
 * once, in the constructor, from the text's glyph bounds. Those bounds are relative to a baseline
 * at 0,0, and draw paints the text at 0,0, so the background covers exactly the glyphs. draw
 * ignores the drawable's own bounds; getDisplayRect exposes the measured box so callers can size
 * or place the badge.
 */
package com.quarinex.socialeb.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.TypedValue;

import com.quarinex.socialeb.util.ScreenUtil;

public class TextBadgeDrawable extends Drawable {

    private final String text;
    private final Paint backgroundPaint;
    private final TextPaint textPaint;
    private final Rect textBounds;
    private final Rect displayRect;
    private final RectF roundRect;

    public TextBadgeDrawable(String text) {
        this.text = text;

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(Color.RED);

        textPaint = new TextPaint();
        // The size is 16sp, converted to pixels with the display metrics from ScreenUtil.
        textPaint.setTextSize(spToPx(14 + 2));
        textPaint.setColor(Color.WHITE);

        textBounds = new Rect();
        // text must be non-null, because its length is read here. The top of the bounds is usually
        // negative, since glyphs rise above the baseline.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        displayRect = new Rect(textBounds);
        roundRect = new RectF(displayRect);
    }

    public Rect getDisplayRect() {
        return displayRect;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(roundRect, 4, 4, backgroundPaint);
        canvas.drawText(text, 0, 0, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    public static int spToPx(float sp) {
        // The cast truncates, so for example 16sp at a scaled density of 2.25 gives 36 px.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, sp, ScreenUtil.getDisplayMetrics());
    }
}
