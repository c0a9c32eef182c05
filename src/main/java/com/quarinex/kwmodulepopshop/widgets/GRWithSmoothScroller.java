/*
 * Replaces smoothScrollToPosition with a LinearSmoothScroller whose vertical snap is
 * SNAP_TO_START, so a target above or below the screen ends with its top edge at the list's top. A
 * new scroller is built on every call, since one smooth scroller serves one scroll.
 */
package com.quarinex.kwmodulepopshop.widgets;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid layout manager whose smooth scrolls bring the target row to the top of the list.
 */
public class GRWithSmoothScroller extends GridLayoutManager {

    public GRWithSmoothScroller(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
