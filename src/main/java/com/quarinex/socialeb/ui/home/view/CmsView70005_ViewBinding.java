/*
 * Binds leftView and rightView of CmsView70005 to the view_left and view_right children, each
 * required and cast to CmsItemView70005. unbind clears both and throws if called a second time.
 */
package com.quarinex.socialeb.ui.home.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;

public class CmsView70005_ViewBinding implements Unbinder {
  private CmsView70005 target;

  public CmsView70005_ViewBinding(CmsView70005 target) {
    this(target, target);
  }

  public CmsView70005_ViewBinding(CmsView70005 target, View source) {
    this.target = target;

    target.leftView = Utils.findRequiredViewAsType(source, R.id.view_left, "field 'leftView'", CmsItemView70005.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.view_right, "field 'rightView'", CmsItemView70005.class);
  }

  @Override
  public void unbind() {
    CmsView70005 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftView = null;
    target.rightView = null;
  }
}
