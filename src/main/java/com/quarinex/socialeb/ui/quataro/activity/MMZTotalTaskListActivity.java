/*
 * Shows a ranked list of task participants. initView sets the title, the retry action and a
 * user-id watermark behind the list. initData creates the presenter and a TaskPersonRankAdapter
 * over a shared list, then starts the first request. Each response refills that list in place, and
 * EmptyStateLayout shows content, empty or error, with the hint text visible only alongside
 * content. Retry repeats the identical request, since no paging state is kept.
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
import com.quarinex.socialeb.ui.quataro.adapter.TaskPersonRankAdapter;
import com.quarinex.socialeb.ui.quataro.model.MMZTotalTaskPersonRankModel;
import com.quarinex.socialeb.view.empty.EmptyStateLayout;
import com.quarinex.socialeb.view.watermark.WatermarkDrawable;

import java.util.ArrayList;
import java.util.List;

import app.account.AccountManager;
import app.quataro.QuataRoContract;
import app.quataro.QuataRoPresenter;
import observer.SuccessObserver;

/**
 * 任务榜单详情
 */
public class MMZTotalTaskListActivity extends ButterBaseActivity implements QuataRoContract.View2 {

    @BindView(R.id.lv_saleList)
    ListView lvSaleList;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.st_state_layout)
    EmptyStateLayout stStateLayout;

    private QuataRoContract.Presenter presenter;
    /**
     * The one list the adapter reads; loadData clears and refills it rather than replacing it.
     */
    private List<MMZTotalTaskPersonRankModel.ContentBean.ResultBean.TaskJoinListBean> taskList;
    private TaskPersonRankAdapter adapter;


    @Override
    protected Integer getContentLayout() {
        return R.layout.activity_task_list;
    }

    @Override
    protected Integer getTitleBarLayout() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitleBar();
        // The listener calls loadData, which needs the presenter built in initData, so a retry
        // works only after initData has run.
        stStateLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });

        List<String> results = new ArrayList<>();
        // The watermark text is the current user id, or a fixed placeholder label when that id is
        // empty.
        results.add(!TextUtils.isEmpty(AccountManager.getCurrentUid()) ? AccountManager.getCurrentUid() : "未知uid");
        lvSaleList.setBackgroundDrawable(new WatermarkDrawable(activityContext, results));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        taskList = new ArrayList<>();
        presenter = new QuataRoPresenter(activityContext, this, this);
        adapter = new TaskPersonRankAdapter(activityContext, R.layout.item_total_task_list, taskList);
        lvSaleList.setAdapter(adapter);
        // The first fetch starts only after the adapter is attached, so rows that arrive always
        // have somewhere to go.
        loadData();

    }

    private void loadData(){
        // The arguments 1, 20 and 0 never change, so every call fetches the same slice.
        presenter.getTaskPersonRank(1, 20, 0).subscribe(new SuccessObserver<MMZTotalTaskPersonRankModel>(activityContext, false) {
            @Override
            public void onSuccess(MMZTotalTaskPersonRankModel o) {
                // Any null along the nested response path counts as a failure and goes to onError.
                if ((o != null) && (o.getContent() != null) && (o.getContent().getResult() != null) && (o.getContent().getResult().getTaskJoinList() != null)) {
                    if (o.getContent().getResult().getTaskJoinList().size() > 0) {
                        stStateLayout.showContent();
                        // The hint appears only together with rows; the empty and error branches
                        // both hide it.
                        tvHint.setVisibility(View.VISIBLE);
                        taskList.clear();
                        taskList.addAll(o.getContent().getResult().getTaskJoinList());
                        adapter.setData(taskList);
                        adapter.notifyDataSetChanged();
                    } else {
                        stStateLayout.showEmpty();
                        tvHint.setVisibility(View.GONE);
                    }

                } else {
                    // onError runs the base handling and then switches to the error view and hides
                    // the hint.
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

    private void initTitleBar() {
        initTitleBar(R.id.layout_titlebar);
        setTitleText(R.string.total_task_rank);
    }

    /**
     * No state is kept, so a recreated activity fetches the list again from initData.
     */
    @Override
    protected void saveState(Bundle outState) {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }
}
