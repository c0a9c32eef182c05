/*
 * Measures every child page before its own measure pass and then fixes its own height to the
 * tallest of them. Without this, a pager set to wrap_content would not take its height from its
 * pages.
 */
package com.quarinex.socialeb.ui.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose height follows its tallest page, so it can sit in a wrap_content list row.
 */
public class HeightWrapViewPager extends ViewPager {

    public HeightWrapViewPager(Context context) {
        super(context);
    }

    public HeightWrapViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each page is measured with an UNSPECIFIED height, so it reports its natural height
            // instead of being clamped to the pager's spec.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // With no children, or only zero-height ones, height stays 0 and the incoming spec is
        // passed on unchanged.
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        // The parent pass runs with the EXACTLY spec, so the pager takes the tallest page's
        // height. For example, pages of 300 and 480 px make the pager 480 px.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
