/*
 * Renders a mixed list of title rows and product rows, choosing each row's layout from the item's
 * getOrder() value. Order 1 rows use TitleViewHolder, which shows a description and a selected
 * state from a CartTipModel2. Order 2 rows use NormalItemViewHolder, which lays out up to three
 * products of a CartProductList side by side. Both holders share the one click listener given to
 * the constructor, and the adapter does no click handling of its own. Binding goes through
 * BaseItemViewHolder.bindItem, which each holder overrides.
 */
package com.quarinex.socialeb.ui.cart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.base.AdapterItem;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.cart.model.CartProduct;
import com.quarinex.socialeb.ui.cart.model.CartProductList;
import com.quarinex.socialeb.ui.cart.model.CartTipModel2;
import app.cart.helper.CartHelper;

public class CartFastCleanAdapter extends ItemAdapter<AdapterItem> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Single listener handed to every title container and to CartHelper.bindItemView for each
     * product slot.
     */
    private View.OnClickListener clickListener;

    public CartFastCleanAdapter(Context context, View.OnClickListener clickListener) {
        this.context = context;
        // The inflater is fetched once here and reused for every row built in createViewHolder.
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.clickListener = clickListener;
    }

    @Override
    protected int onGetItemViewType(int position) {
        // The item's order doubles as the view type: 1 selects the title layout and 2 the product
        // row layout in createViewHolder.
        return getItem(position).getOrder();
    }

    @Override
    protected ViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
        return createViewHolder(viewType, parent);
    }

    @Override
    protected void onBindViewHolder(int position, ViewHolder holder) {
        // createViewHolder returns null for unknown view types, so a null holder is skipped
        // instead of being cast and bound.
        if (holder != null) {
            ((BaseItemViewHolder) holder).bindItem(getItem(position));
        }
    }

    protected BaseItemViewHolder createViewHolder(int viewType, ViewGroup parent) {

        // Layouts are inflated with attachToRoot false so they take the parent's layout params
        // without being added to it yet. Any other view type, such as an item whose order is 3,
        // falls through and yields null.
        switch (viewType) {
            case 1:
                return new TitleViewHolder(inflater.inflate(R.layout.item_cart_fast_clean_title, parent, false), clickListener);
            case 2:
                return new NormalItemViewHolder(inflater.inflate(R.layout.item_cart_fast_clean, parent, false), context, clickListener);
        }

        return null;
    }


    /**
     * Shows up to three products of one CartProductList in fixed slots A, B and C, each with its
     * own container, image, select marker, title and price view.
     */
    private class NormalItemViewHolder extends BaseItemViewHolder {


        private Context context;
        private ViewGroup sectionAContainer;
        private ImageView sectionAImage;
        private TextView sectionASelect;
        private TextView sectionATitle;
        private TextView sectionAPrice;

        private ViewGroup sectionBContainer;
        private ImageView sectionBImage;
        private TextView sectionBSelect;
        private TextView sectionBTitle;
        private TextView sectionBPrice;

        private ViewGroup sectionCContainer;
        private ImageView sectionCImage;
        private TextView sectionCSelect;
        private TextView sectionCTitle;
        private TextView sectionCPrice;

        private View.OnClickListener clickListener;

        NormalItemViewHolder(View itemView, Context context, View.OnClickListener clickListener) {
            super(itemView);
            sectionAContainer = itemView.findViewById(R.id.cart_fast_clean_normal_item_ll_a);
            sectionAImage = itemView.findViewById(R.id.cart_fast_clean_normal_a_iv);
            sectionASelect = itemView.findViewById(R.id.cart_fast_clean_normal_a_select);
            sectionATitle = itemView.findViewById(R.id.cart_fast_clean_normal_a_tv);
            sectionAPrice = itemView.findViewById(R.id.cart_fast_clean_normal_a_price_tv);

            sectionBContainer = itemView.findViewById(R.id.cart_fast_clean_normal_item_ll_b);
            sectionBImage = itemView.findViewById(R.id.cart_fast_clean_normal_b_iv);
            sectionBSelect = itemView.findViewById(R.id.cart_fast_clean_normal_b_select);
            sectionBTitle = itemView.findViewById(R.id.cart_fast_clean_normal_b_tv);
            sectionBPrice = itemView.findViewById(R.id.cart_fast_clean_normal_b_price_tv);

            sectionCContainer = itemView.findViewById(R.id.cart_fast_clean_normal_item_ll_c);
            sectionCImage = itemView.findViewById(R.id.cart_fast_clean_normal_c_iv);
            sectionCSelect = itemView.findViewById(R.id.cart_fast_clean_normal_c_select);
            sectionCTitle = itemView.findViewById(R.id.cart_fast_clean_normal_c_tv);
            sectionCPrice = itemView.findViewById(R.id.cart_fast_clean_normal_c_price_tv);
            this.context = context;
            this.clickListener = clickListener;
        }

        @Override
        public void bindItem(AdapterItem data) {
            super.bindItem(data);
            // Data of any other type leaves the row's views as they were.
            if (data instanceof CartProductList) {
                CartProductList products = (CartProductList) data;
                // With a null or empty list all slots are hidden and nothing is bound.
                if (products.getModels() == null || products.getModels().size() < 1) {
                    sectionAContainer.setVisibility(View.INVISIBLE);
                    sectionBContainer.setVisibility(View.INVISIBLE);
                    sectionCContainer.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    // Holders are reused across rows, so every slot is hidden first, and only
                    // slots that get a product below are handed to CartHelper.bindItemView.
                    // INVISIBLE rather than GONE keeps empty slots taking up space in the layout.
                    sectionAContainer.setVisibility(View.INVISIBLE);
                    sectionBContainer.setVisibility(View.INVISIBLE);
                    sectionCContainer.setVisibility(View.INVISIBLE);

                    // The index picks the slot. With two products, A and B are bound and C stays
                    // hidden. With five products, only the first three are shown, because indices
                    // 3 and 4 match no case.
                    for (int i = 0; i < products.getModels().size(); i++) {
                        CartProduct cart = products.getModels().get(i);
                        switch (i) {
                            case 0:
                                CartHelper.bindItemView(context, sectionAContainer, sectionATitle, sectionAPrice, sectionASelect, sectionAImage, cart, clickListener);
                                break;
                            case 1:
                                CartHelper.bindItemView(context, sectionBContainer, sectionBTitle, sectionBPrice, sectionBSelect, sectionBImage, cart, clickListener);
                                break;
                            case 2:
                                CartHelper.bindItemView(context, sectionCContainer, sectionCTitle, sectionCPrice, sectionCSelect, sectionCImage, cart, clickListener);
                                break;
                        }
                    }

                }
            }
        }
    }

    /**
     * Header row bound from a CartTipModel2: its description becomes the title text and its select
     * flag drives the selected state of the select view.
     */
    private class TitleViewHolder extends BaseItemViewHolder {
        private TextView titleText;
        private TextView selectText;
        private ViewGroup titleContainer;
        private View.OnClickListener clickListener;

        TitleViewHolder(View itemView, View.OnClickListener clickListener) {
            super(itemView);
            titleText = itemView.findViewById(R.id.cart_fast_clean_normal_title_tv);
            selectText = itemView.findViewById(R.id.cart_fast_clean_normal_select_tv);
            titleContainer = itemView.findViewById(R.id.cart_fast_clean_normal_title_ll);
            this.clickListener = clickListener;
        }

        @Override
        public void bindItem(AdapterItem data) {
            super.bindItem(data);
            if (data instanceof CartTipModel2) {
                CartTipModel2 cartTitle = (CartTipModel2) data;
                titleText.setText(cartTitle.getDesc());
                selectText.setSelected(cartTitle.isSelect());
                // The shared listener is attached on every bind, so a recycled title row still
                // reports clicks through the adapter's listener.
                titleContainer.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * Common base that lets onBindViewHolder bind any row with one cast. The default bindItem does
     * nothing, and subclasses call it before binding their own data.
     */
    static class BaseItemViewHolder extends ViewHolder {
        public BaseItemViewHolder(View itemView) {
            super(itemView);
        }

        public void bindItem(AdapterItem data) {
        }
    }
}
