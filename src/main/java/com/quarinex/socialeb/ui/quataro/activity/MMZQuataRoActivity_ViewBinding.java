/*
 * Binds an activity's layout views to its fields with ButterKnife and routes taps on eight views
 * to the activity's single onViewClicked handler. Construction looks up every view by resource id
 * in the given root, assigns 43 activity fields and installs debouncing click listeners; unbind
 * reverses both. Three clickable views are also stored as fields (tv7Days, tv30Days, linMarquee),
 * while five are only listened to. The binding owns its reference to the activity, so unbind may
 * run once: a second call throws.
 */
package com.quarinex.socialeb.ui.quataro.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinex.component.view.xlinearlayout.XLinearLayout;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.view.MyGridView;
import com.quarinex.socialeb.view.ObservableScrollView;
import com.quarinex.socialeb.view.SimpleListView;
import com.quarinex.socialeb.view.charts.TotalToolBarChart;
import com.quarinex.socialeb.view.empty.EmptyStateLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MMZQuataRoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null first, and its null check is what makes a
   * repeated unbind fail.
   */
  private MMZQuataRoActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener, because five of the eight
   * have no field on the activity to reach them through.
   */
  private View view7Days;

  private View view30Days;

  private View viewMarquee;

  private View viewBack;

  private View viewCommunityDataMore;

  private View viewChartDataMore;

  private View viewLadderMorePerson;

  private View viewLadderMoreTask;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set, or every required lookup below fails.
   */
  public MMZQuataRoActivity_ViewBinding(MMZQuataRoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches the whole source tree by id; a required view that is absent or of the
   * wrong class makes ButterKnife throw, with the quoted text naming the field or method in the
   * message.
   */
  public MMZQuataRoActivity_ViewBinding(final MMZQuataRoActivity target, View source) {
    this.target = target;

    // Reused scratch reference for each view that needs both a field assignment and a click
    // listener.
    View view;
    // Finds and casts in one step, for views that are only stored and get no listener.
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.srlLayout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'srlLayout'", RefreshLayout.class);
    target.tvMarquee = Utils.findRequiredViewAsType(source, R.id.tv_marquee, "field 'tvMarquee'", TextView.class);
    target.lin_back = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'lin_back'", LinearLayout.class);
    target.mGridViewChartRadio = Utils.findRequiredViewAsType(source, R.id.gridView_chart_radio, "field 'mGridViewChartRadio'", MyGridView.class);
    target.mGridViewTransAnalysis = Utils.findRequiredViewAsType(source, R.id.gridView_trans_analysis, "field 'mGridViewTransAnalysis'", MyGridView.class);
    // Looked up untyped first so the same instance can both be cast into the field and keep its
    // own reference for the listener; the description names both uses so a missing id reports
    // both.
    view = Utils.findRequiredView(source, R.id.tv_7days, "field 'tv7Days' and method 'onViewClicked'");
    target.tv7Days = Utils.castView(view, R.id.tv_7days, "field 'tv7Days'", TextView.class);
    view7Days = view;
    // A debouncing listener drops taps that arrive in quick succession, so a double tap calls
    // onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener passes the tapped view itself, so the one handler must tell the eight
        // sources apart from the view it receives.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_30days, "field 'tv30Days' and method 'onViewClicked'");
    target.tv30Days = Utils.castView(view, R.id.tv_30days, "field 'tv30Days'", TextView.class);
    view30Days = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lvTransAnalysis = Utils.findRequiredViewAsType(source, R.id.lv_trans_analysis, "field 'lvTransAnalysis'", SimpleListView.class);
    target.linLadderMoney = Utils.findRequiredViewAsType(source, R.id.lin_ladder_money, "field 'linLadderMoney'", LinearLayout.class);
    target.linLadderPerson = Utils.findRequiredViewAsType(source, R.id.lin_ladder_person, "field 'linLadderPerson'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ObservableScrollView.class);
    target.imgMarquee = Utils.findRequiredViewAsType(source, R.id.img_marquee, "field 'imgMarquee'", ImageView.class);
    // Third and last view that is both stored and clickable; the marquee image and text above it
    // are only stored.
    view = Utils.findRequiredView(source, R.id.lin_marquee, "field 'linMarquee' and method 'onViewClicked'");
    target.linMarquee = Utils.castView(view, R.id.lin_marquee, "field 'linMarquee'", LinearLayout.class);
    viewMarquee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvComAmount = Utils.findRequiredViewAsType(source, R.id.tv_community_amount, "field 'tvComAmount'", TextView.class);
    target.tvShopAmount = Utils.findRequiredViewAsType(source, R.id.tv_shop_amount, "field 'tvShopAmount'", TextView.class);
    target.stStateLayoutChart = Utils.findRequiredViewAsType(source, R.id.st_state_layout_chart, "field 'stStateLayoutChart'", EmptyStateLayout.class);
    target.stStateLayoutRankPerson = Utils.findRequiredViewAsType(source, R.id.st_state_layout_rank_person, "field 'stStateLayoutRankPerson'", EmptyStateLayout.class);
    target.stStateLayoutRankReward = Utils.findRequiredViewAsType(source, R.id.st_state_layout_rank_reward, "field 'stStateLayoutRankReward'", EmptyStateLayout.class);
    target.stStateLayoutGoods = Utils.findRequiredViewAsType(source, R.id.st_state_layout_goods, "field 'stStateLayoutGoods'", EmptyStateLayout.class);
    target.stStateLayoutComm = Utils.findRequiredViewAsType(source, R.id.st_state_layout_comm, "field 'stStateLayoutComm'", EmptyStateLayout.class);
    target.tvPersonAmount1 = Utils.findRequiredViewAsType(source, R.id.tv_ladder_person_amount_1, "field 'tvPersonAmount1'", TextView.class);
    target.tvPersonAmount2 = Utils.findRequiredViewAsType(source, R.id.tv_ladder_person_amount_2, "field 'tvPersonAmount2'", TextView.class);
    target.tvPersonAmount3 = Utils.findRequiredViewAsType(source, R.id.tv_ladder_person_amount_3, "field 'tvPersonAmount3'", TextView.class);
    target.tvTaskName1 = Utils.findRequiredViewAsType(source, R.id.tv_ladder_activity_name_1, "field 'tvTaskName1'", TextView.class);
    target.tvTaskName2 = Utils.findRequiredViewAsType(source, R.id.tv_ladder_activity_name_2, "field 'tvTaskName2'", TextView.class);
    target.tvTaskName3 = Utils.findRequiredViewAsType(source, R.id.tv_ladder_activity_name_3, "field 'tvTaskName3'", TextView.class);
    target.tvTaskMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_ladder_task_money_1, "field 'tvTaskMoney1'", TextView.class);
    target.tvTaskMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_ladder_task_money_2, "field 'tvTaskMoney2'", TextView.class);
    target.tvTaskMoney3 = Utils.findRequiredViewAsType(source, R.id.tv_ladder_task_money_3, "field 'tvTaskMoney3'", TextView.class);
    target.tvTaskUserName1 = Utils.findRequiredViewAsType(source, R.id.tv_ladder_user_name_1, "field 'tvTaskUserName1'", TextView.class);
    target.tvTaskUserName2 = Utils.findRequiredViewAsType(source, R.id.tv_ladder_user_name_2, "field 'tvTaskUserName2'", TextView.class);
    target.tvTaskUserName3 = Utils.findRequiredViewAsType(source, R.id.tv_ladder_user_name_3, "field 'tvTaskUserName3'", TextView.class);
    target.tvTaskPersonAmountAll = Utils.findRequiredViewAsType(source, R.id.tv_ladder_person_amount_all, "field 'tvTaskPersonAmountAll'", TextView.class);
    target.tvTaskRewardAll = Utils.findRequiredViewAsType(source, R.id.tv_ladder_money_all, "field 'tvTaskRewardAll'", TextView.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'barChart'", TotalToolBarChart.class);
    target.linBgChart = Utils.findRequiredViewAsType(source, R.id.lin_bg_chart, "field 'linBgChart'", LinearLayout.class);
    target.flAllBackGround = Utils.findRequiredViewAsType(source, R.id.fl_all_background, "field 'flAllBackGround'", FrameLayout.class);
    target.tvSqTitle = Utils.findRequiredViewAsType(source, R.id.tv_shequn_title, "field 'tvSqTitle'", TextView.class);
    // Two fields are the component library's XLinearLayout rather than the platform LinearLayout;
    // the class check in the lookup requires the layout to declare that exact type or a subclass.
    target.linQueryMonth = Utils.findRequiredViewAsType(source, R.id.lin_query_month, "field 'linQueryMonth'", XLinearLayout.class);
    target.saleViewPager = Utils.findRequiredViewAsType(source, R.id.sale_viewPage, "field 'saleViewPager'", ViewPager.class);
    target.linInter = Utils.findRequiredViewAsType(source, R.id.lin_inter, "field 'linInter'", XLinearLayout.class);
    // From here on the views only get listeners, so findRequiredView is enough and the description
    // mentions just the method.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_community_data_more, "method 'onViewClicked'");
    viewCommunityDataMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chart_data_more, "method 'onViewClicked'");
    viewChartDataMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ladder_more_person, "method 'onViewClicked'");
    viewLadderMorePerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last of the eight listeners; any new clickable view needs its own stored reference here and
    // a matching removal in unbind.
    view = Utils.findRequiredView(source, R.id.tv_ladder_more_task, "method 'onViewClicked'");
    viewLadderMoreTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must run at most once, after which the activity's bound fields are null and any use of them
   * will fail.
   */
  @Override
  public void unbind() {
    // Copied to a local before the null check so the field can be cleared at once while the
    // activity is still reachable for the resets below.
    MMZQuataRoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the activity from holding the old view tree after unbinding;
    // the list must match the 43 assignments in the constructor.
    target.ivUserAvatar = null;
    target.tvUserName = null;
    target.srlLayout = null;
    target.tvMarquee = null;
    target.lin_back = null;
    target.mGridViewChartRadio = null;
    target.mGridViewTransAnalysis = null;
    target.tv7Days = null;
    target.tv30Days = null;
    target.lvTransAnalysis = null;
    target.linLadderMoney = null;
    target.linLadderPerson = null;
    target.mScrollView = null;
    target.imgMarquee = null;
    target.linMarquee = null;
    target.tvComAmount = null;
    target.tvShopAmount = null;
    target.stStateLayoutChart = null;
    target.stStateLayoutRankPerson = null;
    target.stStateLayoutRankReward = null;
    target.stStateLayoutGoods = null;
    target.stStateLayoutComm = null;
    target.tvPersonAmount1 = null;
    target.tvPersonAmount2 = null;
    target.tvPersonAmount3 = null;
    target.tvTaskName1 = null;
    target.tvTaskName2 = null;
    target.tvTaskName3 = null;
    target.tvTaskMoney1 = null;
    target.tvTaskMoney2 = null;
    target.tvTaskMoney3 = null;
    target.tvTaskUserName1 = null;
    target.tvTaskUserName2 = null;
    target.tvTaskUserName3 = null;
    target.tvTaskPersonAmountAll = null;
    target.tvTaskRewardAll = null;
    target.barChart = null;
    target.linBgChart = null;
    target.flAllBackGround = null;
    target.tvSqTitle = null;
    target.linQueryMonth = null;
    target.saleViewPager = null;
    target.linInter = null;

    // Removing the listeners also drops each anonymous listener's hold on the activity, so a view
    // that outlives the binding no longer calls into it.
    view7Days.setOnClickListener(null);
    view7Days = null;
    view30Days.setOnClickListener(null);
    view30Days = null;
    viewMarquee.setOnClickListener(null);
    viewMarquee = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCommunityDataMore.setOnClickListener(null);
    viewCommunityDataMore = null;
    viewChartDataMore.setOnClickListener(null);
    viewChartDataMore = null;
    viewLadderMorePerson.setOnClickListener(null);
    viewLadderMorePerson = null;
    viewLadderMoreTask.setOnClickListener(null);
    viewLadderMoreTask = null;
  }
}
