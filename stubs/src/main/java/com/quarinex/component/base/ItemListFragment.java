// Stand-in for the maker's component library: a paged RecyclerView list fed by a DataService, loaded when first visible.
package com.quarinex.component.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quarinex.component.function.net.KidException;

import java.util.List;

public abstract class ItemListFragment<T> extends KidBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    protected int mCurrentPage;
    protected int mTotalPage;
    protected boolean mIsPrepared;
    protected boolean mHasLoadOnce;

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private LinearLayout mEmptyContainer;
    private ItemAdapter<T> mAdapter;
    private DataService<T> mService;
    private PageCallback<T> mCallback;
    /** The page last asked for while its answer is pending, or -1. */
    private int mLoadingPage = -1;

    protected abstract ItemAdapter<T> createAdapter();

    protected abstract DataService<T> createService();

    /** The view shown when the list is empty; it may inflate straight into the given container. */
    protected View createEmptyView(LinearLayout container) {
        return null;
    }

    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    /** The item count at which the next page is asked for (the whole list by default). */
    protected int setPreLoad(int count) {
        return count;
    }

    protected boolean isIndexFromOne() {
        return false;
    }

    protected boolean isRefreshEnable() {
        return false;
    }

    protected boolean isVerticalScrollBarEnabled() {
        return false;
    }

    protected int getPageSize() {
        return 20;
    }

    protected void onRefreshStart() {
    }

    protected void onRefreshDone() {
    }

    /** Called each time the page becomes visible once its view is ready; the first time it loads. */
    protected void onUserVisible() {
        if (!mHasLoadOnce) {
            onRefresh();
        }
    }

    protected void onListItemClick(int position, Object itemView) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context ctx = inflater.getContext();
        SwipeRefreshLayout refresh = new SwipeRefreshLayout(ctx);
        FrameLayout frame = new FrameLayout(ctx);
        RecyclerView list = new RecyclerView(ctx);
        frame.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refresh.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return refresh;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = find(view, RecyclerView.class);
        mRefreshLayout = find(view, SwipeRefreshLayout.class);
        if (mAdapter == null) {
            mAdapter = createAdapter();
        }
        mService = createService();
        buildCallback();
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(createLayoutManager(view.getContext()));
            mRecyclerView.setVerticalScrollBarEnabled(isVerticalScrollBarEnabled());
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                    if (dy <= 0 || mLoadingPage >= 0 || !mHasLoadOnce || !hasMore()) {
                        return;
                    }
                    RecyclerView.LayoutManager lm = rv.getLayoutManager();
                    if (lm instanceof LinearLayoutManager
                            && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= setPreLoad(lm.getItemCount()) - 1) {
                        getPageData(mCurrentPage + 1, mCallback);
                    }
                }
            });
            // a tap on a row that has no click of its own reaches onListItemClick
            mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View child) {
                    if (!child.hasOnClickListeners()) child.setOnClickListener(v -> {
                        int p = mRecyclerView.getChildAdapterPosition(v);
                        if (p >= 0 && p < mAdapter.getItemCount()) onListItemClick(p, mAdapter.getItem(p));
                    });
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View child) {
                }
            });
            ViewGroup parent = (ViewGroup) mRecyclerView.getParent();
            if (parent instanceof FrameLayout) {
                mEmptyContainer = new LinearLayout(view.getContext());
                mEmptyContainer.setOrientation(LinearLayout.VERTICAL);
                mEmptyContainer.setGravity(Gravity.CENTER);
                View empty = createEmptyView(mEmptyContainer);
                if (empty != null && empty != mEmptyContainer && empty.getParent() == null) {
                    mEmptyContainer.addView(empty);
                }
                mEmptyContainer.setVisibility(View.GONE);
                parent.addView(mEmptyContainer, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnabled(isRefreshEnable());
            mRefreshLayout.setOnRefreshListener(this);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mIsPrepared = true;
        if (getUserVisibleHint()) {
            onUserVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mIsPrepared && !hasDestroyed()) {
            onUserVisible();
        }
    }

    @Override
    public void onDestroyView() {
        mIsPrepared = false;
        super.onDestroyView();
    }

    /** Builds the default page callback: the first page replaces the list, later pages append. */
    protected void buildCallback() {
        mCallback = new PageCallback<T>() {
            @Override
            public void onStart() {
                if (hasDestroyed() || !isAdded()) {
                    return;
                }
                if (mLoadingPage == firstPage()) {
                    onRefreshStart();
                }
            }

            @Override
            public void onSuccess(int currentPage, int totalPage, List<T> items) {
                if (hasDestroyed() || !isAdded()) {
                    return;
                }
                boolean first = currentPage <= firstPage();
                mCurrentPage = currentPage;
                mTotalPage = totalPage;
                if (mAdapter != null) {
                    if (first) {
                        mAdapter.clear();
                    }
                    mAdapter.addItems(items);
                    mAdapter.notifyDataSetChanged();
                }
                showFooterViewIfNeed(items);
                beforeLoadDone(false);
                loadDone();
            }

            @Override
            public void onFail(KidException exception) {
                if (hasDestroyed() || !isAdded()) {
                    return;
                }
                beforeLoadDone(exception != null && exception.isNetError());
                loadDone();
            }
        };
    }

    /** Called before loadDone with whether the load failed for want of a network. */
    protected void beforeLoadDone(boolean netError) {
    }

    protected void loadDone() {
        mLoadingPage = -1;
        mHasLoadOnce = true;
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
        updateEmptyView();
        onRefreshDone();
    }

    protected void showFooterViewIfNeed(List<T> items) {
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (mEmptyContainer != null && mAdapter != null) {
            mEmptyContainer.setVisibility(mAdapter.getItemCount() == 0 && mEmptyContainer.getChildCount() > 0
                    ? View.VISIBLE : View.GONE);
        }
    }

    protected int firstPage() {
        return isIndexFromOne() ? 1 : 0;
    }

    public boolean hasMore() {
        return mCurrentPage < mTotalPage;
    }

    /** Reloads from the first page. */
    @Override
    public void onRefresh() {
        if (mRefreshLayout != null && isRefreshEnable() && mHasLoadOnce) {
            mRefreshLayout.setRefreshing(true);
        }
        getPageData(mCallback);
    }

    public void getPageData(PageCallback<T> callback) {
        getPageData(firstPage(), callback);
    }

    public void getPageData(int page, PageCallback<T> callback) {
        // a next page already asked for is not asked again; the first page always is
        if (mService == null || callback == null || (page != firstPage() && page == mLoadingPage)) {
            return;
        }
        mLoadingPage = page;
        callback.onStart();
        mService.getPageData(page, getPageSize(), callback);
    }

    public ItemAdapter<T> getAdapter() {
        if (mAdapter == null) {
            mAdapter = createAdapter();
        }
        return mAdapter;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    private static <V> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                V found = find(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
