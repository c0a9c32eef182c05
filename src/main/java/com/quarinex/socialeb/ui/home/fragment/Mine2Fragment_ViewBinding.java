/*
 * Binds the profile fragment's views by resource id into its fields and connects twelve of them to
 * one shared onViewClicked, which receives the clicked view and has to tell the twelve apart. The
 * constructor looks up every view at once, so a layout that lacks any of these ids, or holds one
 * as a different class, fails during construction. unbind nulls the fields, then detaches the
 * twelve listeners through views the binding kept for itself, and it refuses a second call.
 */
package com.quarinex.socialeb.ui.home.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.recyclertemplate.view.Component10004;
import com.quarinex.socialeb.view.MyGridView;
import com.quarinex.socialeb.view.ObservableScrollView;
import com.quarinex.socialeb.view.RoundFrameLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class Mine2Fragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind treats a null value as proof that the
   * bindings were already cleared.
   */
  private Mine2Fragment target;

  /**
   * Each of these twelve fields mirrors a clickable view, so its listener can still be removed
   * after unbind has nulled the fragment's field.
   */
  private View ivMsgView;
  private View ivSettingView;
  private View ivUserAvatarView;
  private View tvCopyView;
  private View tvGetMoneyView;
  private View llOrderCentreView;
  private View llOrderNotPayView;
  private View llOrderNotDeliverView;
  private View llOrderDeliveredView;
  private View llOrderCanceledView;
  private View llAfterSaleView;
  private View relSaleTaskView;

  public Mine2Fragment_ViewBinding(final Mine2Fragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView only checks that the view exists; castView then checks that it is an
    // ImageView, and each step fails with the quoted field description.
    view = Utils.findRequiredView(source, R.id.iv_msg, "field 'ivMsg' and method 'onViewClicked'");
    target.ivMsg = Utils.castView(view, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    ivMsgView = view;
    // Debounced, so a second tap that arrives before the first has been handled is dropped instead
    // of calling onViewClicked again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Same pattern as iv_msg; the listener passes on the view bound to iv_setting, so
    // onViewClicked can tell it apart by its id.
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The avatar image is clickable, while its container, bound next from user_avatar_container,
    // gets no listener.
    view = Utils.findRequiredView(source, R.id.iv_user_avatar, "field 'ivUserAvatar' and method 'onViewClicked'");
    target.ivUserAvatar = Utils.castView(view, R.id.iv_user_avatar, "field 'ivUserAvatar'", ImageView.class);
    ivUserAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Plain lookups: these views are assigned but have no listener, and unbind only nulls them.
    target.userAvatarContainer = Utils.findRequiredViewAsType(source, R.id.user_avatar_container, "field 'userAvatarContainer'", RoundFrameLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    // Despite the tv prefix, tv_role must be an ImageView in the layout or the type check throws;
    // the same holds for tv_copy and tv_get_money below.
    target.tvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tvRole'", ImageView.class);
    target.tvRegisterTime = Utils.findRequiredViewAsType(source, R.id.tv_register_time, "field 'tvRegisterTime'", TextView.class);
    target.tvMyInvitionCode = Utils.findRequiredViewAsType(source, R.id.tv_my_invition_code, "field 'tvMyInvitionCode'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", ImageView.class);
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_money, "field 'tvGetMoney' and method 'onViewClicked'");
    target.tvGetMoney = Utils.castView(view, R.id.tv_get_money, "field 'tvGetMoney'", ImageView.class);
    tvGetMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Six clickable layouts follow, with two plain lookups between them; all of them reuse the
    // shared view variable, so each view is saved to its own field before the next lookup
    // overwrites it.
    view = Utils.findRequiredView(source, R.id.ll_order_centre, "field 'llOrderCentre' and method 'onViewClicked'");
    target.llOrderCentre = Utils.castView(view, R.id.ll_order_centre, "field 'llOrderCentre'", LinearLayout.class);
    llOrderCentreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_not_pay, "field 'llOrderNotPay' and method 'onViewClicked'");
    target.llOrderNotPay = Utils.castView(view, R.id.ll_order_not_pay, "field 'llOrderNotPay'", LinearLayout.class);
    llOrderNotPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound from the id rel_account_money as a RelativeLayout; the field name and the id differ,
    // and the lookup goes by the id.
    target.llMineAccount = Utils.findRequiredViewAsType(source, R.id.rel_account_money, "field 'llMineAccount'", RelativeLayout.class);
    // No cast here: accountLine is kept as a plain View, so view_account_line may be any view
    // class.
    target.accountLine = Utils.findRequiredView(source, R.id.view_account_line, "field 'accountLine'");
    view = Utils.findRequiredView(source, R.id.ll_order_not_deliver, "field 'llOrderNotDeliver' and method 'onViewClicked'");
    target.llOrderNotDeliver = Utils.castView(view, R.id.ll_order_not_deliver, "field 'llOrderNotDeliver'", LinearLayout.class);
    llOrderNotDeliverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_delivered, "field 'llOrderDelivered' and method 'onViewClicked'");
    target.llOrderDelivered = Utils.castView(view, R.id.ll_order_delivered, "field 'llOrderDelivered'", LinearLayout.class);
    llOrderDeliveredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_canceled, "field 'llOrderCanceled' and method 'onViewClicked'");
    target.llOrderCanceled = Utils.castView(view, R.id.ll_order_canceled, "field 'llOrderCanceled'", LinearLayout.class);
    llOrderCanceledView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_after_sale, "field 'llAfterSale' and method 'onViewClicked'");
    target.llAfterSale = Utils.castView(view, R.id.ll_after_sale, "field 'llAfterSale'", LinearLayout.class);
    llAfterSaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Lookups for views without a listener; unbind only nulls them.
    target.flBar = Utils.findRequiredViewAsType(source, R.id.fl_bar, "field 'flBar'", FrameLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tipWaitPay = Utils.findRequiredViewAsType(source, R.id.tip_waitPay, "field 'tipWaitPay'", TypeFaceTextView.class);
    target.tipWaitDeliver = Utils.findRequiredViewAsType(source, R.id.tip_waitDeliver, "field 'tipWaitDeliver'", TypeFaceTextView.class);
    target.tipWaitIn = Utils.findRequiredViewAsType(source, R.id.tip_waitIn, "field 'tipWaitIn'", TypeFaceTextView.class);
    target.imgSaleTaskTitle = Utils.findRequiredViewAsType(source, R.id.img_saleTask_title, "field 'imgSaleTaskTitle'", ImageView.class);
    // The field is bound from the id filpper, so renaming that id in the layout means changing
    // this lookup as well.
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.filpper, "field 'viewFlipper'", ViewFlipper.class);
    view = Utils.findRequiredView(source, R.id.rel_saleTask, "field 'relSaleTask' and method 'onViewClicked'");
    target.relSaleTask = Utils.castView(view, R.id.rel_saleTask, "field 'relSaleTask'", RelativeLayout.class);
    relSaleTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The type check requires the view classes imported above, or their subclasses, at these ids
    // in the layout.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", Component10004.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", MyGridView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ObservableScrollView.class);
    target.srlLayout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'srlLayout'", RefreshLayout.class);
    target.tvSurplusDays = Utils.findRequiredViewAsType(source, R.id.tv_surplus_days, "field 'tvSurplusDays'", TextView.class);
  }

  @Override
  public void unbind() {
    Mine2Fragment target = this.target;
    // Reading and clearing the target first makes a repeated call throw IllegalStateException
    // before it touches any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding the old views after they are unbound.
    target.ivMsg = null;
    target.ivSetting = null;
    target.ivUserAvatar = null;
    target.userAvatarContainer = null;
    target.tvUserName = null;
    target.tvRole = null;
    target.tvRegisterTime = null;
    target.tvMyInvitionCode = null;
    target.tvEndTime = null;
    target.tvCopy = null;
    target.tvGetMoney = null;
    target.llOrderCentre = null;
    target.llOrderNotPay = null;
    target.llMineAccount = null;
    target.accountLine = null;
    target.llOrderNotDeliver = null;
    target.llOrderDelivered = null;
    target.llOrderCanceled = null;
    target.llAfterSale = null;
    target.flBar = null;
    target.tvMoney = null;
    target.tipWaitPay = null;
    target.tipWaitDeliver = null;
    target.tipWaitIn = null;
    target.imgSaleTaskTitle = null;
    target.viewFlipper = null;
    target.relSaleTask = null;
    target.bannerView = null;
    target.mGridView = null;
    target.mScrollView = null;
    target.srlLayout = null;
    target.tvSurplusDays = null;

    // Removing each listener drops the view's reference to the fragment, because the listeners
    // captured the constructor's parameter rather than this.target.
    ivMsgView.setOnClickListener(null);
    ivMsgView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    ivUserAvatarView.setOnClickListener(null);
    ivUserAvatarView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    tvGetMoneyView.setOnClickListener(null);
    tvGetMoneyView = null;
    llOrderCentreView.setOnClickListener(null);
    llOrderCentreView = null;
    llOrderNotPayView.setOnClickListener(null);
    llOrderNotPayView = null;
    llOrderNotDeliverView.setOnClickListener(null);
    llOrderNotDeliverView = null;
    llOrderDeliveredView.setOnClickListener(null);
    llOrderDeliveredView = null;
    llOrderCanceledView.setOnClickListener(null);
    llOrderCanceledView = null;
    llAfterSaleView.setOnClickListener(null);
    llAfterSaleView = null;
    relSaleTaskView.setOnClickListener(null);
    relSaleTaskView = null;
  }
}
