/*
 * Drives a dashboard screen that loads several independent sections through
 * QuataRoContract.Presenter and draws each into its own views: a user header, a marquee banner,
 * paged monthly community sales, a bar chart, two top-three rank boards and a goods list. initView
 * creates the presenter and adapters and then calls loadData, which starts every request;
 * pull-to-refresh runs loadData again. Each section has an EmptyStateLayout whose retry reruns
 * only that section's loader, and every loader ends the refresh indicator on success and on error.
 * Three fields carry the user's choices between handlers: dateType for the chart period, rankType
 * for the chart metric and transType for the goods conversion metric. They are read again whenever
 * a request or a navigation is built.
 */
package com.quarinex.socialeb.ui.quataro.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.formatter.ValueFormatter;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quarinex.component.view.xlinearlayout.XLinearLayout;
import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.base.ButterBaseActivity;
import com.quarinex.socialeb.ui.login.model.SocialModel;
import com.quarinex.socialeb.ui.quataro.adapter.ChartGridRadioAdapter;
import com.quarinex.socialeb.ui.quataro.adapter.InterTabAdapter;
import com.quarinex.socialeb.ui.quataro.adapter.MMZTotalViewPagerAdapter;
import com.quarinex.socialeb.ui.quataro.adapter.QueryMonthAdapter;
import com.quarinex.socialeb.ui.quataro.adapter.ToolsGridAdapter;
import com.quarinex.socialeb.ui.quataro.dialog.MMZTotalHintDialog;
import com.quarinex.socialeb.ui.quataro.model.MMZChartGridRadioModel;
import com.quarinex.socialeb.ui.quataro.model.MMZTotalChartListModel;
import com.quarinex.socialeb.ui.quataro.model.MMZTotalCommSaleDataModel;
import com.quarinex.socialeb.ui.quataro.model.MMZTotalGoodsTransModel;
import com.quarinex.socialeb.ui.quataro.model.MMZTotalMarqueeModel;
import com.quarinex.socialeb.ui.quataro.model.MMZTotalQueryMonthModel;
import com.quarinex.socialeb.ui.quataro.model.MMZTotalShoperAmountModel;
import com.quarinex.socialeb.ui.quataro.model.MMZTotalTaskPersonRankModel;
import com.quarinex.socialeb.ui.quataro.model.MMZTotalTaskRewardRankModel;
import com.quarinex.socialeb.ui.quataro.model.MMZQuataRoGridModel;
import com.quarinex.socialeb.ui.quataro.utils.MMZQuataRoRankUtil;
import com.quarinex.socialeb.util.DateUtil;
import com.quarinex.socialeb.util.DensityUtil;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.util.JsonCacheUtils;
import com.quarinex.socialeb.util.MoneyFormatUtil;
import com.quarinex.socialeb.util.ScreenUtil;
import com.quarinex.socialeb.view.LayoutListAdapter;
import com.quarinex.socialeb.view.MyGridView;
import com.quarinex.socialeb.view.ObservableScrollView;
import com.quarinex.socialeb.view.SimpleListView;
import com.quarinex.socialeb.view.charts.IntegerAxisFormatter;
import com.quarinex.socialeb.view.charts.MoneyMarkerView;
import com.quarinex.socialeb.view.charts.SequentialAxisFormatter;
import com.quarinex.socialeb.view.charts.TotalToolBarChart;
import com.quarinex.socialeb.view.charts.XYMarkerView;
import com.quarinex.socialeb.view.empty.EmptyStateLayout;
import com.quarinex.socialeb.view.watermark.WatermarkDrawable;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import app.account.AccountManager;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import observer.SuccessObserver;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import textview.TextViewHelper;

import app.quataro.QuataRoContract;
import app.quataro.QuataRoPresenter;

import app.constants.TrackingHelper;

/**
 * Implements QuataRoContract.View2 and passes itself as both further arguments to
 * QuataRoPresenter. ButterBaseActivity supplies activityContext, the layout hooks and the initData
 * and initView hooks used below.
 */
public class MMZQuataRoActivity extends ButterBaseActivity
    implements QuataRoContract.View2 {
  public static final int TYPE_AMOUNT = 1;
  public static final int TYPE_QUANTITY = 2;
  public static final int TYPE_RANK = 3;
  @BindView(R.id.tv_30days) TextView tv30Days;
  @BindView(R.id.tv_7days) TextView tv7Days;
  @BindView(R.id.bar_chart) TotalToolBarChart barChart;
  @BindView(R.id.lv_trans_analysis) SimpleListView lvTransAnalysis;
  @BindView(R.id.tv_community_amount) TextView tvComAmount;
  @BindView(R.id.tv_shop_amount) TextView tvShopAmount;
  @BindView(R.id.sale_viewPage) ViewPager saleViewPager;
  @BindView(R.id.lin_query_month) XLinearLayout linQueryMonth;
  @BindView(R.id.lin_inter) XLinearLayout linInter;
  @BindView(R.id.tv_ladder_person_amount_1) TextView tvPersonAmount1;
  @BindView(R.id.tv_ladder_person_amount_2) TextView tvPersonAmount2;
  @BindView(R.id.tv_ladder_person_amount_3) TextView tvPersonAmount3;
  @BindView(R.id.tv_ladder_activity_name_1) TextView tvTaskName1;
  @BindView(R.id.tv_ladder_activity_name_2) TextView tvTaskName2;
  @BindView(R.id.tv_ladder_activity_name_3) TextView tvTaskName3;
  @BindView(R.id.tv_ladder_user_name_1) TextView tvTaskUserName1;
  @BindView(R.id.tv_ladder_user_name_2) TextView tvTaskUserName2;
  @BindView(R.id.tv_ladder_user_name_3) TextView tvTaskUserName3;
  @BindView(R.id.tv_ladder_task_money_1) TextView tvTaskMoney1;
  @BindView(R.id.tv_ladder_task_money_2) TextView tvTaskMoney2;
  @BindView(R.id.tv_ladder_task_money_3) TextView tvTaskMoney3;
  @BindView(R.id.gridView_chart_radio) MyGridView mGridViewChartRadio;
  @BindView(R.id.gridView_trans_analysis) MyGridView mGridViewTransAnalysis;
  @BindView(R.id.lin_bg_chart) LinearLayout linBgChart;
  @BindView(R.id.lin_ladder_person) LinearLayout linLadderPerson;
  @BindView(R.id.lin_ladder_money) LinearLayout linLadderMoney;
  @BindView(R.id.st_state_layout_comm) EmptyStateLayout stStateLayoutComm;
  @BindView(R.id.st_state_layout_chart) EmptyStateLayout stStateLayoutChart;
  @BindView(R.id.st_state_layout_rank_person) EmptyStateLayout stStateLayoutRankPerson;
  @BindView(R.id.st_state_layout_rank_reward) EmptyStateLayout stStateLayoutRankReward;
  @BindView(R.id.st_state_layout_goods) EmptyStateLayout stStateLayoutGoods;
  @BindView(R.id.tv_shequn_title) TextView tvSqTitle;
  @BindView(R.id.tv_ladder_person_amount_all) TextView tvTaskPersonAmountAll;
  @BindView(R.id.tv_ladder_money_all) TextView tvTaskRewardAll;
  @BindView(R.id.tv_marquee) TextView tvMarquee;
  @BindView(R.id.lin_marquee) LinearLayout linMarquee;
  @BindView(R.id.img_marquee) ImageView imgMarquee;
  @BindView(R.id.lin_back) LinearLayout lin_back;
  @BindView(R.id.scrollView) ObservableScrollView mScrollView;
  @BindView(R.id.tv_user_name) TextView tvUserName;
  @BindView(R.id.iv_user_avatar) ImageView ivUserAvatar;
  @BindView(R.id.srl_layout) RefreshLayout srlLayout;
  @BindView(R.id.fl_all_background) FrameLayout flAllBackGround;
  private MMZTotalViewPagerAdapter saleViewPagerAdapter;
  private QueryMonthAdapter queryMonthAdapter;
  private InterTabAdapter saleIntervalAdapter;
  private ToolsGridAdapter gridAdapter;
  /**
   * Link of the current marquee item. Tapping the banner opens it only when it is non-empty.
   */
  private String marqueeLink;
  /**
   * Chart period. The 7-day tab stores 1 and the 30-day tab stores 2. The value 3 is only sent in
   * the community "more" extras and is never stored here.
   */
  private int dateType = 1;
  /**
   * Chart metric from 1 to 5, taken from the selected chart radio's type. Types 1 and 3 are
   * plotted as money amounts with moneyMarkerView, the others as counts with xyMarkerView.
   */
  private int rankType = 1;
  /**
   * Goods conversion metric. The default 3 matches the first radio built by initTransRadios, whose
   * list starts with type 3.
   */
  private int transType = 3;
  private List<MMZChartGridRadioModel> transRadioModels; // 目标转换
  /**
   * Starting Y axis formatter, also handed to xyMarkerView. loadChartData replaces the chart's
   * axis formatter with axisLabelFormatter once data arrives.
   */
  private ValueFormatter valueFormatter = new IntegerAxisFormatter();
  private SequentialAxisFormatter axisLabelFormatter = new SequentialAxisFormatter();
  /**
   * Month value of the selected sales page. It is seeded from the first, current month when the
   * pages are built and updated on every month selection. It is passed to the shop-manager and
   * community-ranking screens.
   */
  private String queryMonth;
  /**
   * Label of the selected month. It is only written when a month is tapped or paged to, so on
   * first load the community "more" navigation sends null.
   */
  private String monthStr;
  /**
   * A single list shared by every WatermarkDrawable on this screen. It holds the current uid, or
   * an empty string when there is none.
   */
  private List<String> watermarkTexts;
  /**
   * Reassigned by each bindSaleGrid call, so it always refers to the list of the most recently
   * bound month page.
   */
  private List<MMZQuataRoGridModel> gridModels;
  private QuataRoContract.Presenter presenter;
  private List<MMZChartGridRadioModel> chartRadioModels; // 数据统计
  private ChartGridRadioAdapter chartRadioAdapter;
  private ChartGridRadioAdapter transRadioAdapter;
  private LayoutListAdapter<MMZTotalGoodsTransModel.ContentBean.ResultBean> transAnalysisAdapter;
  /**
   * Bar values reused across chart loads. They are cleared and refilled on each non-empty response
   * before being handed to barChart.
   */
  private List<com.quarinex.socialeb.view.charts.LabeledValue> chartEntries; // 表单数据
  /**
   * The six Y axis labels, rebuilt together with the entries on each chart load.
   */
  private List<String> axisLabels; // 表单数据
  private MoneyMarkerView moneyMarkerView;
  private XYMarkerView xyMarkerView;

  @Override protected Object getContentLayout() {
    return getLayoutId();
  }

  @Override protected Object getTitleBarLayout() {
    return getTitleLayoutId();
  }

  /**
   * Protected, so a subclass can swap the content layout; getContentLayout delegates here.
   */
  protected Integer getLayoutId() {
    return R.layout.activity_total_tools;
  }

  /**
   * Returns null, which getTitleBarLayout passes through to the base class unchanged.
   */
  protected Integer getTitleLayoutId() {
    return null;
  }

  @Override protected void initData(Bundle savedInstanceState) {
    // On API 21 and above, the content is laid out behind a transparent status bar with the
    // light-status-bar flag set. The padding on the back row below compensates for this.
    if (Build.VERSION.SDK_INT >= 21) {
      View decorView = getWindow().getDecorView();
      decorView.setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
              | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    // Top padding is the status bar height plus 10dp, so the back row's contents start below the
    // status bar even though the layout extends under it.
    lin_back.setPadding(DensityUtil.dpToPx(activityContext, 12.0F),
        DensityUtil.getStatusBarHeight(activityContext) + DensityUtil.dpToPx(activityContext, 10.0F), 0,
        DensityUtil.dpToPx(activityContext, 10.0F));
    lin_back.setBackgroundColor(
        ContextCompat.getColor(activityContext, R.color._4677DB));
    // The row's colored background starts fully transparent and is faded in by the scroll
    // listener.
    lin_back.getBackground().setAlpha(0);
    mScrollView.setOnScollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
      @Override public void onScrolled(ObservableScrollView scrollView, int x, int y, int oldx,
          int oldy) {
        // Alpha follows the scroll offset one-to-one up to 255: y = 100 gives 100, and y = 400 is
        // capped at 255. When the view cannot scroll upward it is at the top, so alpha falls back
        // to 0.
        int alpha = 0;
        if (mScrollView.canScrollVertically(-1)) {
          alpha = Math.min(Math.abs(0-y), 255);
        }
        lin_back.getBackground().setAlpha(alpha);
      }
    });

    // The 7-day tab starts highlighted to match the default dateType of 1.
    tv7Days.setTextColor(ContextCompat.getColor(activityContext, R.color._4677DB));
    tv30Days.setTextColor(ContextCompat.getColor(activityContext, R.color._9398AB));

    // Each retry reruns only its own section. The chart and goods retries read dateType, rankType
    // and transType at click time, so they repeat the current selection.
    stStateLayoutComm.setOnRetryClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        loadCommSaleData();
      }
    });
    stStateLayoutChart.setOnRetryClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        loadChartData(dateType, rankType);
      }
    });
    stStateLayoutRankPerson.setOnRetryClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        loadTaskPersonRank();
      }
    });
    stStateLayoutRankReward.setOnRetryClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        loadTaskRewardRank();
      }
    });
    stStateLayoutGoods.setOnRetryClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        loadGoodsTrans(transType);
      }
    });

    watermarkTexts = new ArrayList<>();
    // The list always gets exactly one element, whether or not a uid exists.
    watermarkTexts.add(!TextUtils.isEmpty(AccountManager.getCurrentUid())
        ? AccountManager.getCurrentUid() : "");
    linLadderPerson.setBackgroundDrawable(
        new WatermarkDrawable(activityContext, watermarkTexts));
    linLadderMoney.setBackgroundDrawable(
        new WatermarkDrawable(activityContext, watermarkTexts));
    lvTransAnalysis.setBackgroundDrawable(
        new WatermarkDrawable(activityContext, watermarkTexts));
    linBgChart.setBackgroundDrawable(
        new WatermarkDrawable(activityContext, watermarkTexts));

    // Both markers are created once and swapped on the chart as rankType changes. moneyMarkerView
    // is set first to match the default rankType of 1.
    moneyMarkerView = new MoneyMarkerView(activityContext);
    xyMarkerView = new XYMarkerView(activityContext, valueFormatter);

    barChart.setDrawMarkers(true);
    barChart.setMarkerView(moneyMarkerView);
    // Fixed bar width of 6dp, converted to pixels.
    barChart.setBarWidthInPixel(ScreenUtil.dp2px(6.0F));
    barChart.setAxisYValueFormatter(valueFormatter);
  }

  @Override protected void initView(Bundle savedInstanceState) {

        // Pull-to-refresh reruns every section loader, and load-more is switched off.
        srlLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });
        srlLayout.setEnableLoadMore(false);
    // The presenter must exist before loadData runs at the end of this method, because every
    // loader calls it.
    presenter = new QuataRoPresenter(activityContext, this, this);

    // These adapters and lists are created before loadData because initChartRadios,
    // initTransRadios and the sale pages write into them.
    gridAdapter = new ToolsGridAdapter(activityContext);
    saleViewPagerAdapter = new MMZTotalViewPagerAdapter(activityContext);
    queryMonthAdapter =
        new QueryMonthAdapter(activityContext, R.layout.item_total_query_month);
    saleIntervalAdapter = new InterTabAdapter(activityContext, R.layout.item_total_sale_inter);
    gridModels = new ArrayList<>();

    // 表单
    chartEntries = new ArrayList<>();
    axisLabels = new ArrayList<>();
    // 数据统计
    chartRadioAdapter = new ChartGridRadioAdapter(activityContext);
    chartRadioModels = new ArrayList<>();
    mGridViewChartRadio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks do nothing until the radios are built. Exactly one model is marked selected, and
        // rankType is then taken from that model's type, not from the position.
        if (chartRadioModels != null && chartRadioModels.size() > 0) {
          for (MMZChartGridRadioModel model : chartRadioModels) {
            model.setSelected(false);
          }
          chartRadioModels.get(position).setSelected(true);
          chartRadioAdapter.notifyDataSetChanged();
          rankType = chartRadioModels.get(position).getType();
          // Types 1 and 3 show the money marker, while 2, 4 and 5 show the XY marker. Any other
          // type leaves the current marker in place.
          switch (rankType) {
            case 1:
              barChart.setMarkerView(moneyMarkerView);
              break;
            case 2:
              barChart.setMarkerView(xyMarkerView);
              break;
            case 3:
              barChart.setMarkerView(moneyMarkerView);
              break;
            case 4:
              barChart.setMarkerView(xyMarkerView);
              break;
            case 5:
              barChart.setMarkerView(xyMarkerView);
              break;
            default:
              break;
          }
          // Reloads the chart with the current dateType and the newly chosen rankType.
          loadChartData(dateType, rankType);
        }
        // Tracking is keyed by grid position, independently of the selected type.
        switch (position) {
          case 0:
            TrackingHelper.trackEventWithLabel("", "", null, null);
            break;
          case 1:
            TrackingHelper.trackEventWithLabel("", "", null, null);
            break;
          case 2:
            TrackingHelper.trackEventWithLabel("", "", null, null);
            break;
          case 3:
            TrackingHelper.trackEventWithLabel("", "", null, null);
            break;
          case 4:
            TrackingHelper.trackEventWithLabel("", "", null, null);
            break;
          default:
            break;
        }
      }
    });
    // 目标转换转化
    transRadioAdapter = new ChartGridRadioAdapter(activityContext);
    transRadioModels = new ArrayList<>();
    mGridViewTransAnalysis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the same single-selection scheme as the chart radios. transType comes from the
        // model, so position 0 maps to type 3 because of the order used in initTransRadios.
        if (transRadioModels != null && transRadioModels.size() > 0) {
          for (MMZChartGridRadioModel model : transRadioModels) {
            model.setSelected(false);
          }
          transRadioModels.get(position).setSelected(true);
          transRadioAdapter.notifyDataSetChanged();
          transType = transRadioModels.get(position).getType();
          loadGoodsTrans(transType);
        }
        switch (position) {
          case 0:
            TrackingHelper.trackEventWithLabel("", "", null, null);
            break;
          case 1:
            TrackingHelper.trackEventWithLabel("", "", null, null);
            break;
          case 2:
            TrackingHelper.trackEventWithLabel("", "", null, null);
            break;
          case 3:
            TrackingHelper.trackEventWithLabel("", "", null, null);
            break;
          case 4:
            TrackingHelper.trackEventWithLabel("", "", null, null);
            break;
          default:
            break;
        }
      }
    });
    // Initial load of every section, once all adapters and listeners are in place.
    loadData();
  }

  /**
   * Starts every section's request one after another without waiting for any of them. The radio
   * grids are rebuilt from the current rankType and transType, so a refresh keeps the user's
   * choices. Responses may arrive in any order; each updates its own views plus the shared refresh
   * indicator.
   */
  private void loadData() {
    loadUserInfo();
    loadMarquee();
    loadCommSaleData();
    initChartRadios();
    initTransRadios();
    loadChartData(dateType, rankType);
    loadTaskPersonRank();
    loadTaskRewardRank();
    loadGoodsTrans(transType);
  }

  @OnClick({ R.id.img_back, R.id.tv_30days, R.id.tv_7days,
      R.id.tv_chart_data_more, R.id.tv_ladder_more_person, R.id.tv_ladder_more_task,
      R.id.tv_community_data_more, R.id.lin_marquee }) public void onViewClicked(
      View view) {
    switch (view.getId()) {
      // 返回
      case R.id.img_back:
        finish();
        break;
      case R.id.lin_marquee:
        // The banner opens its link only when one was parsed; otherwise the tap does nothing.
        if (!TextUtils.isEmpty(marqueeLink)) {
          RouteNavigator.openH5WithInterceptor(activityContext, marqueeLink);
        }
        break;
      // Choosing a period recolors both tabs, stores dateType (2 for 30 days, 1 for 7 days) and
      // reloads the chart with the current metric.
      case R.id.tv_30days:
        tv30Days.setTextColor(ContextCompat.getColor(activityContext, R.color._4677DB));
        tv7Days.setTextColor(ContextCompat.getColor(activityContext, R.color._9398AB));
        // 切换到30天
        dateType = 2;
        loadChartData(dateType, rankType);
        TrackingHelper.trackEventWithLabel("", "", null, null);
        break;
      case R.id.tv_7days:
        tv7Days.setTextColor(ContextCompat.getColor(activityContext, R.color._4677DB));
        tv30Days.setTextColor(ContextCompat.getColor(activityContext, R.color._9398AB));
        // 切换到7天
        dateType = 1;
        loadChartData(dateType, rankType);
        TrackingHelper.trackEventWithLabel("", "", null, null);
        break;
      case R.id.tv_chart_data_more:
        // The ranking screen receives the chart's current period and metric, flagged as chart
        // data.
        Bundle bundle = new Bundle();
        bundle.putInt("dateType", dateType);
        bundle.putInt("rankType", rankType);
        bundle.putBoolean("isChart", true);
        Router.getInstance().build("ranklist").withExtras(bundle).navigate(activityContext);
        TrackingHelper.trackEventWithLabel("", "", null, null);
        break;
      case R.id.tv_community_data_more:
        Bundle bundle2 = new Bundle();
        // The community ranking opens with dateType 3 and isChart false, plus the selected sales
        // month and its label as they stand at click time.
        bundle2.putInt("dateType", 3);
        bundle2.putBoolean("isChart", false);
        bundle2.putString("queryMonth", queryMonth);
        bundle2.putString("monthStr", monthStr);
        Router.getInstance().build("ranklist").withExtras(bundle2).navigate(activityContext);
        TrackingHelper.trackEventWithLabel("", "", null, null);
        break;
      case R.id.tv_ladder_more_person:
        // 总任务榜
        RouteNavigator.openH5WithInterceptor(activityContext, "totaltasklist");
        TrackingHelper.trackEventWithLabel("", "", null, null);
        break;
      case R.id.tv_ladder_more_task:
        RouteNavigator.openH5WithInterceptor(activityContext, "totaltaskrewardlist");
        TrackingHelper.trackEventWithLabel("", "", null, null);
        break;
      default:
        break;
    }
  }

  private void loadUserInfo() {
    // The header comes from the persisted social_info cache. With no cache entry, the avatar and
    // name are left untouched.
    SocialModel.SocialInfo info =
        JsonCacheUtils.getPersistentCache("social_info", SocialModel.SocialInfo.class);
    if (info != null) {
      // An empty photo is replaced by a fixed non-empty URI, with icon_default_avatar given as the
      // fallback drawable.
      ImageLoader2.displayAvatar(activityContext, TextUtils.isEmpty(info.photo)?"file://error":info.photo,
          ivUserAvatar, R.drawable.icon_default_avatar);
      // Shows the nickname, or the mobile number when the nickname is empty.
      tvUserName.setText(!TextUtils.isEmpty(info.nickname) ? info.nickname : info.mobile);
      srlLayout.finishRefresh();
    }
    presenter.getShoperAmount()
        .subscribe(new SuccessObserver<MMZTotalShoperAmountModel>(activityContext,false) {
          @Override
          public void onSuccess(MMZTotalShoperAmountModel shoperAmountModel) {
            // A missing content or result goes through onError so the refresh still ends. Empty
            // counts are shown as 0.
            if (shoperAmountModel != null
                && shoperAmountModel.getContent() != null
                && shoperAmountModel.getContent().getResult() != null) {
              String socialNum =shoperAmountModel.getContent().getResult().getSocialNum();
              String storeNum =shoperAmountModel.getContent().getResult().getStoreNum();
              tvComAmount.setText(TextUtils.isEmpty(socialNum)? "0":socialNum);
              tvShopAmount.setText(TextUtils.isEmpty(storeNum)? "0":storeNum);
            }else{
              onError(new Throwable());
            }
            srlLayout.finishRefresh();
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            srlLayout.finishRefresh();
          }
        });
  }
  private void loadMarquee() {
    // Uses plain Consumers rather than SuccessObserver. An empty payload, or one lacking data,
    // data.list or a list title, hides the whole banner, and a failed request hides it as well.
    presenter.getMarqueeData().subscribe(new Consumer<String>() {
      @Override public void accept(String s) throws Exception {
        if (TextUtils.isEmpty(s)) {
          linMarquee.setVisibility(View.GONE);
          return;
        } else {
          Gson gson = new Gson();
          MMZTotalMarqueeModel model = gson.fromJson(s, MMZTotalMarqueeModel.class);
          if (model != null && model.getData() != null) {
            if(model.getData().getList() != null){
              if (!TextUtils.isEmpty(model.getData().getList().getTitle())) {
                linMarquee.setVisibility(View.VISIBLE);
                tvMarquee.setText(model.getData().getList().getTitle());
                // Title and link come from data.list, while the optional icon comes from
                // data.image. The icon is hidden when no image URL is given.
                marqueeLink = model.getData().getList().getLink();
                // The selected state is applied one second after the text is set. Android's
                // marquee ellipsizing only scrolls while the TextView is selected.
                tvMarquee.postDelayed(new Runnable() {
                  @Override public void run() {
                    tvMarquee.setSelected(true);
                  }
                }, 1000L);
                if(!TextUtils.isEmpty(model.getData().getImage())){
                  imgMarquee.setVisibility(View.VISIBLE);
                  ImageLoader2.displayImage(model.getData().getImage(), imgMarquee);
                }else{
                  imgMarquee.setVisibility(View.GONE);
                }
              }else{
                linMarquee.setVisibility(View.GONE);
              }
            }else{
              linMarquee.setVisibility(View.GONE);
            }
          } else {
            linMarquee.setVisibility(View.GONE);
          }
        }
        srlLayout.finishRefresh();
      }
    }, new Consumer<Throwable>() {
      @Override public void accept(Throwable throwable) throws Exception {
        linMarquee.setVisibility(View.GONE);
        srlLayout.finishRefresh();
      }
    });
  }

  private void loadCommSaleData() {

    presenter.getMonthCommSaleData()
        .subscribe(new SuccessObserver<MMZTotalCommSaleDataModel>(activityContext,false){
          @Override
          public void onSuccess(MMZTotalCommSaleDataModel dataModel) {
            // Only a non-empty result list builds the pages, because showCommSaleData reads
            // element 0 unconditionally. A null or empty result goes through onError and shows the
            // retry state.
            if (dataModel != null && dataModel.getContent() != null && dataModel.getContent().getResult()
                != null && !dataModel.getContent().getResult().isEmpty()) {
              stStateLayoutComm.showContent();
              // 展示社群战绩
              final List<MMZTotalCommSaleDataModel.ContentBean.ResultBean> list =
                  dataModel.getContent().getResult();
              showCommSaleData(list);
            } else {
              onError(new Throwable());
            }
            srlLayout.finishRefresh();
          }

          @Override public void onError(Throwable e) {
            super.onError(e);
            srlLayout.finishRefresh();
            stStateLayoutComm.showError();
          }
        });
  }

  /**
   * Builds one month model per result entry, in result order. That list is shared between the
   * month row, the interval row and the pager callbacks, so index i means the same month
   * everywhere. Entry 0 is the current month: it gets an empty label, starts selected and seeds
   * queryMonth. Later entries are labeled by DateUtil.formatMonth. With three results, pages 0 to
   * 2 line up with models 0 to 2.
   */
  private void showCommSaleData(final List<MMZTotalCommSaleDataModel.ContentBean.ResultBean> list) {
    // 头部切换view
    tvSqTitle.setText("社群本月战绩");
    final List<MMZTotalQueryMonthModel> models = new ArrayList<>();
    // Entry 0 is removed from a copy, so the caller's full list stays intact for the pager adapter
    // further down.
    List<MMZTotalCommSaleDataModel.ContentBean.ResultBean> list2 = new ArrayList<>();
    list2.addAll(list);
    // 本月
    MMZTotalQueryMonthModel model0 = new MMZTotalQueryMonthModel("",
        list2.get(0).getSocialAchievementInfoModel().getMonth(), true);
    models.add(model0);
    queryMonth = model0.getQueryMonth();
    list2.remove(0);
    // 添加其他月
    for (MMZTotalCommSaleDataModel.ContentBean.ResultBean bean : list2) {
      MMZTotalQueryMonthModel model = new MMZTotalQueryMonthModel(
          DateUtil.formatMonth(bean.getSocialAchievementInfoModel().getMonth()),
          bean.getSocialAchievementInfoModel().getMonth(), false);
      models.add(model);
    }
    linQueryMonth.setOrientation(LinearLayout.HORIZONTAL);
    linQueryMonth.setAdapter(queryMonthAdapter);
    queryMonthAdapter.setData(models);
    linQueryMonth.setOnItemClickListener(new XLinearLayout.OnItemClickListener() {
      @Override
      public void onItemClicked(View view, Object data, int position) {
        // Tapping a month updates the title, the selection, queryMonth and monthStr, refreshes
        // both rows, and then moves the pager to the same index.
        queryMonth = models.get(position).getQueryMonth();
        tvSqTitle.setText(models.get(position).getMonthStr() + "");
        // 更新模型数据
        for (MMZTotalQueryMonthModel model : models) {
          model.setSelected(false);
        }
        models.get(position).setSelected(true);
        queryMonth = models.get(position).getQueryMonth();
        monthStr = models.get(position).getMonthStr();
        queryMonthAdapter.notifyDataSetChanged();
        saleIntervalAdapter.notifyDataSetChanged();
        // When this changes the page, onPageSelected repeats the same updates for the same index,
        // ending in the same state.
        saleViewPager.setCurrentItem(position);
      }
    });
    linInter.setOrientation(LinearLayout.HORIZONTAL);
    linInter.setAdapter(saleIntervalAdapter);
    saleIntervalAdapter.setData(models);
    saleViewPagerAdapter.setData(list);
    // The pager calls back through this binder to fill each page's grid, passing a flag that marks
    // the current month.
    saleViewPagerAdapter.setInitViewImpl(new MMZTotalViewPagerAdapter.PageGridBinder() {
      @Override
      public void bindGrid(MyGridView gridView, MMZTotalCommSaleDataModel.ContentBean.ResultBean item,
          boolean isCurMonth) {
        bindSaleGrid(gridView, item, isCurMonth);
      }
    });
    saleViewPager.setAdapter(saleViewPagerAdapter);
    saleViewPagerAdapter.notifyDataSetChanged();
    saleViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {

      }

      @Override
      public void onPageSelected(int i) {
        tvSqTitle.setText(models.get(i).getMonthStr() + "");
        // 更新模型数据
        for (MMZTotalQueryMonthModel model : models) {
          model.setSelected(false);
        }
        models.get(i).setSelected(true);
        queryMonth = models.get(i).getQueryMonth();
        monthStr = models.get(i).getMonthStr();
        queryMonthAdapter.notifyDataSetChanged();
        saleIntervalAdapter.notifyDataSetChanged();
      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    });
  }

  /**
   * Fills one month page's grid with nine tiles. Five metrics show today's increase only on the
   * current month, three cumulative metrics carry no increase, and a shop-manager entry comes
   * last. Increases come from the add-info and social-info models and become text through string
   * concatenation.
   */
  private void bindSaleGrid(MyGridView gridView,
      final MMZTotalCommSaleDataModel.ContentBean.ResultBean bean, boolean isCurMonth) {
    if (bean == null) {
      return;
    }
    // A list and adapter of its own per month page: binding one page leaves the others' grids.
    gridModels = new ArrayList<>();
    gridAdapter = new ToolsGridAdapter(activityContext);
    // 社群销售额
    MMZQuataRoGridModel model1 = new MMZQuataRoGridModel();
    model1.setShopManager(false);
    model1.setTitle("");
    model1.setSaleAmount(bean.getSocialAchievementInfoModel().getSaleAmount());
    if (isCurMonth) {
      String temp = "" + bean.getSocialAchievementAddInfoModel().getAddSaleAmount();
      model1.setTodaySaleAmount(temp);
    } else {
      model1.setTodaySaleAmount("");
    }
    gridModels.add(model1);
    // 社群订单量
    MMZQuataRoGridModel model2 = new MMZQuataRoGridModel();
    model2.setShopManager(false);
    model2.setTitle("");
    model2.setSaleAmount(bean.getSocialAchievementInfoModel().getOrderNum());
    if (isCurMonth) {
      String temp = "" + bean.getSocialAchievementAddInfoModel().getAddOrderNum();
      model2.setTodaySaleAmount(temp);
    } else {
      model2.setTodaySaleAmount("");
    }
    gridModels.add(model2);
    // 待到账收益
    MMZQuataRoGridModel model3 = new MMZQuataRoGridModel();
    model3.setShopManager(false);
    model3.setTitle("待到账收益(元)");
    model3.setSaleAmount(bean.getSocialAchievementInfoModel().getOutPrice());
    if (isCurMonth) {
      String temp = "" + bean.getSocialAchievementAddInfoModel().getAddOutPrice();
      model3.setTodaySaleAmount(temp);
    } else {
      model3.setTodaySaleAmount("");
    }
    gridModels.add(model3);
    // 新增粉丝
    MMZQuataRoGridModel model4 = new MMZQuataRoGridModel();
    model4.setShopManager(false);
    model4.setTitle("");
    model4.setSaleAmount(bean.getSocialAchievementInfoModel().getFansNum());
    if (isCurMonth) {
      String temp = "" + bean.getSocialInfoModel().getFansAddNum();
      model4.setTodaySaleAmount(temp);
    } else {
      model4.setTodaySaleAmount("");
    }
    gridModels.add(model4);
    // 新增店员
    MMZQuataRoGridModel model5 = new MMZQuataRoGridModel();
    model5.setShopManager(false);
    model5.setTitle("");
    model5.setSaleAmount(bean.getSocialAchievementInfoModel().getStoreNum());
    if (isCurMonth) {
      String temp = "" + bean.getSocialInfoModel().getStoreAddNum();
      model5.setTodaySaleAmount(temp);
    } else {
      model5.setTodaySaleAmount("");
    }
    gridModels.add(model5);
    // 已到账收益
    MMZQuataRoGridModel model6 = new MMZQuataRoGridModel();
    model6.setShopManager(false);
    model6.setTitle("");
    model6.setSaleAmount(bean.getSocialAchievementInfoModel().getRewardAmount());
    model6.setTodaySaleAmount("");
    gridModels.add(model6);
    // 已确认收益
    MMZQuataRoGridModel model7 = new MMZQuataRoGridModel();
    model7.setShopManager(false);
    model7.setTitle("");
    model7.setSaleAmount(bean.getSocialAchievementInfoModel().getSaleConfirmAmount());
    model7.setTodaySaleAmount("");
    gridModels.add(model7);
    // 总销售额
    MMZQuataRoGridModel model8 = new MMZQuataRoGridModel();
    model8.setShopManager(false);
    model8.setTitle("");
    model8.setSaleAmount(bean.getSocialAchievementInfoModel().getTotalPrice());
    model8.setTodaySaleAmount("");
    gridModels.add(model8);
    // 店员管理
    MMZQuataRoGridModel model9 = new MMZQuataRoGridModel();
    // The ninth tile carries only the shop-manager flag, which the click handler uses to navigate
    // instead of showing a hint.
    model9.setShopManager(true);
    gridModels.add(model9);

    gridAdapter.setData(gridModels);
    gridView.setAdapter(gridAdapter);
    gridView.setBackgroundDrawable(new WatermarkDrawable(activityContext, watermarkTexts));
    gridAdapter.notifyDataSetChanged();
    // The handler reads the gridModels field, which holds the most recently bound page's list
    // rather than necessarily this grid's list. Every page has the same nine-tile layout, so
    // position 8 is the shop-manager tile on any page. Any other tile opens MMZTotalHintDialog for
    // its own position; for example, tile 2 opens the hint for index 2.
    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (gridModels == null || gridModels.size() < 9) {
          return;
        }
        if (gridModels.get(position).isShopManager()) {
          Bundle bundle = new Bundle();
          // Passes the month the user is viewing, read at click time.
          bundle.putString("queryMonth", queryMonth);
          Router.getInstance().build("shopermanager").withExtras(bundle).navigate(activityContext);
          TrackingHelper.trackEventWithLabel("", "", null, null);
          return;
        }
        MMZTotalHintDialog gridDialog = MMZTotalHintDialog.newInstance(position);
        gridDialog.show(getSupportFragmentManager(), null);
      }
    });
  }

  /**
   * rankType is passed in and captured, so a response is formatted with the metric it was
   * requested for even if the user switches in the meantime. A null content or result counts as an
   * error. An empty list shows the empty state and leaves the previous chart data in the fields.
   */
  private void loadChartData(int dateType, final int rankType) {
    presenter.getChartList(dateType, rankType)
        .subscribe(new SuccessObserver<MMZTotalChartListModel>(activityContext,false){
          @Override
          public void onSuccess(MMZTotalChartListModel model) {
            if (model != null && model.getContent() != null && model.getContent().getResult() != null) {
              if(model.getContent().getResult().size()>0){
                stStateLayoutChart.showContent();
                List<MMZTotalChartListModel.ContentBean.ResultBean> result =
                    model.getContent().getResult();
                // 清空
                chartEntries.clear();
                axisLabels.clear();
                List<String> list = new ArrayList<String>();
                for (MMZTotalChartListModel.ContentBean.ResultBean bean : result) {
                  // Money metrics (1 and 3) go through formatAmount before being parsed as floats,
                  // so the plotted value and the maximum both use the formatted amount. The other
                  // metrics use the raw amount string.
                  if (rankType == 1 || rankType == 3) {
                    chartEntries.add(new com.quarinex.socialeb.view.charts.LabeledValue(bean.getDay(),
                        Float.valueOf(MoneyFormatUtil.formatAmount(bean.getAmount(), true))));
                    list.add(MoneyFormatUtil.formatAmount(bean.getAmount(), true));
                  } else {
                    chartEntries.add(new com.quarinex.socialeb.view.charts.LabeledValue(bean.getDay(),
                        Float.valueOf(bean.getAmount())));
                    list.add(bean.getAmount());
                  }
                }
                // roundedMaxScale turns the value strings into a rounded axis top, returned as an
                // integer string. The axis maximum is reset before being set again.
                int max = Integer.parseInt(MoneyFormatUtil.roundedMaxScale(list));
                barChart.getAxisLeft().resetAxisMaximum();
                barChart.getAxisLeft().setAxisMaximum(max);
                // 纵轴六个刻度：0 到最大值五等分
                axisLabels.add("0");
                axisLabels.add(MoneyFormatUtil.formatTenThousand(String.valueOf(max / 5)));
                axisLabels.add(MoneyFormatUtil.formatTenThousand(String.valueOf(max / 5 * 2)));
                axisLabels.add(MoneyFormatUtil.formatTenThousand(String.valueOf(max / 5 * 3)));
                axisLabels.add(MoneyFormatUtil.formatTenThousand(String.valueOf(max / 5 * 4)));
                axisLabels.add(MoneyFormatUtil.formatTenThousand(String.valueOf(max)));
                axisLabelFormatter.setAxisLabels(axisLabels);
                // From the first successful load on, the chart uses these labels instead of the
                // integer formatter set in initData.
                barChart.setAxisYValueFormatter(axisLabelFormatter);
                barChart.setValueEntries(chartEntries);
              }else{
                stStateLayoutChart.showEmpty();
              }
            }else{
              onError(new Throwable());
            }
            srlLayout.finishRefresh();
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            srlLayout.finishRefresh();
            stStateLayoutChart.showError();
          }
        });
  }

  private void loadTaskPersonRank() {
    // Requests the person rank with fixed arguments (1, 3, 1) and shows the top three. Any null
    // from content down to taskJoinList is treated as an error, while an empty list leaves the
    // section as it was.
    presenter.getTaskPersonRank(1, 3, 1)
        .subscribe(new SuccessObserver<MMZTotalTaskPersonRankModel>(activityContext,false){
          @Override
          public void onSuccess(MMZTotalTaskPersonRankModel model) {
            if (model!=null && model.getContent() !=null && model.getContent().getResult()!=null
                && model.getContent().getResult().getTaskJoinList()!=null) {
              if(model.getContent().getResult().getTaskJoinList().size() >0){
                stStateLayoutRankPerson.showContent();
                // 任务榜单
                List<MMZTotalTaskPersonRankModel.ContentBean.ResultBean.TaskJoinListBean>
                    taskJoinList =
                    new ArrayList<MMZTotalTaskPersonRankModel.ContentBean.ResultBean.TaskJoinListBean>();
                taskJoinList.addAll(model.getContent().getResult().getTaskJoinList());
                // Fewer than three tasks leave the missing rows blank.
                while (taskJoinList.size() < 3) taskJoinList.add(new MMZTotalTaskPersonRankModel.ContentBean.ResultBean.TaskJoinListBean());
                TextViewHelper.setText(tvTaskName1,
                    !TextUtils.isEmpty(taskJoinList.get(0).getTaskName()) ? taskJoinList.get(0).getTaskName()
                        : "");
                TextViewHelper.setText(tvTaskName2,
                    !TextUtils.isEmpty(taskJoinList.get(1).getTaskName()) ? taskJoinList.get(1).getTaskName()
                        : "");
                TextViewHelper.setText(tvTaskName3,
                    !TextUtils.isEmpty(taskJoinList.get(2).getTaskName()) ? taskJoinList.get(2).getTaskName()
                        : "");
                // A join count is shown only when non-empty; padded rows display blank.
                tvPersonAmount1.setText(!TextUtils.isEmpty(taskJoinList.get(0).getTaskJoinNum()) ? taskJoinList
                    .get(0)
                    .getTaskJoinNum() + ""
                    : "");
                tvPersonAmount2.setText(!TextUtils.isEmpty(taskJoinList.get(1).getTaskJoinNum()) ? taskJoinList
                    .get(1)
                    .getTaskJoinNum() + ""
                    : "");
                tvPersonAmount3.setText(!TextUtils.isEmpty(taskJoinList.get(2).getTaskJoinNum()) ? taskJoinList
                    .get(2)
                    .getTaskJoinNum() + ""
                    : "");
                // The overall total comes from the result, not from summing the three rows.
                tvTaskPersonAmountAll.setText(
                    !TextUtils.isEmpty(model.getContent().getResult().getTaskJoinTotal()) ? model
                        .getContent()
                        .getResult()
                        .getTaskJoinTotal() + ""
                        : "");
              }
            }else{
              onError(new Throwable());
            }
            srlLayout.finishRefresh();
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            srlLayout.finishRefresh();
            stStateLayoutRankPerson.showError();
          }
        });
  }

  private void loadTaskRewardRank() {
    // Uses the same three-row scheme as loadTaskPersonRank, here for reward rankings, with fixed
    // arguments (3, 1, 3, 1).
    presenter.getTaskRewardRank(3, 1, 3, 1)
        .subscribe(new SuccessObserver<MMZTotalTaskRewardRankModel>(activityContext,false){
          @Override
          public void onSuccess(MMZTotalTaskRewardRankModel model) {
            if (model.getContent() != null && model.getContent().getResult() != null
                && model.getContent().getResult().getTaskRewardList() != null) {
              if(model.getContent().getResult().getTaskRewardList().size()>0){
                stStateLayoutRankReward.showContent();
                List<MMZTotalTaskRewardRankModel.ContentBean.ResultBean.TaskRewardListBean>
                    taskRewardList =
                    new ArrayList<MMZTotalTaskRewardRankModel.ContentBean.ResultBean.TaskRewardListBean>();
                taskRewardList.addAll(model.getContent().getResult().getTaskRewardList());
                while (taskRewardList.size() < 3) taskRewardList.add(new MMZTotalTaskRewardRankModel.ContentBean.ResultBean.TaskRewardListBean());
                TextViewHelper.setText(tvTaskUserName1,
                    !TextUtils.isEmpty(taskRewardList.get(0).getNickName()) ? taskRewardList.get(0).getNickName()
                        : "");
                TextViewHelper.setText(tvTaskUserName2,
                    !TextUtils.isEmpty(taskRewardList.get(1).getNickName()) ? taskRewardList.get(1).getNickName()
                        : "");
                TextViewHelper.setText(tvTaskUserName3,
                    !TextUtils.isEmpty(taskRewardList.get(2).getNickName()) ? taskRewardList.get(2).getNickName()
                        : "");
                tvTaskMoney1.setText(
                    !TextUtils.isEmpty(taskRewardList.get(0).getTaskTotalReward()) ? taskRewardList.get(0)
                        .getTaskTotalReward()
                        + ""
                        : "");
                tvTaskMoney2.setText(
                    !TextUtils.isEmpty(taskRewardList.get(1).getTaskTotalReward()) ? taskRewardList.get(1)
                        .getTaskTotalReward()
                        + ""
                        : "");
                tvTaskMoney3.setText(
                    !TextUtils.isEmpty(taskRewardList.get(2).getTaskTotalReward()) ? taskRewardList.get(2)
                        .getTaskTotalReward()
                        + ""
                        : "");
                // The total reward comes from the result rather than from the three rows.
                tvTaskRewardAll.setText(
                    !TextUtils.isEmpty(model.getContent().getResult().getTaskRewardTotal()) ? model.getContent()
                        .getResult()
                        .getTaskRewardTotal() + "" : "");
              }
            }else{
              onError(new Throwable());
            }
            srlLayout.finishRefresh();
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            srlLayout.finishRefresh();
            stStateLayoutRankReward.showError();
          }
        });
  }

  private void loadGoodsTrans(int type) {
    // Asks for the goods list of the given conversion type with fixed arguments (1, 5). A null
    // result is an error, and an empty list shows the empty state.
    presenter.getGoodsTrans(type, 1, 5)
        .subscribe(new SuccessObserver<MMZTotalGoodsTransModel>(activityContext,false) {
          @Override public void onSuccess(MMZTotalGoodsTransModel model) {
            if (model != null && model.getContent() != null && model.getContent()
                .getResult() != null) {
              if(model.getContent().getResult().size()>0){
                stStateLayoutGoods.showContent();
                List<MMZTotalGoodsTransModel.ContentBean.ResultBean> result =
                    model.getContent().getResult();
                showGoodsTrans(result);
              }else{
                stStateLayoutGoods.showEmpty();
              }
            } else {
              onError(new Throwable());
            }
            srlLayout.finishRefresh();
          }

          @Override public void onError(Throwable e) {
            super.onError(e);
            srlLayout.finishRefresh();
            stStateLayoutGoods.showError();
          }
        });
  }

  /**
   * Creates a new adapter over the result list on every load. Each row is bound with a name, a
   * sale count, a product image and a rank badge.
   */
  private void showGoodsTrans(List<MMZTotalGoodsTransModel.ContentBean.ResultBean> result) {
    transAnalysisAdapter =
        new LayoutListAdapter<MMZTotalGoodsTransModel.ContentBean.ResultBean>(activityContext,
            R.layout.item_trans_analysis_list, result) {
          @Override
          public void convertItem(ViewGroup parent, View view,
              final MMZTotalGoodsTransModel.ContentBean.ResultBean resultBean, int position) {
            ImageView imgPM = (ImageView) view.findViewById(R.id.img_goods_pm);
            ImageView imgGoods = (ImageView) view.findViewById(R.id.img_goods_icon);
            TextView goodsName = (TextView) view.findViewById(R.id.tv_goods_name);
            TextView saleNum = (TextView) view.findViewById(R.id.tv_sale_amount);
            TextView goDetails = (TextView) view.findViewById(R.id.tv_goDetails);
            goodsName.setText(
                !TextUtils.isEmpty(resultBean.getSkuName()) ? resultBean.getSkuName() : "");
            saleNum.setText(
                !TextUtils.isEmpty(resultBean.getGoodsNum()) ? resultBean.getGoodsNum() : "");
            // transType is read when the button is clicked, so the detail screen receives the
            // conversion type current at that moment, along with the row's SKU id and name.
            goDetails.setOnClickListener(new View.OnClickListener() {
              @Override public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("trendType", transType);
                bundle.putString("skuId", resultBean.getSkuId());
                bundle.putString("skuName", resultBean.getSkuName());
                Router.getInstance()
                    .build("goodsdetaillist")
                    .withExtras(bundle)
                    .navigate(activityContext);
              }
            });
            // A badge is set only when the rank utility returns a resource for this position. For
            // -1 the image view is not touched.
            if (MMZQuataRoRankUtil.getResourcesIdByPosition(position) != -1) {
              imgPM.setImageResource(MMZQuataRoRankUtil.getResourcesIdByPosition(position));
            }
            ImageLoader2.displayImage(activityContext, resultBean.getSkuPicUrl(), imgGoods, -1);
          }
        };
    lvTransAnalysis.setAdapter(transAnalysisAdapter);
    transAnalysisAdapter.notifyDataSetChanged();
  }

  /**
   * Rebuilds the five metric radios, types 1 to 5 in order, and marks the one equal to rankType.
   * The adapter is then re-attached and notified so the grid shows the new list.
   */
  private void initChartRadios() {
    chartRadioModels.clear();
    chartRadioModels.add(new MMZChartGridRadioModel("", rankType == 1, 1));
    chartRadioModels.add(new MMZChartGridRadioModel("", rankType == 2, 2));
    chartRadioModels.add(new MMZChartGridRadioModel("", rankType == 3, 3));
    chartRadioModels.add(new MMZChartGridRadioModel("", rankType == 4, 4));
    chartRadioModels.add(new MMZChartGridRadioModel("", rankType == 5, 5));
    chartRadioAdapter.setData(chartRadioModels);
    mGridViewChartRadio.setAdapter(chartRadioAdapter);
    chartRadioAdapter.notifyDataSetChanged();
  }

  /**
   * Builds the conversion radios in the order 3, 1, 2, 4, 5, so grid position and type differ:
   * position 0 is type 3 and position 1 is type 1. The selected radio is the one matching
   * transType.
   */
  private void initTransRadios() {
    transRadioModels.clear();
    transRadioModels.add(new MMZChartGridRadioModel("", transType == 3, 3));
    transRadioModels.add(new MMZChartGridRadioModel("", transType == 1, 1));
    transRadioModels.add(new MMZChartGridRadioModel("", transType == 2, 2));
    transRadioModels.add(new MMZChartGridRadioModel("", transType == 4, 4));
    transRadioModels.add(new MMZChartGridRadioModel("", transType == 5, 5));
    transRadioAdapter.setData(transRadioModels);
    mGridViewTransAnalysis.setAdapter(transRadioAdapter);
    transRadioAdapter.notifyDataSetChanged();
  }

  /**
   * Nothing is saved or restored, so a recreated activity starts again from the field defaults: 7
   * days, metric 1 and conversion type 3.
   */
  @Override protected void saveState(Bundle outState) {
  }

  @Override protected void restoreState(Bundle savedInstanceState) {
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }
}
