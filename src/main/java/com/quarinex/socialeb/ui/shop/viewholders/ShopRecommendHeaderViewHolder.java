/*
 * Header row for recommended material that forwards a stored list of material pools and a shared
 * pool-id LiveData to its ShopRecommendHeaderView, which is the row's root view.
 */
package com.quarinex.socialeb.ui.shop.viewholders;

import androidx.lifecycle.MutableLiveData;

import com.quarinex.socialeb.ui.material.beans.ItemMaterialPostBean;
import com.quarinex.socialeb.ui.shop.model.MMZShopCmsModel;
import com.quarinex.socialeb.ui.shop.view.ShopRecommendHeaderView;

import java.util.List;

public class ShopRecommendHeaderViewHolder extends ShopMainBaseViewHolder {

    ShopRecommendHeaderView headerView;

    List<MMZShopCmsModel.DataBeanX.MaterialPool> dataPools;

    private MutableLiveData<String> poolIdLiveData;

    public ShopRecommendHeaderViewHolder(ShopRecommendHeaderView itemView) {
        super(itemView);
        this.headerView = itemView;
    }

    public void setDataPools(List<MMZShopCmsModel.DataBeanX.MaterialPool> dataPools) {
        this.dataPools = dataPools;
    }

    public void setPoolIdLiveData(MutableLiveData<String> poolIdLiveData) {
        this.poolIdLiveData = poolIdLiveData;
    }

    @Override
    public void bindData(ItemMaterialPostBean item) {
        // With no pools set, bindData leaves the header untouched. The LiveData is passed on as it
        // is, even if it was never set and is still null.
        if (dataPools != null) {
            headerView.setData(dataPools, poolIdLiveData);
        }
    }
}
