/*
 * Shows a ranked list for one product. The product id, the product name and a trend type arrive in
 * the launching intent's extras, the presenter fetches the ranking, and GoodsTransRankAdapter
 * fills a ListView with it. EmptyStateLayout switches between the content, empty and error views.
 * initData reads the extras and builds the presenter and adapter, and initView shows the name and
 * starts the first request, so initData must run before initView. A retry button on the error view
 * repeats the same request.
 */
package com.quarinex.socialeb.ui.quataro.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseActivity;
import com.quarinex.socialeb.ui.quataro.adapter.GoodsTransRankAdapter;
import com.quarinex.socialeb.ui.quataro.model.MMZTotalGoodsTransDetailListModel;
import com.quarinex.socialeb.view.empty.EmptyStateLayout;
import com.quarinex.socialeb.view.watermark.WatermarkDrawable;

import java.util.ArrayList;
import java.util.List;

import app.account.AccountManager;
import app.quataro.QuataRoContract;
import app.quataro.QuataRoPresenter;
import observer.SuccessObserver;

/**
 * 商品转化详情
 */
public class MMZTotalGoodsDetailListActivity extends ButterBaseActivity implements QuataRoContract.View2 {

    @BindView(R.id.tv_goodsName)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_date)
    TextView tvGoodsDate;
    @BindView(R.id.lv_saleList)
    ListView lvSaleList;
    @BindView(R.id.st_state_layout)
    EmptyStateLayout stStateLayout;

    private QuataRoContract.Presenter presenter;
    private GoodsTransRankAdapter adapter;
    /**
     * The single list the adapter was built with; loadData refills it in place instead of
     * replacing it.
     */
    private List<MMZTotalGoodsTransDetailListModel.ContentBean.ResultBean.RankListBean> rankList;
    /**
     * Stays -1 only when no extras were passed; if a bundle exists but lacks the key, getInt
     * yields 0.
     */
    private int trendType=-1;
    private String skuId,skuName;


    @Override
    protected Integer getContentLayout() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected Integer getTitleBarLayout() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitleBar();

        Bundle bundle = getIntent().getExtras();//得到传过来的bundle
        if (bundle != null) {
            // skuId and skuName stay null when the bundle is missing or lacks those keys.
            trendType = bundle.getInt("trendType");
            skuId = bundle.getString("skuId");
            skuName = bundle.getString("skuName");
        }

        rankList = new ArrayList<>();
        presenter = new QuataRoPresenter(activityContext, this, this);

        adapter = new GoodsTransRankAdapter(activityContext, R.layout.item_goods_detail, rankList);
        lvSaleList.setAdapter(adapter);

        List<String> results = new ArrayList<>();
        // The watermark text is the current user id, or a fixed placeholder label when the id is
        // empty; it is drawn as the list's background.
        results.add(!TextUtils.isEmpty(AccountManager.getCurrentUid()) ? AccountManager.getCurrentUid() : "未知uid");
        lvSaleList.setBackgroundDrawable(new WatermarkDrawable(activityContext, results));
        stStateLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Falls back to an empty string when skuName is null or empty.
        tvGoodsName.setText(!TextUtils.isEmpty(skuName) ? skuName : "");

        // loadData uses the presenter and adapter that initData creates, so this call depends on
        // initData having run first.
        loadData();

    }

    private void loadData(){
        // The arguments 1 and 20 are fixed, so every retry repeats the identical request.
        presenter.getGoodsTransDetailList(skuId, trendType, 1, 20).subscribe(new SuccessObserver<MMZTotalGoodsTransDetailListModel>(activityContext, false) {
            @Override
            public void onSuccess(MMZTotalGoodsTransDetailListModel o) {
                // A null at any level of the nested response counts as a failure and goes to
                // onError, which shows the error view.
                if ((o != null) && (o.getContent() != null) && (o.getContent().getResult() != null) && (o.getContent().getResult().getRankList() != null)) {
                    // The date is set whenever the result exists, even when the ranking turns out
                    // to be empty.
                    tvGoodsDate.setText(!TextUtils.isEmpty(o.getContent().getResult().getDate()) ? o.getContent().getResult().getDate() : "");
                    if (o.getContent().getResult().getRankList().size() > 0) {
                        stStateLayout.showContent();
                        // Clearing and refilling the list the adapter holds keeps the field and
                        // the adapter in step; notifyDataSetChanged then redraws the rows.
                        rankList.clear();
                        rankList.addAll(o.getContent().getResult().getRankList());
                        adapter.setData(rankList);
                        adapter.notifyDataSetChanged();
                    } else {
                        stStateLayout.showEmpty();
                    }

                } else {
                    // The base handler receives a bare Throwable with no message in this case.
                    onError(new Throwable());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                stStateLayout.showError();
            }
        });
    }

    private void initTitleBar() {
        initTitleBar(R.id.layout_titlebar);
        setTitleText(R.string.total_shoper_sale_rank);
    }

    /**
     * Nothing is saved; after the activity is recreated, the extras are read again from the intent
     * and the list is fetched anew.
     */
    @Override
    protected void saveState(Bundle outState) {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

}
