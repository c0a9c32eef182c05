/*
 * Calls its listener once when a downward scroll reaches the end of the list, then stays quiet
 * until the caller ends that load. The flags shared by the scroll listener and the public setters
 * decide whether another call may happen.
 */
package com.quarinex.socialeb.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 滑到底部时回调加载更多；加载中不重复回调，finishLoadingMore 结束本次加载
 */
public class LoadMoreRecyclerView extends RecyclerView {

    public interface OnLoadingMoreListener {
        void onLoadingMore();
    }

    private OnLoadingMoreListener listener;
    private boolean enableLoadingMore = true;
    private boolean loadingMore;
    private boolean loadComplete;

    public LoadMoreRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only a scroll with dy > 0 counts, so a scroll report with dy 0 never starts a
                // load.
                if (dy > 0 && !canScrollVertically(1) && enableLoadingMore && !loadingMore
                        && !loadComplete && listener != null) {
                    // Set before the call, so scrolls during the load do not call again.
                    loadingMore = true;
                    listener.onLoadingMore();
                }
            }
        });
    }

    public void setOnLoadingMoreListener(OnLoadingMoreListener listener) {
        this.listener = listener;
    }

    public void setEnableLoadingMore(boolean enable) {
        this.enableLoadingMore = enable;
        // Turning loading off leaves loadComplete as it was; only turning it on clears it.
        if (enable) {
            loadComplete = false;
        }
    }

    /** 本次加载结束 */
    public void finishLoadingMore(boolean finished) {
        // With false the load stays open and no further call comes.
        if (finished) {
            loadingMore = false;
        }
    }

    /** 数据已全部加载 */
    public void setLoadComplete(boolean complete) {
        this.loadComplete = complete;
        loadingMore = false;
    }
}
