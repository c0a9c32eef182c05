/*
 * ButterKnife binding for the invite-open-shop activity. A constructor looks up fl_root in the
 * given view, or in the window's decor view, and stores it in the activity's field; unbind clears
 * that field and the target.
 */
package com.quarinex.socialeb.ui.shop.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;

public class MMZInviteOpenShopActivity_ViewBinding implements Unbinder {
    private MMZInviteOpenShopActivity target;

    public MMZInviteOpenShopActivity_ViewBinding(MMZInviteOpenShopActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MMZInviteOpenShopActivity_ViewBinding(MMZInviteOpenShopActivity target, View source) {
        this.target = target;
        // Throws if the source view has no fl_root or it is not a FrameLayout.
        target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MMZInviteOpenShopActivity target = this.target;
        if (target == null) {
            // A second unbind finds target already null and fails here.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.flRoot = null;
        }
    }
}
