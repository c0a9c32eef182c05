/*
 * Fills the view fields of a ShopRecommendPostViewHolder from a layout and clears them again. The
 * constructor looks up each view by id under the source view and, except for the product card,
 * checks its type; unbind drops every reference and can only run once per instance.
 */
package com.quarinex.socialeb.ui.shop.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;

public class ShopRecommendPostViewHolder_ViewBinding implements Unbinder {
  private ShopRecommendPostViewHolder target;

  public ShopRecommendPostViewHolder_ViewBinding(ShopRecommendPostViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view has the
    // wrong type, so a layout missing any of these ids breaks the holder at creation.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_author, "field 'ivAvatar'", ImageView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rvPicContainer = Utils.findRequiredViewAsType(source, R.id.nine_pics, "field 'rvPicContainer'", RecyclerView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    // productLayout is declared as a plain View, so only its presence is checked, not its class.
    target.productLayout = Utils.findRequiredView(source, R.id.cc_product, "field 'productLayout'");
    target.ivProductAvatar = Utils.findRequiredViewAsType(source, R.id.iv_product_avatar, "field 'ivProductAvatar'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopRecommendPostViewHolder target = this.target;
    // Clearing this.target on the first call is what makes a repeated call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvAuthorName = null;
    target.tvContent = null;
    target.rvPicContainer = null;
    target.tvShare = null;
    target.tvSave = null;
    target.tvTag = null;
    target.productLayout = null;
    target.ivProductAvatar = null;
    target.tvProductName = null;
    target.tvPrice = null;
  }
}
