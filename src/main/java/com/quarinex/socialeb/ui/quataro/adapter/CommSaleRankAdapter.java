/*
 * Binds one leaderboard row per entry. The rank badge comes from the row position, the name cell
 * marks the signed-in user, and the store-open time and achievement fill the remaining cells. Row
 * creation and view lookup are left to BaseListAdapter and CommonViewHolder, and this class
 * supplies only convert and a setData that forwards to setList.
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
import com.quarinex.socialeb.ui.quataro.model.MMZTotalCommSaleRankListModel;

import java.util.List;

import app.account.AccountManager;

/**
 * Ranking of users by sales achievement. Rows are bound by BaseListAdapter from the list passed to
 * the constructor or to setData.
 */
public class CommSaleRankAdapter extends BaseListAdapter<MMZTotalCommSaleRankListModel.ContentBean.ResultBean.RankListBean> {

    private List<MMZTotalCommSaleRankListModel.ContentBean.ResultBean.RankListBean> data;
    private Context context;

    /**
     * Delegates to setList, so convert is fed from the list held by the base adapter.
     */
    public void setData(List<MMZTotalCommSaleRankListModel.ContentBean.ResultBean.RankListBean> data) {
        setList(data);
    }

    public CommSaleRankAdapter(Context context, int layoutResId, List<MMZTotalCommSaleRankListModel.ContentBean.ResultBean.RankListBean> datas) {
        super(context, layoutResId, datas);
        this.context = context;
    }

    @Override
    public void convert(CommonViewHolder holder, MMZTotalCommSaleRankListModel.ContentBean.ResultBean.RankListBean item) {
        ImageView rank_image = (ImageView) holder.findView(R.id.img_rank_num);
        TextView rank_view = (TextView) holder.findView(R.id.tv_num);

        // Positions 0, 1 and 2 show medal images. Any later position hides the image and prints a
        // 1-based number, so position 3 shows "4". Every branch sets the visibility of both views,
        // so a row always shows exactly one of them whatever was bound before.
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

        // Compares the entry's uid with the current account uid. On a match the name cell takes
        // the highlight color and a fixed self label replaces the nickname. Otherwise it shows the
        // nickname in the normal color. Both branches set the color, so it never carries over
        // between rows.
        if (item.getUid().equals(AccountManager.getCurrentUid())) {
            holder.setTextColor(R.id.tv_user_name, ContextCompat.getColor(context, R.color._FE0200));
            holder.setText(R.id.tv_user_name, "我自己");
        } else {
            holder.setTextColor(R.id.tv_user_name, ContextCompat.getColor(context, R.color._888C9C));
            holder.setText(R.id.tv_user_name, item.getNickName());
        }

        // Both values are passed to setText as the model returns them, and no formatting is
        // applied in this method.
        holder.setText(R.id.tv_make_shop_date, item.getStoreOpenTime());
        holder.setText(R.id.tv_sale_amount, item.getAchievement());
    }
}
