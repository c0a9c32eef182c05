/*
 * Adds a product result row to the shared search adapter: view type 701 gets an inflated product
 * row, and any other type is built by the base adapter. Each time a row is bound, the holder reads
 * the cached social info and uses the fan flag to choose which prices and icons are visible. It
 * then fills in the title, promotion tags, promotion price, struck-through reference price,
 * profit, stock state and image. Share, add-to-cart and whole-row clicks are throttled and passed
 * to the ProductClickListener as onProductClick, onItemPositionClick and onBuyClick.
 */
package com.quarinex.socialeb.ui.home.adapter;

import android.content.Context;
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
import com.example.kwmodulesearch.util.PriceFormatter;
import com.quarinex.component.base.AdapterItem;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.home.model.SOSearchProductResponseModule;
import com.quarinex.socialeb.ui.login.model.SocialModel;
import com.quarinex.socialeb.util.JsonCacheUtils;
import com.quarinex.socialeb.util.StringUtils;

import app.cart.helper.CartHelper;

import com.jakewharton.rxbinding2.view.RxView;

import com.quarinex.socialeb.util.ImageLoader2;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SOSearchAdapter extends KwSearchBaseAdapter {

    Context context;

    /**
     * The listener goes to the base adapter and is also kept in this class's private field, which
     * is what the product holders receive.
     */
    public SOSearchAdapter(Context context, SOSearchAdapter.ProductClickListener listener) {
        super(context, listener);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected ViewHolder createHolder(int viewType, ViewGroup parent) {
        // 701 is the only type built here; the holder gets the parent's context for resources and
        // the listener for its clicks.
        if (viewType == 701) {
            return new SOSearchProductViewHolder(LayoutInflater.from(context).
                    inflate(R.layout.item_product_search_result, parent, false),
                    parent.getContext(), listener);
        } else {
            return super.createHolder(viewType, parent);
        }
    }

    private ProductClickListener listener;

    /**
     * Extends the base search listener, which also supplies the onItemPositionClick and onBuyClick
     * calls the product row uses.
     */
    public interface ProductClickListener extends OnSearchItemListener {
        void onProductClick(SOSearchProductResponseModule.Product product);
    }

    public static class SOSearchProductViewHolder extends ViewHolder {


        private ImageView productImage;

        private TextView productName;
        private TextView multPriceText;
        private TextView referPriceText;
        private LinearLayout profitLayout;
        private TextView profitPriceText;
        private ImageView shareIcon;
        private ImageView addCartIcon;

        private Context context;
        private ProductClickListener listener;
        private ImageView saleOutIcon;
        private LinearLayout promotionContainer;

        private SOSearchProductViewHolder(View rootView, Context context, SOSearchAdapter.ProductClickListener listener) {
            super(rootView);
            this.context = context;
            this.listener = listener;


            productImage = (ImageView) rootView.findViewById(R.id.img_product);
            productName = (TextView) rootView.findViewById(R.id.tv_product_name);
            multPriceText = (TextView) rootView.findViewById(R.id.tv_product_mult_price);
            referPriceText = (TextView) rootView.findViewById(R.id.tv_product_refer_price);
            profitPriceText = (TextView) rootView.findViewById(R.id.tv_profit_price);
            profitLayout = (LinearLayout) rootView.findViewById(R.id.profit_linearLayout);
            shareIcon = (ImageView) rootView.findViewById(R.id.img_share);
            addCartIcon = (ImageView) rootView.findViewById(R.id.img_add_cart);
            saleOutIcon = (ImageView) rootView.findViewById(R.id.img_sale_out);
            promotionContainer = (LinearLayout) rootView.findViewById(R.id.pm_container);
            // The strike-through is set once when the holder is created, because the same TextView
            // is reused for every product bound to it; setFlags replaces the paint's flags with
            // just these two.
            referPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        @Override
        public void bindItem(AdapterItem item) {
            super.bindItem(item);
            // Items of any other type get only the base binding.
            if(item instanceof SOSearchProductResponseModule.Product) {
                final SOSearchProductResponseModule.Product product = (SOSearchProductResponseModule.Product) item;
                // Read again on every bind, so a change in fan status shows up when rows are
                // rebound.
                SocialModel.SocialInfo  socialInfo = JsonCacheUtils.getPersistentCache("social_info", SocialModel.SocialInfo.class);
                // Non-fans get the share icon and the profit line, with the reference price hidden
                // and a black price; fans get the reference price, no share icon, hidden profit
                // and a red price.
                if(!socialInfo.isFans()) {//是否是粉丝
                    shareIcon.setVisibility(View.VISIBLE);
                    referPriceText.setVisibility(View.INVISIBLE);
                    profitLayout.setVisibility(View.VISIBLE);
                    multPriceText.setTextColor(0xFF000000);
                }else {
                    shareIcon.setVisibility(View.GONE);
                    // This resets the visibility on every bind, which is needed because a previous
                    // product may have hidden the reference price further down.
                    referPriceText.setVisibility(View.VISIBLE);
                    profitLayout.setVisibility(View.INVISIBLE);
                    multPriceText.setTextColor(context.getResources().getColor(R.color._FE0200));
                }
                if (product.isGlobal()) {
                    CartHelper.setIconPrefix(context, productName, product.getSkuTitle(), R.drawable.cart_global_icon);
                } else if (product.isSelf()) {
                    CartHelper.setIconPrefix(context, productName, product.getSkuTitle(), R.drawable.cart_self_icon);
                } else {
                    productName.setText(product.getSkuTitle());
                }
                // Recycled holders still hold the previous product's tags, so the container is
                // emptied before the new ones are added.
                promotionContainer.removeAllViews();
                if(product.getPromotion()!=null && product.getPromotion().getPminfo()!=null){
                    for(int i=0;i<product.getPromotion().getPminfo().size();i++){
                        SOSearchProductResponseModule.PmInfo pmInfo = product.getPromotion().getPminfo().get(i);
                        // The pl text is used when it is present; when it is empty, the label
                        // falls back to pmmark.
                        String showText =!TextUtils.isEmpty(pmInfo.getPl())?pmInfo.getPl():pmInfo.getPmmark();
                        TextView tv = new TextView(context);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                        tv.setTextColor(context.getResources().getColor(R.color._FE0200));
                        tv.setBackgroundResource(R.drawable.shape_corner_red_white);
                        // Padding and margins are raw pixels, while the text size is in sp.
                        tv.setPadding(13,2,13,2);
                        tv.setIncludeFontPadding(false);
                        tv.setText(showText);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(0,0,15,0);
                        promotionContainer.addView(tv,lp);
                    }
                }
                // Without a promotion, the price string is formatted with an empty value, so only
                // the template's fixed text remains.
                multPriceText.setText(StringUtils.shrinkYenSymbol((CharSequence) context.getString(R.string.price_no_space,
                        product.getPromotion() != null ? PriceFormatter.formatPrice(product.getPromotion().getPmprice()) : "")));
                // The reference price is shown only when it is strictly above the promotion price:
                // 8900 against 9900 shows it, and equal values hide it. For non-fans it stays
                // invisible either way, because of the visibility set above.
                if (product.getSkuReferPrice() != null && product.getPromotion() != null
                        && product.getPromotion().getPmprice() < product.getSkuReferPrice().intValue()) {
                    referPriceText.setText(context.getString(R.string.price_no_space,
                            PriceFormatter.formatPrice(product.getSkuReferPrice().intValue())));
                } else {
                    referPriceText.setVisibility(View.INVISIBLE);
                }
                // A non-numeric shareRatio or a missing promotion throws here and is swallowed,
                // which leaves profitPriceText empty.
                profitPriceText.setText("");
                try {
                    // An empty ratio gives a profit of 0 instead of throwing, so the profit line
                    // then shows a formatted zero.
                    int profatPercent = TextUtils.isEmpty(product.getShareRatio())?0:Integer.valueOf(product.getShareRatio());
                    // The ratio is in thousandths: a promotion price of 10000 and a ratio of "150"
                    // give 10000*150/1000 = 1500.0, which rounds to 1500.
                    int profitPrice = (int)Math.round((product.getPromotion().getPmprice() * profatPercent)/(double)1000);
                    profitPriceText.setText(context.getString(R.string.price_no_space, PriceFormatter.formatPrice(profitPrice)));
                }catch (Exception e) {

                }

                // Only an exact 0 counts as sold out, which swaps the cart icon for the sold-out
                // mark.
                if (product.getAreaStoreStock8000() == 0) {
                    saleOutIcon.setVisibility(View.VISIBLE);
                    addCartIcon.setVisibility(View.INVISIBLE);
                } else {
                    saleOutIcon.setVisibility(View.INVISIBLE);
                    addCartIcon.setVisibility(View.VISIBLE);
                }
                // The buttons' words go and come with them (INVISIBLE would leave a word over nothing).
                itemView.findViewById(R.id.tv_add_cart_word).setVisibility(addCartIcon.getVisibility());


                ImageLoader2.loadImage(context, product.getSkuPicCdnUrl(), 400, 400,
                        productImage, -1);
                // throttleFirst passes the first click in each one-second window and drops the
                // rest. A new subscription is made on each bind, bound to the product being shown.
                RxView.clicks(shareIcon).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (listener != null) {
                            listener.onProductClick(product);
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                    }
                });
                RxView.clicks(addCartIcon).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (listener != null) {
                            // The cart click passes the SKU id with a fixed 0 as the position
                            // argument.
                            listener.onItemPositionClick(product.getSkuId(), 0);
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                    }
                });
                // A tap anywhere else on the row goes to onBuyClick with the SKU id.
                RxView.clicks(itemView).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (listener != null) {
                            listener.onBuyClick(product.getSkuId());
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                    }
                });
            }
        }

    }
}
