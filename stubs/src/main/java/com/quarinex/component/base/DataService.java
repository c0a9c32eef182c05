// Stand-in for the maker's component library: the page source of an ItemListFragment.
package com.quarinex.component.base;

public interface DataService<T> {
    void getPageData(int page, int pageSize, PageCallback<T> callback);
}
