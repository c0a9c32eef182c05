// Stand-in for the maker's component library: result of one page request of a list.
package com.quarinex.component.base;

import com.quarinex.component.function.net.KidException;

import java.util.List;

public interface PageCallback<T> {
    void onStart();

    void onSuccess(int currentPage, int totalPage, List<T> items);

    void onFail(KidException exception);
}
