/*
 * RecyclerView adapter that lists grid items of several kinds, followed by one trailing view
 * supplied through setHeaderView. getItemViewType reads each item's grid type, createItemHolder
 * builds a matching view per type, and bindItemHolder casts the item to that type's model and
 * fills the view. Product rows are shown as gift products. Their root click records a tracking
 * event and opens the share-invite flow, and their store button adds or removes the SKU through
 * the presenter, updating the row only on success.
 */
package com.quarinex.socialeb.ui.shop.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.constants.TrackingHelper;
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
import com.quarinex.socialeb.util.RequestParams;
import com.quarinex.socialeb.view.LineView;
import com.quarinex.socialeb.view.RecyclerImageView;
import com.quarinex.socialeb.view.RecyclerLayoutView;

import java.util.ArrayList;
import java.util.List;

import observer.SuccessObserver;

public class KwFansGiftPacksAdapter extends RecyclerView.Adapter {
    /**
     * View type of the single position after all items; it must differ from every grid type the
     * items report.
     */
    final  int footerViewType = 6666;
    Fragment fragment;
    ShopContract.ShopDataSource presenter;
    /**
     * Backing list. The trailing view is not stored here, so item positions equal list indexes.
     */
    List<GridViewDecorator> items= new ArrayList<>();
    View headerView;

    public KwFansGiftPacksAdapter(Fragment fragment, ShopContract.ShopDataSource presenter) {
        this.fragment=fragment;
        this.presenter=presenter;
    }

    /**
     * Appends without notifying the RecyclerView, so the caller must trigger a notify for new rows
     * to appear.
     */
    public void addItems(List<GridViewDecorator> data) {
        items.addAll(data);
    }

    /**
     * Must be set before the last row's holder is created, because type 6666 wraps this view
     * directly.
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
        // Positions below items.size() report the item's own grid type, and the last position
        // reports the trailing view's type; e.g. with 3 items getItemCount is 4, positions 0 to 2
        // use the items, and position 3 gets 6666.
        return position < getItemCount()-1 ? items.get(position).getGridViewType() : footerViewType;
    }


    public GiftPackViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Any type not matched below leaves the holder null, so items may only report 1, 2, 3 or
        // 1002.
        GiftPackViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                viewHolder = new GiftPackViewHolder(new LineView(parent.getContext()));
                break;
            case 2:
                viewHolder = new GiftPackViewHolder(new RecyclerImageView(parent.getContext()));
                break;
            case 3:
                viewHolder = new GiftPackViewHolder(new RecyclerLayoutView(parent.getContext()));
                break;
            case 1002:
                viewHolder = new GiftPackViewHolder(new ShopProdView(parent.getContext()));
                break;
            case 6666:
                viewHolder = new GiftPackViewHolder(headerView);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    public void bindItemHolder(GiftPackViewHolder viewHolder, final int position) {
        // The type is recomputed from the position, so the cast applied to the item below matches
        // the view that createItemHolder built for that same type.
        int viewType = getItemViewType(position);
        switch (viewType){
            case 1:
                ((LineView)viewHolder.itemView).applyModel((LineModel)items.get(position));
                break;
            // Image rows get a callback that does nothing.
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
                // The Product is converted with toVO and marked as a gift. Every click handler
                // below captures this prod, so they all act on the object from this bind.
                ShopProdModel.ShopProd prod = ((Product) items.get(position)).toVO();
                prod.setGift(true);
                ((ShopProdView)viewHolder.itemView)
                        .setDisplayMode(4)
                        .bindProd(prod)
                        .setOnRootClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Records the click with the SKU id as the only extra value, then
                                // hands the click to the share-invite listener.
                                TrackingHelper.trackEventWithValue("100", "100020", "200002", null, RequestParams.newStringParams()
                                        .put("skuid", prod.getSkuId()).build());
                                new ShareInviteClickListener().onClick(v);
                            }
                        })
                        .setOnShareClickListener(new AddSkuClickListener(fragment.getChildFragmentManager()))
                        .setOnStoreClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Toggles store membership from the current flag: operation code 2
                                // is sent when the SKU is already in the store, and 1 otherwise.
                                // The flag and row change only in onSuccess, so a failed request
                                // leaves the row as it was.
                                if (prod.isJoinStore()) {
                                    presenter.operateSku(prod.getSkuId(), 2).subscribe(new SuccessObserver<RespModel>(v.getContext()) {
                                        @Override
                                        public void onSuccess(RespModel respModel) {
                                            prod.setJoinStore(false);
                                            // Rebinds this row so the store button reflects the
                                            // new flag; position is the one captured when the row
                                            // was bound.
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
        // One more than the item count, to make room for the trailing view, so the count is 1 even
        // with no items.
        return items.size()+1;
    }

    /**
     * Indexes the backing list directly. The trailing view's position equals items.size() and is
     * out of range here.
     */
    public GridViewDecorator getItem(int position) {
        return items.get(position);
    }

    class GiftPackViewHolder extends RecyclerView.ViewHolder {

        public GiftPackViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createItemHolder, so this cast holds.
        bindItemHolder((GiftPackViewHolder) holder, position);
    }
}
