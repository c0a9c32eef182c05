/*
 * Binds KwShopSettingFragment to its layout. The constructor finds the title bar and the four
 * property rows in the source view and casts them into the fragment's fields. It gives each row a
 * debouncing click listener that forwards to onViewClicked. unbind undoes this: it clears the
 * fields and listeners, and a second call throws.
 */
package com.quarinex.socialeb.ui.shop.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.component.TitleBar;
import com.quarinex.socialeb.view.PropertyView;

public class KwShopSettingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as cleared.
   */
  private KwShopSettingFragment target;

  /**
   * The row views are kept here so unbind can detach their listeners after the fragment's own
   * fields are set to null.
   */
  private View viewPvShopName;

  private View viewPvShopDesc;

  private View viewPvShopLogo;

  private View viewPvShopSign;

  public KwShopSettingFragment_ViewBinding(final KwShopSettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description if the id is missing or the
    // view has another type.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.pv_shop_name, "field 'pvShopName' and method 'onViewClicked'");
    target.pvShopName = Utils.castView(view, R.id.pv_shop_name, "field 'pvShopName'", PropertyView.class);
    viewPvShopName = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat taps, so one fast double tap does
    // not open the same editor twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pv_shop_desc, "field 'pvShopDesc' and method 'onViewClicked'");
    target.pvShopDesc = Utils.castView(view, R.id.pv_shop_desc, "field 'pvShopDesc'", PropertyView.class);
    viewPvShopDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pv_shop_logo, "field 'pvShopLogo' and method 'onViewClicked'");
    target.pvShopLogo = Utils.castView(view, R.id.pv_shop_logo, "field 'pvShopLogo'", PropertyView.class);
    viewPvShopLogo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pv_shop_sign, "field 'pvShopSign' and method 'onViewClicked'");
    target.pvShopSign = Utils.castView(view, R.id.pv_shop_sign, "field 'pvShopSign'", PropertyView.class);
    viewPvShopSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    KwShopSettingFragment target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.pvShopName = null;
    target.pvShopDesc = null;
    target.pvShopLogo = null;
    target.pvShopSign = null;

    // Removing the listeners means the row views no longer hold a reference back to the fragment.
    viewPvShopName.setOnClickListener(null);
    viewPvShopName = null;
    viewPvShopDesc.setOnClickListener(null);
    viewPvShopDesc = null;
    viewPvShopLogo.setOnClickListener(null);
    viewPvShopLogo = null;
    viewPvShopSign.setOnClickListener(null);
    viewPvShopSign = null;
  }
}
