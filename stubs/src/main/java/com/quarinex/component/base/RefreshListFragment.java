// Stand-in for the maker's component library: an ItemListFragment with pull-to-refresh on.
package com.quarinex.component.base;

public abstract class RefreshListFragment<T> extends ItemListFragment<T> {

    @Override
    protected boolean isRefreshEnable() {
        return true;
    }
}
