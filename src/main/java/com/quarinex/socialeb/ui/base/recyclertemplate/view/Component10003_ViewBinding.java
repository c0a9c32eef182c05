/*
 * Fills Component10003's tvTxt from the view with id tv_txt under a source view, and clears it on
 * unbind.
 */
package com.quarinex.socialeb.ui.base.recyclertemplate.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;

public class Component10003_ViewBinding implements Unbinder {
  private Component10003 target;

  public Component10003_ViewBinding(Component10003 target) {
    this(target, target);
  }

  public Component10003_ViewBinding(Component10003 target, View source) {
    this.target = target;

    // Throws if tv_txt is missing or is not a TextView.
    target.tvTxt = Utils.findRequiredViewAsType(source, R.id.tv_txt, "field 'tvTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    Component10003 target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTxt = null;
  }
}
