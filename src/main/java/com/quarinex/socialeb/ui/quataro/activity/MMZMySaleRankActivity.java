/*
 * Shows the signed-in user's own sales ranking for one period as a single formatted sentence.
 * initData reads the period, rank type, month label and query month from the intent extras, sets
 * the title and wires the retry button and the user-id watermark. initView creates the presenter
 * and starts the first load, so loadRank depends on both steps having run. Each response switches
 * the EmptyStateLayout: empty when any level of the response is missing, error on failure, and
 * content plus the ranking sentence otherwise.
 */
package com.quarinex.socialeb.ui.quataro.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseActivity;
import com.quarinex.socialeb.ui.quataro.model.MMZTotalSaleRankPtModel;
import com.quarinex.socialeb.view.empty.EmptyStateLayout;
import com.quarinex.socialeb.view.watermark.WatermarkDrawable;

import java.util.ArrayList;
import java.util.List;

import app.account.AccountManager;

import app.quataro.QuataRoContract;
import app.quataro.QuataRoPresenter;

import observer.SuccessObserver;

/**
 * function:我的排名
 */
public class MMZMySaleRankActivity extends ButterBaseActivity implements QuataRoContract.View2{
    /**
     * Defaults to 0 when there are no extras, which matches no case in initTitle, so no title text
     * is set; the value is also sent to the request.
     */
    private int dateType;//1:7天；2:30天；3:月
    @BindView(R.id.tv_rank_data)
    TextView tvRankData;
    @BindView(R.id.st_state_layout)
    EmptyStateLayout stStateLayout;
    private String monthStr;
    private QuataRoContract.Presenter presenter;
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    /**
     * Bundle.getString returns null for a missing key, so this can become null when extras exist
     * but lack "queryMonth".
     */
    private String queryMonth = "";
    /**
     * Passed as the first argument of getSaleRankPt, ahead of dateType, even though loadRank takes
     * them in the opposite order.
     */
    private int rankType;   //榜单类型
    @Override
    protected Object getContentLayout() {
        return getLayoutResId();
    }

    @Override
    protected Object getTitleBarLayout() {
        return getFallbackLayoutId();
    }

    protected Integer getLayoutResId() {
        return R.layout.activity_mysale_rank;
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
        // Without extras every field keeps its default: dateType and rankType 0, monthStr null,
        // queryMonth empty.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            dateType = b.getInt("dateType");
            rankType = b.getInt("rankType");
            monthStr = b.getString("monthStr");
            queryMonth = b.getString("queryMonth");
        }
        initTitle();

        // Retry reloads with the same stored period, rank type and month, so it repeats exactly
        // the request that failed.
        stStateLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRank(dateType,rankType,queryMonth);
            }
        });

        // The watermark shows the current uid, or a placeholder label when the uid is empty, and
        // is drawn as the background of flContent.
        List<String> uids = new ArrayList<>();
        uids.add(TextUtils.isEmpty(AccountManager.getCurrentUid()) ? "未知uid" : AccountManager.getCurrentUid());
        flContent.setBackgroundDrawable(new WatermarkDrawable(activityContext,uids));
    }

    @Override
    protected void initView(Bundle bundle) {
        // The presenter must exist before loadRank runs, and the retry button also relies on it.
        presenter = new QuataRoPresenter(activityContext,this,this);
        loadRank(dateType,rankType,queryMonth);
    }

    private void loadRank(int dateType, int rankType, String queryMonth){
        // The argument order here is rankType then dateType, unlike loadRank's own parameter
        // order.
        presenter.getSaleRankPt(rankType,dateType,queryMonth)
                .subscribe(new SuccessObserver<MMZTotalSaleRankPtModel>(activityContext,false) {
                    @Override
                    public void onSuccess(MMZTotalSaleRankPtModel mmzTotalSaleRankModel) {
                        // A missing model, content or result shows the empty state and stops, so
                        // nothing below touches a null result.
                        if(mmzTotalSaleRankModel == null || mmzTotalSaleRankModel.getContent() == null
                                || mmzTotalSaleRankModel.getContent().getResult() == null){
                            stStateLayout.showEmpty();
                            return;
                        }
                        stStateLayout.showContent();
                        // rankNum arrives as a string. For example "1" parses to 1 and selects the
                        // first-place wording, while "3" selects the regular wording.
                        int rank = Integer.parseInt(mmzTotalSaleRankModel.getContent().getResult().getRankNum());
                        if (rank==1){ // 1排名第一
                            showRankText(true,mmzTotalSaleRankModel.getContent().getResult());
                            return;
                        }
                        showRankText(false,mmzTotalSaleRankModel.getContent().getResult());
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        stStateLayout.showError();
                    }
                });
    }

    /**
     * Builds an HTML sentence with the rank type, achievement, rank number and achievement gap in
     * colored font tags. First place describes the gap to the next rank below; every other rank
     * describes the gap to the rank above.
     */
    private void showRankText(boolean isFirst,MMZTotalSaleRankPtModel.ContentBean.ResultBean bean){
        String strText;
        if (isFirst){ // 1排名第一
           strText = "您当前的<font color=\"#4677DB\">"+bean.getRankType()+"</font>为<font color=\"#4677DB\">"+bean.getAchievement()
                    +"</font>，排名第<font color=\"#FE0100\">"+bean.getRankNum()+"</font>，距离下一名，差<font color=\"#4677DB\">"
                    +
                    bean.getAchievementDisparity()+"</font>，再接再厉！";
        }else {
            strText = "您当前的<font color=\"#4677DB\">"+bean.getRankType()+"</font>为<font color=\"#4677DB\">"+bean.getAchievement()
                    +"</font>，排名第<font color=\"#FE0100\">"+bean.getRankNum()+"</font>，距离上一名，差<font color=\"#4677DB\">"+
                    bean.getAchievementDisparity()+"</font>，再接再厉！";
        }

        // From API 24 the flagged overload is used with legacy mode; older versions fall back to
        // the single-argument fromHtml.
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.N){
            tvRankData.setText(Html.fromHtml(strText, Html.FROM_HTML_MODE_LEGACY));
        }else {
            tvRankData.setText(Html.fromHtml(strText));
        }

    }

    /**
     * For dateType 3 a non-empty monthStr is used as a prefix of the custom title, otherwise the
     * generic month title resource is used; values other than 1 to 3 leave the title unset.
     */
    private void initTitle() {
        initTitleBar(R.id.layout_titlebar);
        switch (dateType)
        {
            case 1:
                setTitleText(R.string.total_7days_myrank);
                break;
            case 2:
                setTitleText(R.string.total_30days_myrank);
                break;
            case 3:
                if (!TextUtils.isEmpty(monthStr)){
                    setTitleText(monthStr+"我的平台排名");
                }else {
                    setTitleText(R.string.total_month_myrank);
                }
                break;
            default:
                break;
        }
    }
}
