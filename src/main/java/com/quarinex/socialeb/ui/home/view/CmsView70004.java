/*
 * Shows a product card in a second CMS layout with the same flow as CmsView70003. setData styles
 * the container, picks the fan or seller layout from the cached social info, fills in the texts
 * and image, and for sellers asks the server for the SKU's join state. Here the image keeps its
 * size from the layout and loads from the product's picture URL, there is no bottom row to toggle,
 * and sellers get the buy button as INVISIBLE so it still takes up its space. Clicks reach the
 * CmsViewListener only if it is a TrackingCmsListener or a ProductCmsListener.
 */
package com.quarinex.socialeb.ui.home.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarinex.component.base.adapter.CmsAdapter;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.home.model.Product;
import com.quarinex.socialeb.ui.login.model.SocialModel;
import com.quarinex.socialeb.ui.shop.model.SkuJoinModel;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.util.JsonCacheUtils;
import com.quarinex.socialeb.util.StringUtils;
import com.quarinex.socialeb.view.GlobalTextView;
import com.quarinex.template.CmsUtil;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.view.CmsView;
import com.quarinex.template.view.CmsViewListener;

import com.jakewharton.rxbinding2.view.RxView;

import app.constants.ApiUrls;
import app.shop.network.ShopApi;
import app.account.AccountManager;
import app.cms.listener.ProductCmsListener;
import app.cms.listener.TrackingCmsListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class CmsView70004 extends RelativeLayout implements CmsView {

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
    @BindView(R.id.tv_earn_price)
    TextView tvEarnPrice;
    @BindView(R.id.tv_product_refer_price)
    TextView tvProductReferPrice;
    @BindView(R.id.tv_money_flag)
    TextView tvMoneyFlag;
    @BindView(R.id.ll_commission)
    LinearLayout llCommisstion;
    @BindView(R.id.iv_prod_soldout)
    ImageView ivProdSoldout;

    /**
     * The product currently bound; the click handlers and initJoinStore read it, so initJoinStore
     * must not run before the first setData with a Product.
     */
    private Product cmsModel;
    private CmsViewListener listener;
    /**
     * Starts as true before any data is bound; each setData overwrites it from the cached social
     * info.
     */
    boolean isFans = true;
    /**
     * Join-button icons: index 0 (add) is for a product not in the store, index 1 (remove) for one
     * that is.
     */
    Drawable[] state;

    public CmsView70004(Context context) {
        this(context, null);
    }

    public CmsView70004(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so each instance inflates and binds its views in init.
     */
    public CmsView70004(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // LayoutParams here resolves to RelativeLayout.LayoutParams; the card takes its parent's
        // full width and wraps its content height.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.layout_item_style_2, this);
        // Works only after the inflate above, because the bound views must already be children of
        // this layout.
        ButterKnife.bind(this);
        state = new Drawable[]{getContext().getResources().getDrawable(R.drawable.icon_product_add), getContext().getResources().getDrawable(R.drawable.icon_product_remove)};

        // throttleFirst passes the first share tap and drops any further taps for 1000 ms, so a
        // double tap triggers one share.
        RxView.clicks(ivProductShare).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Both a listener and a bound product are required; a listener implementing both
                // interfaces is treated only as a TrackingCmsListener.
                if (listener != null && cmsModel != null) {
                    if (listener instanceof TrackingCmsListener) {
                        ((TrackingCmsListener) listener).onShareClick(cmsModel);
                    } else if (listener instanceof ProductCmsListener) {
                        ((ProductCmsListener) listener).onShareClick(cmsModel);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            // The empty handler keeps stream errors from RxJava's global handler; after an error
            // this subscription ends.
            @Override
            public void accept(Throwable e) throws Exception {

            }
        });
    }

    @Override
    public void setCmsViewListener(CmsViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setData(CmsModel model, CmsAdapter adapter) {
        // Non-Product models are ignored, leaving the previous product on screen.
        if (!(model instanceof Product)) {
            return;
        }
        isFans = JsonCacheUtils.getObject("social_info", SocialModel.SocialInfo.class).isFans();
        cmsModel = (Product) model;
        // Without a style or container, the background and padding keep their earlier values; an
        // empty colour string skips only the background.
        if (cmsModel.getStyle() != null && cmsModel.getStyle().getContainer() != null) {
            if (!TextUtils.isEmpty(cmsModel.getStyle().getContainer().getBackgroundColor())) {
                setBackgroundColor(CmsUtil.convertColor(cmsModel.getStyle().getContainer().getBackgroundColor(), 0));
            }

            // Only vertical padding comes from the container; horizontal padding is set to 0.
            setPadding(0, CmsUtil.convertPx(getContext(), cmsModel.getStyle().getContainer().getPaddingTop()),
                    0,
                    CmsUtil.convertPx(getContext(), cmsModel.getStyle().getContainer().getPaddingBottom()));

        }

        // Buyer view: remove and share stay in place as INVISIBLE, and the buy button and
        // reference price are shown.
        if (isFans) {
            ivProductRemove.setVisibility(View.INVISIBLE);
            ivProductShare.setVisibility(View.INVISIBLE);
            ivProductBuy.setVisibility(View.VISIBLE);
            llCommisstion.setVisibility(View.INVISIBLE);
            tvProductPrice.setTextColor(getResources().getColor(R.color._FF351F));
            tvMoneyFlag.setTextColor(getResources().getColor(R.color._FF351F));
            tvProductReferPrice.setVisibility(VISIBLE);
        } else {
            // Seller view: unlike the other layout, the buy button is made INVISIBLE rather than
            // GONE, so it still takes up its space.
            ivProductRemove.setVisibility(View.VISIBLE);
            ivProductShare.setVisibility(View.VISIBLE);
            ivProductBuy.setVisibility(View.INVISIBLE);
            tvProductReferPrice.setVisibility(View.GONE);
        }
        // The buttons' words go and come with them (INVISIBLE would leave a word over nothing).
        findViewById(R.id.tv_product_remove_word).setVisibility(ivProductRemove.getVisibility());
        findViewById(R.id.tv_product_share_word).setVisibility(ivProductShare.getVisibility());

        // Draws the join button from the product's cached flag right away; the server answer below
        // may redraw it.
        initJoinStore();

        if (cmsModel.isSoldout()) {
            ivProdSoldout.setVisibility(View.VISIBLE);
        } else {
            ivProdSoldout.setVisibility(View.GONE);
        }

        // The name is marked global only when is_global is exactly 1.
        tvProductName.setGlobalText(cmsModel.getIs_global() == 1, cmsModel.getName());
        tvProductStock.setText(getContext().getResources().getString(R.string.stock_format, cmsModel.getAvail_stock()));
        // setFlags replaces all paint flags, leaving exactly strike-through and anti-aliasing on.
        tvProductReferPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvProductReferPrice.setText("¥" + StringUtils.formatPrice(cmsModel.getMarket_price()));
        tvProductPrice.setText(StringUtils.formatPrice(cmsModel.getMultiprice()));
        tvEarnPrice.setText(StringUtils.formatPrice(cmsModel.getCommission()));
        // Hides the reference price when it shows no saving: 99 against 129 keeps it, 129 against
        // 129 hides it, even if the fan branch made it visible.
        if (cmsModel.getMultiprice() >= cmsModel.getMarket_price()) {
            tvProductReferPrice.setVisibility(View.GONE);
        }
        // An empty picture URL is replaced by a fixed URL string, and icon_default_item_2 is the
        // loader's default drawable.
        ImageLoader2.loadImage(getContext(), TextUtils.isEmpty(cmsModel.getPicurl()) ? "file://error" : cmsModel.getPicurl(), ivProductImg, 0, 0, R.drawable.icon_default_item_2);

        // Fans never see the join button, so only sellers make the request.
        if (!isFans) {
            // Holds the product this request belongs to, since a later setData may replace
            // cmsModel before the response arrives.
            final Product requested = cmsModel;
            // Requested with the logged-in account's uid and this product's SKU, on an IO thread,
            // with the result observed on the main thread.
            ApiClient.create(ShopApi.class).getSkuJoinInfo(ApiUrls.storeCtrListSkuStateUrl, AccountManager.getInstance().getAccount().getUid(), requested.getSkuid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<SkuJoinModel>() {
                        @Override
                        public void accept(SkuJoinModel model) throws Exception {
                            List<SkuJoinModel.SkuJoin> data = model.getData();
                            // Needs code 0 and at least one entry; only the first entry's flag is
                            // used.
                            if (model.getCode() == 0 && data != null && data.size() > 0) {
                                requested.setJoinStore(data.get(0).isJoinStore());
                                // Redraws only while this view still shows the same product
                                // object; otherwise the flag is just kept on the product for its
                                // next bind.
                                if (requested == cmsModel) {
                                    initJoinStore();
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // Failures are swallowed and the button keeps the state drawn from the
                        // cached flag.
                        @Override
                        public void accept(Throwable e) throws Exception {

                        }
                    });
        }
    }

    /**
     * Chooses the join button's icon and caption from cmsModel's join flag, looking up the caption
     * view by id each time.
     */
    void initJoinStore() {

        if (cmsModel.isJoinStore()) {
            ivProductRemove.setImageDrawable(state[1]);
            ((TextView) findViewById(R.id.tv_product_remove_word)).setText(R.string.word_leave_store);
        } else {
            ivProductRemove.setImageDrawable(state[0]);
            ((TextView) findViewById(R.id.tv_product_remove_word)).setText(R.string.word_join_store);
        }

    }

    /**
     * Only the remove button and the card root are connected here; share taps come from the
     * throttled stream in init.
     */
    @OnClick({R.id.iv_product_remove, R.id.view_root})
    void onViewClick(View view) {
        switch (view.getId()) {
            // Join/leave tap: this view only tells the listener and does not change the product's
            // join flag itself.
            case R.id.iv_product_remove:
                if (listener != null && cmsModel != null) {
                    if (listener instanceof TrackingCmsListener) {
                        ((TrackingCmsListener) listener).onJoinStoreClick(cmsModel);
                    } else if (listener instanceof ProductCmsListener) {
                        ((ProductCmsListener) listener).onJoinStoreClick(cmsModel);
                    }
                }
                break;
            case R.id.iv_product_share:
                if (listener != null && cmsModel != null) {
                    if (listener instanceof TrackingCmsListener) {
                        ((TrackingCmsListener) listener).onShareClick(cmsModel);
                    } else if (listener instanceof ProductCmsListener) {
                        ((ProductCmsListener) listener).onShareClick(cmsModel);
                    }
                }
                break;

            // Card tap: a TrackingCmsListener gets the item click plus a tracking call with the
            // product as both model arguments and its name; a ProductCmsListener gets only the
            // item click.
            case R.id.view_root:
                if (listener != null && cmsModel != null) {
                    if (listener instanceof TrackingCmsListener) {
                        ((TrackingCmsListener) listener).onItemClick(cmsModel);
                        ((TrackingCmsListener) listener).trackClick(cmsModel, cmsModel, null, cmsModel.getName(), null);
                    } else if (listener instanceof ProductCmsListener) {
                        ((ProductCmsListener) listener).onItemClick(cmsModel);
                    }
                }
                break;
        }
    }


}
