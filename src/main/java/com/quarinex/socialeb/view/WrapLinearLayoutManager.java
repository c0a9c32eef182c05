/*
 * LinearLayoutManager that can size the RecyclerView to its content. onMeasure measures every
 * adapter position through the recycler, sums the child sizes along the orientation and takes the
 * first child's size across it. wrapMode then decides whether width, height or both use the
 * result. MEASURE_MATCH_PARENT defers wholly to the default measuring, and layout itself is
 * unchanged.
 */
package com.quarinex.socialeb.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapLinearLayoutManager extends LinearLayoutManager {

    public static final int MEASURE_HORIZONTAL = 0;//横向
    public static final int MEASURE_VERTICAL = 1;//竖向
    public static final int MEASURE_BOTH = 2;//都适配
    public static final int MEASURE_MATCH_PARENT = 3;//不修改recyclerview大小

    /**
     * Both constructors overwrite this default. Values other than the four constants fall back to
     * the default measuring.
     */
    int wrapMode = MEASURE_MATCH_PARENT;
    /**
     * Scratch array reused for every child: index 0 is width and index 1 is height, margins
     * included.
     */
    private int[] childSize = new int[2];

    public WrapLinearLayoutManager(Context context, int wrapMode) {
        super(context);
        this.wrapMode = wrapMode;
    }

    public WrapLinearLayoutManager(Context context, int orientation, boolean reverseLayout, int wrapMode) {
        super(context, orientation, reverseLayout);
        this.wrapMode = wrapMode;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        //如果是match_parent，则使用系统默认处理
        if (wrapMode == MEASURE_MATCH_PARENT) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }

        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        // Worked example: a vertical list with children of 100x40, 120x50 and 90x30 gives
        // measuredHeight 120 and measuredWidth 100, the first child's width rather than the
        // widest.
        int measuredWidth = 0;
        int measuredHeight = 0;

        // Iterate over children
        for (int position = 0; position < getItemCount(); position++) {

            // 测量每个子项，宽高写入childSize
            try {
                // Every item is measured, not just the visible ones, so the cost grows with
                // getItemCount.
                measureChild(recycler, position, widthSpec,
                        View.MeasureSpec.makeMeasureSpec(position, View.MeasureSpec.UNSPECIFIED), childSize);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            if (getOrientation() == HORIZONTAL) {
                measuredWidth = measuredWidth + childSize[0];
                if (position == 0) {
                    measuredHeight = childSize[1];
                }
            } else {
                measuredHeight = measuredHeight + childSize[1];
                if (position == 0) {
                    measuredWidth = childSize[0];
                }
            }
        }
        // widthMode
        switch (widthMode) {
            // 如果是精准，则选用父控件给的宽高，如果是wrap，则选适配的宽度
            case View.MeasureSpec.EXACTLY:
                // Only EXACTLY replaces the content size; the other modes keep the summed value.
                measuredWidth = widthSize;
        }
        // heightMode
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                measuredHeight = heightSize;
        }

        if (wrapMode == MEASURE_BOTH) {
            setMeasuredDimension(measuredWidth, measuredHeight);
        } else if (wrapMode == MEASURE_HORIZONTAL) {
            // Wrapping one axis takes the raw spec size for the other axis, whatever its mode.
            setMeasuredDimension(measuredWidth, heightSize);
        } else if (wrapMode == MEASURE_VERTICAL) {
            setMeasuredDimension(widthSize, measuredHeight);
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                              int heightSpec, int[] childDimensions) {
        View child = recycler.getViewForPosition(position);
        if (child != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The height spec comes from the passed spec less the vertical padding, combined with
            // the child's own height parameter. The width spec is used as given.
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(), p.height);
            child.measure(widthSpec, childHeightSpec);
            childDimensions[0] = child.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            childDimensions[1] = child.getMeasuredHeight() + p.bottomMargin + p.topMargin;
            // Handing the view back lets the next position, or the real layout, reuse it.
            recycler.recycleView(child);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }
}
