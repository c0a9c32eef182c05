/*
 * Shows recommended products as shop product cards in a RecyclerView. Rows are appended through
 * addProducts, and each one is bound by turning its Product into a shop product view object. The
 * card's display mode and join check depend on whether the account was a fan when the adapter was
 * built. The store button toggles the product's membership in the user's store through the shop
 * data source, and on success it updates the model, redraws the row and shows a toast.
 */
package com.quarinex.socialeb.ui.home.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.base.RespModel;
import com.quarinex.socialeb.ui.base.data.GridViewDecorator;
import com.quarinex.socialeb.ui.home.model.Product;
import com.quarinex.socialeb.ui.shop.model.ShopProdModel;
import com.quarinex.socialeb.ui.shop.view.ShopProdView;
import com.quarinex.socialeb.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import app.account.AccountManager;

import app.shop.click.ShareInviteClickListener;

import app.shop.data.ShopContract;

import observer.SuccessObserver;

public class RecommendProdAdapter extends RecyclerView.Adapter {

    /**
     * Backing list for the rows; bindProduct casts each element to Product, so every entry must be
     * one.
     */
    List<GridViewDecorator> products = new ArrayList<>();
    Fragment fragment;
    ShopContract.ShopDataSource joinStoreService;
    boolean isFans = true;

    String pageSource;

    public RecommendProdAdapter(Fragment fragment, ShopContract.ShopDataSource joinStoreService, String pageSource) {
        this.fragment = fragment;
        // The fan flag is read once here, so a later change to the account only shows up in a
        // newly built adapter.
        isFans = AccountManager.getInstance().getAccount().isFans();
        this.joinStoreService = joinStoreService;
        this.pageSource = pageSource;
    }

    /**
     * Only appends; nothing is notified, so the caller must call a notify method for new rows to
     * appear.
     */
    public void addProducts(List<GridViewDecorator> products) {
        this.products.addAll(products);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent,  viewType);
    }

    /**
     * viewType is ignored: every row, whatever its type, is a fresh ShopProdView wrapped in a
     * ProdViewHolder.
     */
    public ProdViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ProdViewHolder(new ShopProdView(parent.getContext()));
    }

    public void bindProduct(ProdViewHolder holder, int position) {
        // Converted on each bind, but the listeners below change this same object, so the join
        // state is held on the ShopProd, not on the list element.
        final ShopProdModel.ShopProd shopProd = ((Product) products.get(position)).toVO();
        ((ShopProdView) holder.itemView).setDisplayMode(isFans ? 4 : 5)
                .bindProdWithJoinCheck(shopProd, !isFans)
                .setOnRootClickListener(new ShareInviteClickListener())
                .setOnShareClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         ((ShopProdView) v).getShopProd();
                    }
                })
                .setOnStoreClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Chooses the operation from the current state: an already joined product
                        // sends code 2 and is marked unjoined on success; otherwise code 1 is sent
                        // and it is marked joined.
                        if (shopProd.isJoinStore()) {
                            joinStoreService.operateSku(shopProd.getSkuId(), 2).subscribe(new SuccessObserver<RespModel>(v.getContext()) {
                                @Override
                                public void onSuccess(RespModel respModel) {
                                    shopProd.setJoinStore(false);
                                    // Rebinds the row so the card shows the flag that was just
                                    // set; position is the one captured when the row was bound.
                                    notifyItemChanged(position);
                                    AppUtils.showToast(fragment.getContext(), "已移出店铺");
                                }
                            });
                        } else {
                            joinStoreService.operateSku(shopProd.getSkuId(), 1).subscribe(new SuccessObserver<RespModel>(v.getContext()) {
                                @Override
                                public void onSuccess(RespModel respModel) {
                                    shopProd.setJoinStore(true);
                                    notifyItemChanged(position);
                                    AppUtils.showToast(fragment.getContext(), "已加入店铺");
                                }
                            });
                        }
                    }
                });


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindProduct((ProdViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public GridViewDecorator getProduct(int position) {
        return products.get(position);
    }

    View headerView;
    final int viewType = 6666;

    /**
     * Plain holder whose itemView is the ShopProdView; bindProduct casts it back to set up the
     * card.
     */
    class ProdViewHolder extends RecyclerView.ViewHolder {

        public ProdViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
