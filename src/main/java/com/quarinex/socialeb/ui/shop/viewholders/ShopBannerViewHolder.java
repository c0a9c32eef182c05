/*
 * Shows the shop page's CMS banner carousel in a row whose root view is the banner component
 * itself, and turns a banner tap into a tracking event plus an H5 page open. The CMS model must be
 * set through setShopCmsModel before bindData runs. bindData registers this holder as the banner's
 * click listener and hands it the banner list, and the component's callbacks come back through
 * onItemClick into handleBannerClick.
 */
package com.quarinex.socialeb.ui.shop.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.quarinex.component.view.banner.BannerItemClickListener;
import com.quarinex.component.view.banner.BannerItemData;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.base.recyclertemplate.model.ComponentModel10004;
import com.quarinex.socialeb.ui.base.recyclertemplate.view.Component10004;
import com.quarinex.socialeb.ui.material.beans.ItemMaterialPostBean;
import com.quarinex.socialeb.ui.shop.model.MMZShopCmsModel;
import com.quarinex.socialeb.util.RequestParams;

import app.constants.TrackingHelper;

public class ShopBannerViewHolder extends ShopMainBaseViewHolder implements BannerItemClickListener {

    private Component10004 bannerView;

    private MMZShopCmsModel shopCmsModel;

    public ShopBannerViewHolder(View itemView) {
        super(itemView);
        // The item view is cast directly, so the row must be created with a Component10004 as its
        // root or construction throws ClassCastException.
        bannerView = (Component10004) itemView;
    }

    public void setShopCmsModel(MMZShopCmsModel shopCmsModel) {
        this.shopCmsModel = shopCmsModel;
    }

    @Override
    public void bindData(ItemMaterialPostBean item) {
        // With no model or no banner list the view is left as it was, including its visibility;
        // nothing is hidden here.
        if (shopCmsModel == null || shopCmsModel.getData() == null || shopCmsModel.getData().getBanner() == null) {
            return;
        }
        bannerView.setListener(this);
        bannerView.setData(shopCmsModel.getData().getBanner());
        bannerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position, BannerItemData itemdata) {
        // The cast assumes every item the banner reports is a ComponentModel10004.DataBean; any
        // other BannerItemData type throws ClassCastException.
        handleBannerClick(parent, view, position, (ComponentModel10004.DataBean) itemdata);
    }

    public void handleBannerClick(ViewGroup parent, View view, int position, ComponentModel10004.DataBean itemdata) {
        // A banner with a null or empty link does nothing on tap: no event is recorded and no page
        // opens.
        if (!TextUtils.isEmpty(itemdata.getLink())) {
            TrackingHelper.trackEventWithValue("100", "100012", "200017", null,
                    RequestParams.newStringParams().put("surl", itemdata.getLink()).put("infotitle", itemdata.getTitle())
                            .newObjectParams());
            RouteNavigator.openH5WithInterceptor(view.getContext(), itemdata.getLink());
        }
    }
}
