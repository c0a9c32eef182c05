// Stand-in for the maker's component library: a row of dots, one per page of a ViewPager, the current one filled.
package com.quarinex.component.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class CircleIndicator extends LinearLayout {

    public enum Gravity {
        LEFT, CENTER, RIGHT
    }

    private ViewPager viewPager;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(current());
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setIndicatorLayoutGravity(Gravity.CENTER);
    }

    public void setIndicatorLayoutGravity(Gravity gravity) {
        int g = gravity == Gravity.LEFT ? android.view.Gravity.START
                : gravity == Gravity.RIGHT ? android.view.Gravity.END : android.view.Gravity.CENTER_HORIZONTAL;
        setGravity(g | android.view.Gravity.CENTER_VERTICAL);
    }

    public void setViewPager(@NonNull ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(pageListener);
        build();
    }

    private int current() {
        if (viewPager instanceof KidsLoopViewPager) {
            return ((KidsLoopViewPager) viewPager).getRealItem();
        }
        return viewPager == null ? 0 : viewPager.getCurrentItem();
    }

    private void build() {
        removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            addView(dot, lp);
        }
        select(current());
    }

    private void select(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == index ? Color.WHITE : Color.argb(0x80, 0xFF, 0xFF, 0xFF));
            getChildAt(i).setBackground(d);
        }
    }
}
