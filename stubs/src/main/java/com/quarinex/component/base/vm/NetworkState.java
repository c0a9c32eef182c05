// Stand-in for the maker's component library: what a paged list shows: its content, an empty state, or a failure (also when offline).
package com.quarinex.component.base.vm;

public enum NetworkState {
    CONTENT, EMPTY, FAILED
}
