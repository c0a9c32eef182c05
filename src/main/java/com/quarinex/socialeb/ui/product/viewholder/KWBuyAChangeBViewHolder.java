/*
 * Shows a title and content text for model type 2108, carried as a CartChangeModel. Binding
 * happens only while the model's refresh flag is set. The flag is cleared on each bind, so
 * repeated setData calls with the same model skip the text updates until something sets the flag
 * true again.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quarinex.socialeb.R;

import app.product.model.CartChangeModel;
import app.product.model.ProductItemModel;

public class KWBuyAChangeBViewHolder extends IProductDetailViewHolder{

    private Context context;
    private TextView groupBuyView;
    private TextView groupBuyContentView;
    private TextView rightButton;
    private CartChangeModel model;
    private View rootView;

    public KWBuyAChangeBViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        rootView = itemView.findViewById(R.id.fl_root);
        groupBuyView = itemView.findViewById(R.id.group_buy);
        groupBuyContentView = itemView.findViewById(R.id.group_buy_content);
        rightButton = itemView.findViewById(R.id.tv_right_btn);
    }

    @Override
    public void setData(ProductItemModel model) {
        if(model.getModelType() == 2108){
            // The cast model is kept in a field, so it stays reachable as the last model bound to
            // this holder.
            this.model = (CartChangeModel)model;
            if(this.model.isRefreshData() == false){
                return;
            }
            // The flag is cleared before the text is set. A later call with the flag still false
            // returns at the check above and leaves both labels unchanged.
            this.model.setRefreshData(false);
            groupBuyView.setText(this.model.getTitle());
            groupBuyContentView.setText(this.model.getContent());
        }
    }
}
