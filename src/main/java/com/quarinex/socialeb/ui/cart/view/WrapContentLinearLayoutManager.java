/*
 * Linear layout manager for the cart list whose only change is to drop an index error thrown
 * during child layout.
 */
package com.quarinex.socialeb.ui.cart.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical list layout of the cart. The cart list is replaced wholesale while rows may still be
 * laid out; a layout pass that meets the stale positions is skipped instead of crashing.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        // The one-argument LinearLayoutManager constructor gives a vertical, non-reversed layout.
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught; any other exception from the layout pass still
        // propagates.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The next notify lays the list out again with the new rows.
        }
    }
}
