/*
 * Adapts seckill products into the rows of the nested horizontal list in the sales page's seckill
 * section. Every view type gets the same SeckillItemViewHolder, inflated from one layout. Binding
 * registers a row click that calls onSeckillItemClick on the PsdSalesAdapter listener passed in.
 */
package com.quarinex.kwmodulepopshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.component.base.ItemAdapter;
import com.quarinex.kwmodulepopshop.R;
import com.quarinex.kwmodulepopshop.bean.PsdSeckillModel;

public class PsdSalesSeckillAdapter extends ItemAdapter<PsdSeckillModel> {

    private Context context;
    private PsdSalesAdapter.PsdSalesListener listener;
    private LayoutInflater inflater;

    /**
     * The constructor takes no items, so rows come only from the ItemAdapter base's own list.
     */
    public PsdSalesSeckillAdapter(Context context, PsdSalesAdapter.PsdSalesListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected ViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
        // One layout serves every view type, so viewType is not read.
        return new SeckillItemViewHolder(context, inflater.inflate(R.layout.item_psd_sales_seckill, parent, false), listener);
    }

    @Override
    protected void onBindViewHolder(int position, ViewHolder holder) {

        // The instanceof check guards the cast. onCreateViewHolder creates only this holder type.
        if (holder instanceof SeckillItemViewHolder) {
            ((SeckillItemViewHolder) holder).bind(getItem(position));
        }
    }

    public static class SeckillItemViewHolder extends ViewHolder {

        private Context context;

        private ImageView icon;
        private TextView title;
        private TextView newPrice;
        private TextView oldPrice;
        private PsdSalesAdapter.PsdSalesListener listener;

        /**
         * The icon, title and both price views are looked up once, so later binds reuse them
         * without more findViewById calls.
         */
        public SeckillItemViewHolder(Context context, View itemView, PsdSalesAdapter.PsdSalesListener listener) {
            super(itemView);

            this.context = context;
            this.listener = listener;
            icon = (ImageView)  itemView.findViewById(R.id.img_seckill_icon);
            title = (TextView) itemView.findViewById(R.id.tv_seckill_title);
            newPrice = (TextView) itemView.findViewById(R.id.tv_price_new);
            oldPrice = (TextView) itemView.findViewById(R.id.tv_price_old);
        }

        /**
         * Registers the row click through the base holder. A null listener makes the click do
         * nothing.
         */
        public void bind(PsdSeckillModel model) {

            setItemClickListener(new ItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    if (listener != null) {
                        listener.onSeckillItemClick();
                    }
                }
            });
        }
    }
}
