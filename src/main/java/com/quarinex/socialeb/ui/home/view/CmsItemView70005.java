/*
 * Product card that shows one Product's image, name, stock and prices, and switches between two
 * layouts depending on the cached social_info isFans flag. setData fills the views at once and,
 * for non-fans, asks ShopApi whether the SKU is joined to the user's store. The answer is written
 * back into the Product and redrawn through initJoinStore. Taps are forwarded to the listener
 * given to setData only when it is a TrackingCmsListener or a ProductCmsListener.
 */
package com.quarinex.socialeb.ui.home.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarinex.component.function.net.ApiClient;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.home.model.Product;
import com.quarinex.socialeb.ui.login.model.SocialModel;
import com.quarinex.socialeb.ui.shop.model.SkuJoinModel;
import com.quarinex.socialeb.util.StringUtils;
import com.quarinex.socialeb.util.JsonCacheUtils;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.view.GlobalTextView;
import com.quarinex.template.view.CmsViewListener;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.account.AccountManager;
import app.constants.ApiUrls;
import app.cms.listener.ProductCmsListener;
import app.cms.listener.TrackingCmsListener;
import app.shop.network.ShopApi;

public class CmsItemView70005 extends RelativeLayout {

    @BindView(R.id.iv_product_remove)
    ImageView ivProductRemove;
    @BindView(R.id.iv_product_share)
    ImageView ivProductShare;
    @BindView(R.id.iv_product_img)
    ImageView ivProductImg;
    @BindView(R.id.iv_product_buy)
    TextView ivProductBuy;
    @BindView(R.id.tv_product_name)
    GlobalTextView tvProductName;
    @BindView(R.id.tv_product_stock)
    TextView tvProductStock;
    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;
    @BindView(R.id.tv_product_refer_price)
    TextView tvProductReferPrice;
    @BindView(R.id.tv_earn_price)
    TextView tvEarnPrice;
    @BindView(R.id.tv_money_flag)
    TextView tvMoneyFlag;
    @BindView(R.id.ll_commission)
    LinearLayout llCommisstion;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.iv_prod_soldout)
    ImageView ivProdSoldout;

    /**
     * Icons for the store toggle: index 0 is shown when the product is not joined, index 1 when it
     * is; initJoinStore picks between them.
     */
    Drawable state[];
    private Product product;
    private CmsViewListener listener;
    private Disposable joinDisposable;
    /**
     * Reset from the cache on every setData; true selects the buyer layout and skips the
     * join-state request.
     */
    boolean isFans = true;

    public CmsItemView70005(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(getContext()).inflate(R.layout.layout_cms_item_view_70005, this);
        ButterKnife.bind(this);
        state = new Drawable[2];
        state[0] = getContext().getResources().getDrawable(R.drawable.icon_product_add);
        state[1] = getContext().getResources().getDrawable(R.drawable.icon_product_remove);

        // throttleFirst lets only the first tap through in each 1000 ms window, so a quick double
        // tap reports a single add-to-cart.
        RxView.clicks(ivProductShare).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (listener != null && product != null) {
                            // TrackingCmsListener is tested first, so a listener that is both
                            // types gets only the tracking call.
                            if (listener instanceof TrackingCmsListener) {
                                ((TrackingCmsListener) listener).onProductAddToCart(product);
                            } else if (listener instanceof ProductCmsListener) {
                                ((ProductCmsListener) listener).onProductAddToCart(product);
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    // Supplying an error consumer keeps RxJava from sending an error to its global
                    // handler; the click stream still ends after one.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    public void setData(final Product product, final CmsViewListener listener) {
        this.listener = listener;
        this.product = product;
        // A pending join-state request belongs to the previously bound product; disposing it stops
        // a late answer from overwriting the product now shown when this view is reused.
        if (joinDisposable != null) {
            joinDisposable.dispose();
            joinDisposable = null;
        }
        // Assumes the persistent cache holds a social_info entry; a null result throws on the next
        // line.
        SocialModel.SocialInfo info = JsonCacheUtils.getPersistentCache("social_info", SocialModel.SocialInfo.class);
        isFans = info.isFans();

        // With a null product only the listener and product fields change, and the views keep what
        // the last call drew.
        if (product != null) {

            if (isFans) {
                ivProductRemove.setVisibility(INVISIBLE);
                ivProductShare.setVisibility(INVISIBLE);
                llBottom.setVisibility(GONE);
                llCommisstion.setVisibility(View.INVISIBLE);
                ivProductBuy.setVisibility(VISIBLE);
                tvProductPrice.setTextColor(getResources().getColor(R.color._FF351F));
                tvMoneyFlag.setTextColor(getResources().getColor(R.color._FF351F));
                tvProductReferPrice.setVisibility(VISIBLE);
            } else {
                ivProductRemove.setVisibility(VISIBLE);
                ivProductShare.setVisibility(VISIBLE);
                llBottom.setVisibility(VISIBLE);
                ivProductBuy.setVisibility(GONE);
                tvProductReferPrice.setVisibility(GONE);
            }
            // The buttons' words go and come with them (INVISIBLE would leave a word over nothing).
            findViewById(R.id.tv_product_remove_word).setVisibility(ivProductRemove.getVisibility());
            findViewById(R.id.tv_product_share_word).setVisibility(ivProductShare.getVisibility());

            ivProductRemove.setImageResource(R.drawable.icon_product_remove);
            // setFlags replaces the paint's flags, so anti-aliasing is listed again alongside the
            // strike-through.
            tvProductReferPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Draws the toggle from the product's current joinStore flag right away; the network
            // answer below may redraw it.
            initJoinStore();

            if (product.isSoldout()) {
                ivProdSoldout.setVisibility(VISIBLE);
            } else {
                ivProdSoldout.setVisibility(GONE);
            }


            tvProductName.setGlobalText(product.getIs_global() == 1,product.getName());
            tvProductStock.setText(getContext().getResources().getString(R.string.stock_format, product.getAvail_stock()));
            tvProductPrice.setText(StringUtils.formatAmount(product.getMultiprice()));
            tvEarnPrice.setText(StringUtils.formatAmount(product.getCommission()));
            tvProductReferPrice.setText("¥" + StringUtils.formatAmount(product.getMarket_price()));

            ImageLoader2.display(getContext(), TextUtils.isEmpty(product.getPicurl()) ? "file://error" : product.getPicurl()
                    , ivProductImg, 0, 0, R.drawable.icon_default_item_2);

            // The reference price shows only when it is above the selling price: multiprice 99
            // with market_price 129 keeps it, while 129 against 129 hides it.
            if (product.getMultiprice() >= product.getMarket_price()) {
                tvProductReferPrice.setVisibility(GONE);
            }

            if (!isFans) {

                ShopApi shopApi = ApiClient.create(ShopApi.class);

                // Runs on the io scheduler and delivers on the main thread, since the callback
                // changes views. The request is keyed by the signed-in account's uid and the
                // product's skuid.
                joinDisposable = shopApi.getSkuJoinInfo(ApiUrls.storeCtrListSkuStateUrl, AccountManager.getInstance().getAccount().getUid(), this.product.getSkuid())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SkuJoinModel>() {
                    @Override
                    public void accept(SkuJoinModel skuJoinModel) throws Exception {
                        List<SkuJoinModel.SkuJoin> joins = skuJoinModel.getData();
                        // The answer is applied only for code 0 with a non-empty list, and then
                        // only its first entry. Otherwise, including on a failed request, the
                        // toggle keeps the state drawn above.
                        if (skuJoinModel.getCode() == 0 && joins != null && joins.size() > 0) {
                            // Because setData disposes earlier requests, this.product here is
                            // still the product the request was made for.
                            CmsItemView70005.this.product.setJoinStore(joins.get(0).isJoinStore());
                            initJoinStore();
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

    /**
     * Bound through CmsItemView70005_ViewBinding to the root and the remove icon only; the share
     * icon is driven by the RxView stream in init.
     */
    @OnClick({R.id.view_root, R.id.iv_product_remove})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_product_share:
                if (listener != null && product != null) {
                    if (listener instanceof TrackingCmsListener) {
                        ((TrackingCmsListener) listener).onProductAddToCart(product);
                    } else if (listener instanceof ProductCmsListener) {
                        ((ProductCmsListener) listener).onProductAddToCart(product);
                    }

                }
                break;
            // A root tap opens the product. A TrackingCmsListener also gets a tracking event, with
            // the product passed as two arguments along with its name.
            case R.id.view_root:
                if (listener != null && product != null) {
                    if (listener instanceof TrackingCmsListener) {
                        ((TrackingCmsListener) listener).onProductClick(product);
                        ((TrackingCmsListener) listener).onTrackEvent(product, product, null, product.getName(), null);
                    } else if (listener instanceof ProductCmsListener) {
                        ((ProductCmsListener) listener).onProductClick(product);
                    }
                }
                break;
            // A tap on the store toggle is reported as onProductBuy to either listener type.
            case R.id.iv_product_remove:
                if (listener != null && product != null) {
                    if (listener instanceof TrackingCmsListener) {
                        ((TrackingCmsListener) listener).onProductBuy(product);
                    } else if (listener instanceof ProductCmsListener) {
                        ((ProductCmsListener) listener).onProductBuy(product);
                    }

                }

                break;
        }
    }

    /**
     * Requires product to be non-null; both callers reach it only after that check.
     */
    void initJoinStore() {
        if (product.isJoinStore()) {
            ivProductRemove.setImageDrawable(state[1]);
            ((TextView) findViewById(R.id.tv_product_remove_word)).setText(R.string.word_leave_store);

        } else {
            ivProductRemove.setImageDrawable(state[0]);
            ((TextView) findViewById(R.id.tv_product_remove_word)).setText(R.string.word_join_store);
        }
    }
}
