/*
 * Connects CustomShareProdFragment to its inflated view by writing each bound view into the
 * matching fragment field and attaching the copy button's click handler. The constructor must run
 * after the layout is inflated, and unbind reverses it by nulling every field and detaching the
 * listener. After unbind the fragment sees null views, which is why its async callbacks null-check
 * them.
 */
package com.quarinex.socialeb.ui.share.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.view.CornerConstraintLayout;

public class CustomShareProdFragment_ViewBinding implements Unbinder {
  private CustomShareProdFragment target;

  private View tvCopyView;

  /**
   * Each lookup is required. A missing id or a view of the wrong type throws, with the field name
   * included in the message.
   */
  public CustomShareProdFragment_ViewBinding(final CustomShareProdFragment target,
      View source) {
    this.target = target;

    target.ivShareProdTop = Utils.findRequiredViewAsType(source, R.id.iv_share_prod_top, "field 'ivShareProdTop'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TypeFaceTextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.ivGiftPackage = Utils.findRequiredViewAsType(source, R.id.iv_gift_package, "field 'ivGiftPackage'", ImageView.class);
    target.ivMiniOrQrCode = Utils.findRequiredViewAsType(source, R.id.iv_miniOrQrCode, "field 'ivMiniOrQrCode'", ImageView.class);
    target.ivShortcut = Utils.findRequiredViewAsType(source, R.id.iv_shortcut, "field 'ivShortcut'", ImageView.class);
    target.tvRecommendPeople = Utils.findRequiredViewAsType(source, R.id.tv_recommend_people, "field 'tvRecommendPeople'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvShareTxt = Utils.findRequiredViewAsType(source, R.id.tv_share_txt, "field 'tvShareTxt'", TextView.class);
    target.shareContentView = Utils.findRequiredViewAsType(source, R.id.share_content_view, "field 'shareContentView'", ConstraintLayout.class);
    target.killOverLab = Utils.findRequiredViewAsType(source, R.id.kill_over_lab, "field 'killOverLab'", ImageView.class);
    target.killOverTxt = Utils.findRequiredViewAsType(source, R.id.kill_over_txt, "field 'killOverTxt'", TextView.class);
    target.pm1 = Utils.findRequiredViewAsType(source, R.id.pm1, "field 'pm1'", TextView.class);
    target.pm2 = Utils.findRequiredViewAsType(source, R.id.pm2, "field 'pm2'", TextView.class);
    target.svShare = Utils.findRequiredViewAsType(source, R.id.sv_share, "field 'svShare'", ScrollView.class);
    target.tvQrcodeTip = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_tip, "field 'tvQrcodeTip'", TextView.class);
    View view;
    // The copy button is first looked up as a plain View. The same reference is then cast into the
    // field, gets the listener, and is kept in tvCopyView so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", ImageView.class);
    tvCopyView = view;
    // The debouncing listener drops quick repeat clicks, so onViewClicked runs once for a double
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.shareTxtView = Utils.findRequiredViewAsType(source, R.id.share_txt_view, "field 'shareTxtView'", CornerConstraintLayout.class);
    target.shortcutContainer = Utils.findRequiredViewAsType(source, R.id.shortcut_container, "field 'shortcutContainer'", CornerConstraintLayout.class);
  }

  /**
   * A second call throws because target is already null. Clearing the listener removes the view's
   * reference to the fragment through the anonymous listener.
   */
  @Override
  public void unbind() {
    CustomShareProdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShareProdTop = null;
    target.tvTitle = null;
    target.ivPic = null;
    target.ivGiftPackage = null;
    target.ivMiniOrQrCode = null;
    target.ivShortcut = null;
    target.tvRecommendPeople = null;
    target.tvPrice = null;
    target.tvShareTxt = null;
    target.shareContentView = null;
    target.killOverLab = null;
    target.killOverTxt = null;
    target.pm1 = null;
    target.pm2 = null;
    target.svShare = null;
    target.tvQrcodeTip = null;
    target.tvCopy = null;
    target.shareTxtView = null;
    target.shortcutContainer = null;

    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
  }
}
