/*
 * Fills one product card from a search result row and wires its clicks. The constructor looks up
 * the child views and attaches the listeners once. bind copies the row's SKU id and specification
 * into fields that those listeners read later, then sets the image, title badge, price and tags.
 * bindPromotionTags builds the tag list from the row's promotions plus generated entries, and
 * showTags lays it out at a width chosen by the grid flag. Tag widths come from the application
 * context in a static block, so that context must exist when the class first loads.
 */
package com.quarinex.kwmodulepopshop.viewholder;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kwmodulesearch.model.SearchResponseBean;
import com.example.kwmodulesearch.util.PriceFormatter;
import com.example.kwmodulesearch.util.SearchUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.quarinex.kwmodulepopshop.R;
import com.quarinex.kwmodulepopshop.BrivaLorConfig;
import com.quarinex.kwmodulepopshop.widgets.PsdLabelView;

import services.AppServices;
import com.quarinex.socialeb.util.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

import app.brivalor.PsdAddCartHelper;
import app.brivalor.BrivaLorPrefs;
import app.brivalor.TrackerFacade;

public class PsdProductBinder {

    /**
     * Tag layout widths in pixels for grid and list modes, resolved once and shared by every
     * instance.
     */
    private static final int gridTagWidth;
    private static final int listTagWidth;

    static {
        Context context = AppServices.getInstance().getAppProxy().getContext();
        gridTagWidth = context.getResources().getDimensionPixelOffset(R.dimen.psd_dp_150);
        listTagWidth = context.getResources().getDimensionPixelOffset(R.dimen.psd_dp_216);
    }

    /**
     * These public fields are set directly by PsdGoodsViewHolder. While addCartHelper is null the
     * add-to-cart click does nothing, and while addCartClickId is empty that click is not tracked.
     */
    public PsdAddCartHelper addCartHelper;
    private ImageView productIcon;
    private PsdLabelView titleView;
    private ImageView priceLabelView;
    private TextView priceView;
    private TextView oldPriceView;
    private FlexboxLayout promotionFlagLayout;
    private View addCartView;
    public String addCartClickId;
    public boolean grid = false;
    /**
     * skuId and specification hold the last bound row, so the listeners created once in the
     * constructor act on whichever row is bound now after recycling.
     */
    private String skuId;
    private int specification;
    private View stockOutView;
    private String clickId;

    public PsdProductBinder(View itemView) {
        productIcon = itemView.findViewById(R.id.iv_product_icon);
        titleView = itemView.findViewById(R.id.tv_product_title);
        promotionFlagLayout = itemView.findViewById(R.id.flow_promotion_flag);
        priceLabelView = itemView.findViewById(R.id.tv_price_label);
        priceView = itemView.findViewById(R.id.tv_price);
        oldPriceView = itemView.findViewById(R.id.tv_price_old);
        stockOutView = itemView.findViewById(R.id.iv_stock_out);
        // setFlags replaces all paint flags, so anti-aliasing is set again next to the
        // strike-through.
        oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        addCartView = itemView.findViewById(R.id.rl_add_cart);
        addCartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addCartHelper != null) {
                    addCartHelper.addCart(skuId, specification);
                    if (!TextUtils.isEmpty(addCartClickId)) {
                        TrackerFacade.trackSkuEvent(addCartClickId, BrivaLorPrefs.getBrivaLorId(), skuId);
                    }
                }
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the product through the config's openUrl with the bound SKU id; a click
                // before the first bind passes null.
                BrivaLorConfig.getConfig().openUrl(v.getContext(), skuId);
                if (!TextUtils.isEmpty(clickId)) {
                    TrackerFacade.trackSkuClick(clickId, BrivaLorPrefs.getBrivaLorId(), skuId);
                }
            }
        });
    }

    public void setClickId(String clickId) {
        this.clickId = clickId;
    }

    public void bind(SearchResponseBean.ProductRow row) {
        skuId = row.getSkuId();
        specification = row.getSpecification();
        ImageLoader2.load(productIcon.getContext(), row.getSkuPicCdnUrl(), productIcon, R.drawable.psd_icon_default_product_icon);
        // Global wins over self-run when both are set. self is passed as false, so the
        // self-support badge stays hidden and only the drawable marks the channel. A drawable id
        // of 0 means no icon, because setResource skips ids that are not positive.
        if (row.isGlobal()) {
            titleView.setResource(false, row.getSkuTitle(), R.drawable.psd_channel_global_bg);
        } else if (row.self()) {
            titleView.setResource(false, row.getSkuTitle(), R.drawable.psd_channel_self_bg);
        } else {
            titleView.setResource(false, row.getSkuTitle(), 0);
        }
        bindPromotionTags(row);
        // Stock decides which of the two views shows: add-to-cart when in stock, the stock-out
        // mark otherwise.
        addCartView.setVisibility(row.isHasStock() ? View.VISIBLE : View.GONE);
        stockOutView.setVisibility(row.isHasStock() ? View.GONE : View.VISIBLE);
    }

    private void bindPromotionTags(SearchResponseBean.ProductRow row) {
        Context context = AppServices.getInstance().getAppProxy().getContext();
        List<SearchResponseBean.Pminfo> pminfos;
        // The promotion list is copied, so the removals and inserts below never change the row's
        // own list.
        if (row.getPromotion() != null && row.getPromotion().getPminfo() != null) {
            pminfos = new ArrayList<>(row.getPromotion().getPminfo());
        } else {
            pminfos = new ArrayList<>();
        }
        // A positive bgprice adds a built black-gold entry at the front unless an equal one is
        // already present. This check and the ones below compare by Pminfo.equals against newly
        // built entries.
        SearchResponseBean.Pminfo blackGoldPminfo = row.getPromotion() != null && row.getPromotion().getBgprice() > 0
                ? new SearchResponseBean.Pminfo() : null;
        if (blackGoldPminfo != null) {
            blackGoldPminfo.setP1(context.getString(com.example.kwmodulesearch.R.string.search_black_gold_pay));
            blackGoldPminfo.setPmmark(context.getString(com.example.kwmodulesearch.R.string.search_black_gold_pay));
        }
        if (blackGoldPminfo != null && !pminfos.contains(blackGoldPminfo)) {
            pminfos.add(0, blackGoldPminfo);
        }
        SearchResponseBean.Pminfo newPminfo = null;
        // The miaosha and zhijiang entries are built only to look them up. The first one found, in
        // that order, picks the price label image and is removed so it is not also shown as a tag.
        SearchResponseBean.Pminfo miaoshaPminfo = new SearchResponseBean.Pminfo();
        miaoshaPminfo.setP1(context.getString(com.example.kwmodulesearch.R.string.miaosha));
        miaoshaPminfo.setPmmark(context.getString(com.example.kwmodulesearch.R.string.miaosha));
        SearchResponseBean.Pminfo zhijiangPminfo = new SearchResponseBean.Pminfo();
        zhijiangPminfo.setP1(context.getString(com.example.kwmodulesearch.R.string.zhijiang));
        zhijiangPminfo.setPmmark(context.getString(com.example.kwmodulesearch.R.string.zhijiang));
        // The old price starts hidden and is shown only in the branch with no price label.
        oldPriceView.setVisibility(View.GONE);
        if (pminfos.contains(miaoshaPminfo)) {
            priceLabelView.setVisibility(View.VISIBLE);
            priceLabelView.setImageResource(R.drawable.psd_icon_kill_price_label);
            pminfos.remove(miaoshaPminfo);
        } else if (pminfos.contains(zhijiangPminfo)) {
            priceLabelView.setVisibility(View.VISIBLE);
            priceLabelView.setImageResource(R.drawable.psd_icon_price_label_zj);
            pminfos.remove(zhijiangPminfo);
        } else {
            priceLabelView.setVisibility(View.GONE);
            // With no label, the reference price is shown struck through only when it is above the
            // promo price. For example, a reference of "2990" against an item price of 2590 shows
            // the old price; a reference that cannot be parsed gives 0 and hides it.
            int price = getReferPrice(row);
            if (price > row.getItemPmPrice()) {
                oldPriceView.setVisibility(View.VISIBLE);
                oldPriceView.setText(context.getString(com.example.kwmodulesearch.R.string.price_no_space, PriceFormatter.format(price)));
            } else {
                oldPriceView.setVisibility(View.GONE);
            }
        }
        // The new tag is inserted after the label handling, so it ends up at index 0, ahead of the
        // black-gold tag.
        if (row.isNew()) {
            newPminfo = new SearchResponseBean.Pminfo();
            newPminfo.setP1(context.getString(com.example.kwmodulesearch.R.string.search_new));
            newPminfo.setPmmark(context.getString(com.example.kwmodulesearch.R.string.search_new));
        }
        if (newPminfo != null && !pminfos.contains(newPminfo)) {
            pminfos.add(0, newPminfo);
        }
        priceView.setText(PriceFormatter.stylePrice(PriceFormatter.formatPrice(row.getItemPmPrice()), context));
        showTags(pminfos);
    }

    /**
     * Null, empty or non-numeric text throws inside parseInt, and the catch turns that into 0.
     */
    private int getReferPrice(SearchResponseBean.ProductRow row) {
        try {
            return Integer.parseInt(row.getSkuReferPrice());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * An empty list hides the tag row. Otherwise the shared helper fills it at the width for the
     * current grid mode.
     */
    private void showTags(List<SearchResponseBean.Pminfo> pminfos) {
        if (pminfos == null || pminfos.isEmpty()) {
            promotionFlagLayout.setVisibility(View.GONE);
        } else {
            promotionFlagLayout.setVisibility(View.VISIBLE);
            SearchUtils.showBlackGoldPromotionTags(AppServices.getInstance().getAppProxy().getContext(), promotionFlagLayout, pminfos, tagWidth());
        }
    }

    private int tagWidth() {
        return grid ? gridTagWidth : listTagWidth;
    }

}
