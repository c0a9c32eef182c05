/*
 * RecyclerView adapter for the invite-fans gift list. It shows grid items of several kinds,
 * followed by one trailing view supplied through setHeaderView. getItemViewType reads each item's
 * grid type, createItemHolder builds a matching view per type, and bindItemHolder casts the item
 * to that type's model and fills the view. Product rows are gift products in display mode 6. A
 * root click opens the share-invite flow without tracking, and the store button adds or removes
 * the SKU through the presenter, updating the row only on success.
 */
package com.quarinex.socialeb.ui.shop.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.shop.click.AddSkuClickListener;
import app.shop.click.ShareInviteClickListener;
import app.shop.data.ShopContract;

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

import observer.SuccessObserver;

public class KwInviteFansGiftPacksAdapter extends RecyclerView.Adapter {
    /**
     * View type of the single position after all items; it must not clash with any grid type the
     * items report.
     */
    final  int footerViewType = 6666;
    Fragment fragment;
    ShopContract.ShopDataSource presenter;
    /**
     * Backing list that excludes the trailing view, so an item's position is its index here.
     */
    List<GridViewDecorator> items= new ArrayList<>();
    View headerView;

    public KwInviteFansGiftPacksAdapter(Fragment fragment, ShopContract.ShopDataSource presenter) {
        this.fragment=fragment;
        this.presenter=presenter;
    }

    /**
     * Appends without notifying the RecyclerView, so new rows show only after the caller triggers
     * a notify.
     */
    public void addItems(List<GridViewDecorator> data) {
        items.addAll(data);
    }

    /**
     * Must be set before the last row's holder is created, because type 6666 wraps this exact
     * view.
     */
    public void setHeaderView(View headerView) {
        this.headerView=headerView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent,viewType);
    }

    @Override
    public final int getItemViewType(int position) {
        // Only the final position falls outside the list; e.g. with 2 items the count is 3,
        // positions 0 and 1 report their items' grid types, and position 2 reports 6666.
        return position < getItemCount()-1 ? items.get(position).getGridViewType() : footerViewType;
    }


    public InviteGiftPackViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Types other than those matched below leave the holder null, so items must report only 1,
        // 2, 3 or 1002.
        InviteGiftPackViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                viewHolder = new InviteGiftPackViewHolder(new LineView(parent.getContext()));
                break;
            case 2:
                viewHolder = new InviteGiftPackViewHolder(new RecyclerImageView(parent.getContext()));
                break;
            case 3:
                viewHolder = new InviteGiftPackViewHolder(new RecyclerLayoutView(parent.getContext()));
                break;
            case 1002:
                viewHolder = new InviteGiftPackViewHolder(new ShopProdView(parent.getContext()));
                break;
            case 6666:
                viewHolder = new InviteGiftPackViewHolder(headerView);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    public void bindItemHolder(InviteGiftPackViewHolder viewHolder, final int position) {
        // Deriving the type from the position keeps each cast below aligned with the view that
        // createItemHolder made for that type.
        int viewType = getItemViewType(position);
        switch (viewType){
            case 1:
                ((LineView)viewHolder.itemView).applyModel((LineModel)items.get(position));
                break;
            // Image rows are bound with an empty callback.
            case 2:
                ((RecyclerImageView)viewHolder.itemView).bindModel((RecyclerImageModel)items.get(position)).setCallbackListener(new RecyclerImageView.CallbackListener(){
                    @Override
                    public void onCallback() {

                    }
                });
                break;
            case 3:
                ((RecyclerLayoutView)viewHolder.itemView).addLayout((RecyclerLayoutViewModel)items.get(position));
                break;
            case 1002:
                // The Product becomes a ShopProd flagged as a gift, and the handlers below close
                // over this object and the bound position.
                ShopProdModel.ShopProd prod = ((Product) items.get(position)).toVO();
                prod.setGift(true);
                ((ShopProdView)viewHolder.itemView)
                        .setDisplayMode(6)
                        .bindProd(prod)
                        .setOnRootClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The root click goes straight to the share-invite listener, with
                                // no tracking call.
                                new ShareInviteClickListener().onClick(v);
                            }
                        })
                        .setOnShareClickListener(new AddSkuClickListener(fragment.getChildFragmentManager()))
                        .setOnStoreClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Chooses the operation from the current flag, sending 2 when the
                                // SKU is in the store and 1 when it is not. Each success handler
                                // flips the flag, rebinds the row and shows a toast, while a
                                // failure changes nothing here.
                                if (prod.isJoinStore()) {
                                    presenter.operateSku(prod.getSkuId(), 2).subscribe(new SuccessObserver<RespModel>(v.getContext()) {
                                        @Override
                                        public void onSuccess(RespModel respModel) {
                                            prod.setJoinStore(false);
                                            // Refreshes the row so the store button reflects the
                                            // updated flag.
                                            notifyItemChanged(position);
                                            AppUtils.showToast(fragment.getContext(),"已移出店铺");
                                        }
                                    });
                                }else{
                                    presenter.operateSku(prod.getSkuId(), 1).subscribe(new SuccessObserver<RespModel>(v.getContext()) {
                                        @Override
                                        public void onSuccess(RespModel respModel) {
                                            prod.setJoinStore(true);
                                            notifyItemChanged(position);
                                            AppUtils.showToast(fragment.getContext(),"已加入店铺");
                                        }
                                    });
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the trailing view, so an empty list still yields a count of 1.
        return items.size()+1;
    }

    public GridViewDecorator getItem(int position) {
        // Valid only for positions below items.size(); the trailing position has no entry in the
        // list.
        return items.get(position);
    }

    class InviteGiftPackViewHolder extends RecyclerView.ViewHolder {

        public InviteGiftPackViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders always come from createItemHolder, so the cast is consistent.
        bindItemHolder((InviteGiftPackViewHolder) holder, position);
    }
}
