/*
 * Backs a list made only of post beans, reusing ShopMainItemHelper for view types and holder
 * creation. Unlike ShopMainAdapter, it adds no fixed top, banner or bottom beans. Post holders get
 * shared share and save LiveData at bind time.
 */
package com.quarinex.socialeb.ui.shop.adapter;

import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.socialeb.ui.material.beans.ItemMaterialPostBean;
import com.quarinex.socialeb.ui.shop.util.ShopMainItemHelper;
import com.quarinex.socialeb.ui.shop.viewholders.ShopMainBaseViewHolder;
import com.quarinex.socialeb.ui.shop.viewholders.ShopRecommendPostViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ShopMainMaterialAdapter extends RecyclerView.Adapter {

    private final ShopMainItemHelper viewTypes;
    private List<ItemMaterialPostBean> items = new ArrayList<>();

    public final MutableLiveData<ItemMaterialPostBean> sharePostLiveData;
    public final MutableLiveData<ItemMaterialPostBean> savePostLiveData;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ShopMainBaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ShopMainMaterialAdapter(ShopMainItemHelper viewTypes) {
        this.sharePostLiveData = new MutableLiveData<>();
        this.savePostLiveData = new MutableLiveData<>();
        this.viewTypes = viewTypes;
    }

    /**
     * A refresh replaces the list and otherwise the page is appended. datas must be non-null,
     * because addAll(null) throws NullPointerException.
     */
    public void updateDatas(List<ItemMaterialPostBean> datas, boolean refresh) {
        if (refresh) {
            items.clear();
        }

        items.addAll(datas);
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        ItemMaterialPostBean item = items.get(position);
        return viewTypes.getItemType(item);
    }

    public ShopMainBaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return viewTypes.createViewHolder(parent, viewType);
    }

    public void bindItemViewHolder(ShopMainBaseViewHolder holder, int position) {
        // Every post row gets the same two LiveData instances, so one observer sees share and save
        // events from all rows.
        if (holder instanceof ShopRecommendPostViewHolder) {
            ((ShopRecommendPostViewHolder) holder).setSavePostLiveData(savePostLiveData);
            ((ShopRecommendPostViewHolder) holder).setSharePostLiveData(sharePostLiveData);
        }



        // bindData runs after the LiveData setters, so the holder has them when it renders the
        // bean.
        holder.bindData(items.get(position));
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<ItemMaterialPostBean> getDatas() {
        return items;
    }


}
