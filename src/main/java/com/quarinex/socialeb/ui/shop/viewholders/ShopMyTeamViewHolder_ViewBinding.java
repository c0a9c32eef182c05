/*
 * Assigns the five annotated views of ShopMyTeamViewHolder from their resource ids in one pass and
 * clears them on unbind. A missing or wrongly typed view fails at construction, and a second
 * unbind throws.
 */
package com.quarinex.socialeb.ui.shop.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;

public class ShopMyTeamViewHolder_ViewBinding implements Unbinder {
  private ShopMyTeamViewHolder target;

  public ShopMyTeamViewHolder_ViewBinding(ShopMyTeamViewHolder target, View source) {
    this.target = target;

    // Only the annotated views are found here; the team entry is looked up separately by the
    // holder itself.
    target.tvZhiyaoFans = Utils.findRequiredViewAsType(source, R.id.tv_zhiyao_fans, "field 'tvZhiyaoFans'", TextView.class);
    target.tvZhiyaoShop = Utils.findRequiredViewAsType(source, R.id.tv_zhiyao_shop, "field 'tvZhiyaoShop'", TextView.class);
    target.tvXiajiShop = Utils.findRequiredViewAsType(source, R.id.tv_xiaji_shop, "field 'tvXiajiShop'", TextView.class);
    target.imgInviteFans = Utils.findRequiredViewAsType(source, R.id.img_invite_fans, "field 'imgInviteFans'", ImageView.class);
    target.imgInviteShop = Utils.findRequiredViewAsType(source, R.id.img_invite_shop, "field 'imgInviteShop'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShopMyTeamViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's views are null, so neither bindData nor the invite listeners may
    // touch them again.
    target.tvZhiyaoFans = null;
    target.tvZhiyaoShop = null;
    target.tvXiajiShop = null;
    target.imgInviteFans = null;
    target.imgInviteShop = null;
  }
}
