/*
 * Binds KwShopPreviewFragment's title bar and shop header by id from the root view, throwing if
 * either is missing or of another type. unbind nulls both fields on the fragment.
 */
package com.quarinex.socialeb.ui.shop.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.component.TitleBar;
import com.quarinex.socialeb.ui.shop.view.ShopBarView;

public class KwShopPreviewFragment_ViewBinding implements Unbinder {
    private KwShopPreviewFragment target;

    public KwShopPreviewFragment_ViewBinding(KwShopPreviewFragment target, View source) {
        this.target = target;

        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
        target.mViewShopBar = Utils.findRequiredViewAsType(source, R.id.view_shop_bar, "field 'mViewShopBar'", ShopBarView.class);
    }

    @Override
    public void unbind() {
        KwShopPreviewFragment target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebar = null;
        target.mViewShopBar = null;
    }
}
