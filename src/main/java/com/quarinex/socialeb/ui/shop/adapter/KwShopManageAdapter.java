/*
 * Shows the shop management page as one list of GridViewDecorator items, in which each item's
 * getGridViewType picks its row: line divider, product, shop bar or recycler layout. Each tap on a
 * product row logs a tracking event and then opens the invite flow, opens sharing, or takes the
 * product out of the store through storeService. A successful removal edits the shared item list
 * in place, refreshes the list and posts a StatusEvent with the new item count. The shop bar row
 * routes to the shop setting or preview screen through the standard route.
 */
package com.quarinex.socialeb.ui.shop.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.constants.TrackingHelper;
import app.share.ShareHelper;
import app.shop.click.ShareInviteClickListener;
import app.shop.data.ShopContract;

import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.base.RespModel;
import com.quarinex.component.eventbus.EventBusHelper;
import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.eventbus.StatusEvent;
import com.quarinex.socialeb.ui.base.data.GridViewDecorator;
import com.quarinex.socialeb.ui.base.model.LineModel;
import com.quarinex.socialeb.ui.base.model.RecyclerLayoutViewModel;
import com.quarinex.socialeb.ui.shop.model.ShopBarModel;
import com.quarinex.socialeb.ui.shop.model.ShopProdModel;
import com.quarinex.socialeb.ui.shop.view.ShopBarView;
import com.quarinex.socialeb.ui.shop.view.ShopProdView;
import com.quarinex.socialeb.util.AppUtils;
import com.quarinex.socialeb.util.RequestParams;
import com.quarinex.socialeb.view.LineView;
import com.quarinex.socialeb.view.RecyclerLayoutView;

import observer.SuccessObserver;

public class KwShopManageAdapter extends ItemAdapter<GridViewDecorator> {

    /**
     * Target of the operateSku call made when a product's store button is tapped.
     */
    ShopContract.ShopDataSource storeService;
    /**
     * Supplies the child fragment manager for sharing and the context for navigation and toasts.
     */
    Fragment fragment;

    public KwShopManageAdapter(Fragment fragment, ShopContract.ShopDataSource storeService) {
        this.storeService = storeService;
        this.fragment = fragment;
    }

    @Override
    protected int onGetItemViewType(int position) {
        // The item's own type code drives both onCreateViewHolder and onBindViewHolder. Only the
        // codes 1, 3, 1001 and 1002 are given a view.
        return getItem(position).getGridViewType();
    }

    // view types: 1 line, 1002 product, 1001 shop bar, 3 recycler layout
    @Override
    protected ViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
        // Each type gets a bare custom view wrapped in the plain ItemViewHolder, and the view
        // itself does all the binding.
        switch (viewType) {
            case 1:
                return new ItemViewHolder(new LineView(parent.getContext()));
            case 1002:
                return new ItemViewHolder((new ShopProdView(parent.getContext())));
            case 1001:
                return new ItemViewHolder(new ShopBarView(parent.getContext()));
            case 3:
                return new ItemViewHolder(new RecyclerLayoutView(parent.getContext()));
        }
        return null;
    }

    @Override
    protected void onBindViewHolder(final int position, ViewHolder holder) {
        // The casts below rely on this type matching the item's class: for example, a type of 1002
        // means the item is a ShopProdModel.ShopProd.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
                ((LineView) holder.itemView).applyModel((LineModel) getItem(position));
                break;
            case 1002:
                // Declared final so the three click listeners can capture this product; they read
                // it when tapped, not when bound.
                final ShopProdModel.ShopProd shopProd = (ShopProdModel.ShopProd) getItem(position);
                ((ShopProdView) holder.itemView).setDisplayMode(5)
                        .bindProd(shopProd)
                        .setOnRootClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each product listener first sends a tracking event tagged with
                                // the product's skuid. Only the third code differs between the
                                // root, store and share taps.
                                TrackingHelper.trackEventWithValue("100", "100014", "200007", null,
                                        RequestParams.newStringParams().put("skuid", shopProd.getSkuId()).build());
                                new ShareInviteClickListener().onClick(v);
                            }
                        })
                        .setOnShareClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TrackingHelper.trackEventWithValue("100", "100014", "200009", null,
                                        RequestParams.newStringParams().put("skuid", shopProd.getSkuId()).build());

                                // Shares the product's id, name, promotion, first picture and
                                // price, and passes the fragment's child fragment manager.
                                ShareHelper.shareProductWithCategory(null, v.getContext(), fragment.getChildFragmentManager(), shopProd.getSkuId(), shopProd.getSkuName(), shopProd.getPromotion(),
                                        shopProd.getFirstPicUrl(), shopProd.getSkuPrice(), "");

                            }
                        }).setOnStoreClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TrackingHelper.trackEventWithValue("100", "100014", "200008", null,
                                RequestParams.newStringParams().put("skuid", shopProd.getSkuId()).build());
                        // The list stays unchanged until SuccessObserver reports success for this
                        // call.
                        storeService.operateSku(shopProd.getSkuId(), 2)
                                .subscribe(new SuccessObserver<RespModel>(v.getContext()) {
                                    @Override
                                    public void onSuccess(RespModel respModel) {
                                        shopProd.setJoinStore(false);
                                        // The row is looked up again with indexOf because the list
                                        // may have changed since bind. If the product is already
                                        // gone, the callback stops here.
                                        int index = getItems().indexOf(shopProd);
                                        if (index < 0) {
                                            return;
                                        }
                                        getItems().remove(index);
                                        // If the only item left is a recycler layout (type 3), it
                                        // is dropped too, leaving an empty list. For example,
                                        // [layout, product] becomes [] once the product is
                                        // removed.
                                        if (getItems().size() == 1 && getItems().get(0).getGridViewType() == 3) {
                                            getItems().remove(0);
                                        }
                                        // notifyItemRemoved announces the removed index, then
                                        // notifyDataSetChanged redraws everything, which also
                                        // covers the second removal above.
                                        notifyItemRemoved(index);
                                        notifyDataSetChanged();
                                        // Subscribers get the remaining item count, which is 0
                                        // once the last product and its layout are gone.
                                        EventBusHelper.post(new StatusEvent(getItems().size()));
                                        // The callback can arrive after the fragment has left its
                                        // activity, so the toast is shown only while the fragment
                                        // is still added.
                                        if (fragment.isAdded()) {
                                            AppUtils.showToast(fragment.getContext(), fragment.getString(R.string.shop_prod_del_success));
                                        }
                                    }
                                });
                    }
                });

                break;
            case 1001:
                ((ShopBarView) holder.itemView).bindShopBar((ShopBarModel.ShopBar) getItem(position)).setSettingVisible(true)
                        .setSettingClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Both shop bar buttons open the same standard route and differ
                                // only in the target path passed: shop setting or shop preview.
                                Router.getInstance().build("/kids/social/standard")
                                        .withCharSequence("target", "/kids/social/shop/setting")
                                        .navigation(fragment.getContext());
                            }
                        }).setManageMode(false).setPreviewVisible(true).setPreviewClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.getInstance().build("/kids/social/standard")
                                .withCharSequence("target", "/kids/social/shop/preview")
                                .navigation(fragment.getContext());
                    }
                });
                break;
            case 3:
                ((RecyclerLayoutView) holder.itemView).addLayout((RecyclerLayoutViewModel) getItem(position));
                break;
        }
    }

    static class ItemViewHolder extends ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
