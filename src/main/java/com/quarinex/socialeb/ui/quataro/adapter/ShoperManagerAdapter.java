/*
 * Fills one row per shop-manager entry with its nickname, invited store count, new fan count and
 * sale amount. Each value goes straight to CommonViewHolder.setText, with no rank badge and no
 * highlighting of the signed-in user. Row creation and list storage belong to BaseListAdapter.
 */
package com.quarinex.socialeb.ui.quataro.adapter;

import android.content.Context;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.adapter.BaseListAdapter;
import com.quarinex.socialeb.ui.base.adapter.CommonViewHolder;
import com.quarinex.socialeb.ui.quataro.model.MMZTotalShoperManagerModel;

import java.util.List;

public class ShoperManagerAdapter extends BaseListAdapter<MMZTotalShoperManagerModel.ContentBean.ResultBean.RankListBean> {

    private Context context;
    List<MMZTotalShoperManagerModel.ContentBean.ResultBean.RankListBean> data;

    public ShoperManagerAdapter(Context context, int layoutResId, List<MMZTotalShoperManagerModel.ContentBean.ResultBean.RankListBean> datas) {
        super(context, layoutResId, datas);
        this.context = context;
    }

    /**
     * Delegates to setList, so later binds read from the list held by the base adapter.
     */
    public void setData(List<MMZTotalShoperManagerModel.ContentBean.ResultBean.RankListBean> data) {
        setList(data);
    }

    @Override
    public void convert(CommonViewHolder holder, MMZTotalShoperManagerModel.ContentBean.ResultBean.RankListBean item) {
        holder.setText(R.id.tv_user_name, item.getNickName());
        holder.setText(R.id.tv_shop_amount, item.getInviteStoreNum());
        holder.setText(R.id.tv_fans_amount, item.getNewFansNum());
        holder.setText(R.id.tv_sale_amount, item.getSaleAmount());
    }
}
