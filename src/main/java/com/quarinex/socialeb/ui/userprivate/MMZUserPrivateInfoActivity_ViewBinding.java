/*
 * Wires MMZUserPrivateInfoActivity's views and clicks. The constructor looks up lin_bottom into
 * the activity's field and attaches debouncing click listeners to tv_unAgree and tv_agree, both of
 * which forward to the activity's OnClick. unbind reverses this by clearing the field and the
 * listeners, and it may be called only once per binding.
 */
package com.quarinex.socialeb.ui.userprivate;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;

public class MMZUserPrivateInfoActivity_ViewBinding implements Unbinder {
  private MMZUserPrivateInfoActivity target;

  private View unAgreeView;

  private View agreeView;

  /**
   * This form uses the window's decor view as the lookup root, so it searches the whole activity
   * layout.
   */
  public MMZUserPrivateInfoActivity_ViewBinding(MMZUserPrivateInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MMZUserPrivateInfoActivity_ViewBinding(final MMZUserPrivateInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // The findRequired helpers fail if the id is absent from the layout. The string argument names
    // the field or method in that error.
    target.linBottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'linBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_unAgree, "method 'OnClick'");
    unAgreeView = view;
    // The debouncing listener suppresses rapid repeat taps before forwarding the view to the
    // activity's OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'OnClick'");
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MMZUserPrivateInfoActivity target = this.target;
    // A null target marks a binding that was already cleared, so a second unbind throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linBottom = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // classes.
    unAgreeView.setOnClickListener(null);
    unAgreeView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
  }
}
