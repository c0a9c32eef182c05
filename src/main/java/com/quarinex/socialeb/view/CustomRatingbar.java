/*
 * Row of star-character TextViews, maxCount in total, where the first count stars use the "on"
 * colour. The score can be set from code, from taps on individual stars when clickRating is on, or
 * by dragging across the row when touchRating is on. build recreates the stars and refresh
 * recolours them from count, so any change to count only needs refresh.
 */
package com.quarinex.socialeb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 星级评分：maxCount 颗星，点亮前 count 颗；可设置是否允许点击/滑动打分
 */
public class CustomRatingbar extends LinearLayout {

    private static final int ON_COLOR = 0xFFFFB400;
    private static final int OFF_COLOR = 0xFFDDDDDD;

    private int maxCount = 5;
    private int count;
    private boolean touchRating;
    private boolean clickRating;

    public CustomRatingbar(Context context) {
        this(context, null);
    }

    public CustomRatingbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        build();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        build();
    }

    public void setCount(int count) {
        // Clamps to the range 0..maxCount; with maxCount 5, a value of 7 becomes 5 and -1 becomes
        // 0.
        this.count = Math.max(0, Math.min(count, maxCount));
        refresh();
    }

    public int getCount() {
        return count;
    }

    public void setTouchRating(boolean touchRating) {
        this.touchRating = touchRating;
    }

    public void setClickRating(boolean clickRating) {
        this.clickRating = clickRating;
    }

    private void build() {
        // Rebuilding removes the old stars, so changing maxCount also replaces their click
        // listeners.
        removeAllViews();
        for (int i = 0; i < maxCount; i++) {
            final int index = i;
            TextView star = new TextView(getContext());
            star.setText("\u2605");
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickRating) {
                        // Tapping the star at index 0 gives a rating of 1, so a single tap can
                        // never produce 0.
                        setCount(index + 1);
                    }
                }
            });
            addView(star);
        }
        // New stars are coloured from the existing count.
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < count ? ON_COLOR : OFF_COLOR);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While touchRating is on, the row takes every gesture, so the star click listeners never
        // fire and only onTouchEvent sets the score.
        return touchRating || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchRating && getWidth() > 0 && maxCount > 0) {
            // Maps the touch x to a star count, rounding up; with width 500 and maxCount 5, x =
            // 230 gives ceil(2.3) = 3. Touches left of 0 or beyond the width are clamped by
            // setCount.
            setCount((int) Math.ceil(event.getX() * maxCount / getWidth()));
            return true;
        }
        return super.onTouchEvent(event);
    }
}
