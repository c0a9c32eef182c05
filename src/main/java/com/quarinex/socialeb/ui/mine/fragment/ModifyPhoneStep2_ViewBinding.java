/*
 * Connects ModifyPhoneStep2 to its inflated layout. The constructor finds each required view by
 * id, casts it to the field's type and assigns it to the fragment. It also routes clicks on the
 * captcha image, the send-code link and the Next button to onViewClicked. unbind clears those
 * fields and listeners again and may be called only once.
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

public class ModifyPhoneStep2_ViewBinding implements Unbinder {
  private ModifyPhoneStep2 target;

  private View imgCodeView;
  private View tvLoginCodeView;
  private View btnNextView;

  /**
   * Each lookup fails with an error naming the field when the id is missing or the view has a
   * different type, so the layout must contain all nine ids.
   */
  public ModifyPhoneStep2_ViewBinding(final ModifyPhoneStep2 target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etImageCode = Utils.findRequiredViewAsType(source, R.id.et_image_code, "field 'etImageCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_code, "field 'imgCode' and method 'onViewClicked'");
    target.imgCode = Utils.castView(view, R.id.img_code, "field 'imgCode'", ImageView.class);
    // The clickable views are kept here only so that unbind can detach their listeners later.
    imgCodeView = view;
    // The debouncing listener drops rapid repeat clicks before it forwards a click to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_code, "field 'tvLoginCode' and method 'onViewClicked'");
    target.tvLoginCode = Utils.castView(view, R.id.tv_login_code, "field 'tvLoginCode'", TextView.class);
    tvLoginCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTopTip = Utils.findRequiredViewAsType(source, R.id.tv_top_tip, "field 'tvTopTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    ModifyPhoneStep2 target = this.target;
    // A second call throws, because the target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etImageCode = null;
    target.imgCode = null;
    target.etCode = null;
    target.tvPhone = null;
    target.tvLoginCode = null;
    target.tvTopTip = null;
    target.btnNext = null;
    target.titlebar = null;

    // Removing the listeners drops the views' reference to the fragment through the anonymous
    // listeners.
    imgCodeView.setOnClickListener(null);
    imgCodeView = null;
    tvLoginCodeView.setOnClickListener(null);
    tvLoginCodeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
