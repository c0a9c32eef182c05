/*
 * Fills its canvas white, then repeats the given strings in rows turned 20 degrees, each row
 * taking the next string in turn. Text size and row spacing scale with screen density. setAlpha
 * scales the faint text, not the white fill.
 */
package com.quarinex.socialeb.view.watermark;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * 水印背景：白底上斜铺浅灰色文字（如用户 uid）
 */
public class WatermarkDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> texts;
    private final float density;
    private int alpha = 255;

    public WatermarkDrawable(Context context, List<String> texts) {
        this.texts = texts;
        this.density = context.getResources().getDisplayMetrics().density;
        // Black at alpha 0x1A; setAlpha treats this as the level for full alpha.
        paint.setColor(0x1A000000);
        paint.setTextSize(12 * density);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        canvas.drawColor(0xFFFFFFFF);
        if (texts == null || texts.isEmpty()) {
            return;
        }
        int save = canvas.save();
        // Rows run along the diagonal of the bounds on both sides of the centre, so the turned
        // grid still covers the corners.
        canvas.rotate(-20, b.exactCenterX(), b.exactCenterY());
        float stepY = 60 * density;
        float stepX = 120 * density;
        int diag = (int) Math.hypot(b.width(), b.height());
        int row = 0;
        for (float y = b.centerY() - diag; y < b.centerY() + diag; y += stepY, row++) {
            String text = texts.get(row % texts.size());
            // Odd rows start half a step later, which staggers the pattern. Example: density 2
            // gives steps of 120 px down and 240 px across, so odd rows start 120 px to the right.
            for (float x = b.centerX() - diag + (row % 2) * stepX / 2; x < b.centerX() + diag; x += stepX) {
                canvas.drawText(text == null ? "" : text, x, y, paint);
            }
        }
        canvas.restoreToCount(save);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        // Example: alpha 128 gives 128 * 26 / 255 = 13.
        paint.setAlpha(alpha * 0x1A / 255);
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
