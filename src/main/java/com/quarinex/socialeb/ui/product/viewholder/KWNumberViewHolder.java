/*
 * Binds a StockInfo to a quantity picker. It shows a minimum-purchase or multiple-purchase hint
 * and a stock-level text, then seeds the plus/minus view with the limits, the stock and the
 * current number. The holder is the picker's click listener: each tap logs a tracking event and
 * writes the picker's number back into the stored StockInfo. The refreshData flag lets setData run
 * once per data refresh, so binding again on scroll does not reset the user's choice.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.product.view.KWNumberPlusOrMinusView;

import app.constants.TrackingHelper;

import app.product.model.ProductItemModel;
import app.product.model.StockInfo;

public class KWNumberViewHolder extends IProductDetailViewHolder implements View.OnClickListener {
    private Context context;
    private TextView lastNumText, multiBuyText;
    private KWNumberPlusOrMinusView plusMinusView;
    /**
     * Holds the model from the last setData that passed the type check. onClick writes into it, so
     * setData must have run before the picker is tapped.
     */
    private StockInfo numberItem;

    public KWNumberViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        lastNumText = itemView.findViewById(R.id.productdetail_last_num);
        multiBuyText = itemView.findViewById(R.id.multi_buy);
        plusMinusView = itemView.findViewById(R.id.number_plus_or_minus_view);
    }

    @Override
    public void setData(ProductItemModel data) {
        if (data.getModelType() != 2203) {
            return;
        }

        numberItem = (StockInfo) data;
        if (!numberItem.isRefreshData()) {
            return;
        }

        // Cleared first, so later binds of the same model skip all of this until the data is
        // flagged again.
        numberItem.setRefreshData(false);
        multiBuyText.setVisibility(View.GONE);
        // Both checks can pass, and the buy-times text is written last and wins. For example,
        // buyMin 2 with buyTimes 3 shows only the buy-times hint.
        if (numberItem.getBuyMin() > 1) {
            multiBuyText.setVisibility(View.VISIBLE);
            multiBuyText.setText(String.format(context.getString(R.string.product_buy_min), numberItem.getBuyMin()));
        }
        if (numberItem.getBuyTimes() > 1) {
            multiBuyText.setVisibility(View.VISIBLE);
            multiBuyText.setText(String.format(context.getString(R.string.product_buy_time), numberItem.getBuyTimes()));
        }
        int stockNum = numberItem.getStockNum();
        // There are three stock bands. Zero or less shows the out-of-stock text, 1 to 9 shows the
        // exact count (stockNum 7 formats 7), and 10 or more shows a generic text.
        if (stockNum <= 0) {
            lastNumText.setText(context.getString(R.string.stock_out));
        } else if (stockNum < 10) {
            lastNumText.setText(String.format(context.getString(R.string.stock_last_number), stockNum));
        } else {
            lastNumText.setText(context.getString(R.string.stock_number_more));
        }
        // Passes the model's currentNumber so an earlier choice is restored, and passes this
        // holder to receive the picker's clicks.
        plusMinusView.setInitData(numberItem.getBuyMin(), numberItem.getBuyTimes(), numberItem.getBuyMax(), numberItem.getStockNum(), numberItem.currentNumber, this);
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag == null) {
            return;
        }
        // Any tag on a clicked view is cast to String.
        String tagString = (String) tag;

        if (TextUtils.equals(tagString, "minus")) {
            TrackingHelper.trackEventWithValue("100", "100030", "200003", null, null);
        } else if (TextUtils.equals(tagString, "plus")) {
            TrackingHelper.trackEventWithValue("100", "100030", "200002", null, null);
        }
        // Runs for every tagged click, not only minus or plus, and stores the picker's value as it
        // stands after the tap.
        numberItem.setCurrentNumber(plusMinusView.getNumber());
    }
}
