// Stand-in for the welvarex liveness SDK (device SDK, not served by any registry): a ring that
// shows the seconds left for the current motion.
package com.welvarex.liveness.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleTimeView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int total = 1;
    private int left;

    public CircleTimeView(Context context) {
        this(context, null);
    }

    public CircleTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.parseColor("#2F80ED"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTime(int secondsLeft, int totalSeconds) {
        left = secondsLeft;
        total = Math.max(1, totalSeconds);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10f;
        ringPaint.setStrokeWidth(stroke);
        RectF oval = new RectF(stroke, stroke, size - stroke, size - stroke);
        canvas.drawArc(oval, -90, 360f * left / total, false, ringPaint);
        textPaint.setTextSize(size / 2.5f);
        canvas.drawText(String.valueOf(left), size / 2f, size / 2f - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
    }
}
