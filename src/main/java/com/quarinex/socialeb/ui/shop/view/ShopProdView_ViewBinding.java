/*
 * Connects ShopProdView's annotated fields and click method to the views of its inflated layout:
 * the constructor looks each view up by id and assigns it, and wires the join icon and card root
 * to onViewClicked, while unbind reverses all of it. ButterKnife.bind in ShopProdView creates this
 * object, so the lookups only succeed after the layout has been inflated.
 */
package com.quarinex.socialeb.ui.shop.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.view.GlobalTextView;

public class ShopProdView_ViewBinding implements Unbinder {

    private ShopProdView target;

    /**
     * Kept so unbind can detach their click listeners after the target's fields have been set to
     * null.
     */
    private View productRemoveView;
    private View rootView;

    public ShopProdView_ViewBinding(ShopProdView target) {
        // For a view binding itself, the view is also the root searched for the children.
        this(target, target);
    }

    public ShopProdView_ViewBinding(final ShopProdView target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from the layout or the view has another
        // type, so a layout change shows up as soon as the card is constructed.
        target.ivProductImg = Utils.findRequiredViewAsType(source, R.id.iv_product_img, "field 'ivProductImg'", ImageView.class);
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", GlobalTextView.class);
        target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
        target.tvProductReferPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_refer_price, "field 'tvProductReferPrice'", TextView.class);
        target.tvEarnPrice = Utils.findRequiredViewAsType(source, R.id.tv_earn_price, "field 'tvEarnPrice'", TextView.class);
        target.tvMoneyFlag = Utils.findRequiredViewAsType(source, R.id.tv_money_flag, "field 'tvMoneyFlag'", TextView.class);
        target.tvProductStock = Utils.findRequiredViewAsType(source, R.id.tv_product_stock, "field 'tvProductStock'", TextView.class);
        target.ivProductShare = Utils.findRequiredViewAsType(source, R.id.iv_product_share, "field 'ivProductShare'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_product_remove, "field 'ivProductRemove' and method 'onViewClicked'");
        target.ivProductRemove = Utils.castView(view, R.id.iv_product_remove, "field 'ivProductRemove'", ImageView.class);
        productRemoveView = view;
        // DebouncingOnClickListener drops a click if another debounced click was already handled
        // in the same main-thread frame; clicks are enabled again by a post to the view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivProdRemoved = Utils.findRequiredViewAsType(source, R.id.iv_prod_removed, "field 'ivProdRemoved'", ImageView.class);
        target.ivProdSoldout = Utils.findRequiredViewAsType(source, R.id.iv_prod_soldout, "field 'ivProdSoldout'", ImageView.class);
        target.ivProductBuy = Utils.findRequiredViewAsType(source, R.id.iv_product_buy, "field 'ivProductBuy'", TextView.class);
        view = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot' and method 'onViewClicked'");
        target.viewRoot = Utils.castView(view, R.id.view_root, "field 'viewRoot'", RelativeLayout.class);
        rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.llCommission = Utils.findRequiredViewAsType(source, R.id.ll_commission, "field 'llCommission'", LinearLayout.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ShopProdView target = this.target;
        // A second unbind throws instead of passing silently; clearing target first marks this
        // binding as used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivProductImg = null;
        target.tvProductName = null;
        target.tvProductPrice = null;
        target.tvProductReferPrice = null;
        target.tvEarnPrice = null;
        target.tvMoneyFlag = null;
        target.tvProductStock = null;
        target.ivProductShare = null;
        target.ivProductRemove = null;
        target.ivProdRemoved = null;
        target.ivProdSoldout = null;
        target.ivProductBuy = null;
        target.viewRoot = null;
        target.llCommission = null;
        target.llBottom = null;

        // Removing the listeners drops their references to the target, so the detached views no
        // longer keep the card reachable.
        productRemoveView.setOnClickListener(null);
        productRemoveView = null;
        rootView.setOnClickListener(null);
        rootView = null;

    }
}
