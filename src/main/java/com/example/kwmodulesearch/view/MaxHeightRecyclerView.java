/*
 * Caps the list's height at one third of the screen by replacing the height spec with AT_MOST that
 * value. A list with less content stays shorter.
 */
package com.example.kwmodulesearch.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView for the key page's history tags, never taller than a third of the screen.
 */
public class MaxHeightRecyclerView extends RecyclerView {

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // On a 1920 px tall display, this caps the height at 640 px.
        int maxHeight = getResources().getDisplayMetrics().heightPixels / 3;
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
