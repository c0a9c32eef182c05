/*
 * Backs the shop home list with one mixed list of beans: fixed beans supplied by
 * ShopMainItemHelper (top section, banner, bottom) plus pages of post beans. The helper maps each
 * bean to a view type and creates the matching holder. Screen data such as shop info, profit,
 * sales text, growth, CMS model and relationship data is kept in fields and is not stored in the
 * list. At bind time that data is pushed into whichever holder class matches. Most setters call
 * notifyDataSetChanged so that visible holders rebind with the new values.
 */
package com.quarinex.socialeb.ui.shop.adapter;

import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.socialeb.ui.material.beans.ItemMaterialPostBean;
import com.quarinex.socialeb.ui.mine.model.MMZRelationShipModel;
import com.quarinex.socialeb.ui.shop.model.GrowthInfo;
import com.quarinex.socialeb.ui.shop.model.MMZShopCmsModel;
import com.quarinex.socialeb.ui.shop.model.ProfitNowModel;
import com.quarinex.socialeb.ui.shop.model.ShopBarModel;
import com.quarinex.socialeb.ui.shop.util.ShopMainItemHelper;
import com.quarinex.socialeb.ui.shop.view.ShopRecommendHeaderView;
import com.quarinex.socialeb.ui.shop.viewholders.ShopBannerViewHolder;
import com.quarinex.socialeb.ui.shop.viewholders.ShopMainBaseViewHolder;
import com.quarinex.socialeb.ui.shop.viewholders.ShopMainMixHeaderViewHolder;
import com.quarinex.socialeb.ui.shop.viewholders.ShopMyTeamViewHolder;
import com.quarinex.socialeb.ui.shop.viewholders.ShopRecommendHeaderViewHolder;
import com.quarinex.socialeb.ui.shop.viewholders.ShopRecommendPostViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ShopMainAdapter extends RecyclerView.Adapter {

    /**
     * Both type lookup and holder creation go through this helper, so the type ids it returns stay
     * consistent with the holders it builds. It also owns the identity of bannerBean and
     * orderBean, which the banner logic compares against.
     */
    private final ShopMainItemHelper viewTypes;
    /**
     * Holds the helper's fixed beans mixed with post beans. getDatas returns this same list, so
     * outside edits change the adapter's contents without any notify call.
     */
    private List<ItemMaterialPostBean> items = new ArrayList<>();
    private ShopBarModel.ShopBar shopInfo;
    private ProfitNowModel.ProfitNow profit;
    private GrowthInfo growthBean;
    private MMZShopCmsModel shopCmsModel;
    private String saleData;
    private MMZRelationShipModel.DataBean relationShipData;

    /**
     * The same three LiveData instances are handed to every holder that needs them. One observer
     * on the owner side therefore sees events from all rows.
     */
    public final MutableLiveData<ItemMaterialPostBean> sharePostLiveData;
    public final MutableLiveData<ItemMaterialPostBean> savePostLiveData;
    public final MutableLiveData<String> poolIdLiveData;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder only ever returns ShopMainBaseViewHolder
        // instances.
        bindItemViewHolder((ShopMainBaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ShopMainItemHelper getViewTypes() {
        return viewTypes;
    }

    public ShopRecommendHeaderView.OnTabClickListener getTabClickListener() {
        return tabClickListener;
    }

    public void setTabClickListener(ShopRecommendHeaderView.OnTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    /**
     * Applied only when a recommend header is bound and the CMS model carries a material pool, so
     * setting it later takes effect on the next rebind.
     */
    ShopRecommendHeaderView.OnTabClickListener tabClickListener;

    public ShopMainAdapter(ShopMainItemHelper viewTypes) {
        this.sharePostLiveData = new MutableLiveData<>();
        this.savePostLiveData = new MutableLiveData<>();
        this.poolIdLiveData = new MutableLiveData<>();
        this.viewTypes = viewTypes;
        // Seeding the top beans here means the list already shows the top section before the first
        // updateDatas call.
        viewTypes.addTopBeans(items);
    }

    /**
     * A refresh rebuilds the list from scratch: top beans, then the banner if the CMS data has
     * banner entries, then the page. A non-refresh call only appends the page.
     */
    public void updateDatas(List<ItemMaterialPostBean> datas, boolean refresh) {
        if (refresh) {
            items.clear();

            viewTypes.addTopBeans(items);


            // 更新banner
            if (shopCmsModel != null && shopCmsModel.getData() != null && shopCmsModel.getData().getBanner() != null
                    && shopCmsModel.getData().getBanner().getData() != null && !shopCmsModel.getData().getBanner().getData().isEmpty()) {
                // Each pass counts items up to and including orderBean, so the banner lands right
                // after it. For example, [A, order, C] gives index 2 and the list becomes [A,
                // order, banner, C]. If orderBean is absent, the index equals the size and the
                // banner is appended.
                if (!items.contains(viewTypes.bannerBean)) {
                    int index = 0;

                    for (int i = 0; i < items.size(); i++) {
                        index++;
                        if (items.get(i) == viewTypes.orderBean) {
                            break;
                        }
                    }
                    items.add(index, viewTypes.bannerBean);
                }
            } else {
                // Removal is by equality and does nothing when the banner is not present.
                items.remove(viewTypes.bannerBean);
            }
        }


        int oldCount = items.size();

        // Only a refresh that brings no posts appends the helper's bottom beans. A non-refresh
        // call with an empty list adds nothing.
        if ((datas == null || datas.size() == 0) && refresh) {

            // 只有底部还在
            viewTypes.addBottomBeans(items);
        } else {
            items.addAll(datas);
        }

        // A full reset is used because inserting the banner shifts positions that item-level
        // notifies would not describe.
        notifyDataSetChanged();
    }

    public void setShopInfo(ShopBarModel.ShopBar shopInfo) {
        this.shopInfo = shopInfo;
        notifyDataSetChanged();
    }

    public ShopBarModel.ShopBar getShopInfo() {
        return shopInfo;
    }

    public void setProfit(ProfitNowModel.ProfitNow profit) {
        this.profit = profit;
        notifyDataSetChanged();
    }

    /**
     * No notify here, so a new growth value reaches the header only when it is rebound by another
     * setter's notify or by scrolling.
     */
    public void setGrowthBean(GrowthInfo info) {

        this.growthBean = info;
    }

    public void setSaleData(String saleData) {
        this.saleData = saleData;
        notifyDataSetChanged();
    }

    public void setRelationShopModel(MMZRelationShipModel.DataBean data) {
        this.relationShipData = data;
        notifyDataSetChanged();
    }

    /**
     * Unlike updateDatas, this works on the current list without clearing it, so it can arrive
     * before or after the first page. Calling it again does not duplicate the banner because of
     * the contains check.
     */
    public void setShopCmsModel(MMZShopCmsModel shopCmsModel) {
        this.shopCmsModel = shopCmsModel;

        // 更新banner
        if (shopCmsModel != null && shopCmsModel.getData() != null && shopCmsModel.getData().getBanner() != null
                && shopCmsModel.getData().getBanner().getData() != null && !shopCmsModel.getData().getBanner().getData().isEmpty()) {
            if (!items.contains(viewTypes.bannerBean)) {
                int index = 0;

                for (int i = 0; i < items.size(); i++) {
                    index++;
                    if (items.get(i) == viewTypes.orderBean) {
                        break;
                    }
                }
                items.add(index, viewTypes.bannerBean);
            }
        } else {
            items.remove(viewTypes.bannerBean);
        }
        notifyDataSetChanged();

    }

    /**
     * The type comes from the bean itself, so a fixed bean keeps its type wherever it sits in the
     * list.
     */
    @Override
    public int getItemViewType(int position) {
        ItemMaterialPostBean item = items.get(position);
        return viewTypes.getItemType(item);
    }

    public ShopMainBaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return viewTypes.createViewHolder(parent, viewType);
    }

    /**
     * Only the first matching holder class receives extra data. Every holder then gets bindData,
     * so the setters always run before bindData sees the bean.
     */
    public void bindItemViewHolder(ShopMainBaseViewHolder holder, int position) {
        if (holder instanceof ShopMainMixHeaderViewHolder) {
            ((ShopMainMixHeaderViewHolder) holder).setShopInfo(shopInfo);
            ((ShopMainMixHeaderViewHolder) holder).setProfit(profit);
            ((ShopMainMixHeaderViewHolder) holder).setSaleData(saleData);
            ((ShopMainMixHeaderViewHolder) holder).setGrowthBean(growthBean);
        } else if (holder instanceof ShopMyTeamViewHolder) {
            ((ShopMyTeamViewHolder) holder).setShopCmsModel(shopCmsModel);
            ((ShopMyTeamViewHolder) holder).setRelationShipModel(relationShipData);
        } else if (holder instanceof ShopBannerViewHolder) {
            ((ShopBannerViewHolder) holder).setShopCmsModel(shopCmsModel);
        } else if (holder instanceof ShopRecommendPostViewHolder) {
            ((ShopRecommendPostViewHolder) holder).setSavePostLiveData(savePostLiveData);
            ((ShopRecommendPostViewHolder) holder).setSharePostLiveData(sharePostLiveData);
        } else if (holder instanceof ShopRecommendHeaderViewHolder) {
            // The pools, pool-id LiveData and tab listener are set only when a material pool
            // exists. The itemView cast assumes a recommend header holder's root view is a
            // ShopRecommendHeaderView.
            if (shopCmsModel != null && shopCmsModel.getData() != null && shopCmsModel.getData().getMaterialPool() != null) {

                ((ShopRecommendHeaderViewHolder) holder).setDataPools(shopCmsModel.getData().getMaterialPool());
                ((ShopRecommendHeaderViewHolder) holder).setPoolIdLiveData(poolIdLiveData);
                ((ShopRecommendHeaderView) holder.itemView).setTabClickListener(tabClickListener);
            }
        }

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
