/*
 * Binds CartTipView's three view fields by id from a source view and clears them on unbind.
 */
package com.quarinex.socialeb.ui.cart.view;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.socialeb.R;

public class CartTipView_ViewBinding implements Unbinder {
    private CartTipView target;

    public CartTipView_ViewBinding(CartTipView target) {
        // Uses the target itself as the source; CartTipView binds with its inflated tipView
        // instead.
        this(target, target);
    }

    public CartTipView_ViewBinding(CartTipView target, View source) {
        this.target = target;

        // Throws with the quoted field name if the id is missing or the view has a different type.
        target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TypeFaceTextView.class);
        target.tipIv = Utils.findRequiredViewAsType(source, R.id.tip_iv, "field 'tipIv'", ImageView.class);
        target.cartTipsBannerRl = Utils.findRequiredViewAsType(source, R.id.cart_tips_banner_rl, "field 'cartTipsBannerRl'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        CartTipView target = this.target;
        // target is nulled first, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tipTv = null;
        target.tipIv = null;
        target.cartTipsBannerRl = null;
    }
}
