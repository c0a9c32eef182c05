/*
 * Binds MMZInvitingFansFragment's title bar, invite button, recycler view and root frame from an
 * inflated view, and routes the button's clicks to onViewClicked. The button view is kept in its
 * own field so that unbind can detach the listener after the fragment's fields are nulled. Lookups
 * fail with the quoted description when an id is missing or has another type.
 */
package com.quarinex.socialeb.ui.shop.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.component.TitleBar;

public class MMZInvitingFansFragment_ViewBinding implements Unbinder {
    private MMZInvitingFansFragment target;

    private View btnInvitingView;

    /**
     * target is final so that the anonymous click listener can call it.
     */
    public MMZInvitingFansFragment_ViewBinding(final MMZInvitingFansFragment target, View source) {
        this.target = target;

        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_inviting, "field 'btnInviting' and method 'onViewClicked'");
        target.btnInviting = Utils.castView(view, R.id.btn_inviting, "field 'btnInviting'", Button.class);
        btnInvitingView = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until its posted
        // re-enable runs on the main thread, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mFrameRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'mFrameRoot'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MMZInvitingFansFragment target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebar = null;
        target.btnInviting = null;
        target.mRecyclerView = null;
        target.mFrameRoot = null;

        // Removing the listener stops clicks from reaching a fragment that is no longer bound.
        btnInvitingView.setOnClickListener(null);
        btnInvitingView = null;
    }
}
