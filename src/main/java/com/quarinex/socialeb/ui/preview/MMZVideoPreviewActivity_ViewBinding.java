/*
 * ButterKnife binding that assigns flRoot on the activity from a view tree and clears it again on
 * unbind.
 */
package com.quarinex.socialeb.ui.preview;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;

public class MMZVideoPreviewActivity_ViewBinding implements Unbinder {
    private MMZVideoPreviewActivity target;

    @UiThread
    public MMZVideoPreviewActivity_ViewBinding(MMZVideoPreviewActivity target) {
        // Without an explicit source view, the activity's window decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MMZVideoPreviewActivity_ViewBinding(MMZVideoPreviewActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if fl_root is absent or is not a FrameLayout.
        target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MMZVideoPreviewActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flRoot = null;
    }
}
