/*
 * Holds the empty question-and-answer row. Taps on its root go to the listener given at
 * construction, and setData changes no view for any model type, including 2300.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.view.View;

import com.quarinex.socialeb.R;

import app.product.model.ProductItemModel;

public class KWAskAndAnswerNoDataViewHolder extends IProductDetailViewHolder {

    public KWAskAndAnswerNoDataViewHolder(View itemView, View.OnClickListener clickListener) {
        super(itemView);
        itemView.findViewById(R.id.rl_ask_and_answer_no_data_root).setOnClickListener(clickListener);
    }

    @Override
    public void setData(ProductItemModel model) {
        if (model.getModelType() == 2300) {

        }

    }
}
