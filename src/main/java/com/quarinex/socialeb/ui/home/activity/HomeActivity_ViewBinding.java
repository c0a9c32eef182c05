/*
 * Binds HomeActivity's views once its layout is in place. The constructor looks up the pager,
 * three tab items and the unread counter by resource id and stores them in the activity's fields.
 * It also attaches debounced click listeners that forward to onTabClick on the first tab, the
 * third tab and the second tab's container. unbind reverses all of this and can run only once.
 */
package com.quarinex.socialeb.ui.home.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinex.component.view.NoScrollViewPager;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.home.view.TabItemView;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and rejected.
   */
  private HomeActivity target;

  /**
   * These views are kept only so unbind can detach their listeners. The second tab gets no
   * listener of its own; its container does.
   */
  private View tabOneView;
  private View tabThreeView;
  private View tabTwoContainerView;

  /**
   * Searches from the window's decor view, so the content view must already be set or the required
   * lookups throw.
   */
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mViewPager'", NoScrollViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tab_one, "field 'tabViewOne' and method 'onTabClick'");
    target.tabViewOne = Utils.castView(view, R.id.tab_one, "field 'tabViewOne'", TabItemView.class);
    tabOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
    target.tabViewTwo = Utils.findRequiredViewAsType(source, R.id.tab_two, "field 'tabViewTwo'", TabItemView.class);
    view = Utils.findRequiredView(source, R.id.tab_three, "field 'tabViewThree' and method 'onTabClick'");
    target.tabViewThree = Utils.castView(view, R.id.tab_three, "field 'tabViewThree'", TabItemView.class);
    tabThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
    target.tvUnread = Utils.findRequiredViewAsType(source, R.id.tv_unread_count, "field 'tvUnread'", TextView.class);
    // Looked up only for its click handler. A tap anywhere in the container reaches onTabClick
    // with the container as the view, not tabViewTwo.
    view = Utils.findRequiredView(source, R.id.tab_two_container, "method 'onTabClick'");
    tabTwoContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // Clearing target before the nulling below means any later call fails here instead of touching
    // a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.tabViewOne = null;
    target.tabViewTwo = null;
    target.tabViewThree = null;
    target.tvUnread = null;

    tabOneView.setOnClickListener(null);
    tabOneView = null;
    tabThreeView.setOnClickListener(null);
    tabThreeView = null;
    tabTwoContainerView.setOnClickListener(null);
    tabTwoContainerView = null;
  }
}
