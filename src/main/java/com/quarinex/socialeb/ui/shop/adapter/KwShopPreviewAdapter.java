/*
 * Shows the shop as a visitor would see it, using the same four row types as the management list
 * but without any editing. Product rows use display mode 4 and respond only to a root tap, which
 * logs a tracking event and starts the invite flow. The shop bar hides its setting and preview
 * buttons. Holders reuse the ItemViewHolder nested in KwShopManageAdapter, so that class must stay
 * visible to this package.
 */
package com.quarinex.socialeb.ui.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.constants.TrackingHelper;
import app.shop.click.ShareInviteClickListener;

import com.quarinex.component.base.ItemAdapter;
import com.quarinex.socialeb.ui.base.data.GridViewDecorator;
import com.quarinex.socialeb.ui.base.model.LineModel;
import com.quarinex.socialeb.ui.base.model.RecyclerLayoutViewModel;
import com.quarinex.socialeb.ui.shop.model.ShopBarModel;
import com.quarinex.socialeb.ui.shop.model.ShopProdModel;
import com.quarinex.socialeb.ui.shop.view.ShopBarView;
import com.quarinex.socialeb.ui.shop.view.ShopProdView;
import com.quarinex.socialeb.util.RequestParams;
import com.quarinex.socialeb.view.LineView;
import com.quarinex.socialeb.view.RecyclerLayoutView;

public class KwShopPreviewAdapter extends ItemAdapter<GridViewDecorator> {

    Context context;

    public KwShopPreviewAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected int onGetItemViewType(int position) {
        // The same type codes as the management list pick the row: 1 line, 3 recycler layout, 1001
        // shop bar and 1002 product.
        return getItem(position).getGridViewType();
    }

    // view types: 1 line, 1002 product, 1001 shop bar, 3 recycler layout
    @Override
    protected ViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
        switch (viewType) {
            case 1:
                return new KwShopManageAdapter.ItemViewHolder(new LineView(parent.getContext()));
            case 1002:
                return new KwShopManageAdapter.ItemViewHolder((new ShopProdView(parent.getContext())));
            case 1001:
                return new KwShopManageAdapter.ItemViewHolder(new ShopBarView(parent.getContext()));
            case 3:
                return new KwShopManageAdapter.ItemViewHolder(new RecyclerLayoutView(parent.getContext()));
        }
        return null;
    }

    @Override
    protected void onBindViewHolder(final int position, ViewHolder holder) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
                ((LineView) holder.itemView).applyModel((LineModel) getItem(position));
                break;
            case 1002:
                // Declared final so the root listener can read the product's skuid when it is
                // tapped.
                final ShopProdModel.ShopProd shopProd = (ShopProdModel.ShopProd) getItem(position);
                ((ShopProdView) holder.itemView).setDisplayMode(4)
                        .bindProd(shopProd)
                        .setOnRootClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Uses the same tracking call shape as the management list, with
                                // its own second and third codes and the product's skuid.
                                TrackingHelper.trackEventWithValue("100", "100015", "200004", null,
                                        RequestParams.newStringParams().put("skuid", shopProd.getSkuId()).build());
                                new ShareInviteClickListener().onClick(v);
                            }
                        });
                break;
            case 1001:
                ((ShopBarView) holder.itemView).bindShopBar((ShopBarModel.ShopBar) getItem(position)).setManageMode(false).setPreviewVisible(false).setSettingVisible(false);
                break;
            case 3:
                ((RecyclerLayoutView) holder.itemView).addLayout((RecyclerLayoutViewModel) getItem(position));
                break;
        }
    }
}
