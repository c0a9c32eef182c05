/*
 * Connects MMZPublishResultFragment's titlebar field to the titlebar view in an inflated layout
 * and clears it on unbind. The lookup fails when the view is missing or is not a TitleBar.
 */
package com.quarinex.socialeb.ui.material;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.component.TitleBar;

public class MMZPublishResultFragment_ViewBinding implements Unbinder {

    private MMZPublishResultFragment fragment;

    @UiThread
    public MMZPublishResultFragment_ViewBinding(MMZPublishResultFragment target, View source) {
        this.fragment = target;
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MMZPublishResultFragment target = this.fragment;
        // A second unbind throws, because the first one nulls the stored fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        target.titlebar = null;
    }
}
