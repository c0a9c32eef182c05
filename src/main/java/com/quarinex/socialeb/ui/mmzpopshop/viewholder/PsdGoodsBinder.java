/*
 * Fills one product row from a search result and handles its two click targets. The constructor
 * looks up the views and attaches listeners once, and each bind call refreshes the fields those
 * listeners read (skuId, shareParams, fansMode). The cached social info's fans flag decides the
 * mode. With fans, the button adds the item to the cart, shows the old price and hides the
 * earnings text. Without fans, the button shares the product and shows the earnings. Promotion
 * tags are laid out into a flexbox until a width limit chosen by the grid flag is exceeded.
 */
package com.quarinex.socialeb.ui.mmzpopshop.viewholder;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.example.kwmodulesearch.model.SearchResponseBean;
import com.example.kwmodulesearch.util.PriceFormatter;
import com.google.android.flexbox.FlexboxLayout;
import com.quarinex.component.function.net.HttpCallback;
import com.quarinex.component.function.net.KidException;
import com.quarinex.kwmodulepopshop.widgets.PsdLabelView;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.login.model.SocialModel;
import com.quarinex.socialeb.ui.mmzpopshop.model.MMZBrivaLorShareParmasModel;
import com.quarinex.socialeb.util.JsonCacheUtils;
import com.quarinex.socialeb.util.ToastHelper;
import com.quarinex.component.dialog.LoadingDialogSmall;

import services.AppServices;
import com.quarinex.socialeb.util.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

import app.brivalor.TrackerFacade;

import app.product.ProductCartPresenter;

import app.share.ShareHelper;

public class PsdGoodsBinder {

    /**
     * These static fields are resolved once, when the class first loads, through the application
     * context from AppServices, so that context must already be available by then.
     */
    private static final int gridPopupHeight = AppServices.getInstance().getAppProxy().getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.psd_dp_150);
    private static final int listPopupHeight = AppServices.getInstance().getAppProxy().getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.psd_dp_216);

    /**
     * Set through the holder before bind, so that getPopupHeight uses the grid or list limit for
     * the promotion tags.
     */
    public boolean grid = false;

    private Context context;

    private ImageView productIcon;
    private PsdLabelView titleView;
    private FlexboxLayout promotionFlag;
    private ImageView priceLabel;
    private TextView priceView;
    private TextView oldPriceView;
    private View outOfStockView;
    private TextView fanliView;

    private String clickId;//商品点击埋点
    private String skuId;
    private int specification;
    private ImageView addCartIcon;
    private View addCartView;
    /**
     * Written by bind and read by the button listener: true adds to cart, false shares.
     */
    private boolean fansMode;

    public String addCartClickId;//加购跟分享点击的埋点
    public String shareClickId;

    private LoadingDialogSmall loadingDialog;
    private ProductCartPresenter netRequest;

    /**
     * Stays null until the first bind with a non-null row, and button clicks do nothing until
     * then.
     */
    private MMZBrivaLorShareParmasModel shareParams;

    public PsdGoodsBinder(View itemView) {
        this.context = itemView.getContext();
        loadingDialog = new LoadingDialogSmall();
        netRequest = new ProductCartPresenter(null);
        productIcon = itemView.findViewById(R.id.iv_product_icon);
        titleView = itemView.findViewById(R.id.tv_product_title);
        promotionFlag = itemView.findViewById(R.id.flow_promotion_flag);
        priceLabel = itemView.findViewById(R.id.tv_price_label);
        // Hidden once here; bind never makes it visible again.
        priceLabel.setVisibility(View.GONE);
        priceView = itemView.findViewById(R.id.tv_price);
        oldPriceView = itemView.findViewById(R.id.tv_price_old);
        outOfStockView = itemView.findViewById(R.id.iv_stock_out);
        fanliView = itemView.findViewById(R.id.tv_price_fanli);
        addCartIcon = itemView.findViewById(R.id.iv_add2cart);
        // setFlags replaces the whole flag set, so anti-aliasing is passed along with
        // strike-through to keep the old price smooth.
        oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        addCartView = itemView.findViewById(R.id.rl_add_cart);
        addCartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareParams != null) {
                    if (!fansMode) {
                        // The context is cast to FragmentActivity, so the item view must be
                        // inflated from a FragmentActivity or the cast fails here and in
                        // fetchAndToast.
                        ShareHelper.shareProduct("11", context, ((FragmentActivity) context).getSupportFragmentManager(),
                                shareParams.getSkuId(), shareParams.getSkuTitle(), shareParams.getPromotion(),
                                shareParams.getSkuPicCdnUrl(), shareParams.getPmprice());
                        if (!TextUtils.isEmpty(shareClickId)) {
                            TrackerFacade.trackSkuImpression(shareClickId, app.brivalor.BrivaLorPrefs.getBrivaLorId(), skuId);
                        }
                    } else {
                        fetchAndToast(shareParams.getSkuId());
                        if (!TextUtils.isEmpty(addCartClickId)) {//加购埋点
                            TrackerFacade.trackSkuEvent(addCartClickId, app.brivalor.BrivaLorPrefs.getBrivaLorId(), skuId);
                        }
                    }
                }
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the skuId from the most recent bind, because the listener is attached once
                // and reused as the holder is recycled.
                com.quarinex.kwmodulepopshop.BrivaLorConfig.getConfig().openUrl(v.getContext(), skuId);
                if (!TextUtils.isEmpty(clickId)) {
                    TrackerFacade.trackSkuClick(clickId, app.brivalor.BrivaLorPrefs.getBrivaLorId(), skuId);
                }
            }
        });

    }

    public void setClickId(String clickId) {
        this.clickId = clickId;
    }

    private void buildShareParams(SearchResponseBean.ProductRow info) {
        if (info != null) {
            shareParams = new MMZBrivaLorShareParmasModel();
            shareParams.setSkuId(info.getSkuId());
            shareParams.setSkuTitle(info.getSkuTitle());
            shareParams.setSkuPicCdnUrl(info.getSkuPicCdnUrl());
            shareParams.setPmprice(info.getItemPmPrice());
        }
    }

    /**
     * skuId and shareParams are refreshed first so that clicks on a recycled view act on this row.
     */
    public void bind(SearchResponseBean.ProductRow info) {
        skuId = info.getSkuId();
        specification = info.getSpecification();
        buildShareParams(info);
        ImageLoader2.loadImage(productIcon.getContext(), info.getSkuPicCdnUrl(), productIcon, R.drawable.psd_icon_default_product_icon);
        // The fans flag is re-read from the persistent cache on every bind, so a change in social
        // info shows the next time a row binds.
        SocialModel.SocialInfo socialInfo = JsonCacheUtils.getPersistentCache("social_info", SocialModel.SocialInfo.class);
        boolean hasFans = socialInfo.isFans();
        // A global item takes priority over a self-operated one. Rows that are neither get no
        // channel badge, shown by resource 0.
        if (info.isGlobal()) {
            titleView.setResource(false, info.getSkuTitle(), R.drawable.psd_channel_global_bg);
        } else if (info.self()) {
            titleView.setResource(false, info.getSkuTitle(), R.drawable.psd_channel_self_bg);
        } else {
            titleView.setResource(false, info.getSkuTitle(), 0);
        }
        bindPrice(info);
        // The cart or share button and the out-of-stock mark are exact opposites, so one of the
        // two is always visible.
        addCartView.setVisibility(info.isHasStock() ? View.VISIBLE : View.GONE);
        outOfStockView.setVisibility(info.isHasStock() ? View.GONE : View.VISIBLE);

        // The old price appears only when both values exist, the promotion price is strictly below
        // the parsed reference price, and the user has fans. For example, a reference price of
        // "2990" with a promotion price of 1990 shows a struck-through old price, while equal
        // values hide it.
        if (info.getSkuReferPrice() != null && info.getPromotion() != null && info.getPromotion().getPmprice() < Integer.parseInt(info.getSkuReferPrice())) {
            if (hasFans) {//有粉丝身份才显示原价
                oldPriceView.setVisibility(View.VISIBLE);
                oldPriceView.setText("¥" + PriceFormatter.formatPrice(Integer.parseInt(info.getSkuReferPrice())));
            } else {
                oldPriceView.setVisibility(View.GONE);
            }
        } else {
            oldPriceView.setVisibility(View.GONE);
        }
        // Earnings are promotion price × ratio / 100, rounded. For example, 1995 with ratio "12.5"
        // gives 249.375, which becomes 249. A null or non-numeric ratio, or a missing promotion,
        // is only printed, and the view keeps whatever text it had before.
        try {
            double shareRatio = Double.parseDouble(info.getShareRatio());
            fanliView.setText("赚¥" + PriceFormatter.formatPrice((int) Math.round(info.getPromotion().getPmprice() * shareRatio / 100.0)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fans mode hides the earnings, switches the button to the add-to-cart icon and label, and
        // colors the price red. The other branch reverses each of these changes, so every bind
        // fully resets them on recycled views.
        if (hasFans) {//有粉丝身份---去购买
            fanliView.setVisibility(View.GONE);
            addCartIcon.setImageResource(R.drawable.search_add_cart);
            ((TextView) addCartView.findViewById(R.id.tv_add2cart_word)).setText(R.string.word_add_cart);
            fansMode = true;
            priceView.setTextColor(ContextCompat.getColor(context, R.color._FE0200));
        } else {//无粉丝身份---去分享
            fanliView.setVisibility(View.VISIBLE);
            addCartIcon.setImageResource(R.drawable.icon_product_share);
            ((TextView) addCartView.findViewById(R.id.tv_add2cart_word)).setText(R.string.toolbox_share);
            fansMode = false;
            priceView.setTextColor(ContextCompat.getColor(context, R.color._000000));
        }
    }

    /**
     * Copies the promotion list, or uses an empty one when the promotion or its list is null, so
     * showPromotions hides the tag row in both cases.
     */
    private void bindPrice(SearchResponseBean.ProductRow info) {
        List<SearchResponseBean.Pminfo> pminfos;
        if (info.getPromotion() != null && info.getPromotion().getPminfo() != null) {
            pminfos = new ArrayList<>(info.getPromotion().getPminfo());
        } else {
            pminfos = new ArrayList<>();
        }
        // The main price comes from the item's own promotion price field, while the earnings in
        // bind use the promotion object's price.
        priceView.setText(PriceFormatter.stylePrice(PriceFormatter.formatPrice(info.getItemPmPrice()), context));
        showPromotions(pminfos);
    }

    private void showPromotions(List<SearchResponseBean.Pminfo> pminfos) {
        if (pminfos != null && !pminfos.isEmpty()) {
            promotionFlag.setVisibility(View.VISIBLE);
            // The value passed as the width limit is the grid or list dimension from
            // getPopupHeight.
            addPromotionTags(AppServices.getInstance().getAppProxy().getApplicationContext(), promotionFlag, pminfos, getPopupHeight());
        } else {
            promotionFlag.setVisibility(View.GONE);
        }
    }

    private int getPopupHeight() {
        return grid ? gridPopupHeight : listPopupHeight;
    }

    /**
     * Clears old tags, then adds tags in list order while a running total stays within viewWidth.
     * Each tag adds its measured text width plus the search_15dp offset. For example, with a 150
     * px limit and tags costing 75 px each, two tags fit (75, then 150), and the third (225) stops
     * the loop.
     */
    public static void addPromotionTags(Context context, FlexboxLayout promotionFlag, List<SearchResponseBean.Pminfo> pminfoList, int viewWidth) {
        if (pminfoList == null) return;
        promotionFlag.removeAllViews();
        float width = 0;
        for (SearchResponseBean.Pminfo pminfo : pminfoList) {
            TextView promotionTag = (TextView) LayoutInflater.from(context).inflate(R.layout.mmzsearch_item_promotion_filter, null);
            if (pminfo == null) continue;
            // The p1 text is preferred, with pmmark as the fallback. Entries that are null or have
            // both texts empty are skipped and add no width.
            String p1 = !TextUtils.isEmpty(pminfo.getP1()) ? pminfo.getP1() : pminfo.getPmmark();
            if (TextUtils.isEmpty(p1)) continue;
            // stop adding tags once the accumulated width exceeds the available width
            width = width + promotionTag.getPaint().measureText(p1) + context.getResources().getDimensionPixelOffset(R.dimen.search_15dp);
            if (width > viewWidth) break;
            promotionTag.setText(p1);
            promotionFlag.addView(promotionTag);
            // After addView the Flexbox has given the tag its own LayoutParams, so this cast
            // works. Each tag then gets a search_5dp right margin.
            FlexboxLayout.LayoutParams params = (FlexboxLayout.LayoutParams) promotionTag.getLayoutParams();
            params.setMargins(0, 0, context.getResources().getDimensionPixelOffset(R.dimen.search_5dp), 0);
            promotionTag.setLayoutParams(params);
        }
    }

    /**
     * Starts the add-to-cart request. The loading dialog appears on start and is dismissed, with
     * state loss allowed, on both success and failure. The toast shows the returned string or the
     * exception message.
     */
    private void fetchAndToast(String skuId) {
        netRequest.addToCartWithAddress(context, skuId, 0, 1, null, null, new HttpCallback<String>() {
            @Override
            public void onStart() {
                loadingDialog.show(((FragmentActivity) context).getSupportFragmentManager(), null);
            }

            @Override
            public void onSuccess(String result) {
                loadingDialog.dismissAllowingStateLoss();
                ToastHelper.showToast(context, result);
            }

            @Override
            public void onFail(KidException e) {
                loadingDialog.dismissAllowingStateLoss();
                ToastHelper.showToast(context, e.getMessage());
            }
        });
    }
}
