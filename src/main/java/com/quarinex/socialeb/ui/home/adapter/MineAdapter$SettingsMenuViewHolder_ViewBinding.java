/*
 * ButterKnife binding for the settings menu holder. It sends clicks on the customer management and
 * service center views, with debouncing, to the holder's onClick, and clears those listeners on
 * unbind.
 */
package com.quarinex.socialeb.ui.home.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;

public class MineAdapter$SettingsMenuViewHolder_ViewBinding implements Unbinder {
    private MineAdapter.SettingsMenuViewHolder target;

    private View viewCustomerManage;
    private View viewServiceCenter;

    /**
     * Both lookups throw if the layout lacks the id, so the menu layout must contain both views.
     */
    public MineAdapter$SettingsMenuViewHolder_ViewBinding(final MineAdapter.SettingsMenuViewHolder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_customer_manage, "method 'onClick'");
        viewCustomerManage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_service_center, "method 'onClick'");
        viewServiceCenter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MineAdapter.SettingsMenuViewHolder target = this.target;
        // Unbind can run only once, and a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        viewCustomerManage.setOnClickListener(null);
        viewCustomerManage = null;
        viewServiceCenter.setOnClickListener(null);
        viewServiceCenter = null;
    }
}
