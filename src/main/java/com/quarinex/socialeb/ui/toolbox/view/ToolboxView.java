/*
 * Builds the toolbox popup's content by inflating the popup layout into itself and filling its
 * RecyclerView with the provider's items through BoxViewAdapter. The provider is passed as the
 * adapter's click listener, so it handles item clicks too. Items are read once during
 * construction, so later changes to the provider don't appear. The close callback is forwarded so
 * that a row click also dismisses the popup.
 */
package com.quarinex.socialeb.ui.toolbox.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.toolbox.adapter.BoxViewAdapter;
import com.quarinex.socialeb.util.DensityUtil;

import app.toolbox.base.ToolboxProvider;

import app.toolbox.core.ToolboxDismissCallback;

public class ToolboxView extends LinearLayout {

    private View anchorView;
    private ToolboxProvider data;
    private boolean showTopPadding;
    private ToolboxDismissCallback closeListener;

    public ToolboxView(Context context, ToolboxProvider data, View anchorView, boolean showTopPadding, ToolboxDismissCallback closeListener) {
        super(context);
        this.data = data;
        this.anchorView = anchorView;
        this.showTopPadding = showTopPadding;
        this.closeListener = closeListener;
        setupViews();
    }

    private void setupViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_msg_popwindow, this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        // Width comes from the toolbox_width dimension and height wraps the rows. The list is
        // aligned right with a 10dp margin, below the arrow view, which assumes its parent in the
        // inflated layout is a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                (int) getResources().getDimension(R.dimen.toolbox_width),
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.BELOW, R.id.iv_arrow);
        params.rightMargin = DensityUtil.dpToPx(getContext(), 10.0f);
        recyclerView.setLayoutParams(params);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        BoxViewAdapter adapter = new BoxViewAdapter(data, closeListener);
        adapter.addItems(data.getBoxItems());
        recyclerView.setAdapter(adapter);

        if(showTopPadding){
            // The top padding equals the anchor's measured height, which is 0 unless the anchor
            // has been measured before this view is built.
            setPadding(0, anchorView.getMeasuredHeight(), 0, 0);
        }
    }
}
