/*
 * Shows a reward ranking that can be sorted in three ways. Three clickable tabs call refreshTabs
 * with rank type 1, 2 or 3; refreshTabs recolors the tab labels and icons, then reloads the list
 * for that type. loadData records the type in currentRankType, so the retry button on the error
 * view asks again for the tab chosen last. Each successful response refills the shared rewardList
 * in place and gives TaskRewardRankAdapter the rank type before redrawing, while EmptyStateLayout
 * and the hint switch between content, empty and error. The first load, in initData, uses type 3.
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
import com.quarinex.socialeb.ui.quataro.adapter.TaskRewardRankAdapter;
import com.quarinex.socialeb.ui.quataro.model.MMZTotalTaskRewardRankModel;
import com.quarinex.socialeb.view.empty.EmptyStateLayout;
import com.quarinex.socialeb.view.watermark.WatermarkDrawable;

import java.util.ArrayList;
import java.util.List;

import app.account.AccountManager;
import app.quataro.QuataRoContract;
import app.quataro.QuataRoPresenter;
import observer.SuccessObserver;

/**
 * 激励任务榜单详情
 */

public class MMZTotalTaskRewardActivity extends ButterBaseActivity implements QuataRoContract.View2 {


    /**
     * Each tab is a label plus an icon; refreshTabs gives the chosen tab a different label color
     * and the selected icon.
     */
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
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.st_state_layout)
    EmptyStateLayout stStateLayout;

    private QuataRoContract.Presenter presenter;
    private TaskRewardRankAdapter adapter;
    /**
     * Shared with the adapter from its construction; loadData clears and refills this list.
     */
    private List<MMZTotalTaskRewardRankModel.ContentBean.ResultBean.TaskRewardListBean> rewardList;
    /**
     * Starts at 3, the same type that initData loads first, so a retry before any tab click asks
     * for type 3.
     */
    private int currentRankType = 3;

    @Override
    protected Integer getContentLayout() {
        return R.layout.activity_task_reward_list;
    }

    @Override
    protected Integer getTitleBarLayout() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitleBar();
        stStateLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry requests the rank type of the tab last chosen.
                loadData(currentRankType);
            }
        });

        List<String> results = new ArrayList<>();
        results.add(!TextUtils.isEmpty(AccountManager.getCurrentUid()) ? AccountManager.getCurrentUid() : "未知uid");
        // The watermark text is the current user id, or a fixed placeholder label when that id is
        // empty.
        lvSaleList.setBackgroundDrawable(new WatermarkDrawable(activityContext, results));
    }

    private void initTitleBar() {
        initTitleBar(R.id.layout_titlebar);
        setTitleText(R.string.total_task_reward);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new QuataRoPresenter(activityContext, this, this);
        rewardList = new ArrayList<>();
        adapter = new TaskRewardRankAdapter(activityContext, R.layout.item_task_reward_list, rewardList);
        lvSaleList.setAdapter(adapter);

        // Calls loadData directly, not refreshTabs, so the tab colors and icons stay as the layout
        // defines them until a tab is clicked.
        loadData(3);
    }

    /**
     * Each tab container maps to one rank type: lin_yq_shoper to 1, lin_yq_fans to 2 and
     * lin_sale_amount to 3.
     */
    @OnClick({R.id.lin_yq_shoper, R.id.lin_yq_fans, R.id.lin_sale_amount})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_yq_shoper:
                refreshTabs(1);
                break;
            case R.id.lin_yq_fans:
                refreshTabs(2);
                break;
            case R.id.lin_sale_amount:
                refreshTabs(3);
                break;
            default:
                break;
        }
    }

    /**
     * The type is stored before the request, so a retry follows the latest click even when that
     * request fails. For example, clicking lin_yq_fans sets currentRankType to 2; if the request
     * then fails, retry calls loadData(2).
     */
    private void loadData(final int rankType) {
        currentRankType = rankType;
        // Only rankType varies between calls; the other arguments are always 1, 20 and 0.
        presenter.getTaskRewardRank(rankType, 1, 20, 0).subscribe(new SuccessObserver<MMZTotalTaskRewardRankModel>(activityContext, false) {
            @Override
            public void onSuccess(MMZTotalTaskRewardRankModel o) {
                // A null content, result or reward list counts as a failure and is sent to
                // onError.
                if ((o.getContent() != null) && (o.getContent().getResult() != null) && (o.getContent().getResult().getTaskRewardList() != null)) {
                    if (o.getContent().getResult().getTaskRewardList().size() > 0) {
                        stStateLayout.showContent();
                        tvHint.setVisibility(View.VISIBLE);
                        rewardList.clear();
                        rewardList.addAll(o.getContent().getResult().getTaskRewardList());
                        adapter.setData(rewardList);
                        // The adapter is told which rank type these rows were fetched for before
                        // notifyDataSetChanged redraws them.
                        adapter.setRankType(rankType);
                        adapter.notifyDataSetChanged();
                    } else {
                        stStateLayout.showEmpty();
                        // The hint is hidden whenever there are no rows, and again in onError.
                        tvHint.setVisibility(View.GONE);
                    }

                } else {
                    onError(new Throwable());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                stStateLayout.showError();
                tvHint.setVisibility(View.GONE);
            }
        });
    }

    // 1: shopers, 2: fans, 3: sales
    private void refreshTabs(int rankType) {
        // Exactly one tab ends up highlighted for types 1 to 3: the chosen tab gets color _4677DB
        // and the select icon, and the other two get _333333 and the unselect icon.
        switch (rankType) {
            case 1:
                tvShopAmount.setTextColor(ContextCompat.getColor(activityContext, R.color._4677DB));
                imgShopAmount.setImageResource(R.mipmap.mmz_icon_px_select);

                tvFansAmount.setTextColor(ContextCompat.getColor(activityContext, R.color._333333));
                imgFansAmount.setImageResource(R.mipmap.mmz_icon_px_unselect);

                tvSaleAmount.setTextColor(ContextCompat.getColor(activityContext, R.color._333333));
                imgSaleAmount.setImageResource(R.mipmap.mmz_icon_px_unselect);
                break;
            case 2:
                tvShopAmount.setTextColor(ContextCompat.getColor(activityContext, R.color._333333));
                imgShopAmount.setImageResource(R.mipmap.mmz_icon_px_unselect);

                tvFansAmount.setTextColor(ContextCompat.getColor(activityContext, R.color._4677DB));
                imgFansAmount.setImageResource(R.mipmap.mmz_icon_px_select);

                tvSaleAmount.setTextColor(ContextCompat.getColor(activityContext, R.color._333333));
                imgSaleAmount.setImageResource(R.mipmap.mmz_icon_px_unselect);
                break;
            case 3:
                tvShopAmount.setTextColor(ContextCompat.getColor(activityContext, R.color._333333));
                imgShopAmount.setImageResource(R.mipmap.mmz_icon_px_unselect);

                tvFansAmount.setTextColor(ContextCompat.getColor(activityContext, R.color._333333));
                imgFansAmount.setImageResource(R.mipmap.mmz_icon_px_unselect);

                tvSaleAmount.setTextColor(ContextCompat.getColor(activityContext, R.color._4677DB));
                imgSaleAmount.setImageResource(R.mipmap.mmz_icon_px_select);
                break;
            default:
                break;
        }

        // The reload runs after recoloring, so the highlight changes at once while the old rows
        // stay until the response replaces them or the error view is shown.
        loadData(rankType);
    }

    /**
     * No state is saved, so a recreated activity reloads type 3 from initData.
     */
    @Override
    protected void saveState(Bundle outState) {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }
}
