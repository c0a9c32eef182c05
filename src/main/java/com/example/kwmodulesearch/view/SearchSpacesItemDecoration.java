/*
 * Gives every item the same margin on all four sides, so neighbours end up twice that apart.
 */
package com.example.kwmodulesearch.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space in dp around each product of the result list (1.5 in grid mode, none in list mode).
 */
public class SearchSpacesItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Stays 0 until setSpace is called, which gives no spacing.
     */
    private float space;

    public void setSpace(float space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Rounded, not truncated: 1.5 dp at density 3 is 4.5, which becomes 5 px.
        int px = Math.round(space * view.getResources().getDisplayMetrics().density);
        outRect.set(px, px, px, px);
    }
}
