/*
 * Binds rows of a task-reward leaderboard: a medal image or number from the row position, the
 * user's name or a fixed self label, and three amount columns for join count, reward count and
 * total reward. The column that matches the current rankType is drawn in the highlight color and
 * the other two in the plain color, so one adapter serves three orderings. setRankType only stores
 * the value, and it reaches a row the next time convert runs for it.
 */
package com.quarinex.socialeb.ui.quataro.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.adapter.BaseListAdapter;
import com.quarinex.socialeb.ui.base.adapter.CommonViewHolder;
import com.quarinex.socialeb.ui.quataro.model.MMZTotalTaskRewardRankModel;

import java.util.List;

import app.account.AccountManager;

public class TaskRewardRankAdapter extends BaseListAdapter<MMZTotalTaskRewardRankModel.ContentBean.ResultBean.TaskRewardListBean> {

    private Context context;
    private List<MMZTotalTaskRewardRankModel.ContentBean.ResultBean.TaskRewardListBean> data;
    /**
     * Starts as unknown, and in that state convert leaves the column colors untouched.
     */
    private int rankType = RANK_TYPE_UNKNOWN;
    /**
     * The constants are private, so callers of setRankType pass the raw values 1, 2 or 3.
     */
    private final static int RANK_TYPE_JOIN = 1;
    private final static int RANK_TYPE_REWARD = 2;
    private final static int RANK_TYPE_ALL = 3;
    private final static int RANK_TYPE_UNKNOWN = -1;

    public TaskRewardRankAdapter(Context context, int layoutResId, List<MMZTotalTaskRewardRankModel.ContentBean.ResultBean.TaskRewardListBean> datas) {
        super(context, layoutResId, datas);
        this.context = context;
    }

    public void setData(List<MMZTotalTaskRewardRankModel.ContentBean.ResultBean.TaskRewardListBean> data) {
        setList(data);
    }

    /**
     * A value other than -1 and 1 to 3 passes the outer check in convert but matches no case, so
     * it also leaves the colors unchanged.
     */
    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    @Override
    public void convert(CommonViewHolder holder, MMZTotalTaskRewardRankModel.ContentBean.ResultBean.TaskRewardListBean item) {
        ImageView rank_image = (ImageView) holder.findView(R.id.img_task_num);
        TextView rank_view = (TextView) holder.findView(R.id.tv_num);

        // Positions 0 to 2 get medal images, and later positions show position plus one, so
        // position 4 shows "5". Every branch sets both visibilities.
        int position = holder.getPosition();

        switch (position) {
            case 0:
                rank_image.setVisibility(View.VISIBLE);
                rank_view.setVisibility(View.GONE);
                rank_image.setImageResource(R.mipmap.mmz_icon_ph_1);
                break;
            case 1:
                rank_image.setVisibility(View.VISIBLE);
                rank_view.setVisibility(View.GONE);
                rank_image.setImageResource(R.mipmap.mmz_icon_ph_2);
                break;
            case 2:
                rank_image.setVisibility(View.VISIBLE);
                rank_view.setVisibility(View.GONE);
                rank_image.setImageResource(R.mipmap.mmz_icon_ph_3);
                break;
            default:
                rank_image.setVisibility(View.GONE);
                rank_view.setVisibility(View.VISIBLE);
                rank_view.setText(String.valueOf(holder.getPosition() + 1));
                break;
        }

        // On a uid match with the current account, the name takes the highlight color and a fixed
        // self label. Otherwise it shows the nickname in the normal color, and both branches reset
        // the color.
        if (item.getUid().equals(AccountManager.getCurrentUid())) {
            holder.setTextColor(R.id.tv_user_name, ContextCompat.getColor(context, R.color._FE0200));
            holder.setText(R.id.tv_user_name, "我自己");
        } else {
            holder.setTextColor(R.id.tv_user_name, ContextCompat.getColor(context, R.color._888C9C));
            holder.setText(R.id.tv_user_name, item.getNickName());
        }

        holder.setText(R.id.tv_join_amount, item.getTaskJoinNum());
        holder.setText(R.id.tv_reward_amount, item.getTaskRewardNum());
        holder.setText(R.id.tv_all_amount, item.getTaskTotalReward());

        // The same three views are looked up again so they can be recolored after their text has
        // been set.
        TextView join = (TextView) holder.findView(R.id.tv_join_amount);
        TextView reward = (TextView) holder.findView(R.id.tv_reward_amount);
        TextView all = (TextView) holder.findView(R.id.tv_all_amount);

        // Each case sets all three colors, so changing rankType between binds never leaves two
        // columns highlighted. For example, rankType 2 highlights the reward column and draws join
        // and total in the plain color.
        if (rankType != RANK_TYPE_UNKNOWN) {
            switch (rankType) {
                case RANK_TYPE_JOIN:
                    join.setTextColor(ContextCompat.getColor(context, R.color._F05D29));
                    reward.setTextColor(ContextCompat.getColor(context, R.color._333333));
                    all.setTextColor(ContextCompat.getColor(context, R.color._333333));
                    break;
                case RANK_TYPE_REWARD:
                    join.setTextColor(ContextCompat.getColor(context, R.color._333333));
                    reward.setTextColor(ContextCompat.getColor(context, R.color._F05D29));
                    all.setTextColor(ContextCompat.getColor(context, R.color._333333));
                    break;
                case RANK_TYPE_ALL:
                    join.setTextColor(ContextCompat.getColor(context, R.color._333333));
                    reward.setTextColor(ContextCompat.getColor(context, R.color._333333));
                    all.setTextColor(ContextCompat.getColor(context, R.color._F05D29));
                    break;
                default:
                    break;
            }
        }
    }
}
