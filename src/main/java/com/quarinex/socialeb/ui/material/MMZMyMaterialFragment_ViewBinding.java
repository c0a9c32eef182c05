/*
 * Binds MMZMyMaterialFragment's tab layout, view pager and title bar by id from an inflated view,
 * checking each one's class. unbind releases them by setting the fields and the stored fragment to
 * null; a second unbind throws IllegalStateException because target is already null.
 */
package com.quarinex.socialeb.ui.material;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.component.TitleBar;

public class MMZMyMaterialFragment_ViewBinding implements Unbinder {
  private MMZMyMaterialFragment target;

  public MMZMyMaterialFragment_ViewBinding(MMZMyMaterialFragment target, View source) {
    this.target = target;

    // A missing id throws at bind time with the field name in the message.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    MMZMyMaterialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.titlebar = null;
  }
}
