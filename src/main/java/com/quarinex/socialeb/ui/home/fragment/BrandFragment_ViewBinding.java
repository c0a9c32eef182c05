package com.quarinex.socialeb.ui.home.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.view.PagerSlidingTabStrip;

/**
 * Binds BrandFragment's views and click handlers to the inflated layout, and clears them again in
 * unbind.
 */
public class BrandFragment_ViewBinding implements Unbinder {
  private BrandFragment target;

  /**
   * Held so that unbind can remove the click listeners set below.
   */
  private View msgIconView;
  private View searchView;

  public BrandFragment_ViewBinding(final BrandFragment target, View source) {
    this.target = target;


    // findRequired calls throw when the id is missing or the view has the wrong type. The string
    // names the field in that message.
    target.mPagerTabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mPagerTabStrip'", PagerSlidingTabStrip.class);
    target.mTabView = Utils.findRequiredView(source, R.id.tab_view, "field 'mTabView'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    View view = Utils.findRequiredView(source, R.id.iv_msg, "field 'ivMsg' and method 'onViewClicked'");
    target.ivMsg = Utils.castView(view, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    msgIconView = view;
    // The debouncing listener ignores rapid repeat clicks. Both clickable views route to
    // onViewClicked, which switches on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_search, "field 'homeSearch' and method 'onViewClicked'");
    target.homeSearch = Utils.castView(view, R.id.home_search, "field 'homeSearch'", ConstraintLayout.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", FrameLayout.class);
    target.linSearch = Utils.findRequiredViewAsType(source, R.id.lin_search, "field 'linSearch'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BrandFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    target.mPagerTabStrip = null;
    target.mTabView = null;
    target.mViewPager = null;
    target.ivMsg = null;
    target.homeSearch = null;
    target.tvSearch = null;
    target.toolbarLayout = null;
    target.linSearch = null;

    msgIconView.setOnClickListener(null);
    msgIconView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
