/*
 * Shows one shop product as a card: bindProd or bindProdWithJoinCheck copy a
 * ShopProdModel.ShopProd into the inflated child views, and setDisplayMode decides which parts of
 * the card are visible and how the price is colored. Clicks go out through settable listeners,
 * each called with this view so the receiver can read the bound product through getShopProd. The
 * join icon is derived from the product's join flag by refreshJoinIcon, and bindProdWithJoinCheck
 * can ask the server for that flag and redraw the icon when the answer arrives. The bind methods
 * and setDisplayMode set some of the same views, so whichever is called last decides their
 * visibility.
 */
package com.quarinex.socialeb.ui.shop.view;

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

import com.quarinex.component.function.net.ApiClient;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.shop.model.ShopProdModel;
import com.quarinex.socialeb.ui.shop.model.SkuJoinModel;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.util.ScreenUtil;
import com.quarinex.socialeb.util.StringUtils;
import com.quarinex.socialeb.view.GlobalTextView;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import app.account.AccountManager;

import app.constants.ApiUrls;

import app.shop.network.ShopApi;

public class ShopProdView extends RelativeLayout {


    /**
     * Display modes accepted by setDisplayMode; any other int, including the field's starting
     * value 0, takes that method's default branch.
     */
    public static final int MODE_SHARE_BUY = 3;
    public static final int MODE_STOCK_ONLY = 4;

    public static final int MODE_MANAGE = 5;
    public static final int MODE_COMMISSION= 6;



    @BindView(R.id.iv_product_img)
    ImageView ivProductImg;
    @BindView(R.id.tv_product_name)
    GlobalTextView tvProductName;
    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;
    @BindView(R.id.tv_product_refer_price)
    TextView tvProductReferPrice;
    @BindView(R.id.tv_earn_price)
    TextView tvEarnPrice;
    @BindView(R.id.tv_money_flag)
    TextView tvMoneyFlag;
    @BindView(R.id.tv_product_stock)
    TextView tvProductStock;
    @BindView(R.id.iv_product_share)
    ImageView ivProductShare;
    @BindView(R.id.iv_product_remove)
    ImageView ivProductRemove;
    @BindView(R.id.iv_prod_removed)
    ImageView ivProdRemoved;
    @BindView(R.id.iv_prod_soldout)
    ImageView ivProdSoldout;
    @BindView(R.id.iv_product_buy)
    TextView  ivProductBuy;

    @BindView(R.id.view_root)
    RelativeLayout viewRoot;
    @BindView(R.id.ll_commission)
    LinearLayout llCommission;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;


    /**
     * Callbacks for the share icon, buy button, whole card and join icon; each may be null, in
     * which case the matching click does nothing.
     */
    private View.OnClickListener shareClickListener;
    private View.OnClickListener buyClickListener;
    private View.OnClickListener rootClickListener;

    private View.OnClickListener storeClickListener;



    /**
     * Product last passed to a bind method; it can be null, and refreshJoinIcon reads it without a
     * null check, so that method is only reached after a non-null bind.
     */
    ShopProdModel.ShopProd prod;
    /**
     * Join icons loaded once in initView: index 0 is the add icon shown when the product is not in
     * the store, index 1 the remove icon shown when it is.
     */
    Drawable[] iconDrawables;

    /**
     * These setters return this so a caller can chain them with bindProd and setDisplayMode;
     * setOnStoreClickListener returns nothing and needs its own statement.
     */
    public ShopProdView setOnShareClickListener(View.OnClickListener listener) {
        this.shareClickListener = listener;
        return this;
    }

    public ShopProdView setOnBuyClickListener(View.OnClickListener listener) {
        this.buyClickListener = listener;
        return this;
    }


    public ShopProdView setOnRootClickListener(View.OnClickListener listener) {
        this.rootClickListener = listener;
        return this;
    }

    public void setOnStoreClickListener(View.OnClickListener listener) {
        this.storeClickListener = listener;
    }

    public ShopProdView(Context context) {
        this(context, null);
    }

    public ShopProdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so each instance inflates and binds its layout exactly once.
     */
    public ShopProdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The card fills its parent's width and wraps its content's height; inflating with this as
        // root attaches the layout's views as children of this RelativeLayout, and
        // ButterKnife.bind must follow because the binding looks those children up by id.
        setLayoutParams(
                new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(getContext()).inflate(R.layout.layout_shop_prod, this);
        ButterKnife.bind(this);
        iconDrawables = new Drawable[] {
                getContext().getResources().getDrawable(R.drawable.icon_product_add),
                getContext().getResources().getDrawable(R.drawable.icon_product_remove),
        };


        // share clicks are throttled to one per second
        RxView.clicks(ivProductShare).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // throttleFirst passes the first click and drops any within the next 1000 ms: taps
                // at 0, 400 and 1200 ms reach the listener at 0 and 1200. The share icon is not in
                // the @OnClick list, so this subscription is the only path to shareClickListener.
                if (shareClickListener != null) {
                    shareClickListener.onClick(ShopProdView.this);
                }
            }
        });

    }

    /**
     * Resets the removed and sold-out badges before reading the product, because a reused card may
     * still show the previous product's badges; with a null product nothing else changes and the
     * texts and image keep their earlier values. Each bind sets the reference price paint to
     * strike-through.
     */
    public ShopProdView bindProd(ShopProdModel.ShopProd prod) {
        this.prod = prod;
        ivProdRemoved.setVisibility(GONE);
        ivProdSoldout.setVisibility(GONE);
        tvProductReferPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        if (this.prod != null) {
            // An empty or null first picture URL is replaced with a fixed non-empty URI string;
            // icon_default_item_2 is passed to the loader as the fallback image.
            ImageLoader2.loadImage(getContext(), !TextUtils.isEmpty(this.prod.getFirstPicUrl()) ? this.prod.getFirstPicUrl() : "file://error",
                    ivProductImg, 0, 0, R.drawable.icon_default_item_2);
            tvProductName.setText(this.prod.getSkuName());


            tvProductPrice.setText(StringUtils.formatAmount(this.prod.getSkuPrice()));
            // The commission goes through intValue before formatting, so any fractional part is
            // dropped; the stock line passes an empty string to stock_format when the inventory
            // count is null.
            tvEarnPrice.setText(StringUtils.formatAmount(this.prod.getCommission().intValue()));
            tvProductReferPrice.setText("¥" + StringUtils.formatAmount(this.prod.getMarket_price()));
            tvProductStock.setText(getContext().getResources().getString(R.string.stock_format, this.prod.getInventoryNum() != null ?this.prod.getInventoryNum().toString():""));

            // A removed product shows only the removed badge even if it is also sold out, and its
            // share icon becomes INVISIBLE, keeping its space; within this class only
            // setDisplayMode makes that icon visible again.
            if (this.prod.isRemoved()) {
                ivProdRemoved.setVisibility(VISIBLE);
                ivProductShare.setVisibility(INVISIBLE);
            } else if (this.prod.isSoldout()) {
                ivProdSoldout.setVisibility(VISIBLE);
            }

            // The reference price is hidden unless it is higher than the selling price: price 2990
            // against market 2990 hides it, price 1990 against market 2990 leaves it as it was.
            // The bind never sets it back to VISIBLE, so a later setDisplayMode decides it again.
            if (this.prod.getSkuPrice() >= this.prod.getMarket_price()) {
                tvProductReferPrice.setVisibility(GONE);
            }

            refreshJoinIcon();

        }
        return this;
    }

    /**
     * Works like bindProd except that a removed product keeps its share icon, and when
     * checkJoinState is true the join flag is fetched for the product's sku id after binding, so
     * the icon first shows the local flag and may change once the reply arrives.
     */
    public ShopProdView bindProdWithJoinCheck(ShopProdModel.ShopProd prod, boolean checkJoinState) {
        this.prod = prod;
        ivProdRemoved.setVisibility(GONE);
        ivProdSoldout.setVisibility(GONE);
        tvProductReferPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        if (this.prod != null) {
            ImageLoader2.loadImage(getContext(), !TextUtils.isEmpty(this.prod.getFirstPicUrl()) ? this.prod.getFirstPicUrl() : "file://error",
                    ivProductImg, 0, 0, R.drawable.icon_default_item_2);
            tvProductName.setText(this.prod.getSkuName());
            tvProductPrice.setText(StringUtils.formatAmount(this.prod.getSkuPrice()));
            tvEarnPrice.setText(StringUtils.formatAmount(this.prod.getCommission().intValue()));
            tvProductReferPrice.setText("¥" + StringUtils.formatAmount(this.prod.getMarket_price()));
            tvProductStock.setText(getContext().getResources().getString(R.string.stock_format, this.prod.getInventoryNum() != null ?this.prod.getInventoryNum().toString():""));

            if (this.prod.isRemoved()) {
                ivProdRemoved.setVisibility(VISIBLE);
            } else if (this.prod.isSoldout()) {
                ivProdSoldout.setVisibility(VISIBLE);
            }


            ivProductRemove.setImageResource(R.drawable.icon_product_remove);
            if (this.prod.getSkuPrice() >= this.prod.getMarket_price()) {
                tvProductReferPrice.setVisibility(GONE);
            }

            refreshJoinIcon();

        }
        if (checkJoinState) {
            final ShopProdModel.ShopProd boundProd = this.prod;
            // The request runs on the io scheduler and the result is delivered on the main thread,
            // where the views may be touched.
            ApiClient.create(ShopApi.class).getSkuJoinInfo(
                    ApiUrls.storeCtrListSkuStateUrl, AccountManager.getInstance().getAccount().getUid(), this.prod.getSkuId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            handleJoinResult((SkuJoinModel) o);
                        }

                        public void handleJoinResult(SkuJoinModel model) throws Exception {
                            // Only a reply with code 0 and at least one data entry is used, and
                            // only its first entry's join flag; any other reply leaves the product
                            // and icon unchanged.
                            if (model.getCode() == 0 && model.getData() != null && model.getData().size() > 0) {
                                // The update goes to the product the request was made for; the
                                // icon is refreshed only if that product is still bound.
                                boundProd.setJoinStore(model.getData().get(0).isJoinStore());
                                if (ShopProdView.this.prod == boundProd) {
                                    refreshJoinIcon();
                                }
                            }
                        }
                    }, new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            handleError((Throwable) o);
                        }

                        public void handleError(Throwable t) throws Exception {
                            // request failures are ignored
                        }
                    });
        }


        return this;
    }

    public ShopProdModel.ShopProd getShopProd() {
        return prod;
    }

    /**
     * Picks the icon from the bound product's join flag: a joined product gets the remove icon,
     * otherwise the add icon.
     */
    void refreshJoinIcon() {
        if (prod.isJoinStore()) {
            ivProductRemove.setImageDrawable(iconDrawables[1]);
        } else {
            ivProductRemove.setImageDrawable(iconDrawables[0]);
        }
    }

    /**
     * MODE_SHARE_BUY and the default branch differ only in that MODE_SHARE_BUY shows the share
     * icon. Both place the buy button below the name with a 9 dp top margin, and no branch removes
     * that rule, so it stays after switching to another mode.
     */
    public ShopProdView setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        switch (this.displayMode) {
            case MODE_SHARE_BUY:
                llBottom.setVisibility(GONE);
                tvProductStock.setVisibility(GONE);
                llCommission.setVisibility(GONE);
                tvProductReferPrice.setVisibility(VISIBLE);
                ivProductShare.setVisibility(VISIBLE);
                ivProductRemove.setVisibility(GONE);
                ivProductBuy.setVisibility(VISIBLE);
                ((LayoutParams) ivProductBuy.getLayoutParams()).addRule(BELOW, tvProductName.getId());
                ((LayoutParams) ivProductBuy.getLayoutParams()).setMargins(0, ScreenUtil.dp2px(9.0F),0,0);
                tvMoneyFlag.setTextColor(getResources().getColor(R.color._FF397E));
                tvProductPrice.setTextColor(getResources().getColor(R.color._FF397E));
                break;
            case MODE_MANAGE:
                // MODE_MANAGE and MODE_COMMISSION both show stock and commission with a dark
                // price; they differ only in the join icon, VISIBLE here and INVISIBLE in
                // commission mode.
                llBottom.setVisibility(VISIBLE);
                tvProductStock.setVisibility(VISIBLE);
                llCommission.setVisibility(VISIBLE);
                tvProductReferPrice.setVisibility(GONE);
                ivProductShare.setVisibility(VISIBLE);
                ivProductRemove.setVisibility(VISIBLE);
                ivProductBuy.setVisibility(INVISIBLE);
                tvMoneyFlag.setTextColor(getResources().getColor(R.color._121212));
                tvProductPrice.setTextColor(getResources().getColor(R.color._121212));
                break;
            case MODE_COMMISSION:
                llBottom.setVisibility(VISIBLE);
                tvProductStock.setVisibility(VISIBLE);
                llCommission.setVisibility(VISIBLE);
                tvProductReferPrice.setVisibility(GONE);
                ivProductShare.setVisibility(VISIBLE);
                ivProductRemove.setVisibility(INVISIBLE);
                ivProductBuy.setVisibility(INVISIBLE);
                tvMoneyFlag.setTextColor(getResources().getColor(R.color._121212));
                tvProductPrice.setTextColor(getResources().getColor(R.color._121212));
                break;
            case MODE_STOCK_ONLY:
                // INVISIBLE rather than GONE, so the bottom bar keeps its space in the layout.
                llBottom.setVisibility(INVISIBLE);
                tvProductStock.setVisibility(VISIBLE);
                llCommission.setVisibility(GONE);
                tvProductReferPrice.setVisibility(VISIBLE);
                ivProductShare.setVisibility(GONE);
                ivProductRemove.setVisibility(GONE);
                ivProductBuy.setVisibility(VISIBLE);
                tvMoneyFlag.setTextColor(getResources().getColor(R.color._FF397E));
                tvProductPrice.setTextColor(getResources().getColor(R.color._FF397E));
                break;
            default:
                llBottom.setVisibility(GONE);
                tvProductStock.setVisibility(GONE);
                llCommission.setVisibility(GONE);
                tvProductReferPrice.setVisibility(VISIBLE);
                ivProductShare.setVisibility(GONE);
                ivProductRemove.setVisibility(GONE);
                ivProductBuy.setVisibility(VISIBLE);
                ((LayoutParams) ivProductBuy.getLayoutParams()).addRule(BELOW, tvProductName.getId());
                ((LayoutParams) ivProductBuy.getLayoutParams()).setMargins(0, ScreenUtil.dp2px(9.0F),0,0);
                tvMoneyFlag.setTextColor(getResources().getColor(R.color._FF397E));
                tvProductPrice.setTextColor(getResources().getColor(R.color._FF397E));
                break;
        }
        return this;
    }

    /**
     * Starts at 0, which matches no mode constant; it is only read by setDisplayMode right after
     * being assigned.
     */
    private int displayMode = 0;

    /**
     * ButterKnife routes clicks on the card root and the join icon here; each branch passes this
     * view, not the clicked child, so the receiver can call getShopProd.
     */
    @OnClick({R.id.view_root,R.id.iv_product_remove})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_product_remove:
                if (storeClickListener != null) {
                    storeClickListener.onClick(this);
                }
                break;
            case R.id.iv_product_share:
                if (shareClickListener != null) {
                    shareClickListener.onClick(this);
                }
                break;
            case R.id.view_root:
                if (rootClickListener != null) {
                    rootClickListener.onClick(this);
                }
                break;
            default:
                break;
        }
    }
}
