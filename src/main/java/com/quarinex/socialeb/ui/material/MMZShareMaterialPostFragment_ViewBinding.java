/*
 * Binds the share fragment's title bar, picture grid and share button by view id, and clears them
 * again on unbind. Each lookup is a required one, so a layout missing any of the three ids fails
 * at bind time rather than leaving a null field.
 */
package com.quarinex.socialeb.ui.material;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.component.TitleBar;

public class MMZShareMaterialPostFragment_ViewBinding implements Unbinder {
  private MMZShareMaterialPostFragment target;

  @UiThread
  public MMZShareMaterialPostFragment_ViewBinding(MMZShareMaterialPostFragment target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.mPicContainer = Utils.findRequiredViewAsType(source, R.id.nine_pics, "field 'mPicContainer'", RecyclerView.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MMZShareMaterialPostFragment target = this.target;
    // A second unbind throws, because the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.mPicContainer = null;
    target.btnShare = null;
  }
}
