/*
 * Butter Knife binding for KwInvitationDefaultFragment. The constructor finds the titlebar,
 * avatar, save button and viewQrcode in source by ID and assigns them to the fragment's fields. It
 * routes the save button's debounced clicks to onViewClicked. unbind nulls those fields and
 * detaches the click listener, and throws if it is called a second time.
 */
package com.quarinex.socialeb.ui.invitation.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.component.TitleBar;

public class KwInvitationDefaultFragment_ViewBinding implements Unbinder {
  private KwInvitationDefaultFragment target;

  /**
   * Holds the save button so unbind can remove its listener after the fragment's field has been
   * cleared.
   */
  private View view2131296477;

  public KwInvitationDefaultFragment_ViewBinding(final KwInvitationDefaultFragment target,
      View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    // Looked up as a plain View because it serves both as the field value and as the
    // click-listener host.
    view = Utils.findRequiredView(source, R.id.btn_invitation_default_save, "field 'btnInvitationDefaultSave' and method 'onViewClicked'");
    target.btnInvitationDefaultSave = Utils.castView(view, R.id.btn_invitation_default_save, "field 'btnInvitationDefaultSave'", TextView.class);
    view2131296477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, since onViewClicked declares a View parameter.
        target.onViewClicked(p0);
      }
    });
    target.viewQrcode = Utils.findRequiredViewAsType(source, R.id.view_qrcode, "field 'viewQrcode'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    KwInvitationDefaultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.titlebar = null;
    target.ivHead = null;
    target.btnInvitationDefaultSave = null;
    target.viewQrcode = null;

    // Removing the listener drops the anonymous class's hold on the fragment.
    view2131296477.setOnClickListener(null);
    view2131296477 = null;
  }
}
