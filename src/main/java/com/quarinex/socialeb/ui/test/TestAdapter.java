/*
 * Feeds a RecyclerView from a list of GridViewDecorator models plus one trailing row. Every
 * position but the last maps to an item whose getGridViewType picks the view: a spacer line, an
 * image, an inflated layout or a shop product card. The last position is the footer, which wraps
 * the view given to setHeaderView. Product cards toggle store membership through the
 * ShopDataSource passed to the constructor and rebind their row when the request succeeds.
 */
package com.quarinex.socialeb.ui.test;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.base.RespModel;
import com.quarinex.socialeb.ui.base.data.GridViewDecorator;
import com.quarinex.socialeb.ui.base.model.LineModel;
import com.quarinex.socialeb.ui.base.model.RecyclerImageModel;
import com.quarinex.socialeb.ui.base.model.RecyclerLayoutViewModel;
import com.quarinex.socialeb.ui.home.model.Product;
import com.quarinex.socialeb.ui.shop.model.ShopProdModel;
import com.quarinex.socialeb.ui.shop.view.ShopProdView;
import com.quarinex.socialeb.util.AppUtils;
import com.quarinex.socialeb.view.LineView;
import com.quarinex.socialeb.view.RecyclerImageView;
import com.quarinex.socialeb.view.RecyclerLayoutView;

import java.util.ArrayList;
import java.util.List;

import app.shop.click.ShareInviteClickListener;
import app.shop.data.ShopContract;
import observer.SuccessObserver;

public class TestAdapter extends RecyclerView.Adapter {
    /**
     * View type of the extra last row; it must differ from the item types 1, 2, 3 and 1002.
     */
    final int footerViewType = 6666;
    Context context;
    List<GridViewDecorator> items = new ArrayList<>();
    /**
     * Wrapped as the last row, so set it before the RecyclerView creates that row; the holder
     * takes whatever this field holds at that moment.
     */
    View headerView;
    ShopContract.ShopDataSource storeApi;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder builds only ItemViewHolder instances.
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ItemViewHolder vh = createItemViewHolder(parent, viewType);
        return vh;
    }

    public TestAdapter(Context context, ShopContract.ShopDataSource storeApi) {
        this.context = context;
        this.storeApi = storeApi;
    }

    /**
     * Appends without a notify call, so add before attaching the adapter or notify the
     * RecyclerView afterwards.
     */
    public void addItems(List<GridViewDecorator> items) {
        this.items.addAll(items);
    }

    public void setHeaderView(View view) {
        headerView = view;
    }

    @Override
    public final int getItemViewType(int position) {
        // getItemCount is items.size() + 1, so with 3 items positions 0–2 return their item's type
        // and position 3 returns 6666.
        if (position < getItemCount() - 1) {
            return items.get(position).getGridViewType();
        } else {
            return footerViewType;
        }
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder vh = null;
        // Each type gets a fresh view built in code; a type not listed here leaves vh null.
        switch (viewType) {
            case 1:
                vh = new ItemViewHolder(new LineView(parent.getContext()));
                break;
            case 2:
                vh = new ItemViewHolder(new RecyclerImageView(parent.getContext()));
                break;
            case 1002:
                ShopProdView prodView = new ShopProdView(parent.getContext());
                vh = new ItemViewHolder(prodView);
                break;
            case 3:
                vh = new ItemViewHolder(new RecyclerLayoutView(parent.getContext()));
                break;
            case footerViewType:
                // Reuses the single headerView instance; a View can have only one parent, so it
                // must not already be attached elsewhere.
                vh = new ItemViewHolder(headerView);
                break;

        }
        return vh;
    }

    public void bindItemViewHolder(final ItemViewHolder holder, final int position) {
        // The type is recomputed from the position, and the casts below rely on RecyclerView
        // handing over a holder created for that same type.
        int type = getItemViewType(position);
        switch (type) {
            case 1:
                LineView lineView = (LineView) holder.itemView;
                LineModel model = (LineModel) items.get(position);
                lineView.applyModel(model);
                break;
            case 2:
                RecyclerImageView imageView = (RecyclerImageView) holder.itemView;
                RecyclerImageModel imageModel = (RecyclerImageModel) items.get(position);
                imageView.bindModel(imageModel).setCallbackListener(new RecyclerImageView.CallbackListener() {
                    @Override
                    public void onCallback() {

                    }
                });
                break;
            case 1002:
                final Product prod = (Product) items.get(position);
                // The gift flag and display mode 4 are applied to a VO built fresh on every bind.
                final ShopProdModel.ShopProd shopProd = prod.toVO();
                shopProd.setGift(true);
                ShopProdView prodView = (ShopProdView) holder.itemView;
                prodView.setDisplayMode(4)
                        .bindProd(shopProd)
                        .setOnRootClickListener(new ShareInviteClickListener())
                        .setOnStoreClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                // The membership flag picks the request: code 2 on the branch that
                                // clears it, code 1 on the branch that sets it. The flag changes
                                // only after the request succeeds, and notifyItemChanged then
                                // rebinds the position captured at bind time.
                                if (shopProd.isJoinStore()) {
                                    storeApi.operateSku(shopProd.getSkuId(), 2)
                                            .subscribe(new SuccessObserver<RespModel>(v.getContext()) {
                                                @Override
                                                public void onSuccess(RespModel resp) {
                                                    shopProd.setJoinStore(false);
                                                    notifyItemChanged(position);
                                                    AppUtils.showToast(context, "已移出店铺");
                                                }
                                            });
                                } else {
                                    storeApi.operateSku(shopProd.getSkuId(),1)
                                            .subscribe(new SuccessObserver<RespModel>(v.getContext()) {
                                                @Override
                                                public void onSuccess(RespModel resp) {
                                                    shopProd.setJoinStore(true);
                                                    notifyItemChanged(position);
                                                    AppUtils.showToast(context, "已加入店铺");
                                                }
                                            });
                                }
                            }
                        });
                break;

            case 3:
                RecyclerLayoutView layoutView = (RecyclerLayoutView) holder.itemView;
                RecyclerLayoutViewModel layoutModel = (RecyclerLayoutViewModel) items.get(position);
                layoutView.addLayout(layoutModel);
                break;
            // The footer view is shown as given; nothing is bound to it.
            case footerViewType:
                break;
        }
    }


    @Override
    public int getItemCount() {
        // The + 1 is the footer row, so the count is 1 even with no items.
        return items.size() + 1;
    }

    /**
     * Indexes only the model list, so the footer position (items.size()) throws
     * IndexOutOfBoundsException.
     */
    public GridViewDecorator getItem(int position) {
        return items.get(position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
