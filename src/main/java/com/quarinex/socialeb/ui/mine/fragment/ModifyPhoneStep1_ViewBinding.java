/*
 * Binds the phone-change fragment's fields and three click sources by ID, and clears them in
 * `unbind`. The captcha image, the send-code text and the next button each get a debouncing
 * listener that forwards the clicked view to `onViewClicked`, which branches on the view's ID. The
 * three raw views are kept so their listeners can be removed later.
 */
package com.quarinex.socialeb.ui.mine.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.component.TitleBar;

public class ModifyPhoneStep1_ViewBinding implements Unbinder {
  private ModifyPhoneStep1 target;

  private View viewImgCode;

  private View viewLoginCode;

  private View viewNext;

  public ModifyPhoneStep1_ViewBinding(final ModifyPhoneStep1 target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etImageCode = Utils.findRequiredViewAsType(source, R.id.et_image_code, "field 'etImageCode'", EditText.class);
    // Each clickable view is looked up once, cast into its field and stored separately for
    // `unbind`; the descriptions name both the field and the click method for failure messages.
    view = Utils.findRequiredView(source, R.id.img_code, "field 'imgCode' and method 'onViewClicked'");
    target.imgCode = Utils.castView(view, R.id.img_code, "field 'imgCode'", ImageView.class);
    viewImgCode = view;
    // The clicked view is passed on so the single handler can switch on its ID; debouncing drops
    // rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login_code, "field 'tvLoginCode' and method 'onViewClicked'");
    target.tvLoginCode = Utils.castView(view, R.id.tv_login_code, "field 'tvLoginCode'", TextView.class);
    viewLoginCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
  }

  /**
   * Throws if called twice, because `target` is cleared first. All seven fields are nulled and
   * each of the three listeners is removed.
   */
  @Override
  public void unbind() {
    ModifyPhoneStep1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etImageCode = null;
    target.imgCode = null;
    target.etCode = null;
    target.tvLoginCode = null;
    target.btnNext = null;
    target.titlebar = null;

    viewImgCode.setOnClickListener(null);
    viewImgCode = null;
    viewLoginCode.setOnClickListener(null);
    viewLoginCode = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
