/*
 * Connects CustomShareInvitStoreFragment's six view fields to views found by id under a given
 * root, and releases them in unbind. The stored target is cleared before the fields, so a repeated
 * unbind throws IllegalStateException instead of running again. Setting the fields to null lets
 * the fragment's null checks skip work in callbacks that arrive after the views are gone.
 */
package com.quarinex.socialeb.ui.share.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.view.CornerConstraintLayout;

public class CustomShareInvitStoreFragment_ViewBinding implements Unbinder {
  private CustomShareInvitStoreFragment target;

  public CustomShareInvitStoreFragment_ViewBinding(CustomShareInvitStoreFragment target,
      View source) {
    this.target = target;

    target.ivShareTop = Utils.findRequiredViewAsType(source, R.id.iv_share_top, "field 'ivShareTop'", ImageView.class);
    target.ivMiniOrQrCode = Utils.findRequiredViewAsType(source, R.id.iv_miniOrQrCode, "field 'ivMiniOrQrCode'", ImageView.class);
    target.recommendContent = Utils.findRequiredViewAsType(source, R.id.recommend_content, "field 'recommendContent'", TypeFaceTextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TypeFaceTextView.class);
    // Looked up as CornerConstraintLayout, so the layout must declare that class or a subclass at
    // share_content_view; any other view type makes binding throw.
    target.shareContentView = Utils.findRequiredViewAsType(source, R.id.share_content_view, "field 'shareContentView'", CornerConstraintLayout.class);
    target.svShare = Utils.findRequiredViewAsType(source, R.id.sv_share, "field 'svShare'", ScrollView.class);
  }

  @Override
  public void unbind() {
    CustomShareInvitStoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's setRecommand, getRecommand, setCodeImage and Glide callback check these
    // fields, so they must be null once the views are released.
    target.ivShareTop = null;
    target.ivMiniOrQrCode = null;
    target.recommendContent = null;
    target.tvNickName = null;
    target.shareContentView = null;
    target.svShare = null;
  }
}
