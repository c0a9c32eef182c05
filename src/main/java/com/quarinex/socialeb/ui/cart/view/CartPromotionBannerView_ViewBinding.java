/*
 * Binds CartPromotionBannerView's four view fields by id from a source view, and clears them again
 * on unbind. ButterKnife.bind(target, source) resolves to this class by its name.
 */
package com.quarinex.socialeb.ui.cart.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.socialeb.R;

public class CartPromotionBannerView_ViewBinding implements Unbinder {
    private CartPromotionBannerView target;

    public CartPromotionBannerView_ViewBinding(CartPromotionBannerView target) {
        // The single-argument form treats the target itself as the source; CartPromotionBannerView
        // binds with bannerView as source instead.
        this(target, target);
    }

    public CartPromotionBannerView_ViewBinding(CartPromotionBannerView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // the message names the field given here.
        target.cartItemPromotionIv = Utils.findRequiredViewAsType(source, R.id.cart_item_promotion_iv, "field 'cartItemPromotionIv'", ImageView.class);
        target.cartItemPromotionTv = Utils.findRequiredViewAsType(source, R.id.cart_item_promotion_tv, "field 'cartItemPromotionTv'", TypeFaceTextView.class);
        target.cartItemPromotionCloseIv = Utils.findRequiredViewAsType(source, R.id.cart_item_promotion_close_iv, "field 'cartItemPromotionCloseIv'", ImageView.class);
        target.cartItemPromotionBannerRl = Utils.findRequiredViewAsType(source, R.id.cart_item_promotion_banner_rl, "field 'cartItemPromotionBannerRl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CartPromotionBannerView target = this.target;
        // target is nulled before the fields are cleared, so a second unbind call throws instead
        // of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cartItemPromotionIv = null;
        target.cartItemPromotionTv = null;
        target.cartItemPromotionCloseIv = null;
        target.cartItemPromotionBannerRl = null;
    }
}
