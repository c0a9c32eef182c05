/*
 * Extends the base item-list fragment with pull-to-refresh, which replaces the list, and
 * scroll-triggered paging, which appends to it. onViewCreated registers a scroll listener. When
 * scrolling stops near the end, the listener sets loadingMore and calls loadNextPage, which
 * requests page mCurrentPage + 1 through loadMoreCallback. Pull-to-refresh after the first load
 * goes through refreshCallback instead. Both callbacks store the returned page counters, update
 * the adapter and call loadDone, which clears loadingMore so the next scroll can page again.
 */
package com.quarinex.socialeb.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.base.ItemListFragment;
import com.quarinex.component.base.PageCallback;
import com.quarinex.component.function.net.KidException;

import services.AppServices;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

public abstract class SocialRefreshListFragment<T> extends ItemListFragment<T>{

    /**
     * Built in buildCallback; the refresh callback replaces the adapter contents and fires the
     * onRefreshStart and onRefreshFinished hooks, while the load-more callback appends and fires
     * neither.
     */
    private PageCallback<T> refreshCallback;
    private PageCallback<T> loadMoreCallback;
    /**
     * Guards against duplicate page requests: set before the scroll listener calls loadNextPage,
     * and cleared by loadDone and on load-more failure.
     */
    private boolean loadingMore;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (hasDestroyed() || !isAdded()) {
                return;
            }
            // Paging is only considered once scrolling settles, not on every scroll frame.
            if(newState != RecyclerView.SCROLL_STATE_IDLE){
                return;
            }
            if(loadingMore){
                return;
            }
            if(!hasMore()){
                return;
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                int firstVisibleItem = llm.findFirstVisibleItemPosition();
                // With the default threshold, 20 items, first visible position 16 and 4 visible
                // children give 16 + 4 = 20 >= 20, so the last row is on screen and the next page
                // is requested; other layout managers never trigger paging.
                if ((visibleItemCount + firstVisibleItem) >= getLoadMoreThreshold(totalItemCount)) {
                    loadingMore = true;
                    loadNextPage();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getRecyclerView().addOnScrollListener(scrollListener);
    }

    public PageCallback<T> getRefreshCallback() {
        return refreshCallback;
    }

    @Override
    protected boolean isRefreshEnable() {
        return true;
    }

    @Override
    protected boolean isVerticalScrollBarEnabled() {
        return true;
    }

    @Override
    protected void buildCallback() {
        super.buildCallback();
        refreshCallback = new PageCallback<T>() {
            @Override
            public void onStart() {
                if (hasDestroyed() || !isAdded()) {
                    return;
                }
                SocialRefreshListFragment.this.onRefreshStart();
            }

            @Override
            public void onSuccess(int currentPage, int totalPage, List<T> items) {
                if (hasDestroyed() || !isAdded()) {
                    return;
                }
                // Stored before the adapter is updated, so a later loadNextPage asks for
                // currentPage + 1 counted from the refreshed result.
                mCurrentPage = currentPage;
                mTotalPage = totalPage;
                refreshItems(items);
                beforeLoadDone(false);
                loadDone();
                SocialRefreshListFragment.this.onRefreshFinished();
            }

            @Override
            public void onFail(KidException exception) {
                if (hasDestroyed() || !isAdded()) {
                    return;
                }
                // Passes whether the failure was a network error; the success paths pass false.
                beforeLoadDone(exception.isNetError());
                loadDone();
                SocialRefreshListFragment.this.onRefreshFinished();
            }
        };
        // Unlike refreshCallback, onStart has no hook here, and success does not call
        // onRefreshFinished.
        loadMoreCallback = new PageCallback<T>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int currentPage, int totalPage, List<T> items) {
                if (hasDestroyed() || !isAdded()) {
                    return;
                }
                mCurrentPage = currentPage;
                mTotalPage = totalPage;
                appendItems(items);
                beforeLoadDone(false);
                loadDone();
            }

            @Override
            public void onFail(KidException exception) {
                if (hasDestroyed() || !isAdded()) {
                    return;
                }
                loadingMore = false;
                beforeLoadDone(exception.isNetError());
                loadDone();
            }
        };
    }

    private void refreshItems(List<T> items) {
        if (hasDestroyed() || !isAdded()) {
            return;
        }

        ItemAdapter<T> adapter = getAdapter();
        if (adapter == null) {
            return;
        }

        // Existing rows are removed with a ranged notification first and the new rows added after,
        // so a null or empty result leaves the adapter empty and falls back to
        // notifyDataSetChanged.
        final int oldSize = adapter.getItemCount();
        if (oldSize > 0) {
            adapter.clear();
            adapter.notifyItemRangeRemoved(0, oldSize);
        }
        if (items != null && !items.isEmpty()) {
            adapter.addItems(items);
        }
        // Called with the raw list, even when it is null or empty, after the items are in the
        // adapter and before the insert notification.
        showFooterViewIfNeed(items);
        if (items != null && !items.isEmpty()) {
            adapter.notifyItemRangeInserted(0, items.size());
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void appendItems(List<T> items) {
        if (hasDestroyed() || !isAdded()) {
            return;
        }

        ItemAdapter<T> adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        if (items != null && !items.isEmpty()) {
            adapter.addItems(items);
        }
        showFooterViewIfNeed(items);
        // A full change notification is sent even when items is null or empty.
        adapter.notifyDataSetChanged();
    }

    public void loadNextPage() {
        // Does not set loadingMore itself; the scroll listener sets it before calling here.
        getPageData(mCurrentPage + 1, loadMoreCallback);
        trackPageView();
    }

    @Override
    protected void loadDone() {
        // Runs after both refresh and load-more results, so loadingMore is reset whenever a load
        // completes.
        super.loadDone();
        loadingMore = false;
    }

    @Override
    public void onRefresh() {
        // Ignored unless the fragment is visible to the user and its view is prepared.
        if (getUserVisibleHint() && mIsPrepared) {
            // 只有在第一次加载完成之后下拉刷新，才走我们自己的逻辑，否则走基类默认加载流程
            if (mHasLoadOnce) {
                getPageData(refreshCallback);
            } else {
                super.onRefresh();
            }
        }
    }

    /**
     * Hook called when a pull-to-refresh request starts; empty by default.
     */
    protected void onRefreshStart() {

    }

    /**
     * Hook called after a pull-to-refresh request succeeds or fails; it is not called for
     * load-more.
     */
    protected void onRefreshFinished() {

    }

    @Override
    public void onDestroy() {
        // The null check makes a repeated onDestroy skip the removal; the listener is detached so
        // it stops receiving scroll events.
        if (scrollListener != null) {
            getRecyclerView().removeOnScrollListener(scrollListener);
            scrollListener = null;
        }
        super.onDestroy();
    }

    // 加载下一页时上报埋点，结果和异常都忽略
    private void trackPageView() {
        // No scheduler is applied, so the tracking call runs synchronously on the thread that
        // called loadNextPage.
        Observable.just("20036").map(new Function<String, Boolean>() {

            @Override
            public Boolean apply(String e) throws Exception {
                AppServices.getInstance().getTrackClient().trackEvent(e, null);
                return true;
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    // 滑动到倒数第几个item开始加载下一页，默认滑到最后一个
    protected int getLoadMoreThreshold(int totalItemCount){
        // Subclasses return a smaller value to start earlier; for example, totalItemCount - 3 with
        // 20 items fires once the first visible position plus the visible count reaches 17.
        return totalItemCount;
    }
}
