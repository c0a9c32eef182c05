/*
 * Decides what a drag on the share panel does: every touch captures the child, horizontal movement
 * is kept at zero or to the right, vertical movement is pinned to zero, and each position change
 * is forwarded to the owning RkShareDraggableView. On release, whichever offset is larger in
 * absolute size picks the horizontal or vertical rule, and that rule asks the view to settle back,
 * slide right or slide down.
 */
package com.quarinex.kwmoduleshare.draggable;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

public class DraggableViewCallback extends ViewDragHelper.Callback {

    private RkShareDraggableView mDraggableView;
    /**
     * 垂直方向释放时触发向下关闭的最小距离
     */
    private static float minVelocity;

    public DraggableViewCallback(RkShareDraggableView draggableView) {
        mDraggableView = draggableView;
        // A third of the view height as read when the callback is built.
        minVelocity = mDraggableView.getHeight() / 3;
    }


    @Override
    public boolean tryCaptureView(@NonNull View child, int pointerId) {
        return true;
    }

    /**
     * 将位置变化转发给拖拽控件
     */
    @Override
    public void onViewPositionChanged(@NonNull View changedView, int left,
                                      int top, int dx, int dy) {
        if (mDraggableView == null) {
            return;
        }
        // 执行拖拽过程中各种回调的操作
        mDraggableView.onViewPositionChanged(changedView, left, top, dx, dy);
    }

    /**
     * 释放动作操作
     */
    @Override
    public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);
        int top = releasedChild.getTop();
        int left = releasedChild.getLeft();
        // Vertical clamping keeps top at 0, so any release with left above 0 takes the horizontal
        // path and a release at left 0 goes to the vertical rule.
        if (Math.abs(left) > Math.abs(top)) {
            //水平方向的手势触发的操作
            triggerOnReleaseActionsWhileHorizontalDrag(left);
        } else {
            //垂直方向的手势触发的操作
            triggerOnReleaseActionsWhileVerticalDrag(top);
        }
    }

    /**
     * 手指离开屏幕时，如果是垂直方向的滚动触发的操作
     */
    private void triggerOnReleaseActionsWhileVerticalDrag(float top) {
        if (mDraggableView == null) {
            return;
        }
        if (top > 0 && top >= minVelocity) {
            mDraggableView.closedToBottom();
        } else {
            mDraggableView.onReset();
        }
    }

    /**
     * 手指离开屏幕时，如果是水平移动滚动的距离
     */
    private void triggerOnReleaseActionsWhileHorizontalDrag(int left) {
        if (mDraggableView == null) {
            return;
        }
        // With width 1000, left 400 resets and left 600 exceeds 500 and closes to the right; left
        // is never negative here because horizontal clamping floors it at 0.
        if (left > 0 && left <= mDraggableView.getWidth() / 2) {
            mDraggableView.onReset();
        } else if (Math.abs(left) > mDraggableView.getWidth() / 2) {
            mDraggableView.closedToRight();
        } else {
            mDraggableView.onReset();
        }
    }

    /**
     * 水平移动的距离，如果左边拉到边，则不继续滚动了
     */
    @Override
    public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
        // Clamping at 0 stops the child moving past its left edge, so only rightward drags show.
        if (left <= 0) {
            left = 0;
        }
        return left;
    }

    /**
     * 垂直方向上的滚动
     */
    @Override
    public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
        return 0;
    }
}
