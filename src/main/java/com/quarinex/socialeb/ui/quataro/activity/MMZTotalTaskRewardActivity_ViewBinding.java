/*
 * Binds nine views of an activity's layout to its fields with ButterKnife and sends taps on three
 * more views to the activity's onViewClicked. Those three clickable views are kept only in this
 * binding, not on the activity, so that unbind can detach their listeners. Unbinding clears the
 * activity fields and the listeners and is allowed once.
 */
package com.quarinex.socialeb.ui.quataro.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.view.empty.EmptyStateLayout;

public class MMZTotalTaskRewardActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; its null value marks the binding as already released.
   */
  private MMZTotalTaskRewardActivity target;

  private View viewYqShoper;

  private View viewYqFans;

  private View viewSaleAmount;

  /**
   * Searches the window's decor view, so the content view must be set before this runs.
   */
  public MMZTotalTaskRewardActivity_ViewBinding(MMZTotalTaskRewardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MMZTotalTaskRewardActivity_ViewBinding(final MMZTotalTaskRewardActivity target, View source) {
    this.target = target;

    View view;
    // Missing ids or wrong view classes throw here, naming the field in the message.
    target.stStateLayout = Utils.findRequiredViewAsType(source, R.id.st_state_layout, "field 'stStateLayout'", EmptyStateLayout.class);
    target.lvSaleList = Utils.findRequiredViewAsType(source, R.id.lv_saleList, "field 'lvSaleList'", ListView.class);
    target.tvShopAmount = Utils.findRequiredViewAsType(source, R.id.tv_shop_amount, "field 'tvShopAmount'", TextView.class);
    target.imgShopAmount = Utils.findRequiredViewAsType(source, R.id.img_shop_amount, "field 'imgShopAmount'", ImageView.class);
    target.tvFansAmount = Utils.findRequiredViewAsType(source, R.id.tv_fans_amount, "field 'tvFansAmount'", TextView.class);
    target.imgFansAmount = Utils.findRequiredViewAsType(source, R.id.img_fans_amount, "field 'imgFansAmount'", ImageView.class);
    target.tvSaleAmount = Utils.findRequiredViewAsType(source, R.id.tv_sale_amount, "field 'tvSaleAmount'", TextView.class);
    target.imgSaleAmount = Utils.findRequiredViewAsType(source, R.id.img_sale_amount, "field 'imgSaleAmount'", ImageView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    // The three clickable rows have no activity field, so these stored references are the only way
    // unbind can reach them.
    view = Utils.findRequiredView(source, R.id.lin_yq_shoper, "method 'onViewClicked'");
    viewYqShoper = view;
    // Debounced so that rapid repeat taps call the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_yq_fans, "method 'onViewClicked'");
    viewYqFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_sale_amount, "method 'onViewClicked'");
    viewSaleAmount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MMZTotalTaskRewardActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stStateLayout = null;
    target.lvSaleList = null;
    target.tvShopAmount = null;
    target.imgShopAmount = null;
    target.tvFansAmount = null;
    target.imgFansAmount = null;
    target.tvSaleAmount = null;
    target.imgSaleAmount = null;
    target.tvHint = null;

    // Removing each listener breaks the link from the view back to the activity.
    viewYqShoper.setOnClickListener(null);
    viewYqShoper = null;
    viewYqFans.setOnClickListener(null);
    viewYqFans = null;
    viewSaleAmount.setOnClickListener(null);
    viewSaleAmount = null;
  }
}
