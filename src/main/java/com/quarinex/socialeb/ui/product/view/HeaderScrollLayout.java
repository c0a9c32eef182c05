/*
 * Stacks a header view above a ProductScrollView. A downward drag made while the scroll view is at
 * its top pulls the header into view by raising its top padding from minus its height toward zero.
 * setView must run before touches arrive, since it adds both children and measures the header. On
 * release, dispatchTouchEvent snaps the header fully open or shut and tells the scroll view
 * through setIsBack. onInterceptTouchEvent takes moves while the header shows.
 */
package com.quarinex.socialeb.ui.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 可下拉展开的头部，与{@link ProductScrollView}配合使用
 */

public class HeaderScrollLayout extends RelativeLayout {

    private static final int STATE_COLLAPSED = 4;
    private static final int STATE_EXPANDED = 5;

    private View headerView;
    private ProductScrollView scrollView;
    /**
     * True while the header is collapsed. The release logic uses it to choose between expanding
     * and collapsing.
     */
    private boolean back = true;
    private int headerHeight;
    private int downY;
    private int activePointerId = -1;
    private int state;
    private int lastX;
    private int lastY;
    /**
     * The header's top padding: -headerHeight when collapsed, 0 when expanded, and in between
     * during a drag.
     */
    private int currentOffset;
    private int touchSlop;

    public HeaderScrollLayout(Context context) {
        super(context);
    }

    public HeaderScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setView(View headerView, View scrollView) {
        this.headerView = headerView;
        // The second view must be a ProductScrollView, or the cast throws.
        this.scrollView = (ProductScrollView) scrollView;
        initLayout();
    }

    private void initLayout() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        addView(headerView);
        addView(scrollView);
        LayoutParams headerViewParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(headerViewParams);
        LayoutParams scrollViewParams = (LayoutParams) scrollView.getLayoutParams();
        // The header is measured by hand so its height is known before any layout pass. It is then
        // hidden by a negative top padding of that height.
        measureHeader(headerView);
        headerHeight = headerView.getMeasuredHeight();
        currentOffset = -headerHeight;
        headerView.setPadding(0, currentOffset, 0, 0);
    }

    private void measureHeader(View view) {
        ViewGroup.LayoutParams p = view.getLayoutParams();

        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A positive fixed height is measured exactly. Otherwise the spec is unspecified, so the
        // header reports its natural height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        view.measure(childWidthSpec, childHeightSpec);
    }

    private void updateHeaderState() {
        // Only the two state constants change the padding. Any other value still passes the
        // current back flag to the scroll view.
        switch (state) {
            case STATE_EXPANDED:
                back = false;
                currentOffset = 0;
                headerView.setPadding(0, currentOffset, 0, 0);
                headerView.invalidate();
                break;
            case STATE_COLLAPSED:
                back = true;
                currentOffset = -headerHeight;
                headerView.setPadding(0, currentOffset, 0, 0);
                headerView.invalidate();
                break;
        }
        scrollView.setIsBack(back);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);

                lastY = (int) ev.getY();
                downY = lastY;
                lastX = (int) ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                final int x = (int) ev.getX();
                final int y = (int) ev.getY();

                int deltaX = x - lastX;
                int deltaY = y - lastY;

                if (Math.abs(deltaY) < Math.abs(deltaX)) { //水平方向
                    lastY = y;
                    lastX = x;
                    break;
                }

                // Pulling down at the scroll view's top moves the header by a third of the finger
                // travel, so a 30 px move adds 10 px. Returning false keeps the move from the
                // children.
                if (scrollView.getScrollY() == 0 && deltaY > 0) {
                    currentOffset += deltaY / 3;
                    headerView.setPadding(0, currentOffset, 0, 0);
                    lastY = y;
                    lastX = x;
                    return false;
                }

                // Dragging up while part of the header shows shrinks it by the full distance
                // before the scroll view can scroll.
                if (deltaY < 0 && currentOffset > -headerHeight) {

                    currentOffset += deltaY;
                    headerView.setPadding(0, currentOffset, 0, 0);
                    lastY = y;
                    lastX = x;
                    return false;
                }
                if (deltaY == 0) {
                    return false;
                }
                lastY = y;
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:

                final int y1 = (int) ev.getY();
                // A tap inside the header band while expanded collapses it and still reaches the
                // children. A tap here means a move shorter than the touch slop.
                if (!back && y1 > 0 && y1 < headerHeight && Math.abs(y1 - downY) < touchSlop) {
                    state = STATE_COLLAPSED;
                    updateHeaderState();
                    return super.dispatchTouchEvent(ev);
                }
                // With headerHeight 200, a release from collapsed at offset -90 shows 110 px, at
                // least half, so the header expands; at -120 it collapses. Once expanded, back is
                // false, so any release while the header shows collapses it.
                if (currentOffset > -headerHeight) {
                    if (back && currentOffset + headerHeight >= headerHeight / 2) {
                        state = STATE_EXPANDED;
                    } else {
                        state = STATE_COLLAPSED;
                    }
                    updateHeaderState();
                    return false;
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                // Claims move events while the header is partly shown, taking them from the child
                // scroll view.
                if (currentOffset > -headerHeight) {
                    return true;
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
