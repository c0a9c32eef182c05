/*
 * An ImageSpan that draws its drawable centred on the midpoint of the text's ascent and descent
 * instead of resting on the baseline.
 */
package com.quarinex.socialeb.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable b) {
        super(b);
    }

    public CenteredImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        // Worked example: baseline y=100, ascent -30 and descent 10 give a midpoint of
        // (110+70)/2=90. A drawable with bounds.bottom 40 gets transY 90-20=70, so it spans 70 to
        // 110. bounds.bottom stands in for the height, so the bounds should start at top 0.
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();

        // 图片垂直居中于文字
        int transY = ((fmPaint.descent + y) + (y +
                fmPaint.ascent)) / 2 -

                drawable.getBounds().bottom / 2;

        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }


}
