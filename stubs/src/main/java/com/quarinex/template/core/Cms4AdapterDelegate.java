// Stand-in for the maker's CMS template engine: page behaviour shared by CMS 4 adapters: refresh, anchor scrolling.
package com.quarinex.template.core;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.template.CmsData;

public class Cms4AdapterDelegate {
    private final Context context;
    private final ViewGroup frameLayout;
    private final int pageId;
    private RecyclerView recyclerView;
    private CmsData cmsData;
    private boolean refreshFloatButton;

    public Cms4AdapterDelegate(Context context, ViewGroup frameLayout, int pageId) {
        this.context = context;
        this.frameLayout = frameLayout;
        this.pageId = pageId;
    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setRefreshFloatButton(boolean needRefresh) {
        refreshFloatButton = needRefresh;
    }

    public void notifyDataSetChanged(CmsData data, boolean all) {
        cmsData = data;
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /** Scrolls to the row the anchor was registered at. */
    public void onAnchorClick(String anchorId) {
        if (recyclerView == null || cmsData == null || cmsData.getAnchors() == null) {
            return;
        }
        Integer position = cmsData.getAnchors().get(anchorId);
        if (position == null) {
            return;
        }
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }
}
