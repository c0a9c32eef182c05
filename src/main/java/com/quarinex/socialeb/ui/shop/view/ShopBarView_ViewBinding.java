/*
 * Binds ShopBarView's fields to views in its inflated layout, connects five click targets to its
 * onViewClicked, and undoes all of it in unbind. The constructor looks up each id under source and
 * casts it into the typed field. For each clickable id it keeps the found view in a private field
 * so that view's listener can be removed later. Each click passes through a
 * DebouncingOnClickListener, which lets ButterKnife drop rapid repeat clicks before calling
 * onViewClicked. After unbind, the target's bound fields are null, and a second unbind throws.
 */
package com.quarinex.socialeb.ui.shop.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.socialeb.R;

public class ShopBarView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already released.
     */
    private ShopBarView target;

    private View shopManageView;
    private View settingView;
    private View saleDataView;
    private View rootView;
    private View previewView;

    /**
     * The view holds its own layout, so it serves as both the target and the root to search.
     */
    public ShopBarView_ViewBinding(ShopBarView target) {
        this(target, target);
    }

    public ShopBarView_ViewBinding(final ShopBarView target, View source) {
        this.target = target;

        // Reused for each clickable id. The view is found untyped first, then cast into the field,
        // stored for unbind and given a listener.
        View view;
        target.ivShopHead = Utils.findRequiredViewAsType(source, R.id.iv_shop_head, "field 'ivShopHead'", ImageView.class);
        target.ivShopSign = Utils.findRequiredViewAsType(source, R.id.iv_shop_sign, "field 'ivShopSign'", ImageView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        target.tvShopContext = Utils.findRequiredViewAsType(source, R.id.tv_shop_context, "field 'tvShopContext'", TextView.class);
        target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
        // The description string appears in the error ButterKnife raises when the id is missing,
        // naming both the field and the click method.
        view = Utils.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onViewClicked'");
        target.llSetting = Utils.castView(view, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_preview, "field 'llPreview' and method 'onViewClicked'");
        target.llPreview = Utils.castView(view, R.id.ll_preview, "field 'llPreview'", LinearLayout.class);
        previewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_shop_manage, "field 'llShopManage' and method 'onViewClicked'");
        target.llShopManage = Utils.castView(view, R.id.ll_shop_manage, "field 'llShopManage'", FrameLayout.class);
        shopManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
        target.ivRightArrow = Utils.findRequiredViewAsType(source, R.id.right_arrow_white, "field 'ivRightArrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_saleData, "field 'tvSaleData' and method 'onViewClicked'");
        target.tvSaleData = Utils.castView(view, R.id.tv_saleData, "field 'tvSaleData'", TypeFaceTextView.class);
        saleDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // view_root has no matching field in ShopBarView, only the click method, so it is kept
        // solely in rootView.
        view = Utils.findRequiredView(source, R.id.view_root, "method 'onViewClicked'");
        rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying the target to a local and nulling the field first makes any later unbind fail
        // fast with the exception below.
        ShopBarView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivShopHead = null;
        target.ivShopSign = null;
        target.tvShopName = null;
        target.tvShopContext = null;
        target.tvSetting = null;
        target.llSetting = null;
        target.llPreview = null;
        target.llShopManage = null;
        target.ivPreview = null;
        target.ivRightArrow = null;
        target.tvSaleData = null;

        // Removing the listeners stops the views from calling back into a target whose fields have
        // already been cleared.
        settingView.setOnClickListener(null);
        settingView = null;
        previewView.setOnClickListener(null);
        previewView = null;
        shopManageView.setOnClickListener(null);
        shopManageView = null;
        saleDataView.setOnClickListener(null);
        saleDataView = null;
        rootView.setOnClickListener(null);
        rootView = null;
    }
}
