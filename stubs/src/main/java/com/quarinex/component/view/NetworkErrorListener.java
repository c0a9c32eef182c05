// Stand-in for the maker's component library: the retry tap of a NetworkErrorView.
package com.quarinex.component.view;

public interface NetworkErrorListener {
    void onRetry();
}
