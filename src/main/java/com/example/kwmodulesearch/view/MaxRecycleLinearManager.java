/*
 * Lets a tag row turn scrolling off at run time. Vertical scrolling also needs more than one line,
 * so a manager built with maxLines 1 never scrolls vertically.
 */
package com.example.kwmodulesearch.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Linear layout manager for the key page's tag rows; scrolling can be switched off so the row
 * stays fixed inside its page.
 */
public class MaxRecycleLinearManager extends LinearLayoutManager {
    private final int maxLines;
    private boolean scrollEnabled = true;

    public MaxRecycleLinearManager(Context context, int orientation, int maxLines) {
        // false keeps items in normal order, not reversed.
        super(context, orientation, false);
        this.maxLines = maxLines;
    }

    /**
     * Takes effect on the next scroll check; the rows already laid out are not moved.
     */
    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && maxLines > 1 && super.canScrollVertically();
    }
}
