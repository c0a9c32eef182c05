/*
 * Binds one leaderboard row per task entry: a medal image or a 1-based number taken from the row
 * position, then the task name and the join count. Unlike the user leaderboards, it never compares
 * anything with the signed-in account. BaseListAdapter owns the list and the view creation, and
 * this class supplies convert and setData, which forwards to setList.
 */
package com.quarinex.socialeb.ui.quataro.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.adapter.BaseListAdapter;
import com.quarinex.socialeb.ui.base.adapter.CommonViewHolder;
import com.quarinex.socialeb.ui.quataro.model.MMZTotalTaskPersonRankModel;

import java.util.List;

/**
 * Ranking of tasks by the number of people who joined. Rows are bound from the list passed to the
 * constructor or to setData.
 */
public class TaskPersonRankAdapter extends BaseListAdapter<MMZTotalTaskPersonRankModel.ContentBean.ResultBean.TaskJoinListBean> {

    private Context context;
    private List<MMZTotalTaskPersonRankModel.ContentBean.ResultBean.TaskJoinListBean> data;

    public TaskPersonRankAdapter(Context context, int layoutResId, List<MMZTotalTaskPersonRankModel.ContentBean.ResultBean.TaskJoinListBean> datas) {
        super(context, layoutResId, datas);
        this.context = context;
    }

    /**
     * Delegates to setList, so the base adapter's list is what convert is called with.
     */
    public void setData(List<MMZTotalTaskPersonRankModel.ContentBean.ResultBean.TaskJoinListBean> data) {
        setList(data);
    }

    @Override
    public void convert(CommonViewHolder holder, MMZTotalTaskPersonRankModel.ContentBean.ResultBean.TaskJoinListBean item) {
        ImageView rank_image = (ImageView) holder.findView(R.id.img_task_num);
        TextView rank_view = (TextView) holder.findView(R.id.tv_num);

        // Positions 0 to 2 show medal images in img_task_num. From position 3 the image is hidden
        // and tv_num shows position plus one, so position 9 shows "10". Each branch sets both
        // visibilities, so a reused row shows exactly one of them.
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

        // Both values go to setText unformatted, as the model returns them.
        holder.setText(R.id.tv_task_name, item.getTaskName());
        holder.setText(R.id.tv_task_shopers, item.getTaskJoinNum());
    }
}
