/*
 * Builds a coupon list of title rows and coupon rows, choosing the layout from each item's
 * getOrder() value. Order 1 gives a CouponTitleViewHolder bound from a CartTitleModel, and order 2
 * gives a CouponViewHolder bound from a CartPromotionInfo. Coupon rows fill their text fields
 * straight from the promotion info and get their type background through CartHelper. Tapping a
 * coupon row hands that row's CartPromotionInfo to the CouponClickListener given to the
 * constructor, leaving the response to the caller.
 */
package com.quarinex.socialeb.ui.cart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.base.AdapterItem;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.cart.model.CartPromotionInfo;
import com.quarinex.socialeb.ui.cart.model.CartTitleModel;
import app.cart.helper.CartHelper;

public class CartSatisfyGetCouponAdapter extends ItemAdapter<AdapterItem> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Receives the promotion info of a tapped coupon row. Each CouponViewHolder reads it through
     * the outer adapter instance.
     */
    private CouponClickListener listener;

    public CartSatisfyGetCouponAdapter(Context context, CouponClickListener listener) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    @Override
    protected int onGetItemViewType(int position) {
        // The order doubles as the view type and is matched against 1 and 2 in createViewHolder.
        return getItem(position).getOrder();
    }

    @Override
    protected ViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
        return createViewHolder(viewType, parent);
    }

    @Override
    protected void onBindViewHolder(int position, ViewHolder holder) {
        // Null holders come from unmatched view types in createViewHolder and are not bound.
        if (holder != null) {
            ((CouponBaseViewHolder) holder).bindItem(getItem(position));
        }
    }

    protected CouponBaseViewHolder createViewHolder(int viewType, ViewGroup parent) {

        // Any other order, for example 0 or 3, yields no holder.
        switch (viewType) {
            case 1:
                return new CouponTitleViewHolder(inflater.inflate(R.layout.item_cart_satisfy_get_coupon_title, parent, false));
            case 2:
                return new CouponViewHolder(inflater.inflate(R.layout.item_cart_satisfy_get_coupon_content, parent, false), context);
        }

        return null;
    }

    /**
     * Coupon card bound from a CartPromotionInfo. Every field is set on each bind, so a recycled
     * card shows only the current coupon's texts.
     */
    private class CouponViewHolder extends CouponBaseViewHolder {

        private TextView typeText;//优惠券类型
        private TextView priceText;//面额
        private TextView useWayText;//使用方式
        private TextView nameText;//优惠券名称
        private TextView descText;//描述
        private TextView timeText;//有效期
        private TextView limitText;//限制说明
        private ViewGroup typeContainer;//类型背景
        private Context context;
        private View.OnClickListener clickListener;
        private View rootView;

        CouponViewHolder(View itemView, Context context) {
            super(itemView);
            typeText = itemView.findViewById(R.id.tv_coupon_type);
            priceText = itemView.findViewById(R.id.tv_coupon_price);
            useWayText = itemView.findViewById(R.id.tv_coupon_use_way);
            nameText = itemView.findViewById(R.id.tv_coupon_name);
            descText = itemView.findViewById(R.id.tv_coupon_desc);
            timeText = itemView.findViewById(R.id.tv_coupon_time);
            limitText = itemView.findViewById(R.id.tv_coupon_limit);
            typeContainer = itemView.findViewById(R.id.tv_coupon_type_rl);
            this.context = context;
            this.rootView = itemView;
        }

        @Override
        public void bindItem(AdapterItem data) {
            super.bindItem(data);
            // Other data types leave the card's views unchanged.
            if (data instanceof CartPromotionInfo) {
                CartPromotionInfo promotionInfo = (CartPromotionInfo) data;

                typeText.setText(promotionInfo.getType());
                priceText.setText(promotionInfo.getPrice());
                // Runs after setText, so CartHelper is given the same price string that the view
                // now shows.
                CartHelper.setPriceTextSize(context, promotionInfo.getPrice(), priceText);
                useWayText.setText(promotionInfo.getWay());
                nameText.setText(promotionInfo.getTitle());
                descText.setText(promotionInfo.getDesc());
                timeText.setText(promotionInfo.getTime());
                limitText.setText(promotionInfo.getLimit());

                // CartHelper picks the background resource id from the coupon's channel.
                typeContainer.setBackgroundResource(CartHelper.getCouponBackground(promotionInfo.getChannel(), context));

                // A new listener is set on each bind. It captures this bind's promotionInfo and
                // replaces the listener from any earlier item this holder showed, so a tap reports
                // the coupon now on screen.
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onCouponClick(promotionInfo);
                    }
                });

            }
        }
    }

    /**
     * Section header that shows CartTitleModel.getTitle(); other data types leave the text as it
     * was.
     */
    private class CouponTitleViewHolder extends CouponBaseViewHolder {
        private TextView titleText;

        CouponTitleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.cart_satisfy_get_coupon_title_tv);
        }

        @Override
        public void bindItem(AdapterItem data) {
            super.bindItem(data);
            if (data instanceof CartTitleModel) {
                CartTitleModel couponTitleModel = (CartTitleModel) data;
                titleText.setText(couponTitleModel.getTitle());
            }
        }
    }

    /**
     * Shared base that lets onBindViewHolder bind any row through one cast. The default bindItem
     * is empty, and overriders call it first.
     */
    static class CouponBaseViewHolder extends ViewHolder {
        public CouponBaseViewHolder(View itemView) {
            super(itemView);
        }

        public void bindItem(AdapterItem data) {
        }
    }

    /**
     * Callback for coupon taps; it receives the CartPromotionInfo bound to the tapped row.
     */
    public interface CouponClickListener {
        void onCouponClick(CartPromotionInfo promotionInfo);
    }
}
