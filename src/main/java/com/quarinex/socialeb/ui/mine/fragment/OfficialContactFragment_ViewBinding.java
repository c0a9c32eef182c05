/*
 * Wires an OfficialContactFragment to its layout: it fills every bound field from the source view
 * and sends taps on the copy and save buttons to the fragment's onViewClicked. Everything happens
 * in the constructor, which needs the inflated view tree. unbind clears the fields and both
 * listeners, and it must not be called twice, because the first call drops the target that the
 * guard checks.
 */
package com.quarinex.socialeb.ui.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;

public class OfficialContactFragment_ViewBinding implements Unbinder {
    private OfficialContactFragment target;

    /**
     * Kept apart from the fragment field so the listener can still be detached after that field is
     * set to null.
     */
    private View btnCopyView;

    private View btnSaveView;

    public OfficialContactFragment_ViewBinding(final OfficialContactFragment target, View source) {
        this.target = target;

        View view;
        // A missing id or the wrong view class makes this throw, with the quoted text naming the
        // field in the message.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", TextView.class);
        // The raw View serves three uses: it is cast into the field, stored for unbind and given
        // the click listener.
        view = Utils.findRequiredView(source, R.id.btn_copy, "field 'btnCopy' and method 'onViewClicked'");
        target.btnCopy = Utils.castView(view, R.id.btn_copy, "field 'btnCopy'", ImageView.class);
        btnCopyView = view;
        // Both buttons share onViewClicked, which branches on the view id; the debouncing listener
        // skips taps that come too quickly after the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", ConstraintLayout.class);
        target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'ivWx'", ImageView.class);
        target.tvWxTip = Utils.findRequiredViewAsType(source, R.id.tv_wx_tip, "field 'tvWxTip'", TextView.class);
        target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layoutMain'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", TextView.class);
        btnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivWxEmpty = Utils.findRequiredViewAsType(source, R.id.iv_wx_empty, "field 'ivWxEmpty'", ImageView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        OfficialContactFragment target = this.target;
        // A second unbind finds target already null and throws here instead of nulling fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHead = null;
        target.tvName = null;
        target.tvWx = null;
        target.btnCopy = null;
        target.layoutTop = null;
        target.ivWx = null;
        target.tvWxTip = null;
        target.layoutMain = null;
        target.btnSave = null;
        target.ivWxEmpty = null;
        target.tvEmpty = null;

        // Without this, each button would keep its anonymous listener and, through it, a reference
        // to the fragment.
        btnCopyView.setOnClickListener(null);
        btnCopyView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
    }
}
