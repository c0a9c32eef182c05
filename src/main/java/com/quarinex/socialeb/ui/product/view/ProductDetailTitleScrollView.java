/*
 * Lets the product detail page be pulled down over its list, and settles the pull with a Scroller
 * once the finger lifts. Child 0 must be a header group with at least four children, and child 1 a
 * RecyclerView with a LinearLayoutManager. Touches are taken from the children only when the
 * list's first item is fully visible and the touch did not start in the header. On release the
 * view animates either back to 0 or to a fixed pulled-down offset, and computeScroll applies each
 * Scroller step and reports the new scrollY to the listener.
 */
package com.quarinex.socialeb.ui.product.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.socialeb.util.DensityUtil;

public class ProductDetailTitleScrollView extends ConstraintLayout {

    private Scroller scroller;
    private int downX;
    private int downY;
    /**
     * Settle duration in milliseconds per pixel travelled; 100 px takes 200 ms.
     */
    private int durationFactor = 2;
    private int touchSlop;
    private boolean touchInHeader;
    /**
     * Negative scrollY threshold of -20dp; a downward release above it snaps back to 0.
     */
    private int headerOffsetLimit;
    /**
     * Pull distance of 80dp at which the view settles, as scrollY = -80dp.
     */
    private int collapsedOffset;
    private boolean startedScrolled;
    /**
     * Last vertical direction seen in ACTION_MOVE. It is compared with TextUtils.equals because it
     * stays null until the first move.
     */
    private String scrollDirection;
    private String upDirection = "up";
    private String downDirection = "down";

    private OnScrollYChangeListener scrollYListener;

    public ProductDetailTitleScrollView(Context context) {
        super(context);
        init();
    }

    public ProductDetailTitleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProductDetailTitleScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        scroller = new Scroller(getContext());
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        headerOffsetLimit = -DensityUtil.dp2px(getContext(), 20);
        collapsedOffset = DensityUtil.dp2px(getContext(), 80);
    }

    /**
     * The header area runs horizontally from child 0's x to child 3's right edge, and vertically
     * from child 0's y to child 0's measured height. Touches that start there are never
     * intercepted.
     */
    private void checkTouchInHeader(float x, float y) {
        ViewGroup group = (ViewGroup) getChildAt(0);
        View childOne = group.getChildAt(0);
        View childFour = group.getChildAt(3);
        if (x > childOne.getX() && x < childFour.getRight()) {
            if (y > childOne.getY() && y < childOne.getMeasuredHeight()) {
                touchInHeader = true;
            } else {
                touchInHeader = false;
            }
        } else {
            touchInHeader = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a settle animation runs, every event is taken, so the children get no touches
        // until it ends.
        if (!scroller.isFinished()) {
            return true;
        }

        RecyclerView rv = (RecyclerView) getChildAt(1);
        LinearLayoutManager llManager = (LinearLayoutManager) rv.getLayoutManager();
        int position = llManager.findFirstCompletelyVisibleItemPosition();
        // The pull logic applies only when item 0 is the first fully visible item. A list scrolled
        // down, or one with no fully visible item (-1), keeps normal dispatch.
        if (position > 0 || position < 0) {
            return super.onInterceptTouchEvent(ev);
        }

        int scrollY = getScrollY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                // Records whether the gesture began with the view already pulled, which picks the
                // settle target on release.
                if (getScrollY() != 0) {
                    startedScrolled = true;
                } else {
                    startedScrolled = false;
                }
                checkTouchInHeader(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (getScrollY() != 0) {
                    // At 3x density, 80dp is 240 px and -20dp is -60 px. A release at -50 px while
                    // moving down goes back to 0 in 100 ms. A release at -150 px while moving
                    // down, after starting at 0, goes to -240 px, travelling 90 px in 180 ms. A
                    // gesture that started already pulled returns to 0.
                    if (TextUtils.equals(scrollDirection, downDirection) && getScrollY() > headerOffsetLimit) {
                        scroller.startScroll(0, getScrollY(), 0, -getScrollY(), durationFactor * Math.abs(getScrollY()));
                        invalidate();
                    } else {
                        if (startedScrolled) {
                            scroller.startScroll(0, getScrollY(), 0, -getScrollY(), durationFactor * Math.abs(getScrollY()));
                            invalidate();
                        } else {
                            scroller.startScroll(0, getScrollY(), 0, -getScrollY() - collapsedOffset, Math.abs(-getScrollY() - collapsedOffset) * durationFactor);
                            invalidate();
                        }
                    }
                    return super.onInterceptTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive deltaY means the finger moved up; a negative one means it moved down.
                int deltaX = (int) (downX - ev.getX());
                int deltaY = (int) (downY - ev.getY());
                if (deltaY < 0) {
                    scrollDirection = downDirection;
                } else if (deltaY > 0) {
                    scrollDirection = upDirection;
                }

                // intercept vertical drags that did not start in the header
                if ((Math.abs(deltaX) <= Math.abs(deltaY) || scrollY != 0) && !touchInHeader) {
                    // A pull down past the touch slop is always taken. A push up past the touch
                    // slop is taken only while the view is pulled down (scrollY < 0).
                    if (deltaY < -touchSlop) {
                        return true;
                    }

                    if (deltaY > touchSlop && scrollY < 0) {
                        return true;
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        // Each frame applies the Scroller's position and requests another frame until the Scroller
        // finishes. The listener hears only these animated values.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();

            if (scrollYListener != null) {
                scrollYListener.onScrollYChanged(scroller.getCurrY());
            }
        }
    }

    /**
     * Takes an OnScrollYChangeListener, so this is an overload separate from View's
     * setOnScrollChangeListener.
     */
    public void setOnScrollChangeListener(OnScrollYChangeListener listener) {
        this.scrollYListener = listener;
    }

    public interface OnScrollYChangeListener {
        void onScrollYChanged(int scrollY);
    }
}
