/*
 * Binds the title bar and the phone text view of ModifyPhoneSuccessFragment by id, and clears both
 * again on unbind.
 */
package com.quarinex.socialeb.ui.mine.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.component.TitleBar;

public class ModifyPhoneSuccessFragment_ViewBinding implements Unbinder {
  private ModifyPhoneSuccessFragment target;

  public ModifyPhoneSuccessFragment_ViewBinding(ModifyPhoneSuccessFragment target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    ModifyPhoneSuccessFragment target = this.target;
    // A second unbind throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.tvPhone = null;
  }
}
