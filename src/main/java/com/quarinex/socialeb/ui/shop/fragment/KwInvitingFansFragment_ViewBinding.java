/*
 * Connects the invite-fans fragment to its layout. The constructor finds the title bar, background
 * image and invite button, and routes button clicks to onViewClicked. unbind nulls those fields
 * and detaches the click listener.
 */
package com.quarinex.socialeb.ui.shop.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.component.TitleBar;
import com.quarinex.socialeb.view.RecyclerImageView;

public class KwInvitingFansFragment_ViewBinding implements Unbinder {
  private KwInvitingFansFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View btnInvitingView;

  public KwInvitingFansFragment_ViewBinding(final KwInvitingFansFragment target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", RecyclerImageView.class);
    View view = Utils.findRequiredView(source, R.id.btn_inviting, "field 'btnInviting' and method 'onViewClicked'");
    target.btnInviting = Utils.castView(view, R.id.btn_inviting, "field 'btnInviting'", ImageView.class);
    btnInvitingView = view;
    // Butter Knife's debouncing listener drops a click that follows another too quickly, so
    // onViewClicked does not fire twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    KwInvitingFansFragment target = this.target;
    // Clearing target first makes a second unbind fail fast with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.ivBg = null;
    target.btnInviting = null;

    // Detaching the listener stops it holding the fragment after unbind.
    btnInvitingView.setOnClickListener(null);
    btnInvitingView = null;
  }
}
