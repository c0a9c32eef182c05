/*
 * Draws a run of text as a filled rounded badge with the text centred on it. getSize measures the
 * text, adds padding and stores the sum in width. draw then reads that stored width for both the
 * background and the label, so it relies on getSize having run first for the same text. The
 * background is painted before the label so the label sits on top.
 */
package app.cart.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.quarinex.socialeb.R;

public class BadgeSpan extends ReplacementSpan {
    /**
     * Extra pixels added to the measured text width. The background rectangle subtracts it again,
     * so it shows as a gap after the badge rather than inside it.
     */
    private int padding = 12;
    private Context context;
    private int width;

    public BadgeSpan(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        // Example: text measuring 40 px gives a width of 52. The layout reserves 52 px, and the
        // badge itself covers 40 px of that.
        width = (int) paint.measureText(charSequence, start, end) + padding;
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        drawBackground(canvas, text, start, end, x, top, y, bottom, paint);
        drawLabel(canvas, text, start, end, x, top, y, bottom, paint);
    }


    private void drawBackground(Canvas canvas, CharSequence text, int start, int end,
                             float x, int top, int y, int bottom, Paint paint) {
        float strokeWidth = paint.getStrokeWidth();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        paint.setAntiAlias(true);
        // This changes the Paint passed in by the layout. drawLabel later overrides its style,
        // colour and text size.
        paint.setColor(context.getResources().getColor(R.color._FE0200));
        // Horizontally the rectangle spans from x to about x + width - padding, which is the
        // measured text width. Vertically it runs between the current font's ascent and descent
        // around baseline y, inset by small fixed amounts.
        RectF rectF = new RectF(x + strokeWidth, y + fontMetricsInt.ascent + 3.5f,
                x + width + strokeWidth + 0.5f - padding, y + fontMetricsInt.descent - 2.5f
        );
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawRoundRect(rectF, 25, 25, paint);
    }

    private void drawLabel(Canvas canvas, CharSequence text, int start, int end,
                             float x, int top, int y, int bottom, Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        // The label size is set only after the background has used the original font metrics. The
        // badge height therefore follows the surrounding text, while the label is drawn at the
        // dimension size.
        paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.sp_10));
        paint.setColor(context.getResources().getColor(com.quarinex.hhc.R.color.white));
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetricsInt fontMetricsInt1 = paint.getFontMetricsInt();
        // With CENTER alignment, txtX is the badge's middle. For example, width 52 and padding 12
        // give x + 20.
        float txtX = x + (width - padding) / 2;
        float txtY = (y - fontMetricsInt1.descent - fontMetricsInt1.ascent) / 2 + fontMetricsInt1.descent + 2;
        canvas.drawText(text.subSequence(start, end).toString(), txtX, txtY, paint);
    }
}
