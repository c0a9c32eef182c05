/*
 * Shows a ranking row for model type 2026. It casts the model to RankModel and copies its title
 * and description text into two labels. Models of any other type leave the views as they were.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quarinex.socialeb.R;

import app.product.model.ProductItemModel;
import app.product.model.RankModel;

public class KWBeiXiangHuaViewHolder extends IProductDetailViewHolder {
    private Context context;
    private TextView titleView;
    private TextView descView;
    private View rootLayout;

    public KWBeiXiangHuaViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        rootLayout = itemView.findViewById(R.id.ll_beixianghua_root);
        titleView = itemView.findViewById(R.id.tv_title);
        descView = itemView.findViewById(R.id.tv_beixianghua_desc);

    }

    @Override
    public void setData(ProductItemModel model) {
        if (model.getModelType() == 2026) {
            // The cast relies on the type check above, so a model that reports 2026 but is not a
            // RankModel throws ClassCastException here.
            RankModel rankModel = (RankModel) model;
            titleView.setText(rankModel.getTitle());
            descView.setText(rankModel.getBxhdesc());
            descView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }
}
