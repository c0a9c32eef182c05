/*
 * Renders one limited-quantity product card in a CMS list and reports taps on it to a
 * TrackingCmsListener. Construction inflates the layout, binds the views, reads whether the user
 * is a fan from the persisted social info and wires up the throttled share button. setData then
 * fills the card from a CullkillProduct. For non-fans only, it also fetches the store-join state
 * asynchronously, and initJoinStore applies that state to the join/leave button. The isFans flag
 * is read once in init and decides which buttons and prices appear on every later setData;
 * cmsModel is shared by setData, the network callback and the click handlers.
 */
package com.quarinex.socialeb.cms4.cms4view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarinex.component.base.adapter.CmsAdapter;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.home.model.CullkillProduct;
import com.quarinex.socialeb.ui.login.model.SocialModel;
import com.quarinex.socialeb.ui.shop.model.SkuJoinModel;
import com.quarinex.socialeb.util.StringUtils;
import com.quarinex.socialeb.util.JsonCacheUtils;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.view.GlobalTextView;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.view.CmsView;
import com.quarinex.template.view.CmsViewListener;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.account.AccountManager;
import app.constants.ApiUrls;

import app.cms.listener.TrackingCmsListener;

import app.shop.network.ShopApi;

public class Cms4View340031 extends RelativeLayout implements CmsView {
    @BindView(R.id.iv_product_img)
    ImageView ivProductImg;
    @BindView(R.id.iv_prod_soldout)
    ImageView ivProdSoldout;
    @BindView(R.id.tv_product_name)
    GlobalTextView tvProductName;
    @BindView(R.id.tv_money_flag)
    TextView tvMoneyFlag;
    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;
    @BindView(R.id.tv_product_refer_price)
    TextView tvProductReferPrice;
    @BindView(R.id.tv_earn_price)
    TextView tvEarnPrice;
    @BindView(R.id.ll_commission)
    LinearLayout llCommission;
    @BindView(R.id.tv_product_stock_limit)
    TextView tvProductStockLimit;
    @BindView(R.id.tv_product_stock)
    TextView tvProductStock;
    @BindView(R.id.layout_in_buy)
    LinearLayout layoutInBuy;
    @BindView(R.id.layout_will_buy)
    LinearLayout layoutWillBuy;
    @BindView(R.id.iv_product_buy)
    TextView ivProductBuy;
    @BindView(R.id.iv_product_share)
    ImageView ivProductShare;
    @BindView(R.id.iv_product_remove)
    ImageView ivProductRemove;
    @BindView(R.id.view_root)
    ConstraintLayout viewRoot;
    @BindView(R.id.pm_container)
    LinearLayout pmContainer;
    @BindView(R.id.pgb_num)
    ProgressBar pgbNum;

    /**
     * Set only through setCmsViewListener, which casts, so it is either null or a
     * TrackingCmsListener. Every click path checks it for null before use.
     */
    TrackingCmsListener cmsViewListene;
    /**
     * The product last accepted by setData, null until then. Click handlers do nothing while it is
     * null, and the join-info reply compares against it to drop stale responses.
     */
    private CullkillProduct cmsModel;
    /**
     * Overwritten in init from the cached social info, so the true default only matters before
     * that read. setData never re-reads it.
     */
    boolean isFans = true;

    public Cms4View340031(Context context) {
        this(context, null);
    }

    public Cms4View340031(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Cms4View340031(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Order matters: the layout must be inflated before ButterKnife.bind, and the views must be
     * bound before the RxView subscription on ivProductShare can be made.
     */
    private void init(Context context) {
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.cms_view_70010, this);
        ButterKnife.bind(this);
        SocialModel.SocialInfo socialInfo = JsonCacheUtils.getPersistentCache("social_info", SocialModel.SocialInfo.class);
        isFans = socialInfo.isFans();
        AccountManager.getInstance().getAccount().isFans();

        // index 0: not joined to the store, index 1: joined
        state = new Drawable[2];
        state[0] = getContext().getResources().getDrawable(R.drawable.icon_product_add);
        state[1] = getContext().getResources().getDrawable(R.drawable.icon_product_remove);

        // Share taps arrive through this stream rather than through onViewClick. throttleFirst
        // passes the first tap and drops the rest for 1000 ms; for example, taps at 0, 400 and
        // 1200 ms deliver only those at 0 and 1200 ms.
        RxView.clicks(ivProductShare).throttleFirst(1000, TimeUnit.MILLISECONDS).
                subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (cmsViewListene != null && cmsModel != null && cmsViewListene instanceof TrackingCmsListener) {
                            cmsViewListene.onProductAddToCart(cmsModel);
                        }
                    }
                }, new Consumer() {
                    // Errors from the click stream end here and are discarded.
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable e) throws Exception {
                    }
                });
    }

    Drawable[] state;

    /**
     * The cast throws ClassCastException for any listener that is not a TrackingCmsListener.
     */
    @Override
    public void setCmsViewListener(CmsViewListener listener) {
        this.cmsViewListene = (TrackingCmsListener) listener;
    }

    /**
     * Rebinds the whole card from the model. Any model other than a CullkillProduct is ignored,
     * and the previous content stays in place.
     */
    @Override
    public void setData(CmsModel model, CmsAdapter adapter) {

        if (!(model instanceof CullkillProduct)) {
            return;
        }
        this.cmsModel = (CullkillProduct) model;
        // Writes the promotion text back into the model through its promo-name setter before
        // anything is displayed.
        this.cmsModel.setPromoName_text(this.cmsModel.getPromotion_text());
        // Fans get the buy button, a red sale price and a visible reference price, with the
        // commission row hidden. Others get the remove and share buttons and no reference price,
        // and their commission row keeps the visibility the layout gives it.
        if (isFans) {

            ivProductRemove.setVisibility(View.INVISIBLE);
            ivProductShare.setVisibility(View.INVISIBLE);
            ivProductBuy.setVisibility(View.VISIBLE);

            llCommission.setVisibility(View.INVISIBLE);
            tvProductPrice.setTextColor(getResources().getColor(R.color._FF351F));
            tvMoneyFlag.setTextColor(getResources().getColor(R.color._FF351F));
            tvProductReferPrice.setVisibility(View.VISIBLE);
        } else {
            ivProductRemove.setVisibility(View.VISIBLE);
            ivProductShare.setVisibility(View.VISIBLE);
            ivProductBuy.setVisibility(View.INVISIBLE);
            tvProductReferPrice.setVisibility(View.GONE);

        }
        // Always hidden here, and nothing in this view shows it again.
        ivProdSoldout.setVisibility(View.GONE);

        // States -1 and 0 show the in-progress layout with remaining stock, and state 1 shows the
        // upcoming layout with the total limit. Any other value changes neither layout, so both
        // keep what the previous setData left.
        switch (this.cmsModel.getState()) {
            case -1:
            case 0:
                layoutInBuy.setVisibility(View.VISIBLE);
                layoutWillBuy.setVisibility(View.GONE);

                // Remaining count: limit 50 and used 20 give 30, which is shown as is. Limit 1500
                // and used 100 give 1400, which is capped to 999 in the label. Zero or a negative
                // result falls through to the sold-out label.
                int left = this.cmsModel.getLimit_num() - this.cmsModel.getUsed_num();

                if (left > 0 && left <= 999) {
                    tvProductStock.setText("仅剩" + left);
                } else if (left > 999) {
                    tvProductStock.setText("仅剩999");
                } else {
                    tvProductStock.setText("抢光了");
                }

                // When used equals limit the bar is forced full at 100/100; limit 0 with used 0
                // also takes this branch and shows a full bar. Otherwise, 20 used of 50 fills 40%,
                // and a used count above the limit is clamped by ProgressBar to its max.
                if(this.cmsModel.getUsed_num() == this.cmsModel.getLimit_num()){
                    pgbNum.setMax(100);
                    pgbNum.setProgress(100);
                }else {
                    pgbNum.setMax(this.cmsModel.getLimit_num());
                    pgbNum.setProgress(this.cmsModel.getUsed_num());
                }

                break;
            case 1:
                // Upcoming items hide remove and share regardless of the fan branch above, and
                // their word labels follow below.
                ivProductRemove.setVisibility(View.INVISIBLE);
                ivProductShare.setVisibility(View.INVISIBLE);
                layoutInBuy.setVisibility(View.GONE);
                layoutWillBuy.setVisibility(View.VISIBLE);

                tvProductStockLimit.setText("限量" + this.cmsModel.getLimit_num());
                break;
        }
        // The buttons' words go and come with them (INVISIBLE would leave a word over nothing).
        findViewById(R.id.tv_product_remove_word).setVisibility(ivProductRemove.getVisibility());
        findViewById(R.id.tv_product_share_word).setVisibility(ivProductShare.getVisibility());


        // setFlags replaces all the paint's flags, leaving only anti-aliasing and strike-through.
        tvProductReferPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        tvProductReferPrice.setText("¥" + StringUtils.formatCents(this.cmsModel.getMarket_price()));

        tvProductName.setGlobalText(this.cmsModel.getIs_global() == 1, this.cmsModel.getName());

        tvProductPrice.setText(StringUtils.formatCents(this.cmsModel.getMultiprice()));
        tvEarnPrice.setText(StringUtils.formatCents(this.cmsModel.getCommission()));

        // Hides the reference price whenever the sale price is not below it, overriding the fan
        // branch. For example, 1000 against 1000 hides it, while 900 against 1000 keeps it.
        if (this.cmsModel.getMultiprice() >= this.cmsModel.getMarket_price()) {
            tvProductReferPrice.setVisibility(GONE);
        }

        // An empty picurl is replaced by a fixed non-empty URI before loading, and
        // R.drawable.icon_default_item_2 is passed alongside as the default image.
        ImageLoader2.display(getContext(), !TextUtils.isEmpty(this.cmsModel.getPicurl()) ? this.cmsModel.getPicurl() : "file://error", ivProductImg, 0, 0, R.drawable.icon_default_item_2);

        // Only non-fans see the join/leave button, so only they fetch its state. The request runs
        // on the io scheduler and its reply is handled on the main thread.
        if (!isFans) {

            // Captures the model this request belongs to. If setData runs again before the reply
            // arrives, cmsModel points elsewhere and the identity check below drops the reply.
            final CullkillProduct requested = this.cmsModel;
            ApiClient.create(ShopApi.class).
                    getSkuJoinInfo(ApiUrls.storeCtrListSkuStateUrl, AccountManager.getInstance().getAccount().getUid(), this.cmsModel.getSkuid()).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                                   @Override
                                   public void accept(Object o) throws Exception {
                                       onSkuJoin((SkuJoinModel) o);
                                   }

                                   public void onSkuJoin(SkuJoinModel response) throws Exception {

                                       List<SkuJoinModel.SkuJoin> data = response.getData();

                                       // Applies only a successful reply (code 0) with at least
                                       // one entry, and only the first entry's join flag is used.
                                       if (requested == cmsModel && response.getCode() == 0 && data != null && data.size() > 0) {
                                           cmsModel.setJoinStore(data.get(0).isJoinStore());
                                           initJoinStore();
                                       }

                                   }
                               },
                            new Consumer() {
                                // Network errors are discarded, so the button keeps whatever icon
                                // and label it already had.
                                @Override
                                public void accept(Object o) throws Exception {
                                    onError((Throwable) o);
                                }

                                public void onError(Throwable e) throws Exception {
                                }
                            });
        }

    }


    /**
     * Relies on init having filled state. It shows state[1] with the leave label when the product
     * has joined the store, otherwise state[0] with the join label. It is called only from the
     * join-info reply.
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
     * Receives debounced clicks on the remove button and the card root, forwarded by the generated
     * binding. Each case acts only when both the listener and the model are set.
     */
    @OnClick({R.id.iv_product_remove, R.id.view_root})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_product_share:
                if (cmsViewListene != null && cmsModel != null && cmsViewListene instanceof TrackingCmsListener) {
                    cmsViewListene.onProductAddToCart(cmsModel);
                }
                break;

            case R.id.iv_product_remove:
                if (cmsViewListene != null && cmsModel != null && cmsViewListene instanceof TrackingCmsListener) {
                    // A tap on the remove/join button reports onProductBuy with the current model.
                    cmsViewListene.onProductBuy(cmsModel);
                }
                break;
            case R.id.view_root:
                if (cmsViewListene != null && cmsModel != null && cmsViewListene instanceof TrackingCmsListener) {
                    // A tap anywhere on the card reports the click and then a tracking event,
                    // passing the model twice, its name and null for the other two arguments.
                    cmsViewListene.onProductClick(cmsModel);
                    cmsViewListene.onTrackEvent(cmsModel, cmsModel, null, cmsModel.getName(), null);

                }
                break;
        }
    }
}
