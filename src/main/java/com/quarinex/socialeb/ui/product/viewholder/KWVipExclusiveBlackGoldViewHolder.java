/*
 * Shows the black-gold member price for a model of type 2008, and offers the VIP upgrade link only
 * to users without black-gold status. The constructor wires the upgrade text to the caller's
 * listener. setData refills the price and re-decides the link on every bind.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quarinex.socialeb.R;

import app.product.model.BlackGoldModel;
import app.product.model.ProductItemModel;

/**
 * VIP黑金专享划价View
 */
public class KWVipExclusiveBlackGoldViewHolder extends IProductDetailViewHolder {
    private TextView blackGoldPriceDesc; // 黑金价格描述
    private TextView upgradeVipDesc; // 开通vip描述

    private Context context;

    public KWVipExclusiveBlackGoldViewHolder(View view, final View.OnClickListener clickListener) {
        super(view);
        context = view.getContext();
        blackGoldPriceDesc = view.findViewById(R.id.tv_black_gold_price_desc);
        upgradeVipDesc = view.findViewById(R.id.tv_upgrade_vip_desc);
        upgradeVipDesc.setOnClickListener(clickListener);
    }

    @Override
    public void setData(ProductItemModel model) {
        if (model.getModelType() != 2008) {
            return;
        }
        BlackGoldModel blackGoldModel = (BlackGoldModel) model;
        blackGoldPriceDesc.setText(blackGoldModel.getBgcash());
        // Hidden first on every bind because a recycled holder may still show the link from an
        // earlier item. It is shown again just below only when isBlackGold is false.
        upgradeVipDesc.setVisibility(View.GONE); // 默认没权益
        if (!blackGoldModel.isBlackGold()) {
            upgradeVipDesc.setVisibility(View.VISIBLE);
        }
    }
}
