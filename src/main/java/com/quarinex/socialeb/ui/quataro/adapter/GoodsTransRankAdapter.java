/*
 * Binds one leaderboard row per entry. A medal image or a 1-based number comes from the row
 * position, the name cell marks the signed-in user, and the store-open time and goods count fill
 * the rest. BaseListAdapter holds the list and creates the rows, while this class supplies convert
 * and a setData that forwards to setList.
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
import com.quarinex.socialeb.ui.quataro.model.MMZTotalGoodsTransDetailListModel;

import java.util.List;

import app.account.AccountManager;

/**
 * Ranking of users by goods count. Rows are bound by BaseListAdapter from the list passed to the
 * constructor or to setData.
 */
public class GoodsTransRankAdapter extends BaseListAdapter<MMZTotalGoodsTransDetailListModel.ContentBean.ResultBean.RankListBean> {

    private Context context;
    private List<MMZTotalGoodsTransDetailListModel.ContentBean.ResultBean.RankListBean> data;

    public GoodsTransRankAdapter(Context context, int layoutResId, List<MMZTotalGoodsTransDetailListModel.ContentBean.ResultBean.RankListBean> datas) {
        super(context, layoutResId, datas);
        this.context = context;
    }

    /**
     * Delegates to setList, so later binds read the list held by the base adapter rather than any
     * field of this class.
     */
    public void setData(List<MMZTotalGoodsTransDetailListModel.ContentBean.ResultBean.RankListBean> data) {
        setList(data);
    }

    @Override
    public void convert(CommonViewHolder holder, MMZTotalGoodsTransDetailListModel.ContentBean.ResultBean.RankListBean item) {
        ImageView rank_image = (ImageView) holder.findView(R.id.img_rank_num);
        TextView rank_view = (TextView) holder.findView(R.id.tv_num);

        // Positions 0 to 2 get medal images. From position 3 on, the image is hidden and tv_num
        // shows position plus one, so position 7 shows "8". Each branch sets both visibilities, so
        // a row always shows exactly one of the two views.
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

        // On a uid match with the current account, the name cell switches to the highlight color
        // and shows a fixed self label instead of the nickname. Both branches set the color, so a
        // reused row never keeps the previous row's color.
        if (item.getUid().equals(AccountManager.getCurrentUid())) {
            holder.setTextColor(R.id.tv_user_name, ContextCompat.getColor(context, R.color._FE0200));
            holder.setText(R.id.tv_user_name, "我自己");
        } else {
            holder.setTextColor(R.id.tv_user_name, ContextCompat.getColor(context, R.color._888C9C));
            holder.setText(R.id.tv_user_name, item.getNickName());
        }

        holder.setText(R.id.tv_make_shop_date, item.getStoreOpenTime());
        // String concatenation appends a fixed unit suffix to the goods count, so a count of 12 is
        // shown as 12 followed by that suffix.
        holder.setText(R.id.tv_sale_amount, item.getGoodsNum() + "组");
    }
}
