/*
 * Wires Component10002's title and switch fields to the views with matching ids under a source
 * view, and clears them again on unbind.
 */
package com.quarinex.socialeb.ui.base.recyclertemplate.view;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.socialeb.R;

public class Component10002_ViewBinding implements Unbinder {
  private Component10002 target;

  public Component10002_ViewBinding(Component10002 target) {
    this(target, target);
  }

  public Component10002_ViewBinding(Component10002 target, View source) {
    this.target = target;

    // Throws if either view is missing or has another type, naming the field in the message.
    target.notifyName = Utils.findRequiredViewAsType(source, R.id.notify_name, "field 'notifyName'", TypeFaceTextView.class);
    target.notifySwitch = Utils.findRequiredViewAsType(source, R.id.notify_switch, "field 'notifySwitch'", Switch.class);
  }

  @Override
  public void unbind() {
    Component10002 target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notifyName = null;
    target.notifySwitch = null;
  }
}
