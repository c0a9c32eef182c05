/*
 * Connects CustomShareH5Fragment's view fields to views found by id under a given root, and
 * releases them again. The constructor fills six fields. unbind first drops its own link, so a
 * second call throws, and then sets the same six fields to null. The fragment's null checks in
 * late callbacks depend on those nulls.
 */
package com.quarinex.socialeb.ui.share.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.socialeb.R;

public class CustomShareH5Fragment_ViewBinding implements Unbinder {
  private CustomShareH5Fragment target;

  public CustomShareH5Fragment_ViewBinding(CustomShareH5Fragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has a
    // different type. A layout mismatch therefore fails at bind time, not later.
    target.ivShareProdTop = Utils.findRequiredViewAsType(source, R.id.iv_share_prod_top, "field 'ivShareProdTop'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TypeFaceTextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.ivMiniOrQrCode = Utils.findRequiredViewAsType(source, R.id.iv_miniOrQrCode, "field 'ivMiniOrQrCode'", ImageView.class);
    target.tvRecommendPeople = Utils.findRequiredViewAsType(source, R.id.tv_recommend_people, "field 'tvRecommendPeople'", TextView.class);
    target.shareContentView = Utils.findRequiredViewAsType(source, R.id.share_content_view, "field 'shareContentView'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    CustomShareH5Fragment target = this.target;
    // This check is what makes a repeated unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShareProdTop = null;
    target.tvTitle = null;
    target.ivPic = null;
    target.ivMiniOrQrCode = null;
    target.tvRecommendPeople = null;
    target.shareContentView = null;
  }
}
