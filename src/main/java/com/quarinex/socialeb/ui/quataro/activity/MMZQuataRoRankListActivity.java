/*
 * Shows a paged ranking list for one ranking metric and date range, with a spinner to switch the
 * metric and pull-to-refresh to reload. initData reads the date range, metric, chart flag and
 * month from the intent extras, then builds the spinner items and the title bar. initView creates
 * the presenter and adapter and starts the first load. Every load goes through loadRankList, which
 * asks the presenter for one page of 30 rows and, on success, fills the shared rankList and
 * switches EmptyStateLayout between content, empty and error. The fields rankType, dateType,
 * queryMonth and pageIndex are shared by the retry, refresh, spinner and title-button handlers.
 */
package com.quarinex.socialeb.ui.quataro.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;

import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseActivity;
import com.quarinex.socialeb.ui.quataro.adapter.CommSaleRankAdapter;
import com.quarinex.socialeb.ui.quataro.adapter.SpinnerItemAdapter;
import com.quarinex.socialeb.ui.quataro.model.MMZSpinnerItemModel;
import com.quarinex.socialeb.ui.quataro.model.MMZTotalCommSaleRankListModel;
import com.quarinex.socialeb.view.empty.EmptyStateLayout;
import com.quarinex.socialeb.view.watermark.WatermarkDrawable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.account.AccountManager;
import app.constants.TrackingHelper;
import app.quataro.QuataRoContract;
import app.quataro.QuataRoPresenter;

import observer.SuccessObserver;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 我的战绩排名明细
 */
public class MMZQuataRoRankListActivity extends ButterBaseActivity implements QuataRoContract.View2 {

    /**
     * These fields are filled by MMZQuataRoRankListActivity_ViewBinding and set back to null by
     * its unbind().
     */
    @BindView(R.id.tv_saleName)
    TextView tvSaleName;
    @BindView(R.id.tv_sale_data_rank)
    TextView tvRank;
    @BindView(R.id.spinner)
    AppCompatSpinner spinner;
    @BindView(R.id.st_state_layout)
    EmptyStateLayout stStateLayout;
    @BindView(R.id.srl_layout)
    RefreshLayout srlLayout;
    @BindView(R.id.lv_saleList)
    ListView lvSaleList;
    /**
     * The adapter and rankList hold the same list instance; loads change rankList in place and
     * then notify the adapter.
     */
    private CommSaleRankAdapter rankListAdapter;
    private List<MMZTotalCommSaleRankListModel.ContentBean.ResultBean.RankListBean> rankList;
    /**
     * rankType is the metric sent to the server and matches a spinner item type (1 to 8); rankType
     * and dateType can both be overwritten by the extras.
     */
    private int rankType = 1;
    private int dateType = 3;
    /**
     * Next page to request; loadRankList bumps it after each successful response, and refresh and
     * spinner changes reset it to 1.
     */
    private int pageIndex = 1;
    private boolean isChart;
    private String queryMonth = "";
    private String monthStr;
    private QuataRoContract.Presenter presenter;
    private List<MMZSpinnerItemModel> spinnerItems;
    /**
     * True until the spinner reports its first selection; that callback is dropped so it does not
     * repeat the load already started in initView.
     */
    private boolean skipSpinnerSelection = true;

    protected Integer reportPageView() {
        return R.layout.activity_saledata_rank;
    }

    @Override
    protected Object getContentLayout() {
        return reportPageView();
    }

    /**
     * Returns null to getTitleBarLayout; the title bar is set up in initTitleBar from
     * R.id.layout_titlebar.
     */
    protected Integer getHeaderLayoutId() {
        return null;
    }

    @Override
    protected Object getTitleBarLayout() {
        return getHeaderLayoutId();
    }


    /**
     * No fields are written to or read from the saved-state bundle.
     */
    @Override
    protected void saveState(Bundle outState) {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Missing keys change the defaults: getInt("dateType") yields 0 when absent, replacing 3,
        // so initTitleBar sets no title; getString yields null for an absent queryMonth, replacing
        // the empty string. rankType keeps 1 as its default.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            dateType = bundle.getInt("dateType");
            rankType = bundle.getInt("rankType", 1);
            isChart = bundle.getBoolean("isChart");
            queryMonth = bundle.getString("queryMonth");
            monthStr = bundle.getString("monthStr");
        }
        // Retry reloads the current pageIndex as a fresh load, so old rows are cleared if the
        // response has rows.
        stStateLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRankList(rankType, dateType, queryMonth, pageIndex, false);
            }
        });
        // Only pull-to-refresh is enabled; load-more is switched off.
        srlLayout.setEnableRefresh(true);
        srlLayout.setEnableLoadMore(false);
        srlLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout layout) {
                // Refresh starts again at page 1 and replaces the list.
                pageIndex = 1;
                loadRankList(rankType, dateType, queryMonth, pageIndex, false);
            }
        });
        spinner.setSelection(-1, true); // 选择“空”项
        spinnerItems = new ArrayList<>();
        initTitleBar();
        initSpinner();
        // The watermark behind the list carries the current uid, or a fixed placeholder text when
        // the uid is empty.
        List<String> uids = new ArrayList<>();
        uids.add(!TextUtils.isEmpty(AccountManager.getCurrentUid()) ? AccountManager.getCurrentUid() : "未知uid");
        lvSaleList.setBackgroundDrawable(new WatermarkDrawable(activityContext, uids));

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rankList = new ArrayList<>();
        presenter = new QuataRoPresenter(activityContext, this, this);
        rankListAdapter = new CommSaleRankAdapter(activityContext, R.layout.item_sale_rank, rankList);
        lvSaleList.setAdapter(rankListAdapter);

        // Needs spinnerItems already filled. Sets the header labels from the item whose type
        // equals rankType; if none matches, for example rankType 7 with isChart true (types 1 to 5
        // only), both labels are left unchanged.
        for (MMZSpinnerItemModel model : spinnerItems) {
            if (rankType == model.getType()) {
                tvRank.setText(model.getItemName());
                tvSaleName.setText(!TextUtils.isEmpty(model.getRankTypeName()) ? model.getRankTypeName() : "");
            }
        }
        loadRankList(rankType, dateType, queryMonth, pageIndex, false);

    }

    /**
     * The parameters shadow the fields of the same names, so the page counter is updated through
     * MMZQuataRoRankListActivity.this below. Each request asks for 30 rows.
     */
    private void loadRankList(int rankType, int dateType, String queryMonth, int pageIndex, boolean isLoadMore) {
        presenter.getCommSaleRankList(rankType, dateType, queryMonth, pageIndex, 30).subscribe(new SuccessObserver<MMZTotalCommSaleRankListModel>(activityContext, false) {
            @Override
            public void onSuccess(MMZTotalCommSaleRankListModel data) {
                // A null anywhere along the content, result or rank-list chain counts as a failure
                // and goes to onError, which shows the error state.
                if (data != null && data.getContent() != null && data.getContent().getResult() != null && data.getContent().getResult().getRankList() != null) {
                    // Counted even when the page is empty: starting at 1, a success with zero rows
                    // still leaves pageIndex at 2.
                    MMZQuataRoRankListActivity.this.pageIndex++;
                    if (data.getContent().getResult().getRankList().size() > 0) {
                        // A fresh load clears old rows before adding the new page; a load-more
                        // appends.
                        if (!isLoadMore) {
                            rankList.clear();
                        }
                        stStateLayout.showContent();
                        srlLayout.finishRefresh();
                        rankList.addAll(data.getContent().getResult().getRankList());
                        // 数据刷新
                        rankListAdapter.setData(rankList);
                        rankListAdapter.notifyDataSetChanged();
                    } else if (!isLoadMore) {
                        stStateLayout.showEmpty();
                        srlLayout.finishRefresh();
                    } else {
                        srlLayout.finishLoadMore();
                    }
                } else {
                    onError(new Throwable());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Runs the base observer handling first, then swaps the list for the error view
                // whose retry button is wired in initData.
                super.onError(e);
                stStateLayout.showError();
            }
        });
    }

    private void initTitleBar() {
        initTitleBar(R.id.layout_titlebar);
        // dateType 1 and 2 use fixed titles; 3 uses monthStr plus a suffix when monthStr is
        // present, otherwise a fixed title; any other value leaves the title unset.
        switch (dateType) {
            case 1:
                setTitleText(R.string.total_7days_rank);
                break;
            case 2:
                setTitleText(R.string.total_30days_rank);
                break;
            case 3:
                if (!TextUtils.isEmpty(monthStr)) {
                    setTitleText(monthStr + "战绩排名");
                } else {
                    setTitleText(R.string.total_month_rank);
                }
                break;
            default:
                break;
        }
        setRightTvVisibility(View.VISIBLE);
        setRightTvText("平台排名");
        setRightTextSize(13.0F);
        setRightTvColor(R.color._4677DB);
        // Opens the route "myrandlist" with the same date, metric and month values, then logs an
        // event whose first id depends on isChart.
        setRightTvListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putInt("dateType", dateType);
                b.putInt("rankType", rankType);
                b.putString("monthStr", monthStr);
                b.putString("queryMonth", queryMonth);
                Router.getInstance().build("myrandlist").with(b).navigate(activityContext);
                if (!isChart) {
                    TrackingHelper.trackEventWithLabel("100042", "200001", null,null);
                }else {
                    TrackingHelper.trackEventWithLabel("100044", "200001", null,null);
                }
            }
        });
    }

    private void initSpinner() {
        // Chart mode offers metric types 1 to 5, otherwise types 1 to 8. The last constructor
        // argument becomes getType, which is sent to the server as rankType.
        spinnerItems.clear();
        if (!isChart) {
            spinnerItems.add(new MMZSpinnerItemModel("销售额(元)", "销售额从大到小排序", 1));
            spinnerItems.add(new MMZSpinnerItemModel("订单数(单)", "订单数从大到小排序", 2));
            spinnerItems.add(new MMZSpinnerItemModel("待到账收益(元)", "待到账收益从大到小排序", 3));
            spinnerItems.add(new MMZSpinnerItemModel("新增粉丝(人)", "新增粉丝从大到小排序", 4));
            spinnerItems.add(new MMZSpinnerItemModel("新增店主(人)", "新增店主从大到小排序", 5));
            spinnerItems.add(new MMZSpinnerItemModel("月度奖励(元)", "月度奖励从大到小排序", 6));
            spinnerItems.add(new MMZSpinnerItemModel("销售确认额(元)", "销售确认额从大到小排序", 7));
            spinnerItems.add(new MMZSpinnerItemModel("总收益(元)", "总收益从大到小排序", 8));
        } else {
            spinnerItems.add(new MMZSpinnerItemModel("销售额(元)", "销售额从大到小排序", 1));
            spinnerItems.add(new MMZSpinnerItemModel("订单数(单)", "订单数从大到小排序", 2));
            spinnerItems.add(new MMZSpinnerItemModel("待到账收益(元)", "待到账收益从大到小排序", 3));
            spinnerItems.add(new MMZSpinnerItemModel("新增粉丝(人)", "新增粉丝从大到小排序", 4));
            spinnerItems.add(new MMZSpinnerItemModel("新增店主(人)", "新增店主从大到小排序", 5));
        }
        SpinnerItemAdapter adapter = new SpinnerItemAdapter(activityContext, spinnerItems);
        spinner.setAdapter(adapter);
        // AdapterView only reports a selection when the position differs from
        // mOldSelectedPosition; resetting that private field to -1 on each touch lets picking the
        // same item again still fire onItemSelected and reload. Returning false leaves the touch
        // to the spinner. If the field cannot be reached, the exception is printed and reselecting
        // the same item just triggers no reload.
        spinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    Field field = AdapterView.class.getDeclaredField("mOldSelectedPosition"); //获取成员变量
                    field.setAccessible(true); //修改访问控制权限
                    field.setInt(spinner, -1); //给该变量设置新的值
                } catch (Exception pE) {
                    pE.printStackTrace();
                }
                return false;
            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, final long id) {
                // Hides the view the spinner shows for the chosen item; the choice appears in
                // tvRank and tvSaleName instead. This runs before the skip check, so the first,
                // dropped callback hides it too.
                view.setVisibility(View.GONE);
                if (skipSpinnerSelection) {
                    skipSpinnerSelection = false;
                    return;
                }
                tvRank.setText(spinnerItems.get(position).getItemName());
                tvSaleName.setText(spinnerItems.get(position).getRankTypeName());
                // Switching metric restarts at page 1 and replaces the list.
                rankType = spinnerItems.get(position).getType();
                pageIndex = 1;
                loadRankList(rankType, dateType, queryMonth, pageIndex, false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }
}
