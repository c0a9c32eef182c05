/*
 * Adds a fixed gap above every item but the first in a vertically oriented LinearLayoutManager
 * list; horizontal lists get no offsets.
 */
package com.quarinex.socialeb.ui.home.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MineSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public MineSpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.VERTICAL) {
            if (parent.getChildAdapterPosition(view) == 0) {
                return;
            }
            // With spacing 16 and three items, the top offsets are 0, 16, 16, so gaps fall only
            // between items.
            outRect.top = spacing;
        }
    }
}
