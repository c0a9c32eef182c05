// Stand-in for the maker's component library: a paged list's view model: its state for the screen and whether more pages follow.
package com.quarinex.component.base.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {

    private final MutableLiveData<NetworkState> refreshState = new MutableLiveData<>();
    private boolean hasMore = true;
    private boolean loading;

    public MutableLiveData<NetworkState> getRefreshState() {
        return refreshState;
    }

    public boolean hasMore() {
        return hasMore;
    }

    protected void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        loading = false;
    }

    public boolean isLoading() {
        return loading;
    }

    /** The list was scrolled to its end; subclasses load the next page. */
    public void onLoadMore() {
        loading = true;
    }

    protected void showContent() {
        loading = false;
        refreshState.setValue(NetworkState.CONTENT);
    }

    protected void showEmpty() {
        loading = false;
        refreshState.setValue(NetworkState.EMPTY);
    }

    protected void showError(Throwable error) {
        loading = false;
        refreshState.setValue(NetworkState.FAILED);
    }

    protected void showNoNetwork() {
        loading = false;
        refreshState.setValue(NetworkState.FAILED);
    }
}
