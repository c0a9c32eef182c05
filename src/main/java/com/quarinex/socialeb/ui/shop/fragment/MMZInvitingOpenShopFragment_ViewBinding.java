/*
 * Binds the six views MMZInvitingOpenShopFragment uses from an inflated view by id, checking each
 * one's type, and nulls them all in unbind. A lookup fails with the quoted description when an id
 * is missing or has another type. The invite button gets no listener here; the fragment sets one
 * in initData. unbind can run only once, because a second call finds target null and throws.
 */
package com.quarinex.socialeb.ui.shop.fragment;

import android.view.View;
import android.widget.Button;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.component.TitleBar;

public class MMZInvitingOpenShopFragment_ViewBinding implements Unbinder {
    private MMZInvitingOpenShopFragment target;

    public MMZInvitingOpenShopFragment_ViewBinding(MMZInvitingOpenShopFragment target, View source) {
        this.target = target;

        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mTopRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mTopRecyclerView'", RecyclerView.class);
        // fl_root is cast to CoordinatorLayout, so the layout's fl_root must be one.
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'mRootView'", CoordinatorLayout.class);
        target.btnInvite = Utils.findRequiredViewAsType(source, R.id.btn_inviting, "field 'btnInvite'", Button.class);
    }

    @Override
    public void unbind() {
        MMZInvitingOpenShopFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebar = null;
        target.mViewPager = null;
        target.mTabLayout = null;
        target.mTopRecyclerView = null;
        target.mRootView = null;
        target.btnInvite = null;
    }
}
