/*
 * Item decoration that, for each child, checks for a vertical LinearLayoutManager and whether the
 * child sits at adapter position 0.
 */
package com.quarinex.socialeb.ui.home.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ChildItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // The cast needs a LinearLayoutManager or a subclass; any other layout manager throws
        // ClassCastException, and a missing one a NullPointerException.
        if (((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.VERTICAL) {
            if (parent.getChildAdapterPosition(view) == 0) {
            }
        }
    }

}
