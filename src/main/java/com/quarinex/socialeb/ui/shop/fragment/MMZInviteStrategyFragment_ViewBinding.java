/*
 * Binds MMZInviteStrategyFragment's recycler view and root frame from an inflated view by id, and
 * clears them again in unbind. Each lookup goes through ButterKnife's Utils, which fails with the
 * quoted field description when an id is missing or has another type. unbind can run only once: a
 * second call finds target null and throws.
 */
package com.quarinex.socialeb.ui.shop.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;

public class MMZInviteStrategyFragment_ViewBinding implements Unbinder {
    private MMZInviteStrategyFragment target;

    public MMZInviteStrategyFragment_ViewBinding(MMZInviteStrategyFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mFrameRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'mFrameRoot'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MMZInviteStrategyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mFrameRoot = null;
    }
}
