/*
 * Builds a mixed coupon list in which each item's getOrder value picks one of six row kinds: two
 * title rows with no bound data, two coupon row kinds that share one layout, a horizontal product
 * strip and a spacer. Coupon rows fill their views from CartCanGetCoupon or CartAvailableCoupon
 * data and forward taps to the OnCouponActionListener from the constructor, for claiming, using,
 * or toggling the product list. A toggle only flips the row's own arrow and reports the row
 * position; any change to the list's items is left to the listener. The constructor's context
 * serves every holder for strings, colors and sizes.
 */
package com.quarinex.socialeb.ui.cart.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cart.helper.CartHelper;
import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.ItemAdapter;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.cart.model.CartAvailableCoupon;
import com.quarinex.socialeb.ui.cart.model.CartCanGetCoupon;
import com.quarinex.socialeb.ui.cart.model.CartCouponModel;
import com.quarinex.socialeb.util.DensityUtil;
import com.quarinex.socialeb.util.StringUtils;

//购物车中的优惠券列表，其中还展示了可以使用的商品列表
public class CartCouponAdapter extends ItemAdapter<AdapterItem> {
    /**
     * Kept for the non-static inner holders, which read strings, colors and dimensions from it
     * while binding.
     */
    private Context context;
    /**
     * Obtained once in the constructor and reused for every row type.
     */
    private LayoutInflater inflater;
    /**
     * Receives every tap on the claim, use and product-toggle controls. The holders call it
     * without checking for null, so it must be set before such a tap.
     */
    private OnCouponActionListener listener;

    public CartCouponAdapter(Context context, OnCouponActionListener listener) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
        return createViewHolder(viewType, parent);
    }

    /**
     * Maps the order value to a layout and a holder. Types 1 and 4 are title rows, 2 and 5 inflate
     * the same coupon layout but bind different models, 3 is the product strip and 6 is a spacer.
     * Any other value leaves the holder null, which onBindViewHolder skips.
     */
    protected BaseCouponViewHolder createViewHolder(int viewType, ViewGroup parent) {
        BaseCouponViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                View titleView = inflater.inflate(R.layout.cart_can_get_detail_coupon_title, parent, false);
                viewHolder = new CouponTitleViewHolder(titleView);
                break;
            case 2:
                View itemView = inflater.inflate(R.layout.cart_can_get_detail_coupon_item, parent, false);
                viewHolder = new CanGetCouponViewHolder(itemView);
                break;
            case 3:
                View productListView = inflater.inflate(R.layout.cart_coupon_product_list_item, parent, false);
                viewHolder = new CouponProductListViewHolder(productListView);
                break;
            case 4:
                View titleAvailableView = inflater.inflate(R.layout.cart_available_coupon_title, parent, false);
                viewHolder = new AvailableCouponTitleViewHolder(titleAvailableView);
                break;
            case 5:
                View availableView = inflater.inflate(R.layout.cart_can_get_detail_coupon_item, parent, false);
                viewHolder = new AvailableCouponViewHolder(availableView);
                break;
            case 6:
                View spaceView = inflater.inflate(R.layout.cart_can_get_detail_coupon_space_item, parent, false);
                viewHolder = new SpaceViewHolder(spaceView);
                break;
        }
        return viewHolder;
    }

    @Override
    protected int onGetItemViewType(int position) {
        // The model's order doubles as the view type, so an item needs a value from 1 to 6 to get
        // a row.
        return getItem(position).getOrder();
    }

    @Override
    protected void onBindViewHolder(int position, ViewHolder holder) {
        if (holder != null) {
            // The cast holds because createViewHolder only returns BaseCouponViewHolder subtypes
            // or null.
            BaseCouponViewHolder viewHolder = (BaseCouponViewHolder) holder;
            viewHolder.bind(getItem(position));
        }
    }

    /**
     * Shared base with a bind that does nothing, so the title and spacer holders can be bound
     * without overriding it.
     */
    static class BaseCouponViewHolder extends ViewHolder {

        public BaseCouponViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(AdapterItem item) {

        }
    }

    /**
     * Row showing the products carried by a CartCouponModel in a horizontal strip, under a title
     * that counts them.
     */
    private class CouponProductListViewHolder extends BaseCouponViewHolder {

        private TextView titleView;
        private RecyclerView productList;

        private CouponProductListViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
            this.productList = (RecyclerView) itemView.findViewById(R.id.tv_product_list);
        }

        @Override
        public void bind(AdapterItem item) {
            super.bind(item);
            if (item instanceof CartCouponModel) {
                CartCouponModel model = (CartCouponModel) item;
                // A new product adapter and layout manager are attached on every bind, so a
                // recycled row never keeps the strip of the item it held before.
                CartProduct4CouponAdapter productsAdapter = new CartProduct4CouponAdapter(context);
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                productList.setItemAnimator(new DefaultItemAnimator());
                productList.setLayoutManager(manager);
                productList.setAdapter(productsAdapter);
                productsAdapter.setCartData(model.getList());
                // A null product list counts as zero. With three products, for example, the title
                // string is formatted with 3, then passed through CartHelper.colorText.
                int size = model.getList() != null ? model.getList().size() : 0;
                titleView.setText(CartHelper.colorText(context.getString(R.string.cart_coupon_product_can_use, size), context));
            }
        }
    }

    /**
     * Static title row; it relies on the base bind, which does nothing.
     */
    private class CouponTitleViewHolder extends BaseCouponViewHolder {

        private CouponTitleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Row for a coupon that can still be claimed, bound from CartCanGetCoupon.
     */
    private class CanGetCouponViewHolder extends BaseCouponViewHolder {
        TextView priceIcon;
        TextView typeView;
        TextView amountView;
        TextView nameView;
        TextView limitView;
        TextView descView;
        TextView timeView;
        ImageView getButton;
        TextView usefulProductsView;
        ImageView goneView;
        TextView pointView;
        /**
         * Kept so the whole row view can be passed to onGetCoupon.
         */
        private View itemView;
        /**
         * Expansion state of this row's product list: reset from the model's isProductShow on each
         * bind, then flipped locally on each tap.
         */
        boolean productsExpanded;

        CanGetCouponViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            priceIcon = (TextView) itemView.findViewById(R.id.icon_price);
            typeView = (TextView) itemView.findViewById(R.id.tv_coupon_type);
            amountView = (TextView) itemView.findViewById(R.id.tv_coupon_price);
            nameView = (TextView) itemView.findViewById(R.id.tv_coupon_name);
            limitView = (TextView) itemView.findViewById(R.id.tv_coupon_limit);
            descView = (TextView) itemView.findViewById(R.id.tv_coupon_desc);
            timeView = (TextView) itemView.findViewById(R.id.tv_coupon_time);
            getButton = (ImageView) itemView.findViewById(R.id.tv_coupon_btn);
            usefulProductsView = (TextView) itemView.findViewById(R.id.tv_check_useful_products);
            goneView = (ImageView) itemView.findViewById(R.id.tv_coupon_gone);
            pointView = (TextView) itemView.findViewById(R.id.point_of_coupon);
        }

        @Override
        public void bind(AdapterItem item) {
            super.bind(item);
            if (item instanceof CartCanGetCoupon) {
                final CartCanGetCoupon coupon = (CartCanGetCoupon) item;
                // The point label is hidden on every bind of this row kind.
                pointView.setVisibility(View.GONE);
                // Source 2 switches the type badge and the amount to the yellow scheme; every
                // other source uses red. Both branches set the same claim image.
                if (coupon.getSource() == 2) {
                    typeView.setBackgroundResource(R.drawable.icon_coupon_yellow_bg);
                    priceIcon.setTextColor(ContextCompat.getColor(context, R.color._FFB637));
                    amountView.setTextColor(ContextCompat.getColor(context, R.color._FFB637));
                    getButton.setImageResource(R.drawable.product_detail_get_coupon);
                } else {
                    priceIcon.setTextColor(ContextCompat.getColor(context, R.color.main_color_red));
                    amountView.setTextColor(ContextCompat.getColor(context, R.color.main_color_red));
                    getButton.setImageResource(R.drawable.product_detail_get_coupon);
                    typeView.setBackgroundResource(R.drawable.icon_coupon_red_bg);
                }
                // Cash 0 shows the coupon_type_manjian label; any other value shows
                // coupon_type_cash.
                typeView.setText(coupon.getCash() == 0 ? context.getString(R.string.coupon_type_manjian) : context.getString(R.string.coupon_type_cash));
                // The amount is narrowed to int before it is passed to StringUtils.formatCents.
                amountView.setText(StringUtils.formatCents((int) coupon.getAmt()));
                if (coupon.getGlobal() == 1) {
                    // For global coupons, the name is inserted into the coupon_of_global template,
                    // and the first six characters are colored and sized to 12dp. The formatted
                    // text must be at least six characters long, since setSpan rejects an end past
                    // the text.
                    SpannableString string = new SpannableString(String.format(context.getString(R.string.coupon_of_global), coupon.getName()));
                    string.setSpan(new ForegroundColorSpan(Color.parseColor("#A947FF")), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    string.setSpan(
                            new AbsoluteSizeSpan(DensityUtil.dipToPx(context, 12)),
                            0,
                            6,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    nameView.setText(string);
                } else {
                    // Non-global names get the dark text color set explicitly.
                    nameView.setTextColor(ContextCompat.getColor(context, R.color._121212));
                    nameView.setText(coupon.getName());
                }

                descView.setText(coupon.getDesc());
                // Zero or negative remaining claims hide the claim button and show the gone image.
                // Otherwise the gone image is made INVISIBLE, so it still takes up its space in
                // the layout.
                if (coupon.getLeftTimes() <= 0) {
                    getButton.setVisibility(View.GONE);
                    goneView.setVisibility(View.VISIBLE);
                    goneView.setImageResource(R.drawable.product_detail_coupon_gone);
                } else {
                    getButton.setVisibility(View.VISIBLE);
                    goneView.setVisibility(View.INVISIBLE);
                }
                // Checked after getLeftTimes, so it wins: a coupon with leftTimes 0 and isNoLeft
                // true ends up showing the none image, not the gone image.
                if (coupon.isNoLeft()) {
                    getButton.setVisibility(View.GONE);
                    goneView.setVisibility(View.VISIBLE);
                    goneView.setImageResource(R.drawable.product_detail_coupon_none);
                }
                // A positive sale threshold shows coupon_reach_to_use filled with the formatted
                // threshold; 0 or less shows coupon_for_any_type.
                limitView.setText(coupon.getSaleAmt() > 0 ? String.format(context.getString(R.string.coupon_reach_to_use), StringUtils.formatCents(coupon.getSaleAmt())) : context.getString(R.string.coupon_for_any_type));
                timeView.setText(coupon.getDate());
                // The click listener is replaced on every bind and captures the final coupon, so a
                // tap reports the coupon the row currently shows.
                getButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onGetCoupon(itemView, coupon);
                    }
                });
                // The toggle appears only when the model reports products to show.
                usefulProductsView.setVisibility(coupon.isHasProduct4Show() ? View.VISIBLE : View.GONE);
                productsExpanded = coupon.isProductShow();
                // The arrow points up while expanded and down while collapsed.
                CartHelper.appendIcon(context, usefulProductsView, context.getString(R.string.cart_get_coupon_check_can_use_product), productsExpanded ? R.drawable.cart_coupon_btn_up : R.drawable.cart_coupon_btn_down);
                usefulProductsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips only this holder's flag and arrow; the model's isProductShow is
                        // not changed here. The position is read at tap time, so it matches the
                        // row's current place in the list.
                        productsExpanded = !productsExpanded;
                        CartHelper.appendIcon(context, usefulProductsView, context.getString(R.string.cart_get_coupon_check_can_use_product), productsExpanded ? R.drawable.cart_coupon_btn_up : R.drawable.cart_coupon_btn_down);
                        listener.onToggleProducts(getAdapterPosition());
                    }
                });
            }
        }
    }

    /**
     * Actions the host reacts to. onToggleProducts receives an adapter position; the other two
     * receive the coupon model.
     */
    public interface OnCouponActionListener {
        void onToggleProducts(int position);

        void onGetCoupon(View itemView, CartCanGetCoupon coupon);

        void onUseCoupon(CartAvailableCoupon coupon);
    }

    /**
     * Row for a coupon the cart can already use, bound from CartAvailableCoupon; it reuses the
     * claimable-coupon layout.
     */
    private class AvailableCouponViewHolder extends BaseCouponViewHolder {
        TextView priceIcon;
        TextView typeView;
        TextView amountView;
        TextView nameView;
        TextView limitView;
        TextView descView;
        TextView timeView;
        ImageView useButton;
        TextView usefulProductsView;
        ImageView goneView;
        boolean productsExpanded;

        private AvailableCouponViewHolder(View itemView) {
            super(itemView);
            priceIcon = (TextView) itemView.findViewById(R.id.icon_price);
            typeView = (TextView) itemView.findViewById(R.id.tv_coupon_type);
            amountView = (TextView) itemView.findViewById(R.id.tv_coupon_price);
            nameView = (TextView) itemView.findViewById(R.id.tv_coupon_name);
            limitView = (TextView) itemView.findViewById(R.id.tv_coupon_limit);
            descView = (TextView) itemView.findViewById(R.id.tv_coupon_desc);
            timeView = (TextView) itemView.findViewById(R.id.tv_coupon_time);
            useButton = (ImageView) itemView.findViewById(R.id.tv_coupon_btn);
            goneView = (ImageView) itemView.findViewById(R.id.tv_coupon_gone);
            usefulProductsView = (TextView) itemView.findViewById(R.id.tv_check_useful_products);
            // The gone image is hidden here once, and bind never shows it again.
            goneView.setVisibility(View.GONE);
        }

        @Override
        public void bind(AdapterItem item) {
            super.bind(item);
            if (item instanceof CartAvailableCoupon) {
                final CartAvailableCoupon coupon = (CartAvailableCoupon) item;
                // Same yellow-or-red split on source 2 as the claimable row, but both branches set
                // the cart_coupon_qgg image on the button.
                if (coupon.getSource() == 2) {
                    typeView.setBackgroundResource(R.drawable.icon_coupon_yellow_bg);
                    priceIcon.setTextColor(context.getResources().getColor(R.color._FFB637));
                    amountView.setTextColor(context.getResources().getColor(R.color._FFB637));
                    useButton.setImageResource(R.drawable.cart_coupon_qgg);
                } else {
                    priceIcon.setTextColor(context.getResources().getColor(R.color.main_color_red));
                    amountView.setTextColor(context.getResources().getColor(R.color.main_color_red));
                    useButton.setImageResource(R.drawable.cart_coupon_qgg);
                    typeView.setBackgroundResource(R.drawable.icon_coupon_red_bg);
                }
                typeView.setText(coupon.getCash() == 0 ? context.getString(R.string.coupon_type_manjian) : context.getString(R.string.coupon_type_cash));
                // The amount is narrowed to int before formatting, as in the claimable row.
                amountView.setText(StringUtils.formatCents((int) coupon.getAmt()));
                if (coupon.getGlobal() == 1) {
                    // Here the coupon_just_for_global prefix is concatenated in front of the name
                    // instead of formatted into a template. The first six characters get the color
                    // and the 12dp size, so the combined text must be at least six characters
                    // long.
                    String name = context.getString(R.string.coupon_just_for_global) + coupon.getName();
                    SpannableString string = new SpannableString(name);
                    string.setSpan(new ForegroundColorSpan(Color.parseColor("#A947FF")), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    string.setSpan(
                            new AbsoluteSizeSpan(DensityUtil.dipToPx(context, 12)),
                            0,
                            6,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    nameView.setText(string);
                } else {
                    nameView.setTextColor(context.getResources().getColor(R.color._121212));
                    nameView.setText(coupon.getName());
                }

                descView.setText(coupon.getDesc());
                // Same threshold rule as the claimable row: a positive sale amount shows the
                // reach-to-use text, and 0 or less shows the any-type text.
                limitView.setText(coupon.getSaleAmt() > 0 ? String.format(context.getString(R.string.coupon_reach_to_use), StringUtils.formatCents(coupon.getSaleAmt())) : context.getString(R.string.coupon_for_any_type));
                timeView.setText(coupon.getDate());
                // Tapping the button hands the bound coupon to onUseCoupon.
                useButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onUseCoupon(coupon);
                    }
                });
                usefulProductsView.setVisibility(coupon.isHasProduct4Show() ? View.VISIBLE : View.GONE);
                // The expansion flag and arrow follow the same rules as in CanGetCouponViewHolder.
                productsExpanded = coupon.isProductShow();
                CartHelper.appendIcon(context, usefulProductsView, context.getString(R.string.cart_get_coupon_check_can_use_product), productsExpanded ? R.drawable.cart_coupon_btn_up : R.drawable.cart_coupon_btn_down);
                usefulProductsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        productsExpanded = !productsExpanded;
                        CartHelper.appendIcon(context, usefulProductsView, context.getString(R.string.cart_get_coupon_check_can_use_product), productsExpanded ? R.drawable.cart_coupon_btn_up : R.drawable.cart_coupon_btn_down);
                        // The position is read when the tap happens, not when the row is bound.
                        listener.onToggleProducts(getAdapterPosition());
                    }
                });
            }
        }
    }

    /**
     * Title row whose bind only calls the base bind, which does nothing.
     */
    private class AvailableCouponTitleViewHolder extends BaseCouponViewHolder {

        private AvailableCouponTitleViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(AdapterItem item) {
            super.bind(item);
        }
    }

    /**
     * Spacer row with no data to bind.
     */
    private class SpaceViewHolder extends BaseCouponViewHolder {
        private SpaceViewHolder(View itemView) {
            super(itemView);
        }
    }


}
