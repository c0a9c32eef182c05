/*
 * ButterKnife binding for the sales management holder. It binds one text field and sends clicks on
 * four views to the holder's onClick, and unbind reverses the work.
 */
package com.quarinex.socialeb.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;

/**
 * Holds the holder and each clicked view, so unbind can remove the listeners and release the
 * references.
 */
public class MineAdapter$SaleManageViewHolder_ViewBinding implements Unbinder {
    private MineAdapter.SaleManageViewHolder target;

    private View viewAlreadyAccount;
    private View viewSeeMore;
    private View viewWillArrive;
    private View viewHasExpire;

    public MineAdapter$SaleManageViewHolder_ViewBinding(final MineAdapter.SaleManageViewHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks the id, and the description string goes into
        // that error. The already-account view is both a field and a click source.
        view = Utils.findRequiredView(source, R.id.tv_already_account, "field 'tvAlreadyAccount' and method 'onClick'");
        target.tvAlreadyAccount = Utils.castView(view, R.id.tv_already_account, "field 'tvAlreadyAccount'", TextView.class);
        viewAlreadyAccount = view;
        // DebouncingOnClickListener ignores rapid repeat clicks before calling the holder's
        // onClick with the tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_see_more, "method 'onClick'");
        viewSeeMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_will_arrive, "method 'onClick'");
        viewWillArrive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_has_expire, "method 'onClick'");
        viewHasExpire = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MineAdapter.SaleManageViewHolder target = this.target;
        // A second unbind throws, because target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases the holder's field and removes all four listeners, so the views no longer call
        // into a holder that has been released.
        target.tvAlreadyAccount = null;

        viewAlreadyAccount.setOnClickListener(null);
        viewAlreadyAccount = null;
        viewSeeMore.setOnClickListener(null);
        viewSeeMore = null;
        viewWillArrive.setOnClickListener(null);
        viewWillArrive = null;
        viewHasExpire.setOnClickListener(null);
        viewHasExpire = null;
    }
}
