/*
 * Feeds a RecyclerView with product-detail rows, one row per integer view type, each paired with a
 * ProductItemModel. setData merges models into a map keyed by view type and rebuilds a sorted list
 * of those keys, so a row's position is the rank of its type number among the types present.
 * getItemViewType reads that list, and bindViewHolder looks the model back up by type.
 * createItemViewHolder maps each type to a layout and holder, and keeps the banner view and the
 * recommendation container so that setBannerIndex, restoreVideoState and setRecommendShown can
 * reach them later. Until the first non-empty setData the adapter reports zero rows.
 */
package com.quarinex.socialeb.ui.product.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.product.functionview.BannerView;
import com.quarinex.socialeb.ui.product.functionview.RecommendView;
import com.quarinex.socialeb.ui.product.viewholder.IProductDetailViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWAskAndAnswerDataViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWAskAndAnswerNoDataViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWBeiXiangHuaViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWBrandInfoEnterViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWBuyAChangeBViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWCommentHorizontalViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWCommentTitleViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWCommentVerticalViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWCouponEnterViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWEmptyRowViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWEvaluateViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWExpertRecommendViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWFreightViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWGlobalDeliveryViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWGroupBuyViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWKidsShareRentViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWKidsStoreInfoEnterViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWManFanViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWManLingCouponViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWNameViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWNewerViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWNumberViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWOnlineAddressViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWPopInfoEnterViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWPopScoreInfoEnterViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWPriceViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWProductPictureViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWPromotionAndGiftViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWPromotionCouponFromCmsViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWPromotionWordsViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWRecommendDataViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWSecondKillViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWServiceViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWShareMaterialViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWShopViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWSpecificalPromotionHasGiftViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWSpecificationViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWStoreAddressViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWTagImageViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWTipsFromCmsViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWVipExclusiveBlackGoldViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.KWWebViewTitleViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.SOSecondKillViewHolder;
import com.quarinex.socialeb.ui.product.viewholder.SOWarmUpViewHolder;

import app.product.model.ProductItemModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Declared with the raw adapter type, so holders are plain ViewHolders here; every holder built by
 * createItemViewHolder implements IProductDetailViewHolder, which onBindViewHolder relies on when
 * it casts.
 */
public class KWProductDetailAdapter extends RecyclerView.Adapter {

    /**
     * Models keyed by view type, so each type can appear as at most one row. Stays null until the
     * first non-empty setData.
     */
    private Map<Integer, ProductItemModel> dataMap;

    /**
     * Shared listener passed to the holders whose rows take taps; the adapter never calls it
     * itself.
     */
    private View.OnClickListener clickListener;

    /**
     * Keys of dataMap in ascending order, where the index is the adapter position. It is created
     * together with dataMap and rebuilt from its keys on every setData, so both always hold the
     * same number of entries.
     */
    private List<Integer> viewTypes;

    /**
     * Inflated only the first time a 2310 row is created and reused afterwards; setRecommendShown
     * searches it for the RecommendView.
     */
    private View recommendContainer;

    /**
     * Created once for type 2001 and kept so that banner page and video state can be pushed in
     * from outside after binding.
     */
    private BannerView bannerView;
    /**
     * Holds the most recently created warm-up holder; each new 2004 holder overwrites it.
     */
    private SOWarmUpViewHolder warmUpViewHolder;

    /**
     * Only stores the listener; the map and the order list are created lazily by the first
     * setData.
     */
    public KWProductDetailAdapter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Merges into the current rows rather than replacing them. For example, current types {2001,
     * 2009} plus data {2009, 2006} give rows 2001, 2006, 2009, with the 2009 model taken from the
     * new map.
     */
    public void setData(Map<Integer, ProductItemModel> data) {

        // A null or empty map is ignored entirely: current rows stay and no refresh is sent.
        if (data == null || data.isEmpty()) {
            return;
        }

        // 50 is only the starting capacity; both collections grow past it.
        if (dataMap == null) {
            dataMap = new ArrayMap<>(50);
            viewTypes = new ArrayList<>(50);
        }

        // A key already present gets the new model; keys absent from data remain, so dropping a
        // row requires clearData before setting data again.
        dataMap.putAll(data);

        // The order list is rebuilt from scratch so that it never holds a type that has no entry
        // in dataMap.
        Set<Integer> keySet = dataMap.keySet();
        viewTypes.clear();
        viewTypes.addAll(keySet);
        // Sorting makes position follow the type number, not the insertion order: inserting 2310
        // and then 2001 still puts 2001 at position 0 and 2310 at position 1.
        Collections.sort(viewTypes);

        // A full refresh is used because any merge can shift the positions of existing rows.
        notifyDataSetChanged();
    }

    /**
     * Returns -1 before any data or when the type is absent; otherwise its index, so types [2001,
     * 2006, 2009] give 1 for 2006. The int is boxed, so indexOf compares by value.
     */
    public int findPositionOfViewType(int type) {
        return viewTypes == null ? -1 : viewTypes.indexOf(type);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns what createItemViewHolder
        // built.
        bindViewHolder((IProductDetailViewHolder) holder, position);
    }

    /**
     * Gives null both when there is no data yet and when the type has no model.
     */
    public ProductItemModel getDataByViewType(int viewType) {
        if (dataMap == null || dataMap.isEmpty()) {
            return null;
        }
        return dataMap.get(viewType);
    }

    /**
     * Has no effect until a 2001 row has been created.
     */
    public void setBannerIndex(int index) {
        if (bannerView != null) {
            bannerView.setPageIndex(index);
        }
    }

    /**
     * Either early return makes the call a no-op: before the 2310 row is inflated, or when its
     * layout has no recommend_view.
     */
    public void setRecommendShown(boolean show) {

        if (recommendContainer == null) {
            return;
        }

        RecommendView recommendView = (RecommendView) recommendContainer.findViewById(R.id.recommend_view);
        if (recommendView == null) {
            return;
        }

        recommendView.reportVisibility(show);
    }

    /**
     * 恢复视频状态
     */
    public void restoreVideoState(Intent data) {
        // data must be non-null once a banner exists. Missing extras fall back to index 0, status
        // 0, player off and progress 0.
        if (bannerView != null) {
            bannerView.selectMediaAt(data.getIntExtra("index", 0), data.getIntExtra("video_player_statue", 0),
                    data.getBooleanExtra("video_player_on", false), data.getIntExtra("video_play_progress_time", 0));
        }
    }

    /**
     * Empties both collections in place and keeps them allocated, so the next setData skips
     * re-creating them. No refresh is sent here, and the cached banner and recommend views are
     * kept.
     */
    public void clearData() {
        if (dataMap != null) {
            dataMap.clear();
            viewTypes.clear();
        }
    }

    /**
     * Maps each view type to its layout and holder. A type with no case, including the -1 that
     * getItemViewType gives for an unknown position, falls through to a null result, so every key
     * passed to setData needs a case here.
     */
    public IProductDetailViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        switch (viewType) {
            case 2001: {
                // Reuses one BannerView for the life of the adapter, built with the first parent's
                // context, so every 2001 holder wraps that same instance.
                if (bannerView == null) {
                    bannerView = new BannerView(parent.getContext());
                }
                return new KWProductPictureViewHolder(bannerView);
            }
            case 2002: {
                // Inflating with the parent but without attaching gives the row the parent's
                // layout params and leaves the attaching to RecyclerView.
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_tag_image, parent, false);
                return new KWTagImageViewHolder(itemView);
            }
            case 2003: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_second_kill_layout, parent, false);
                return new SOSecondKillViewHolder(itemView, clickListener);
            }
            case 2004: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_warmup_layout, parent, false);
                // This holder gets null instead of the shared click listener.
                warmUpViewHolder = new SOWarmUpViewHolder(itemView, null);
                return warmUpViewHolder;
            }
            case 2009: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_name_layout, parent, false);
                return new KWNameViewHolder(itemView);
            }
            case 2010: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_promotion_words, parent, false);
                return new KWPromotionWordsViewHolder(itemView);
            }
            case 2308: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_store_info, parent, false);
                return new KWKidsStoreInfoEnterViewHolder(itemView);
            }
            case 2006: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_price_layout, parent, false);
                return new KWPriceViewHolder(itemView, clickListener);
            }

            case 2007: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_newer_description, parent, false);
                return new KWNewerViewHolder(itemView);
            }
            case 2008: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_vip_black_gold, parent, false);
                return new KWVipExclusiveBlackGoldViewHolder(itemView, clickListener);
            }

            case 2013: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_tip, parent, false);
                return new KWTipsFromCmsViewHolder(itemView);
            }

            case 2012: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_global_delivery, parent, false);
                return new KWGlobalDeliveryViewHolder(itemView, clickListener);
            }

            case 2200: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_address_layout, parent, false);
                return new KWOnlineAddressViewHolder(itemView, clickListener);
                
            }
            case 2201: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_goods_from_store, parent, false);
                return new KWStoreAddressViewHolder(itemView);
                
            }
            case 2202: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_guige_layout, parent, false);
                return new KWSpecificationViewHolder(itemView, clickListener);
            }
            case 2203: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_number_layout, parent, false);
                return new KWNumberViewHolder(itemView);
            }
            case 2204: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_service_layout, parent, false);
                return new KWFreightViewHolder(itemView);
            }

            case 2205: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_goods_description_layout, parent, false);
                return new KWServiceViewHolder(itemView, clickListener);
            }

            case 2207: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_expert_recommend, parent, false);
                return new KWExpertRecommendViewHolder(itemView, clickListener);
            }

            case 2209: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_evaluating, parent, false);
                return new KWEvaluateViewHolder(itemView, clickListener);
            }
            case 2211: {
                // Inflated without a parent, so the layout root's layout_ attributes are not
                // applied and the row gets its layout params when RecyclerView attaches it.
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_comment_layout, null);
                return new KWCommentTitleViewHolder(itemView, clickListener);
            }

            case 2212:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item_comment_horizontal, parent, false);
                return new KWCommentHorizontalViewHolder(itemView, clickListener);

            case 2213:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item_comment_vertical, parent, false);
                return new KWCommentVerticalViewHolder(itemView, clickListener);

            case 2303:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_item_brand, parent, false);
                return new KWBrandInfoEnterViewHolder(itemView, clickListener);

            case 2300:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_ask_answer_no_data, parent, false);
                return new KWAskAndAnswerNoDataViewHolder(itemView, clickListener);

            case 2301:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.produce_detail_ask_answer_data, parent, false);
                return new KWAskAndAnswerDataViewHolder(itemView, clickListener);

            case 2305:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_shop, parent, false);
                return new KWShopViewHolder(itemView, clickListener);

            case 2306: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_pop_info, parent, false);
                return new KWPopInfoEnterViewHolder(itemView, clickListener);
            }

            case 2307: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_pop_score_info, parent, false);
                return new KWPopScoreInfoEnterViewHolder(itemView, clickListener);
            }

            case 2215: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_share_material, parent, false);
                return new KWShareMaterialViewHolder(itemView, clickListener);
            }

            case 2105: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_promotion_and_gift, parent, false);
                return new KWPromotionAndGiftViewHolder(itemView);
            }

            // Shares the group-buy layout with types 2108, 2103 and 2104; only the holder that
            // fills it differs.
            case 2110: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_groupbuy, parent, false);
                return new KWManFanViewHolder(itemView);
            }
            case 2111: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item_man_ling_coupon, parent, false);
                return new KWManLingCouponViewHolder(itemView);
            }

            // Same layout as 2110, 2103 and 2104, filled by a different holder.
            case 2108: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_groupbuy, parent, false);
                return new KWBuyAChangeBViewHolder(itemView);
            }

            case 2109: {
                // Built in code instead of inflated: a vertical, full-width, wrap-height container
                // with a white background, which its holder fills.
                LinearLayout layout = new LinearLayout(parent.getContext());
                layout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setBackgroundResource(R.color.white);
                return new KWSpecificalPromotionHasGiftViewHolder(layout);
            }

            case 2028: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item_kids_share_rent, parent, false);
                return new KWKidsShareRentViewHolder(itemView);
            }

            case 2312: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_item_webview_title, parent, false);
                return new KWWebViewTitleViewHolder(itemView);
            }

            case 2103: {
                // Same shared group-buy layout as 2110, 2108 and 2104.
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_groupbuy, parent, false);
                return new KWGroupBuyViewHolder(itemView);
            }

            case 2104: {
                // Same shared group-buy layout as 2110, 2108 and 2103.
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_groupbuy, parent, false);
                return new KWSecondKillViewHolder(itemView);
            }

            case 2026: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_cuxiao_beixianghua, parent, false);
                return new KWBeiXiangHuaViewHolder(itemView);
            }

            case 2310: {
                // Inflated only on first use; later 2310 holders wrap the same container, which
                // setRecommendShown depends on.
                if (recommendContainer == null) {
                    recommendContainer = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item_recoment, parent, false);
                }
                return new KWRecommendDataViewHolder(recommendContainer);
            }

            case 2101: {
                // CMS coupon row; built without the click listener, unlike the 2102 coupon row
                // below.
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_coupon_from_cms, parent, false);
                return new KWPromotionCouponFromCmsViewHolder(itemView);
            }

            case 2102: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_cuxiao_coupon, parent, false);
                return new KWCouponEnterViewHolder(itemView, clickListener);
            }
            
            // These 13 types still occupy a position and a model in dataMap; bindViewHolder passes
            // that model to the empty holder like any other.
            case 2005:
            case 2011:
            case 2014:
            case 2015:
            case 2027:
            case 2206:
            case 2208:
            case 2210:
            case 2214:
            case 2302:
            case 2304:
            case 2309:
            case 2311: {
                // 占位的空白模块
                itemView = new View(parent.getContext());
                return new KWEmptyRowViewHolder(itemView);
            }
            

        }
        // Reached only for types without a case.
        return null;
    }

    /**
     * Goes from position to type through the sorted list, then from type to model through the map.
     * With rows [2001, 2009], position 1 binds the model stored under 2009.
     */
    public void bindViewHolder(IProductDetailViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        holder.setData(dataMap.get(viewType));
    }

    @Override
    public int getItemCount() {
        // Equals the size of viewTypes, since both are filled from the same keys and cleared
        // together.
        if (dataMap == null || dataMap.isEmpty()) {
            return 0;
        }
        return dataMap.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Gives -1 when there is no data or the position is past the end. With three types,
        // positions 0 to 2 return those types and position 3 returns -1.
        return this.viewTypes == null || this.viewTypes.isEmpty() || position > this.viewTypes.size() - 1 ? -1 : this.viewTypes.get(position);
    }

    public void releaseWarmUpViewHolder() {
    }

    public boolean isFloatingTopEnabled() {
        return false;
    }

}
