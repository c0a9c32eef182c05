/*
 * Lays children out in rows from left to right, and starts a new row when the next child would
 * pass the inner width. onMeasure and onLayout run the same wrapping walk over every child that is
 * not GONE, so the rows that are measured are the rows that get laid out. onLayout uses the child
 * sizes that onMeasure stored. setSpace stores the gaps that both walks add, then asks for a new
 * layout pass.
 */
package com.quarinex.socialeb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子视图从左到右排列，放不下时换行；setSpace 设置水平、垂直间距（px）
 */
public class PredicateLayout extends ViewGroup {

    /**
     * Gap added after every child in a row; the gap after the last child is not counted in the
     * row's width.
     */
    private int horizontalSpace;
    private int verticalSpace;

    public PredicateLayout(Context context) {
        super(context);
    }

    public PredicateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpace(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Inner width the rows may use; it is ignored when the width mode is UNSPECIFIED.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0, y = 0, lineHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A row wraps only when it already holds a child, so a child wider than the row still
            // gets a row of its own. Example: inner width 300, gap 10, three children 100 wide: x
            // is 110, then 220, and 220 + 100 = 320 > 300 moves the third child to the next row.
            if (!unbounded && x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + verticalSpace;
                lineHeight = 0;
            }
            x += w + horizontalSpace;
            // x already includes the gap after this child, so the gap is taken off again to get
            // the row's real width.
            widest = Math.max(widest, x - horizontalSpace);
            lineHeight = Math.max(lineHeight, h);
        }
        // With no width limit every child sits on one row and the layout asks for exactly that
        // width; otherwise resolveSize caps the width, or replaces it with the parent's size.
        int width = unbounded ? widest + getPaddingLeft() + getPaddingRight()
                : resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same wrap rule as onMeasure, but checked against the width actually given; the two
            // must agree for the rows to fit the measured height.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + verticalSpace;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + horizontalSpace;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
