/*
 * Shows a vertical strip of rows from an adapter, with the current item in the middle row and the
 * other rows dimmed, and moves the current item on drags and taps. Any change of item, row count
 * or adapter rebuilds every row from the adapter through rebuild. setCurrentItem clamps the index,
 * rebuilds and then tells the listeners. All touches go to a GestureDetector that turns drag
 * distance into whole-row steps.
 */
package com.quarinex.socialeb.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：纵向显示 visibleItems 行，当前项居中；上下滑动切换当前项。
 */
public class WheelView extends LinearLayout {

    private WheelViewAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint linePaint = new Paint();
    private final GestureDetector gestureDetector;
    /**
     * Drag distance not yet turned into a row step; it is cleared on each touch down.
     */
    private float scrollAccum;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Without this a LinearLayout skips onDraw, and the two lines would not be drawn.
        setWillNotDraw(false);
        linePaint.setColor(0xFFE0E0E0);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scrollAccum = 0;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which moves to a later item.
                scrollAccum += distanceY;
                int rowHeight = Math.max(1, getHeight() / Math.max(1, visibleItems));
                // The division truncates toward zero and the remainder is kept. Example: 500 px
                // high with 5 rows gives rowHeight 100; an accumulated 250 makes 2 steps and
                // leaves 50, while -130 makes -1 step and leaves -30.
                int steps = (int) (scrollAccum / rowHeight);
                if (steps != 0) {
                    scrollAccum -= steps * rowHeight;
                    setCurrentItem(currentItem + steps, true);
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int rowHeight = Math.max(1, getHeight() / Math.max(1, visibleItems));
                // Row index counted from the top, where the middle row is visibleItems / 2. With 5
                // rows, tapping row 0 moves back 2 items, and tapping the middle row changes
                // nothing.
                int row = (int) (e.getY() / rowHeight);
                setCurrentItem(currentItem + row - visibleItems / 2, true);
                return true;
            }
        });
    }

    public void setVisibleItems(int count) {
        this.visibleItems = count;
        rebuild();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        // Resets to the first item without calling the listeners.
        currentItem = 0;
        rebuild();
    }

    public WheelViewAdapter getViewAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    public void setCurrentItem(int index, boolean animated) {
        // A null or empty adapter leaves the current item as it is.
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // Example: with 10 items, index 12 becomes 9 and -3 becomes 0.
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuild();
        // Iterates over a copy, so a listener may add or remove listeners during the call.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, currentItem);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    /** 显示当前项前后各 visibleItems/2 行 */
    private void rebuild() {
        removeAllViews();
        int half = visibleItems / 2;
        // Builds 2 * (visibleItems / 2) + 1 rows, so an even count shows one row more than asked.
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View row = null;
            if (adapter != null && i >= 0 && i < adapter.getItemsCount()) {
                // The adapter is given no view to reuse, so it builds one on every rebuild.
                row = adapter.getItem(i, null, this);
            }
            // Indices outside the adapter get an empty view, so the current item stays in the
            // middle row.
            if (row == null) {
                row = new View(getContext());
            }
            row.setAlpha(i == currentItem ? 1f : 0.4f);
            // Height 0 with weight 1 gives every row an equal share of the height.
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
            lp.gravity = Gravity.CENTER;
            addView(row, lp);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int rowHeight = getHeight() / Math.max(1, visibleItems);
        // The two lines frame the middle row when visibleItems is odd.
        int top = rowHeight * (visibleItems / 2);
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + rowHeight, getWidth(), top + rowHeight, linePaint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking every touch keeps children from handling it, so the gesture detector sees the
        // whole drag.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
