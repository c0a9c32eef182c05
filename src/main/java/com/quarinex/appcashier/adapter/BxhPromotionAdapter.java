/*
 * Builds the rows of a promotion-choice list: promotions that can be applied, a row for using no
 * promotion, a heading for promotions that cannot be applied, and those promotions with the reason
 * they are unavailable. Each item's getOrder() value is used as its view type, and
 * onCreateViewHolder maps types 1 to 4 to one holder class each. Enabled rows and the no-promotion
 * row share the click listener given to the constructor. Before the click reaches that listener,
 * bind has tagged the clicked view with a promotion code, type and flag.
 */
package com.quarinex.appcashier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarinex.appcashier.R;
import com.quarinex.appcashier.model.BxhDisablePromotionModel;
import com.quarinex.appcashier.model.BxhEnablePromotionModel;
import com.quarinex.appcashier.model.BxhPromotionDoNotUseModel;
import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.ItemAdapter;

/**
 * The four holder kinds are told apart only by the numbers returned from getOrder(), so a new row
 * kind needs both a model order value and a case in onCreateViewHolder.
 */
public class BxhPromotionAdapter extends ItemAdapter<AdapterItem> {

    private Context mContext;
    private LayoutInflater mInflater;
    private View.OnClickListener mItemClickListener;

    public BxhPromotionAdapter(Context context, View.OnClickListener itemClickListener) {
        this.mContext = context;
        // The inflater is fetched once from the construction context and reused for every row
        // inflated later.
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mItemClickListener = itemClickListener;
    }


    @Override
    protected BxhPromotionAdapter.ViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
        BxhPromotionAdapter.ViewHolder holder = null;
        // Any view type other than 1 to 4 falls to default and returns a null holder;
        // onBindViewHolder skips null holders, so such items are never bound.
        switch (viewType) {
            // 可参加的优惠信息
            case 1:
                holder = new BxhEnablePromotionViewHolder(mInflater.inflate(R.layout.item_cashier_bxh_promotion_detail_enable, parent, false), this.mItemClickListener);
                break;

            // 不使用优惠项
            case 2:
                holder = new BxhEnablePromotionNotUseViewHolder(mInflater.inflate(R.layout.item_cashier_bxh_promotion_detail_not_use, parent, false), this.mItemClickListener);
                break;

            // 不能参加的优惠信息标题
            case 3:
                holder = new BxhDisablePromotionTitleHolder(mInflater.inflate(R.layout.item_cashier_bxh_promotion_detail_disable_title, parent, false));
                break;

            // 不能参加的优惠信息
            case 4:
                holder = new BxhDisablePromotionHolder(mContext, mInflater.inflate(R.layout.item_cashier_bxh_promotion_detail_disable, parent, false));
                break;

            default:
                break;
        }
        return holder;
    }

    @Override
    protected int onGetItemViewType(int position) {
        // The item's order doubles as its view type, so items with equal order share one holder
        // class.
        return getItem(position).getOrder();
    }

    @Override
    protected void onBindViewHolder(int position, ItemAdapter.ViewHolder holder) {
        if (holder != null) {
            ((BxhPromotionAdapter.ViewHolder) holder).bindView(getItem(position));
        }
    }

    /**
     * Common base whose bindView does nothing, so holders that need no data, such as the heading,
     * can omit an override.
     */
    static class ViewHolder extends ItemAdapter.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void bindView(AdapterItem item) {
        }
    }


    private class BxhEnablePromotionViewHolder extends BxhPromotionAdapter.ViewHolder {
        private TextView titleTv;
        private TextView timeTv;
        private TextView descTv;
        private TextView selectTv;
        private ViewGroup bxhVg;

        private View.OnClickListener mListener;

        BxhEnablePromotionViewHolder(View view, View.OnClickListener listener) {
            super(view);
            titleTv = view.findViewById(R.id.bxh_promotion_title_tv);
            timeTv = view.findViewById(R.id.bxh_promotion_time_tv);
            descTv = view.findViewById(R.id.bxh_promotion_desc_tv);
            selectTv = view.findViewById(R.id.bxh_promotion_select_status_tv);
            bxhVg = view.findViewById(R.id.bxh_promotion_enable_ll);
            mListener = listener;
        }

        @Override
        public void bindView(AdapterItem item) {
            super.bindView(item);
            // The instanceof check leaves the row unchanged if an item of another model class is
            // given this view type.
            if (item instanceof BxhEnablePromotionModel) {
                BxhEnablePromotionModel model = (BxhEnablePromotionModel) item;
                titleTv.setText(model.getTitleLabel());
                timeTv.setText(model.getTimeLabel());
                descTv.setText(model.getPromotionDescLabel());
                // Only the selected state is toggled here, so how a chosen promotion looks depends
                // on the layout reacting to isSelected.
                selectTv.setSelected(model.isSelected());

                // The listener goes on the row container, not the text views, so a tap anywhere in
                // the row is handled.
                bxhVg.setOnClickListener(mListener);
                bxhVg.setTag(R.id.tag_promotion_code, model.getPromotionCode());
                bxhVg.setTag(R.id.tag_promotion_type, model.getType());
                // An empty flag marks a real promotion, as opposed to the "01" flag set on the
                // no-promotion row.
                bxhVg.setTag(R.id.tag_promotion_flag, "");
            }
        }
    }

    private class BxhEnablePromotionNotUseViewHolder extends BxhPromotionAdapter.ViewHolder {

        private TextView doNotUseTv;
        private View.OnClickListener mListener;

        BxhEnablePromotionNotUseViewHolder(View view, View.OnClickListener listener) {
            super(view);
            doNotUseTv = view.findViewById(R.id.bxh_promotion_do_not_use_tv);
            mListener = listener;
        }

        @Override
        public void bindView(AdapterItem item) {
            super.bindView(item);
            if (item instanceof BxhPromotionDoNotUseModel) {
                // This row carries empty code and type tags, so the flag "01" is the only tag
                // value that sets it apart from an enabled promotion.
                doNotUseTv.setOnClickListener(mListener);
                doNotUseTv.setTag(R.id.tag_promotion_code, "");
                doNotUseTv.setTag(R.id.tag_promotion_type, "");
                doNotUseTv.setTag(R.id.tag_promotion_flag, "01");
            }
        }
    }


    /**
     * Rows for promotions that cannot be applied get no click listener, so tapping them selects
     * nothing.
     */
    private class BxhDisablePromotionHolder extends BxhPromotionAdapter.ViewHolder {
        private TextView titleTv;
        private TextView timeTv;
        private TextView descTv;
        private TextView reasonTv;

        BxhDisablePromotionHolder(Context context, View view) {
            super(view);
            titleTv = view.findViewById(R.id.bxh_promotion_disable_title_tv);
            timeTv = view.findViewById(R.id.bxh_promotion_disable_time_tv);
            descTv = view.findViewById(R.id.bxh_promotion_disable_desc_tv);
            reasonTv = view.findViewById(R.id.bxh_promotion_disable_reason_tv);
            // This holder declares no mContext field of its own, so the assignment writes the
            // enclosing adapter's mContext.
            mContext = context;
        }

        @Override
        public void bindView(AdapterItem item) {
            super.bindView(item);
            if (item instanceof BxhDisablePromotionModel) {
                BxhDisablePromotionModel model = (BxhDisablePromotionModel) item;
                titleTv.setText(model.getTitleLabel());
                timeTv.setText(model.getTimeLabel());
                descTv.setText(model.getPromotionDescLabel());
                reasonTv.setText(model.getUnableReason());
            }
        }
    }


    /**
     * The heading row binds no item data; what it shows comes from its layout.
     */
    private class BxhDisablePromotionTitleHolder extends BxhPromotionAdapter.ViewHolder {
        BxhDisablePromotionTitleHolder(View view) {
            super(view);
        }

        @Override
        public void bindView(AdapterItem item) {
            super.bindView(item);
        }
    }
}
