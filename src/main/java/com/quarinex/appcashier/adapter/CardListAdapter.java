/*
 * Shows a list of cards, each with its name, its balance and an amount, both money values
 * converted through Utils.getUnitYuan. The item's getOrder() value is the view type, and only type
 * 1 creates a holder; any other type gets a null holder, which onBindViewHolder skips.
 * DetailViewHolder formats both money lines from string resources held by the context passed in.
 */
package com.quarinex.appcashier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarinex.appcashier.R;
import com.quarinex.appcashier.model.CardDetailModel;
import com.quarinex.appcashier.util.Utils;
import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.ItemAdapter;

public class CardListAdapter extends ItemAdapter<AdapterItem> {

    private Context mContext;
    private LayoutInflater mInflater;

    public CardListAdapter(Context context) {
        this.mContext = context;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected CardListAdapter.ViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
        CardListAdapter.ViewHolder holder = null;
        // Only case 1 yields a holder, so items whose order is not 1 produce no visible content.
        switch (viewType) {
            // 卡详情
            case 1:
                holder = new DetailViewHolder(mContext, mInflater.inflate(R.layout.item_cashier_card_detail, parent, false));
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    protected int onGetItemViewType(int position) {
        return getItem(position).getOrder();
    }

    @Override
    protected void onBindViewHolder(int position, ItemAdapter.ViewHolder holder) {
        if (holder != null) {
            ((CardListAdapter.ViewHolder) holder).bindView(getItem(position));
        }
    }

    static class ViewHolder extends ItemAdapter.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Default bind does nothing; DetailViewHolder overrides it for card rows.
         */
        public void bindView(AdapterItem item) {
        }
    }

    /**
     * Being static, the holder cannot reach the adapter's fields, so it keeps its own context for
     * string lookups.
     */
    private static class DetailViewHolder extends ViewHolder {

        private TextView nameTv;
        private TextView balanceTv;
        private TextView amountTv;
        private Context mContext;

        DetailViewHolder(Context context, View v) {
            super(v);
            nameTv = v.findViewById(R.id.card_name_tv);
            balanceTv = v.findViewById(R.id.card_balance_tv);
            amountTv = v.findViewById(R.id.card_amount_tv);
            mContext = context;
        }

        @Override
        public void bindView(AdapterItem item) {
            super.bindView(item);
            if (item instanceof CardDetailModel) {
                CardDetailModel model = (CardDetailModel) item;
                this.nameTv.setText(model.getName());
                // The balance string resource is filled with the yuan value from
                // Utils.getUnitYuan.
                this.balanceTv.setText(String.format(mContext.getString(R.string.cashier_pay_balance),
                        Utils.getUnitYuan(model.getBalance())));
                // The amount line is formatted the same way, then passed with the context through
                // Utils.getRedTextForCard before it is shown.
                this.amountTv.setText(Utils.getRedTextForCard(
                        String.format(mContext.getString(R.string.card_amount),
                                Utils.getUnitYuan(model.getAmount())), mContext));
            }
        }
    }
}
