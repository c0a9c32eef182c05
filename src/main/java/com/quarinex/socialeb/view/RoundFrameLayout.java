/*
 * Clips its children to a circle or a rounded rectangle by drawing them into an off-screen layer
 * masked by a white shape. The radius and round flag come from the RoundScaleLayout attributes or
 * from the public setters, which also prepare the two paints. onLayout keeps the bounds rectangle
 * in step with the view size. dispatchDraw chooses between circle, rounded rectangle and plain
 * drawing on every frame.
 */
package com.quarinex.socialeb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.quarinex.socialeb.R;

public class RoundFrameLayout extends FrameLayout {

    // 是否是圆形
    private boolean round = false;
    // 圆角半径
    private float radius = 0;

    /**
     * View bounds reused by every draw. They are refreshed in onLayout, so the rectangle is empty
     * until the first layout.
     */
    private final RectF rectF = new RectF();
    /**
     * Used with SRC_IN so the children survive only where the white shape below is opaque.
     */
    private final Paint maskPaint = new Paint();
    private final Paint circlePaint = new Paint();


    public RoundFrameLayout(Context context) {
        this(context, null);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // On API 14 up to 19 the view is set to a software layer before the masking below is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                setLayerType(LAYER_TYPE_SOFTWARE, null);
            }
        }
        // Index 0 is read as a pixel dimension for the radius and index 1 as the round flag, both
        // off by default. The typed array is recycled before the setters run.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundScaleLayout);
        int radius = a.getDimensionPixelSize(0, 0);
        boolean round = a.getBoolean(1, false);
        a.recycle();

        setRadius(radius);
        setRound(round);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        int height = getHeight();
        rectF.set(0, 0, width, height);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (round) { // 如果是圆形
            // Half the width as the corner radius turns a square into a circle: 200px wide gives
            // 100px corners. Only a square view yields a true circle.
            float radius = getWidth() / 2f;
            // The first layer receives the white mask shape. The second, opened with the SRC_IN
            // paint, receives the children, and restore composites it onto the mask so only pixels
            // inside the shape remain.
            canvas.saveLayer(rectF, circlePaint, Canvas.ALL_SAVE_FLAG);
            canvas.drawRoundRect(rectF, radius, radius, circlePaint);
            canvas.saveLayer(rectF, maskPaint, Canvas.ALL_SAVE_FLAG);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else if (this.radius > 0) { // 如果是圆角矩形
            canvas.saveLayer(rectF, circlePaint, Canvas.ALL_SAVE_FLAG);
            canvas.drawRoundRect(rectF, radius, radius, circlePaint);
            canvas.saveLayer(rectF, maskPaint, Canvas.ALL_SAVE_FLAG);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else { // 不变
            super.dispatchDraw(canvas);
        }
    }

    /**
     * Paints are set up only when a shape is switched on; turning it off just makes dispatchDraw
     * take the plain path.
     */
    public void setRound(boolean round) {
        this.round = round;
        if (round) {
            initPaints();
        }
    }

    public void setRadius(float radius) {
        this.radius = radius;
        if (radius > 0) {
            initPaints();
        }
    }

    private void initPaints() {
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        circlePaint.setAntiAlias(true);
        circlePaint.setColor(Color.WHITE);
    }

}
