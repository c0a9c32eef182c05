/*
 * Butter Knife binding for KwInvitationInputFragment. The constructor finds the edit field, clear
 * icon, next button, "have no invitation" link and titlebar in source by ID and assigns them to
 * the fragment's fields. It routes debounced clicks on three of them to kwCleanCode, goConfirm and
 * getInvitation. unbind nulls every field and detaches all three listeners, and throws if called
 * twice.
 */
package com.quarinex.socialeb.ui.invitation.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinex.component.view.font.TypeFaceEditText;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.component.TitleBar;

public class KwInvitationInputFragment_ViewBinding implements Unbinder {
  private KwInvitationInputFragment target;

  /**
   * These three fields keep the clickable views so unbind can detach their listeners after the
   * fragment's fields are cleared.
   */
  private View view2131297402;

  private View view2131298943;

  private View view2131298921;

  public KwInvitationInputFragment_ViewBinding(final KwInvitationInputFragment target,
      View source) {
    this.target = target;

    View view;
    target.edtInvitationCode = Utils.findRequiredViewAsType(source, R.id.edt_invitation_code, "field 'edtInvitationCode'", TypeFaceEditText.class);
    // Each clickable view is fetched as a plain View, then cast for the field, and the same
    // instance receives the listener.
    view = Utils.findRequiredView(source, R.id.iv_invitation_code_clean, "field 'ivInvitationCodeClean' and method 'kwCleanCode'");
    target.ivInvitationCodeClean = Utils.castView(view, R.id.iv_invitation_code_clean, "field 'ivInvitationCodeClean'", ImageView.class);
    view2131297402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam converts the clicked View to ImageView to match kwCleanCode's declared
        // parameter type.
        target.kwCleanCode(Utils.castParam(p0, "doClick", 0, "kwCleanCode", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invitation_next, "field 'tvInvitationNext' and method 'goConfirm'");
    target.tvInvitationNext = Utils.castView(view, R.id.tv_invitation_next, "field 'tvInvitationNext'", TextView.class);
    view2131298943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // goConfirm takes no parameters, so the clicked view is not passed on.
        target.goConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_have_not_invitation, "field 'tvHaveNotInvitation' and method 'getInvitation'");
    target.tvHaveNotInvitation = Utils.castView(view, R.id.tv_have_not_invitation, "field 'tvHaveNotInvitation'", TextView.class);
    view2131298921 = view;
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
    KwInvitationInputFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind fails at the check above.
    this.target = null;

    target.edtInvitationCode = null;
    target.ivInvitationCodeClean = null;
    target.tvInvitationNext = null;
    target.tvHaveNotInvitation = null;
    target.titlebar = null;

    // Detaching each listener drops the anonymous classes' references to the fragment.
    view2131297402.setOnClickListener(null);
    view2131297402 = null;
    view2131298943.setOnClickListener(null);
    view2131298943 = null;
    view2131298921.setOnClickListener(null);
    view2131298921 = null;
  }
}
