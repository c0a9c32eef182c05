/*
 * Binds the fragment's three view fields to views found by id in the source view, and clears them
 * on unbind. A missing view, or one of another type, fails at bind time with the quoted field
 * name.
 */
package com.quarinex.socialeb.ui.material;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.component.TitleBar;

public class MMZChoosePublishSkuFragment_ViewBinding implements Unbinder {
  private MMZChoosePublishSkuFragment target;

  public MMZChoosePublishSkuFragment_ViewBinding(MMZChoosePublishSkuFragment target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", TextView.class);
  }

  @Override
  public void unbind() {
    MMZChoosePublishSkuFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields, so a second unbind call throws instead of clearing
    // again.
    this.target = null;

    target.titlebar = null;
    target.mRecyclerView = null;
    target.mBtnNext = null;
  }
}
