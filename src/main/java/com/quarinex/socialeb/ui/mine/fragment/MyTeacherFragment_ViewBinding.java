/*
 * Looks up the teacher-contact views in an inflated layout, assigns them to the fields of a
 * MyTeacherFragment and routes clicks on the copy and save buttons to its onViewClicked. The
 * constructor does every lookup and listener setup, so it needs the finished view hierarchy.
 * unbind reverses that work: it nulls each field, detaches both listeners and drops the target.
 * The target reference is the only state that marks a binding as live, so unbind may run only
 * once.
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

public class MyTeacherFragment_ViewBinding implements Unbinder {
    private MyTeacherFragment target;

    /**
     * Held only so unbind can remove the click listener from the copy button after the field
     * itself is nulled.
     */
    private View btnCopyView;

    private View btnSaveView;

    public MyTeacherFragment_ViewBinding(final MyTeacherFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is of another class; the
        // quoted text names the field in that error.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", TextView.class);
        // Looked up once as a plain View so the same reference can be cast into the field, kept
        // for unbind and given the listener.
        view = Utils.findRequiredView(source, R.id.btn_copy, "field 'btnCopy' and method 'onViewClicked'");
        target.btnCopy = Utils.castView(view, R.id.btn_copy, "field 'btnCopy'", ImageView.class);
        btnCopyView = view;
        // Both buttons call the same onViewClicked, so the fragment tells them apart by the
        // clicked view's id; the debouncing listener drops repeated taps that arrive too close
        // together.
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
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.ivWxEmpty = Utils.findRequiredViewAsType(source, R.id.iv_wx_empty, "field 'ivWxEmpty'", ImageView.class);
    }

    @Override
    public void unbind() {
        MyTeacherFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a second unbind reaches the null check and
        // throws instead of running again.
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
        target.tvEmpty = null;
        target.ivWxEmpty = null;

        // Removing the listener stops the button from holding the anonymous listener, which
        // captures the fragment.
        btnCopyView.setOnClickListener(null);
        btnCopyView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
    }
}
