/*
 * A RecyclerView, driven by a LinearLayoutManager, that lets an ExtendedWebView inside its last
 * item take vertical drags. It declines to intercept while that web view is scrolled or the finger
 * moves up. It also drops releases while its parent is scrolled.
 */
package com.quarinex.socialeb.ui.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class KWProductDetailRecycleView extends RecyclerView {


    public KWProductDetailRecycleView(Context context) {
        super(context);
    }

    public KWProductDetailRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWProductDetailRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float lastTouchY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The parent must be a ViewGroup. Returning false here also keeps children from seeing the
        // release.
        if (ev.getAction() == MotionEvent.ACTION_UP && ((ViewGroup) getParent()).getScrollY() != 0) { //父容器已滚动时，不分发抬起事件
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The layout manager must be a LinearLayoutManager. Default handling applies when no item
        // is fully visible.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
        int start = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        int end = linearLayoutManager.findLastCompletelyVisibleItemPosition();
        int end2 = linearLayoutManager.findLastCompletelyVisibleItemPosition();
        if (start == -1) {
            return super.onInterceptTouchEvent(e);
        }
        if (end2 == -1) {
            return super.onInterceptTouchEvent(e);
        }

        if(2312 != getAdapter().getItemViewType(end)){ //商品详情webview类型
            return super.onInterceptTouchEvent(e);
        }
        // The web view must be the second child of the last attached child. Anything else there
        // falls back to default handling.
        View last = ((ViewGroup)getChildAt(getChildCount() -1)).getChildAt(1);  //最后一个item中的webview
        if(!(last instanceof ExtendedWebView)){
            return super.onInterceptTouchEvent(e);
        }
        ExtendedWebView commodityInfoWebview = (ExtendedWebView)last;

        // The web view's content offset; a value above 0 means it can still scroll back up.
        int y = commodityInfoWebview.getScrollY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float y1 = e.getY();
                // lastTouchY is updated only on down and on upward moves, so a downward move is
                // compared with the last such point.
                if (lastTouchY > y1) {  //上滑，放行
                    lastTouchY = y1;
                    return false;
                }
                if (y > 0) { //webview已滚动，不拦截
                    return false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                lastTouchY = e.getY();
                break;
            case MotionEvent.ACTION_UP:
                if(y > 0){  //webview已滚动，不拦截
                    return false;
                }
            break;

            default:
                break;
        }

        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return super.onTouchEvent(e);
    }
}
