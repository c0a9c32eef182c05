/*
 * Wraps a FrameLayout whose touch events are fed to a ViewDragHelper built with
 * DraggableViewCallback, so the panel's child can be dragged and, on release, settled back, slid
 * right or slid down. Settling is animated frame by frame through computeScroll. When a slide
 * brings the child's left edge to the view's width, the registered FragmentCallBack's doExit is
 * invoked.
 */
package com.quarinex.kwmoduleshare.draggable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * @功能描述： 可以侧滑返回关闭当前页面的自定义控件，有水平侧滑返回关闭和垂直向下的侧滑返回关闭两种模式
 */

public class RkShareDraggableView extends FrameLayout {

    public interface FragmentCallBack {
        void doExit();
    }

    private ViewDragHelper viewDragHelper;

    private FragmentCallBack callBack;

    public void setCallBack(FragmentCallBack callBack) {
        this.callBack = callBack;
    }

    public RkShareDraggableView(Context context) {
        super(context);
        initView();
    }

    public RkShareDraggableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RkShareDraggableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        viewDragHelper = ViewDragHelper.create(this, 1.0f, new DraggableViewCallback(this));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return viewDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        viewDragHelper.processTouchEvent(event);
        // Returning true keeps the view receiving the rest of the gesture, so the helper sees
        // every move and up event.
        return true;
    }

    public void onReset() {
        // settleCapturedViewAt needs a captured view, which holds because this is reached from the
        // callback's release handling.
        viewDragHelper.settleCapturedViewAt(0, 0);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void closedToBottom() {
        if (viewDragHelper.smoothSlideViewTo(this, 0, getHeight())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void closedToRight() {
        if (callBack != null) {
            // The slide only starts when a callback is registered, because reaching the right edge
            // is what triggers doExit.
            viewDragHelper.settleCapturedViewAt(getWidth(), 0);
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame advances the settle animation and schedules another frame until the helper
        // reports it is done.
        if (viewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * 执行滑动操作的过程中，如果向右滑动的距离达到了控件宽度，则触发退出操作
     */
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        // Fires during the settle started by closedToRight once left reaches the full width.
        if (changedView != null && left >= getWidth()) {
            if (callBack != null) {
                callBack.doExit();
            }
        }
    }
}
