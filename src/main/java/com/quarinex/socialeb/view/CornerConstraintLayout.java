/*
 * ConstraintLayout that clips its children to a rounded rectangle with a separate radius, in
 * pixels, for each corner. setCorner writes the radii and triggers a redraw; dispatchDraw rebuilds
 * the clip path at the current size each time and draws the children inside it. The layout's own
 * background is drawn outside dispatchDraw, so it is not clipped.
 */
package com.quarinex.socialeb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 四角可分别设置圆角（px）的 ConstraintLayout，子视图按圆角裁剪
 */
public class CornerConstraintLayout extends ConstraintLayout {

    /**
     * Eight values, one x/y pair per corner, in the order Path.addRoundRect expects: top-left,
     * top-right, bottom-right, bottom-left.
     */
    private final float[] radii = new float[8];
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public CornerConstraintLayout(Context context) {
        super(context);
    }

    public CornerConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CornerConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCorner(float leftTop, float rightTop, float leftBottom, float rightBottom) {
        radii[0] = radii[1] = leftTop;
        radii[2] = radii[3] = rightTop;
        // The parameter order differs from the array order, so rightBottom goes into the third
        // pair and leftBottom into the last.
        radii[4] = radii[5] = rightBottom;
        radii[6] = radii[7] = leftBottom;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        path.reset();
        // The rectangle and path are rebuilt on every draw so the clip follows size changes
        // without a separate size hook.
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radii, Path.Direction.CW);
        // The save/restore pair limits the clip to the children's drawing and keeps it from
        // leaking into later drawing on the same canvas.
        int save = canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
