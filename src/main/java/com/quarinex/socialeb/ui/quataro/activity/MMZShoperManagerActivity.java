/*
 * Lists the user's shop owners for a queried month in a pull-to-refresh ListView, sorted by one of
 * three keys chosen through tabs. Tapping a tab restyles the tabs, sets sortType, resets pageNo to
 * 1 and reloads, replacing the rows. A pull-down requests the current pageNo and appends what
 * comes back. shoperList is shared with the adapter, and sortType and pageNo are shared by the
 * tab, retry and refresh handlers. A response without a rank list is sent to the error state.
 */
package com.quarinex.socialeb.ui.quataro.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseActivity;
import com.quarinex.socialeb.ui.quataro.adapter.ShoperManagerAdapter;
import com.quarinex.socialeb.ui.quataro.model.MMZTotalShoperManagerModel;
import com.quarinex.socialeb.view.empty.EmptyStateLayout;
import com.quarinex.socialeb.view.watermark.WatermarkDrawable;

import java.util.ArrayList;
import java.util.List;

import app.account.AccountManager;

import app.quataro.QuataRoContract;
import app.quataro.QuataRoPresenter;

import observer.SuccessObserver;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class MMZShoperManagerActivity extends ButterBaseActivity implements QuataRoContract.View2 {
    @BindView(R.id.tv_shop_amount)
    TextView tvShopAmount;
    @BindView(R.id.img_shop_amount)
    ImageView imgShopAmount;
    @BindView(R.id.tv_fans_amount)
    TextView tvFansAmount;
    @BindView(R.id.img_fans_amount)
    ImageView imgFansAmount;
    @BindView(R.id.tv_sale_amount)
    TextView tvSaleAmount;
    @BindView(R.id.img_sale_amount)
    ImageView imgSaleAmount;
    @BindView(R.id.lv_saleList)
    ListView lvSaleList;
    @BindView(R.id.srl_layout)
    RefreshLayout srlLayout;
    @BindView(R.id.st_state_layout)
    EmptyStateLayout stStateLayout;

    private ShoperManagerAdapter shoperAdapter;
    private QuataRoContract.Presenter presenter;
    /**
     * The same list instance is handed to the adapter in initView, so clear and addAll here change
     * what the adapter shows.
     */
    private List<MMZTotalShoperManagerModel.ContentBean.ResultBean.RankListBean> shoperList;
    private int sortType = 1;//1:按店主数（进入页面sortType默认值）;2:按粉丝金额；3:按销售金额
    /**
     * Because of the increment, after the first load of page 1 pageNo is 2, so the first pull-down
     * fetches page 2 and appends it; a tab tap sets it back to 1.
     */
    private int pageNo = 1;//当前页码，每次请求成功后加一

    /**
     * Becomes null if extras exist but lack the "queryMonth" key.
     */
    private String queryMonth = "";
    @Override
    protected Object getContentLayout() {
        return getLayoutResId();
    }

    @Override
    protected Object getTitleBarLayout() {
        return getFallbackLayoutId();
    }

    protected Integer getLayoutResId() {
        return R.layout.activity_shoper_manager;
    }

    protected Integer getFallbackLayoutId() {
        return null;
    }

    @Override
    protected void saveState(Bundle bundle) {

    }

    @Override
    protected void restoreState(Bundle bundle) {

    }

    @Override
    protected void initData(Bundle bundle) {

        Bundle b = getIntent().getExtras();
        if (b != null) {
            // queryMonth is the only extra this screen reads.
            queryMonth = b.getString("queryMonth");

        }
        initTitle();

        // Retry reloads whatever page pageNo currently points to, with the current sort, and
        // replaces the rows rather than appending.
        stStateLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(sortType, queryMonth, pageNo,false);
            }
        });

        srlLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        // With load-more disabled, later pages are reached only through pull-down refresh.
        srlLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        srlLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Passing true makes the result append to the rows already shown.
                loadData(sortType,queryMonth,pageNo,true);
            }
        });

        List<String> uids = new ArrayList<>();
        uids.add(TextUtils.isEmpty(AccountManager.getCurrentUid()) ? "未知uid" : AccountManager.getCurrentUid());
        lvSaleList.setBackgroundDrawable(new WatermarkDrawable(activityContext,uids));
    }

    @Override
    protected void initView(Bundle bundle) {
        shoperList = new ArrayList<>();
        presenter = new QuataRoPresenter(activityContext,this,this);
        shoperAdapter = new ShoperManagerAdapter(activityContext,R.layout.item_shoper_manager,shoperList);
        lvSaleList.setAdapter(shoperAdapter);
        // Matches the field defaults, sortType 1 and page 1, and replaces the list.
        loadData(1,queryMonth,1,false); // 默认按照店主数排序

    }

    private void initTitle() {
        initTitleBar(R.id.layout_titlebar);
        setTitleText(R.string.total_my_shoper);

    }

    /**
     * Tabs map in order to highlight index 0, 1, 2 and sortType 1, 2, 3. Each tap restarts at page
     * 1 with a replacing load.
     */
    @OnClick({R.id.lin_yq_shoper, R.id.lin_yq_fans, R.id.lin_sale_amount})
    public void onViewClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.lin_yq_shoper:// 邀请店主数

                updateSortTabs(0);
                sortType = 1;
                pageNo = 1;
                loadData(sortType,queryMonth,pageNo,false);

                break;
            case R.id.lin_yq_fans:// 邀请粉丝金额
                updateSortTabs(1);
                sortType = 2;
                pageNo = 1;
                loadData(sortType,queryMonth,pageNo,false);

                break;
            case R.id.lin_sale_amount:// 销售额
                updateSortTabs(2);
                sortType = 3;
                pageNo = 1;
                loadData(sortType,queryMonth,pageNo,false);
                break;
        }
    }
    // 请求店主列表
    private void loadData(int sortType,String queryMonth,int page,boolean isPullDown){
        // Page size is fixed at 30 rows per request.
        presenter.getShoperManagerList(sortType,queryMonth,page,30)
                .subscribe(new SuccessObserver<MMZTotalShoperManagerModel>(activityContext,false) {
                    @Override
                    public void onSuccess(MMZTotalShoperManagerModel mmzTotalShoperManagerModel) {
                        // A missing model, content, result or rank list is handled as an error,
                        // showing the error state rather than the empty state.
                        if(mmzTotalShoperManagerModel == null || mmzTotalShoperManagerModel.getContent() == null
                                || mmzTotalShoperManagerModel.getContent().getResult() == null
                                || mmzTotalShoperManagerModel.getContent().getResult().getRankList() == null){
                            onError(new Throwable());
                            return;
                        }

                        // Advances on every non-null response, including an empty page, so each
                        // further pull-down asks for the next page number.
                        pageNo++;
                        if (mmzTotalShoperManagerModel.getContent().getResult().getRankList().size() > 0){
                            // A replacing load clears old rows before adding the new page; a
                            // pull-down keeps them.
                            if (!isPullDown){
                                shoperList.clear();
                            }

                            stStateLayout.showContent();
                            // Stops the refresh indicator for both load modes whenever rows
                            // arrive.
                            srlLayout.finishRefresh();
                            shoperList.addAll(mmzTotalShoperManagerModel.getContent().getResult().getRankList());
                            // The adapter gets back the same list it already holds, then redraws.
                            shoperAdapter.setData(shoperList);
                            shoperAdapter.notifyDataSetChanged();
                        }else {
                            // An empty page on a replacing load shows the empty state. An empty
                            // pull-down page keeps the rows and finishes the refresh.
                            if (!isPullDown){
                                stStateLayout.showEmpty();
                            }else {
                                srlLayout.finishRefresh();
                                srlLayout.finishLoadMore();
                            }

                        }


                    }
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Every failure, including a malformed response routed here from
                        // onSuccess, shows the error state whose retry button reloads.
                        stStateLayout.showError();
                    }
                });
    }

    /**
     * 排序标签选中样式
     */
    private void updateSortTabs(int position) {
        switch (position) {
            case 0:// 邀请店主数

                tvShopAmount.setTextColor(ContextCompat.getColor(activityContext, R.color._4677DB));
                imgShopAmount.setImageResource(R.mipmap.mmz_icon_px_select);

                tvFansAmount.setTextColor(ContextCompat.getColor(activityContext, R.color._333333));
                imgFansAmount.setImageResource(R.mipmap.mmz_icon_px_unselect);

                tvSaleAmount.setTextColor(ContextCompat.getColor(activityContext, R.color._333333));
                imgSaleAmount.setImageResource(R.mipmap.mmz_icon_px_unselect);
                break;
            case 1:// 邀请粉丝金额

                tvShopAmount.setTextColor(ContextCompat.getColor(activityContext, R.color._333333));
                imgShopAmount.setImageResource(R.mipmap.mmz_icon_px_unselect);

                tvFansAmount.setTextColor(ContextCompat.getColor(activityContext, R.color._4677DB));
                imgFansAmount.setImageResource(R.mipmap.mmz_icon_px_select);

                tvSaleAmount.setTextColor(ContextCompat.getColor(activityContext, R.color._333333));
                imgSaleAmount.setImageResource(R.mipmap.mmz_icon_px_unselect);
                break;
            case 2:// 销售额

                tvShopAmount.setTextColor(ContextCompat.getColor(activityContext, R.color._333333));
                imgShopAmount.setImageResource(R.mipmap.mmz_icon_px_unselect);

                tvFansAmount.setTextColor(ContextCompat.getColor(activityContext, R.color._333333));
                imgFansAmount.setImageResource(R.mipmap.mmz_icon_px_unselect);

                tvSaleAmount.setTextColor(ContextCompat.getColor(activityContext, R.color._4677DB));
                imgSaleAmount.setImageResource(R.mipmap.mmz_icon_px_select);
                break;
        }

    }
}
