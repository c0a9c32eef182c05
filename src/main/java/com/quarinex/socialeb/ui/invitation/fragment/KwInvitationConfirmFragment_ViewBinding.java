/*
 * Butter Knife binding for KwInvitationConfirmFragment. The constructor looks up each annotated
 * view in source by ID, assigns it to the fragment's field, and routes clicks on the confirm view
 * to getInvitation through a DebouncingOnClickListener. unbind clears those fields and the click
 * listener. It works once; a second call throws IllegalStateException.
 */
package com.quarinex.socialeb.ui.invitation.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.component.TitleBar;

public class KwInvitationConfirmFragment_ViewBinding implements Unbinder {
  private KwInvitationConfirmFragment target;

  /**
   * Keeps the confirm view so unbind can still remove its click listener after the fragment's
   * field has been nulled.
   */
  private View view2131298941;

  public KwInvitationConfirmFragment_ViewBinding(final KwInvitationConfirmFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Fetched as a plain View first because the same view is both cast into the field and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.tv_invitation_confirm, "field 'tvInvitationConfirm' and method 'getInvitation'");
    target.tvInvitationConfirm = Utils.castView(view, R.id.tv_invitation_confirm, "field 'tvInvitationConfirm'", TypeFaceTextView.class);
    view2131298941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getInvitation();
      }
    });
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    KwInvitationConfirmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails at the check above instead
    // of touching the fragment again.
    this.target = null;

    target.tvCode = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvInvitationConfirm = null;
    target.titlebar = null;

    // Detaching the listener drops the anonymous class's reference to the fragment.
    view2131298941.setOnClickListener(null);
    view2131298941 = null;
  }
}
