/*
 * Horizontally scrolling tab bar for a ViewPager, with one TextView tab per adapter page.
 * setViewPager attaches a page listener and calls notifyDataSetChanged to build the tabs. After
 * that, page scrolls update currentPosition and currentOffset, which onDraw uses to slide the
 * indicator, and page selection recolours the tabs and centres the selected one. Style setters
 * store a value, then either restyle the existing tabs through updateTabStyles or just redraw.
 */
package com.quarinex.socialeb.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 标题栏：每页一个文字 tab，选中 tab 变色并画底部指示线，点击切页
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public interface OnTabClickListener {
        /** status 为点击的 tab 位置，msg 为其标题 */
        void onCallbackResult(int status, String msg);
    }

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private OnTabClickListener tabClickListener;
    /**
     * Shared between the page listener and onDraw: the page at the left edge of the current drag,
     * and the fraction (0..1) moved toward the next page.
     */
    private int currentPosition;
    private float currentOffset;
    private int indicatorColor = 0xFFFF397E;
    private int indicatorHeight = 4;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private int dividerPadding;
    /**
     * Horizontal padding in px on each side of every tab.
     */
    private int tabPadding = 24;
    /**
     * Text size in pixels, not sp; updateTabStyles applies it with COMPLEX_UNIT_PX.
     */
    private int textSize = 28;
    private int textColor = 0xFF666666;
    private int textOnColor = 0xFFFF397E;
    private int tabBackground;
    private boolean allCaps = true;
    private boolean smoothScroll;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport lets the tab row stretch to the full width when the tabs are narrower than
        // the strip.
        setFillViewport(true);
        // A HorizontalScrollView skips onDraw by default, and the indicator, underline and
        // dividers are all drawn there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager, boolean smoothScroll) {
        this.pager = pager;
        this.smoothScroll = smoothScroll;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a drag, position is the left page and positionOffset its progress toward
                // position + 1, which onDraw blends between.
                currentPosition = position;
                currentOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                currentOffset = 0;
                updateTabStyles();
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    // Scrolls so the selected tab is centred; with a 720px strip and a 160px tab
                    // at left 800, the target is 800 - 280 = 520, and smoothScrollTo limits it to
                    // the scrollable range.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
                invalidate();
            }
        });
        // The pager needs an adapter before this call, otherwise the strip stays empty until
        // notifyDataSetChanged is called again.
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Tabs are always removed first, so a missing pager or adapter leaves an empty strip.
        tabsContainer.removeAllViews();
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            CharSequence title = pager.getAdapter().getPageTitle(i);
            final TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setAllCaps(allCaps);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            if (tabBackground != 0) {
                tab.setBackgroundResource(tabBackground);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking a tab only changes the pager's page; the tab colours update when
                    // the pager reports the page selection.
                    pager.setCurrentItem(position, smoothScroll);
                    if (tabClickListener != null) {
                        tabClickListener.onCallbackResult(position, tab.getText().toString());
                    }
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Syncs the indicator with the page already shown before any scroll event arrives.
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setAllCaps(allCaps);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            // The selected colour follows pager.getCurrentItem(), not currentPosition, so a drag
            // in progress does not recolour tabs.
            tab.setTextColor(pager != null && i == pager.getCurrentItem() ? textOnColor : textColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabsContainer.getChildCount() == 0) {
            return;
        }
        int height = getHeight();
        paint.setColor(underlineColor);
        // A 1px underline across the full tab row width, drawn under the indicator.
        canvas.drawRect(0, height - 1, tabsContainer.getWidth(), height, paint);
        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Moves the indicator linearly toward the next tab; at offset 0.25, a tab at 0..100 and
        // the next at 100..260 give an indicator at 25..140.
        if (currentOffset > 0 && next != null) {
            left = currentOffset * next.getLeft() + (1 - currentOffset) * left;
            right = currentOffset * next.getRight() + (1 - currentOffset) * right;
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
        paint.setColor(dividerColor);
        // One divider to the right of every tab except the last, inset by dividerPadding at the
        // top and bottom.
        for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, paint);
        }
    }

    /** 从 fromX 滚到 toX 再滚回，提示可横向滑动 */
    public void animateScroll(int fromX, int toX, int duration) {
        // Uses the larger of the requested distance and the scrollable range; from 0 to 300 with a
        // 1000px row in a 720px strip, that is max(300, 280) = 300.
        final int distance = Math.max(toX - fromX, tabsContainer.getWidth() - getWidth());
        // Nothing happens when there is no room to scroll and the request does not move forward.
        if (distance <= 0) {
            return;
        }
        // Moves only a third of the distance and back to fromX, e.g. 0 -> 100 -> 0, as a hint that
        // the row scrolls.
        ValueAnimator animator = ValueAnimator.ofInt(fromX, fromX + distance / 3, fromX);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
        invalidate();
    }

    public void setIndicatorColorResource(int resId) {
        setIndicatorColor(ContextCompat.getColor(getContext(), resId));
    }

    /**
     * Height in pixels, measured up from the bottom edge.
     */
    public void setIndicatorHeight(int px) {
        this.indicatorHeight = px;
        invalidate();
    }

    public void setUnderlineColorResource(int resId) {
        this.underlineColor = ContextCompat.getColor(getContext(), resId);
        invalidate();
    }

    public void setDividerColorResource(int resId) {
        this.dividerColor = ContextCompat.getColor(getContext(), resId);
        invalidate();
    }

    /**
     * Inset in pixels at the top and bottom of each divider line.
     */
    public void setDividerPadding(int px) {
        this.dividerPadding = px;
        invalidate();
    }

    public void setTabPaddingLeftRight(int px) {
        this.tabPadding = px;
        updateTabStyles();
    }

    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
        updateTabStyles();
    }

    public void setTextSize(int px) {
        this.textSize = px;
        updateTabStyles();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        updateTabStyles();
    }

    public void setTextColorResource(int resId) {
        setTextColor(ContextCompat.getColor(getContext(), resId));
    }

    public void setTextOnColor(int color) {
        this.textOnColor = color;
        updateTabStyles();
    }

    public void setTabBackground(int resId) {
        // Stored for tabs built later, which apply it only when non-zero, and applied at once to
        // the existing tabs.
        this.tabBackground = resId;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setBackgroundResource(resId);
        }
    }
}
