/*
 * Shows one CullkillProduct as a card inflated from cms_view_70010 that matches the parent's width
 * and is 135dp tall. setData reads the cached social_info record to choose between the fan layout
 * (buy label and reference price) and the non-fan layout (remove and share icons), then fills in
 * the stock, progress, prices, name and image according to the product state. For non-fans it also
 * requests the SKU's join-store state in the background and, on the main thread, updates the
 * remove icon and its word through initJoinStore. Taps on the card root, the share icon and the
 * remove icon are forwarded to the listener.
 */
package com.quarinex.socialeb.ui.home.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarinex.component.base.adapter.CmsAdapter;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.home.model.CullkillProduct;
import com.quarinex.socialeb.ui.login.model.SocialModel;
import com.quarinex.socialeb.ui.shop.model.SkuJoinModel;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.util.JsonCacheUtils;
import com.quarinex.socialeb.util.ScreenUtil;
import com.quarinex.socialeb.util.StringUtils;
import com.quarinex.socialeb.view.GlobalTextView;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.view.CmsView;
import com.quarinex.template.view.CmsViewListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import app.account.AccountManager;
import app.shop.network.ShopApi;
import app.constants.ApiUrls;
import app.cms.listener.ProductCmsListener;
import app.cms.listener.TrackingCmsListener;

public class CmsView70010 extends RelativeLayout implements CmsView {


    @BindView(R.id.iv_product_remove)
    ImageView ivProductRemove;
    @BindView(R.id.pgb_num)
    ProgressBar pgbNum;
    @BindView(R.id.iv_product_share)
    ImageView ivProductShare;
    @BindView(R.id.iv_product_buy)
    TextView ivProductBuy;

    @BindView(R.id.ll_commission)
    LinearLayout llCommission;
    @BindView(R.id.tv_money_flag)
    TextView tvMoneyFlag;
    @BindView(R.id.tv_product_name)
    GlobalTextView tvProductName;
    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;
    @BindView(R.id.tv_earn_price)
    TextView tvEarnPrice;
    @BindView(R.id.tv_product_refer_price)
    TextView tvProductReferPrice;
    @BindView(R.id.fl_product_img)
    FrameLayout flProductImg;
    @BindView(R.id.iv_product_img)
    ImageView ivProductImg;
    @BindView(R.id.layout_in_buy)
    LinearLayout layoutInBuy;
    @BindView(R.id.tv_product_stock)
    TextView tvProductStock;
    @BindView(R.id.layout_will_buy)
    LinearLayout layoutWillBuy;
    @BindView(R.id.iv_prod_soldout)
    ImageView ivProdSoldout;
    @BindView(R.id.view_root)
    ConstraintLayout viewRoot;
    @BindView(R.id.tv_product_stock_limit)
    TextView tvProductStockLimit;
    /**
     * Set by setCmsViewListener; onViewClick forwards taps only when it is one of the two listener
     * subtypes checked there.
     */
    private CmsViewListener listener;
    /**
     * Starts true, but every setData that receives a CullkillProduct overwrites it from the cache.
     */
    boolean isFans = true;


    public CmsView70010(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CmsView70010(Context context) {
        this(context, null);
    }


    public CmsView70010(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated into this view before ButterKnife.bind, because binding looks up
     * the ids among this view's children. The two icons are loaded once here so that initJoinStore
     * can swap between them.
     */
    private void init(Context context) {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(135)));
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        LayoutInflater.from(context).inflate(R.layout.cms_view_70010, this);
        ButterKnife.bind(this);
        state = new Drawable[]{getContext().getResources().getDrawable(R.drawable.icon_product_add),
                getContext().getResources().getDrawable(R.drawable.icon_product_remove)};

    }

    @Override
    public void setCmsViewListener(CmsViewListener listener) {
        this.listener = listener;
    }

    /**
     * Product currently bound; the network callback also compares against it to tell whether the
     * view has been rebound since the request.
     */
    private CullkillProduct cmsModel;

    @Override
    public void setData(CmsModel model, CmsAdapter adapter) {
        // Any other model type is ignored, and the previous content stays on screen.
        if (!(model instanceof CullkillProduct)) {
            return;
        }
        isFans = JsonCacheUtils.getCache("social_info", SocialModel.SocialInfo.class).isFans();
        cmsModel = (CullkillProduct) model;
        // Copies the promotion text into promoName_text on the model object itself, not on a copy
        // held by this view.
        cmsModel.setPromoName_text(cmsModel.getPromotion_text());
        // Fans get the buy label, the reference price and red price text, with the store icons
        // hidden. Non-fans get the remove and share icons, with the buy label and reference price
        // hidden.
        if (isFans) {
            ivProductRemove.setVisibility(INVISIBLE);
            ivProductShare.setVisibility(INVISIBLE);
            ivProductBuy.setVisibility(VISIBLE);
            llCommission.setVisibility(INVISIBLE);
            tvProductPrice.setTextColor(getResources().getColor(R.color._FF351F));
            tvMoneyFlag.setTextColor(getResources().getColor(R.color._FF351F));
            tvProductReferPrice.setVisibility(VISIBLE);
        } else {
            ivProductRemove.setVisibility(VISIBLE);
            ivProductShare.setVisibility(VISIBLE);
            ivProductBuy.setVisibility(INVISIBLE);
            tvProductReferPrice.setVisibility(GONE);
        }
        // The sold-out mark is hidden on every bind; nothing in this class shows it.
        ivProdSoldout.setVisibility(GONE);
        // START (-1) and ING (0) show the stock and progress block; WILL (1) shows the limit
        // block; any other state leaves both blocks as they were.
        if (cmsModel.getState() == START || cmsModel.getState() == ING) {
            layoutInBuy.setVisibility(VISIBLE);
            layoutWillBuy.setVisibility(GONE);
            // Remaining stock is shown capped. For example, limit 50 with 20 used gives "仅剩30";
            // limit 2000 with none used gives "仅剩999"; a remainder of 0 or less gives "抢光了".
            int limit = cmsModel.getLimit_num() - cmsModel.getUsed_num();
            if (limit > 0 && limit <= 999) {
                tvProductStock.setText("仅剩" + limit);
            } else if (limit > 999) {
                tvProductStock.setText("仅剩999");
            } else {
                tvProductStock.setText("抢光了");
            }
            // When used equals limit, including 0 of 0, the bar is set to a full 100 of 100;
            // otherwise, for example, limit 50 with 20 used shows 20 of 50.
            if (cmsModel.getUsed_num() == cmsModel.getLimit_num()) {
                pgbNum.setMax(100);
                pgbNum.setProgress(100);
            } else {
                // 先设置最大值，避免进度被旧的最大值截断
                pgbNum.setMax(cmsModel.getLimit_num());
                pgbNum.setProgress(cmsModel.getUsed_num());
            }
        } else if (cmsModel.getState() == WILL) {
            // Upcoming products hide the remove and share icons for fans and non-fans alike.
            ivProductRemove.setVisibility(INVISIBLE);
            ivProductShare.setVisibility(INVISIBLE);
            layoutInBuy.setVisibility(GONE);
            layoutWillBuy.setVisibility(VISIBLE);
            tvProductStockLimit.setText("限量" + cmsModel.getLimit_num());
        }
        // The buttons' words go and come with them (INVISIBLE would leave a word over nothing).
        findViewById(R.id.tv_product_remove_word).setVisibility(ivProductRemove.getVisibility());
        findViewById(R.id.tv_product_share_word).setVisibility(ivProductShare.getVisibility());
        // Strike-through with anti-aliasing for the reference price; setFlags replaces any flags
        // already on that paint.
        tvProductReferPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvProductReferPrice.setText("¥" + StringUtils.formatAmount(cmsModel.getMarket_price()));
        tvProductName.setGlobalText(cmsModel.getIs_global() == 1, cmsModel.getName());
        tvProductPrice.setText(StringUtils.formatAmount(cmsModel.getMultiprice()));
        tvEarnPrice.setText(StringUtils.formatAmount(cmsModel.getCommission()));
        // The reference price is hidden when the selling price is not lower, for example 99
        // against 99. This runs after the fan branch, so it can undo that branch's VISIBLE.
        if (cmsModel.getMultiprice() >= cmsModel.getMarket_price()) {
            tvProductReferPrice.setVisibility(GONE);

        }
        // An empty picurl is replaced by a fixed non-empty URI, and the default item drawable is
        // passed to the loader as its last argument.
        String pic = !TextUtils.isEmpty(cmsModel.getPicurl()) ? cmsModel.getPicurl() : "file://error";
        ImageLoader2.load(getContext(), pic, ivProductImg, 0, 0, R.drawable.icon_default_item_2);
        if (!isFans) {
            // Captures the product bound now, because cmsModel may refer to another product by the
            // time the response arrives.
            final CullkillProduct boundModel = cmsModel;
            // Queries by the account's uid and the product's skuid, subscribing on an io thread
            // and delivering on the main thread.
            ApiClient.create(ShopApi.class).getSkuJoinInfo(ApiUrls.storeCtrListSkuStateUrl, AccountManager.getInstance().getAccount().getUid(), cmsModel.getSkuid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<SkuJoinModel>() {
                        @Override
                        public void accept(SkuJoinModel model) throws Exception {
                            List<SkuJoinModel.SkuJoin> data = model.getData();
                            // Only code 0 with at least one entry counts. The first entry's flag
                            // is always stored on the captured product, but the icon is refreshed
                            // only if that product is still the one bound.
                            if (model.getCode() == 0 && data != null && data.size() > 0) {
                                boundModel.setJoinStore(data.get(0).isJoinStore());
                                if (boundModel == cmsModel) {
                                    initJoinStore();
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // Failures are ignored, so the remove icon keeps whatever drawable it
                        // already had.
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        }

    }

    /**
     * State codes that setData compares with getState().
     */
    private static final int START = -1, ING = 0, WILL = 1;
    /**
     * Index 0 holds the add icon and index 1 the remove icon; init fills the array.
     */
    Drawable[] state;

    /**
     * Reads cmsModel, so it only reflects the intended product while that product is still bound,
     * which the network callback checks. A joined product shows the remove icon with the
     * leave-store word; otherwise it shows the add icon with the join-store word.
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
     * All three clicks need a non-null model and a TrackingCmsListener or a ProductCmsListener;
     * TrackingCmsListener is tested first.
     */
    @OnClick({R.id.view_root, R.id.iv_product_remove, R.id.iv_product_share})
    void onViewClick(View view) {
        // A tap on the card root goes to onProductClick.
        if (R.id.view_root == view.getId()) {
            if (listener != null && cmsModel != null) {
                if (listener instanceof TrackingCmsListener) {
                    ((TrackingCmsListener) listener).onProductClick(cmsModel);
                } else if (listener instanceof ProductCmsListener) {
                    ((ProductCmsListener) listener).onProductClick(cmsModel);
                }
            }
        } else if (R.id.iv_product_share == view.getId()) {
            // A tap on the share icon goes to onProductAddToCart.
            if (listener != null && cmsModel != null) {
                if (listener instanceof TrackingCmsListener) {
                    ((TrackingCmsListener) listener).onProductAddToCart(cmsModel);
                } else if (listener instanceof ProductCmsListener) {
                    ((ProductCmsListener) listener).onProductAddToCart(cmsModel);
                }
            }
        } else if (R.id.iv_product_remove == view.getId()) {
            // A tap on the remove icon goes to onProductBuy.
            if (listener != null && cmsModel != null) {
                if (listener instanceof TrackingCmsListener) {
                    ((TrackingCmsListener) listener).onProductBuy(cmsModel);
                } else if (listener instanceof ProductCmsListener) {
                    ((ProductCmsListener) listener).onProductBuy(cmsModel);
                }
            }
        }
    }

}
