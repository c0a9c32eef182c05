/*
 * Supplies the rows of a promotion list built on the ItemAdapter base. It creates a rules holder
 * for view type 0 and a more-goods image holder for view type 1. The constructor copies the given
 * models into the base's item list. onBindViewHolder dispatches by holder class, and taps on
 * either row are reported through one PsdPromotionListener.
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
import com.quarinex.kwmodulepopshop.bean.PsdSalesPromotionModel;

import java.util.List;

public class PsdSalesPromotionAdapter extends ItemAdapter<PsdSalesPromotionModel> {

    private Context context;

    private LayoutInflater inflater;

    private PsdPromotionListener listener;

    public PsdSalesPromotionAdapter(Context context, List<PsdSalesPromotionModel> items, PsdPromotionListener listener) {

        this.context = context;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Items are appended to the list the base returns from getItems, so a null argument throws
        // here.
        getItems().addAll(items);
    }

    /**
     * Returns null for any view type other than 0 or 1.
     */
    @Override
    protected ViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {

        ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                viewHolder = new PsdPromotionRulesViewHolder(inflater.inflate(R.layout.item_psd_promotion_rules, parent, false), listener);
                break;
            case 1:
                viewHolder = new PsdPromotionMoreGoodsViewHolder(inflater.inflate(R.layout.item_psd_more_goods, parent, false), listener);
                break;
        }

        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(int position, ViewHolder holder) {

        // Dispatch goes by holder class. Only the rules row receives its model, while the
        // more-goods row just gets its click handler.
        if (holder instanceof PsdPromotionRulesViewHolder) {
            ((PsdPromotionRulesViewHolder)holder).bind(getItem(position));
        } else if (holder instanceof PsdPromotionMoreGoodsViewHolder) {
            ((PsdPromotionMoreGoodsViewHolder)holder).bindClickListener();
        }

    }


    /**
     * Callbacks for the rules row and the more-goods image. Both holders skip the call when the
     * listener is null.
     */
    public interface PsdPromotionListener {
        void onRulesClick();
        void onMoreGoodsClick();
    }

    /**
     * promotion 说明
     */
    public static class PsdPromotionRulesViewHolder extends ViewHolder {

        private TextView rulesText;
        private PsdPromotionListener listener;

        public PsdPromotionRulesViewHolder(final View itemView, PsdPromotionListener listener) {
            super(itemView);

            this.listener = listener;
            rulesText = (TextView) itemView.findViewById(R.id.tv_promotion_rules);
        }

        /**
         * Clears the rules text, then registers a row click through the base holder's
         * setItemClickListener that forwards to onRulesClick.
         */
        public void bind(PsdSalesPromotionModel model) {

            rulesText.setText("");

            setItemClickListener(new ItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    if (listener != null) {
                        listener.onRulesClick();
                    }

                }
            });
        }
    }

    /**
     * promotion 更多活动商品
     */
    public static class PsdPromotionMoreGoodsViewHolder extends ViewHolder {

        private ImageView moreGoodsImage;
        private PsdPromotionListener listener;

        public PsdPromotionMoreGoodsViewHolder(View itemView, PsdPromotionListener listener) {
            super(itemView);

            this.listener = listener;
            moreGoodsImage = (ImageView) itemView.findViewById(R.id.img_more_goods);
        }

        /**
         * setOnClickListener replaces any earlier handler, so repeated binding leaves a single
         * handler on the image.
         */
        public void bindClickListener() {

            moreGoodsImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        listener.onMoreGoodsClick();
                    }

                }
            });
        }
    }
}
