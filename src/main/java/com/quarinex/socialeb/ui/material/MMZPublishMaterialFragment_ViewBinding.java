/*
 * Connects the five view fields of MMZPublishMaterialFragment to views inside an inflated layout,
 * and clears them again. The constructor looks up each id in source and fails when a view is
 * missing or of the wrong type. unbind nulls every field and can run only once per binding.
 */
package com.quarinex.socialeb.ui.material;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.component.TitleBar;

public class MMZPublishMaterialFragment_ViewBinding implements Unbinder {
    private MMZPublishMaterialFragment target;

    @UiThread
    public MMZPublishMaterialFragment_ViewBinding(MMZPublishMaterialFragment target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the lookup fails.
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
        target.mPicContainer = Utils.findRequiredViewAsType(source, R.id.nine_pics, "field 'mPicContainer'", RecyclerView.class);
        target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btn_publish, "field 'btnPublish'", TextView.class);
        target.tvShareLink = Utils.findRequiredViewAsType(source, R.id.tv_share_link, "field 'tvShareLink'", TextView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MMZPublishMaterialFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what makes the guard above detect a repeated call.
        this.target = null;

        target.titlebar = null;
        target.mPicContainer = null;
        target.btnPublish = null;
        target.tvShareLink = null;
        target.etContent = null;
    }
}
