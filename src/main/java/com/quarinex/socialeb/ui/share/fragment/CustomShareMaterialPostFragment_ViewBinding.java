/*
 * Binds the open-WeChat and close views of a CustomShareMaterialPostFragment from an inflated
 * layout. Taps on the close icon are routed to the fragment's onViewClicked. unbind clears both
 * fields and removes the close listener, and it may run only once.
 */
package com.quarinex.socialeb.ui.share.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;

public class CustomShareMaterialPostFragment_ViewBinding implements Unbinder {
    private CustomShareMaterialPostFragment target;

    /**
     * Keeps its own reference to the close view so that unbind can still detach the listener after
     * the fragment's field is nulled.
     */
    private View viewIvClose;

    public CustomShareMaterialPostFragment_ViewBinding(final CustomShareMaterialPostFragment target, View source) {
        this.target = target;

        View view;
        target.btnOpenWechat = Utils.findRequiredView(source, R.id.btn_open_wechat, "field 'btnOpenWechat'");
        // The view is found once as a plain View and then cast, so the same instance receives both
        // the field and the click listener.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        viewIvClose = view;
        // The debouncing listener drops taps that follow too soon after one it has just handled,
        // so a quick double tap does not dismiss twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CustomShareMaterialPostFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnOpenWechat = null;
        target.ivClose = null;

        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
    }
}
