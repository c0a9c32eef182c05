/*
 * Shows search results in a list, giving item types 4 and 40 a product row holder and leaving
 * every other type to the base search adapter. When a product row is bound, a cached fan flag
 * decides which controls show: the share button and the earnings row, or the cart button with a
 * struck-through reference price. The row then gets its title icon, promotion labels, prices,
 * stock badge and image. Three throttled click streams on the share button, the cart button and
 * the whole row report the row or its SKU id to the listener given to the constructor.
 */
package com.quarinex.socialeb.ui.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kwmodulesearch.adapter.KwSearchBaseAdapter;
import com.example.kwmodulesearch.model.SearchResponseBean;
import com.example.kwmodulesearch.util.PriceFormatter;
import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.ItemAdapter;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.login.model.SocialModel;
import com.quarinex.socialeb.util.JsonCacheUtils;
import com.quarinex.socialeb.util.StringUtils;

import app.cart.helper.CartHelper;
import com.quarinex.socialeb.util.ImageLoader2;
import io.reactivex.functions.Consumer;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class MMZPopSearchAdapter extends KwSearchBaseAdapter {

    /**
     * Context from the constructor, used to inflate product rows; each holder gets the parent
     * view's context instead.
     */
    Context context;
    private ProductClickListener listener;

    /**
     * Sends all holder creation through createHolder, so the product types chosen there are used
     * for this adapter's rows.
     */
    @Override
    protected ItemAdapter.ViewHolder onCreateViewHolder(int itemType, ViewGroup parent) {
        return createHolder(itemType, parent);
    }

    /**
     * Adds a callback for the share button. The cart and row clicks use onItemPositionClick and
     * onBuyClick, which this interface takes from OnSearchItemListener.
     */
    public interface ProductClickListener extends OnSearchItemListener {
        void onProductClick(SearchResponseBean.ProductRow row);
    }

    /**
     * The listener goes both to the base adapter, for the types it builds, and to this adapter,
     * for the product holders.
     */
    public MMZPopSearchAdapter(Context context,
                                ProductClickListener listener) {
        super(context, listener);
        this.context = context;
        this.listener = listener;

    }

    @Override
    protected ViewHolder createHolder(int itemType, ViewGroup parent) {
        // Types 4 and 40 share one product layout and holder. Any other type, such as 5, goes to
        // the base adapter unchanged.
        if (itemType == 4 || 40 == itemType) {
            return new SOSearchProductViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_product_search_result, parent, false),
                            parent.getContext(), listener);
        } else {
            return super.createHolder(itemType, parent);
        }

    }


        /**
         * 搜索
         */
    public static class SOSearchProductViewHolder extends ViewHolder {

        private ImageView productImage;
        private TextView nameText;
        private TextView multPriceText;
        private TextView referPriceText;
        private TextView profitText;
        private ImageView addCartButton;
        private ImageView shareButton;
        private ImageView saleOutImage;
        private LinearLayout promotionContainer;
        private LinearLayout profitLayout;

        private Context context;
        private ProductClickListener listener;

        /**
         * Private, so holders are built only by createHolder, which passes in the listener that
         * the click streams use.
         */
        private SOSearchProductViewHolder(View itemView, Context context,
                                          ProductClickListener listener) {
            super(itemView);
            this.context = context;
            this.listener = listener;

            productImage = (ImageView) itemView.findViewById(R.id.img_product);
            nameText = (TextView) itemView.findViewById(R.id.tv_product_name);
            multPriceText = (TextView) itemView.findViewById(R.id.tv_product_mult_price);
            referPriceText = (TextView) itemView.findViewById(R.id.tv_product_refer_price);
            profitText = (TextView) itemView.findViewById(R.id.tv_profit_price);
            profitLayout = (LinearLayout) itemView.findViewById(R.id.profit_linearLayout);
            shareButton = (ImageView) itemView.findViewById(R.id.img_share);
            addCartButton = (ImageView) itemView.findViewById(R.id.img_add_cart);
            saleOutImage = (ImageView) itemView.findViewById(R.id.img_sale_out);
            promotionContainer = (LinearLayout) itemView.findViewById(R.id.pm_container);

            // The strike-through is set once here because the holder's views are reused across
            // binds.
            referPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        }

        /**
         * Returns the reference price as a whole number. A null, non-numeric or decimal value such
         * as "29.90" makes parseInt throw, and the method gives 0. With 0 the reference price
         * stays hidden, because a promotion price is not below 0.
         */
        private int parseReferPrice(final SearchResponseBean.ProductRow row) {
            try {
                return Integer.parseInt(row.getSkuReferPrice());
            } catch (Exception e) {
                return 0;
            }
        }

        /**
         * Only ProductRow data fills the row. Any other item gets just the base binding.
         */
        @Override
        public void bindItem(AdapterItem data) {
            super.bindItem(data);
            if (data instanceof SearchResponseBean.ProductRow) {
                final SearchResponseBean.ProductRow row = (SearchResponseBean.ProductRow) data;
                //获取是否是粉丝
                boolean isFans  = JsonCacheUtils.getPersistentCache("social_info", SocialModel.SocialInfo.class).isFans();
                // The fan flag is read from the "social_info" persistent cache on every bind.
                // Non-fans see sharing and earnings, and fans see the cart and the reference
                // price.
                if (!isFans) {
                    shareButton.setVisibility(View.VISIBLE);
                    referPriceText.setVisibility(View.INVISIBLE);
                    //赚取价显示
                    profitLayout.setVisibility(View.VISIBLE);
                    //会员价
                    multPriceText.setTextColor(Color.BLACK);
                    //加入购物车
                    addCartButton.setVisibility(View.GONE);

                } else {
                    //添加购物车
                    addCartButton.setVisibility(View.VISIBLE);
                    shareButton.setVisibility(View.GONE);
                    referPriceText.setVisibility(View.VISIBLE);
                    //赚取价消失
                    profitLayout.setVisibility(View.INVISIBLE);
                    //会员价
                    multPriceText.setTextColor(context.getResources().getColor(R.color._FE0200));
                }
                // A global row takes its icon before a self row is checked, so a row that is both
                // gets the global icon.
                if (row.isGlobal()) {
                    CartHelper.setIconPrefix(context, nameText, row.getSkuTitle(), R.drawable.cart_global_icon);
                } else if (row.self()) {
                    CartHelper.setIconPrefix(context, nameText, row.getSkuTitle(), R.drawable.cart_self_icon);
                } else {
                    nameText.setText(row.getSkuTitle());
                }

                // Recycled holders keep the labels from their last row, so the container is
                // emptied before this row's labels are added.
                promotionContainer.removeAllViews();
                if (row.getPromotion() != null && row.getPromotion().getPminfo() != null) {
                    for (int m = 0; m < row.getPromotion().getPminfo().size(); m++) {
                        SearchResponseBean.Pminfo promotionBean = row.getPromotion().getPminfo().get(m);
                        // A promotion's P1 text is used when it is not empty, otherwise its
                        // Pmmark.
                        String text = !TextUtils.isEmpty(promotionBean.getP1())
                                ? promotionBean.getP1()
                                : promotionBean.getPmmark();
                        TextView tv = new TextView(context);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        tv.setTextColor(context.getResources().getColor(R.color._FE0200));
                        tv.setBackgroundResource(R.drawable.shape_corner_red_white);
                        // setPadding and setMargins take raw pixels, so these gaps vary with
                        // screen density, unlike the 12sp text.
                        tv.setPadding(13, 2, 13, 2);
                        tv.setIncludeFontPadding(false);
                        tv.setText(text);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 0, 15, 0);
                        promotionContainer.addView(tv, params);
                    }
                }

                // With no promotion, an empty string is formatted into the price template, so the
                // template text shows without a number.
                multPriceText.setText(StringUtils.shrinkYenSymbol(context.getString(R.string.price_no_space, row.getPromotion() != null ? PriceFormatter.formatCents(row.getPromotion().getPmprice()) : "")));
                int referPrice = parseReferPrice(row);
                // The reference price shows only when it is above the promotion price. For
                // example, "2990" against a promotion price of 1990 shows 2990, and with no
                // promotion the price is hidden. Non-fans set it INVISIBLE earlier, so this only
                // changes what fans see.
                if (row.getSkuReferPrice() != null&&row.getPromotion() != null
                          && row.getPromotion().getPmprice() < referPrice) {

                    referPriceText.setText(context.getString(R.string.price_no_space, PriceFormatter.formatCents(referPrice)));

                } else {
                    referPriceText.setVisibility(View.INVISIBLE);
                }
                try {
                    // Profit is the promotion price times shareRatio percent, rounded: 1990 with
                    // "15" gives round(298.5) = 299. An empty ratio counts as 0. If anything
                    // throws, profitText is cleared.
                    double shareRatio =  TextUtils.isEmpty(row.getShareRatio()) ? 0 : Double.parseDouble(row.getShareRatio());
                    // With no promotion, getPromotion() is null here, the call throws, and the
                    // catch leaves the profit text empty.
                    profitText.setText(context.getString(R.string.price_no_space, PriceFormatter.formatCents((int) Math.round(row.getPromotion().getPmprice() * shareRatio / 100d))));
                } catch (Exception e) {
                    profitText.setText("");
                }

                // Stock state is applied after the fan branch; for an in-stock row the cart
                // button stays hidden for non-fans.
                if (!row.isHasStock()) {
                    saleOutImage.setVisibility(View.VISIBLE);
                    addCartButton.setVisibility(View.INVISIBLE);
                } else {
                    saleOutImage.setVisibility(View.INVISIBLE);
                    // A row that is out of stock hides the cart button whatever the fan flag is.
                    addCartButton.setVisibility(isFans ? View.VISIBLE : View.GONE);
                }
                // The buttons' words go and come with them (INVISIBLE would leave a word over nothing).
                itemView.findViewById(R.id.tv_add_cart_word).setVisibility(addCartButton.getVisibility());

                ImageLoader2.loadImage(context, row.getSkuPicCdnUrl(), 400, 400, productImage, -1);

                // Each bind adds a subscription. throttleFirst passes the first click and drops
                // any more within 1000 ms. A share click reports the whole row through
                // onProductClick.
                RxView.clicks(shareButton).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                if (listener != null) {
                                    listener.onProductClick(row);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });

                // A cart click reports the row's SKU id with 0 as the position argument.
                RxView.clicks(addCartButton).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                if (listener != null) {
                                    listener.onItemPositionClick(row.getSkuId(), 0);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });

                // A tap anywhere on the row reports the SKU id through onBuyClick.
                RxView.clicks(itemView).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                if (listener != null) {
                                    listener.onBuyClick(row.getSkuId());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });
            }
        }
    }
}
