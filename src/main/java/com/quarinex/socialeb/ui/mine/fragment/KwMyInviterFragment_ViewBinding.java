/*
 * Binds the inviter fragment's views and its save-button click by ID lookup, then undoes all of it
 * in `unbind`. The constructor fills each annotated field of the target from the inflated `source`
 * view. `unbind` nulls those fields and detaches the listener, so it must be called at most once.
 */
package com.quarinex.socialeb.ui.mine.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;

public class KwMyInviterFragment_ViewBinding implements Unbinder {
  private KwMyInviterFragment target;

  private View viewSaveQrcode;

  /**
   * `findRequiredViewAsType` fails when an ID is missing or has the wrong type. The quoted
   * descriptions name the field in that failure message.
   */
  public KwMyInviterFragment_ViewBinding(final KwMyInviterFragment target, View source) {
    this.target = target;

    View view;
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.cvQr = Utils.findRequiredViewAsType(source, R.id.cv_qr, "field 'cvQr'", CardView.class);
    target.tvQrcodeTip = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_tip, "field 'tvQrcodeTip'", TextView.class);
    target.tvInviterNoTip = Utils.findRequiredViewAsType(source, R.id.tv_inviter_no_tip, "field 'tvInviterNoTip'", TextView.class);
    target.tvInviterNoTip2 = Utils.findRequiredViewAsType(source, R.id.tv_inviter_no_tip2, "field 'tvInviterNoTip2'", TextView.class);
    // The save button is looked up once and used both as a field and as a click source; the raw
    // view is kept so `unbind` can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_save_qrcode, "field 'btnSaveQrcode' and method 'onViewClicked'");
    target.btnSaveQrcode = Utils.castView(view, R.id.btn_save_qrcode, "field 'btnSaveQrcode'", Button.class);
    viewSaveQrcode = view;
    // The debouncing listener drops rapid repeat taps before forwarding to `onViewClicked`, which
    // limits repeated permission prompts and saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mViewBitmap = Utils.findRequiredViewAsType(source, R.id.rl_bitmap, "field 'mViewBitmap'", RelativeLayout.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
  }

  /**
   * Clearing `target` first makes any second call throw `IllegalStateException` instead of
   * silently doing nothing.
   */
  @Override
  public void unbind() {
    KwMyInviterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llHead = null;
    target.ivHead = null;
    target.tvName = null;
    target.ivQrcode = null;
    target.cvQr = null;
    target.tvQrcodeTip = null;
    target.tvInviterNoTip = null;
    target.tvInviterNoTip2 = null;
    target.btnSaveQrcode = null;
    target.mViewBitmap = null;
    target.rlNoData = null;

    // The listener is removed so the button no longer holds a reference that forwards to the
    // fragment.
    viewSaveQrcode.setOnClickListener(null);
    viewSaveQrcode = null;
  }
}
