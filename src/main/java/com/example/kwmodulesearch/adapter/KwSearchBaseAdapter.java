/*
 * Turns a mixed list of search-result items into RecyclerView rows: products, recommendations,
 * stores, shops, consultants, documents, courses, recipes, adverts, and several empty-state or
 * hint rows. Each item's getOrder value doubles as its view type. createHolder maps that value to
 * a layout and a holder class, and onBindViewHolder hands the item to that holder. Only the two
 * product-style holders also get the position, because they post exposure events. Holders copy the
 * ids they need for clicks into their own fields and forward taps to the one OnSearchItemListener
 * the adapter was built with. Two holders also call store, detail or join APIs themselves through
 * RxJava and update their own views on the main thread.
 */
package com.example.kwmodulesearch.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.kwmodulesearch.R;
import com.example.kwmodulesearch.SearchConfig;
import com.example.kwmodulesearch.model.CMSHotDefaultKeyBean;
import com.example.kwmodulesearch.model.KwAdd2DetailModel;
import com.example.kwmodulesearch.model.KwSearchStoreResponseModel;
import com.example.kwmodulesearch.model.KwSocialebSearchProductResponseModule;
import com.example.kwmodulesearch.model.KwSocialebSkuJoinModel;
import com.example.kwmodulesearch.model.KwStoreAddProductModel;
import com.example.kwmodulesearch.model.MMZSearchStoreResponseModel;
import com.quarinex.socialeb.ui.bigdata.model.RecommendRespModel;
import com.example.kwmodulesearch.model.SearchConsultantResponseBean;
import com.example.kwmodulesearch.model.SearchCourseResponseBean;
import com.example.kwmodulesearch.model.SearchDocumentResponseBean;
import com.example.kwmodulesearch.model.SearchRecipeResponseBean;
import com.example.kwmodulesearch.model.SearchResponseBean;
import com.example.kwmodulesearch.model.SearchSections;
import com.example.kwmodulesearch.model.SearchShopResponseBean;
import com.example.kwmodulesearch.util.PriceFormatter;
import com.example.kwmodulesearch.util.SearchConstants;
import com.example.kwmodulesearch.util.SearchUtils;
import com.example.kwmodulesearch.util.TrackUtil;
import com.quarinex.socialeb.view.CustomRatingbar;
import com.example.kwmodulesearch.view.WarmUpTagView;
import com.google.android.flexbox.FlexboxLayout;
import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.component.util.AnalyticsUtil;
import com.quarinex.component.util.MoneyUtils;
import com.quarinex.component.view.QuariNexLabelView;
import com.trello.rxlifecycle2.LifecycleProvider;

import api.DetailApi;
import api.SkuJoinApi;
import api.StoreAddApi;
import com.jakewharton.rxbinding2.view.RxView;
import com.quarinex.socialeb.util.ImageLoader2;
import services.AppServices;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Holders are reused: a holder made for one view type is rebound to later items of that type. A
 * value cached in a holder field therefore comes from its most recent matching bind. A view that a
 * bind leaves untouched keeps whatever an earlier item put there, so a change that makes a view
 * conditional must also handle the opposite case.
 */
public class KwSearchBaseAdapter extends ItemAdapter<AdapterItem> {

    /**
     * Taken from the context passed to the constructor and used by createHolder for every row.
     * Each layout is inflated with attachToRoot false, so the RecyclerView attaches the view
     * itself and the parent is used only to resolve layout params.
     */
    private LayoutInflater inflater;

    /**
     * Set only in the constructor and passed into every holder at creation, so all rows report to
     * the same object.
     */
    private OnSearchItemListener listener;

    /**
     * Delegates to createHolder. That method is protected, so a subclass can override it to add
     * view types while keeping the binding dispatch below.
     */
    @Override
    protected ItemAdapter.ViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
        return createHolder(viewType, parent);
    }

    /**
     * The context is used here only to obtain the layout inflater. Each holder later gets its
     * context from the parent view or from its own item view at creation.
     */
    public KwSearchBaseAdapter(final Context context, OnSearchItemListener listener) {
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns the item's order value unchanged as the view type, so items that share an order
     * share a layout and a holder class. For example, an item whose order is 4 is built by
     * createHolder as a LineResultProductViewHolder.
     */
    @Override
    protected int onGetItemViewType(int position) {
        AdapterItem item = getItem(position);
        return item.getOrder();
    }

    /**
     * Dispatches by holder class rather than by view type. The product holder and the recommend
     * holder are tested first because they expose a two-argument bindItem that needs the adapter
     * position for exposure tracking. LineResultProductViewHolder falls into the first branch as a
     * subclass, and every other holder gets the one-argument bindItem.
     */
    @Override
    protected void onBindViewHolder(int position, ItemAdapter.ViewHolder holder) {

        if (holder instanceof SearchResultProductViewHolder) {
            SearchResultProductViewHolder productHolder = (SearchResultProductViewHolder) holder;
            AdapterItem item = getItem(position);
            productHolder.bindItem(item, position);
        } else if (holder instanceof SearchRecommendViewHolder) {
            SearchRecommendViewHolder recommendViewHolder = (SearchRecommendViewHolder) holder;
            recommendViewHolder.bindItem(getItem(position), position);
        } else if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindItem(getItem(position));
        }
    }

    /**
     * Maps each order value to a layout and a holder class. Some holder classes serve two values
     * with different layouts: 170 and 17 both build SearchRecommendViewHolder. Value 40 builds
     * SearchResultProductViewHolder and 4 builds its line subclass. An order value with no case
     * leaves holder null, and null is what this method then returns.
     */
    protected ViewHolder createHolder(int viewType, ViewGroup parent) {
        ViewHolder holder = null;
        View itemView;
        // the view type is the order value of the bound item
        switch (viewType) {
            case 1:
                itemView = inflater.inflate(R.layout.kwsearch_item_result_empty_recommend, parent, false);
                holder = new EmptyRecommendViewHolder(itemView, parent.getContext());
                break;
            case 101:
                itemView = inflater.inflate(R.layout.kwsearch_item_list_recommend_head, parent, false);
                holder = new RecommendHeadViewHolder(itemView);
                break;
            case 170:
                itemView = inflater.inflate(R.layout.kwsearch_item_recommend, parent, false);
                holder = new SearchRecommendViewHolder(itemView, parent.getContext(), listener);
                break;
            case 17:
                itemView = inflater.inflate(R.layout.kwsearch_item_recommend_line, parent, false);
                holder = new SearchRecommendViewHolder(itemView, parent.getContext(), listener);
                break;
            case 40:
                itemView = inflater.inflate(R.layout.kwsearch_result_item, parent, false);
                holder = new SearchResultProductViewHolder(itemView, parent.getContext(), listener);
                break;
            // Same model type as case 40, but the subclass adds a stock icon, an add-to-cart
            // button and a single promotion text line.
            case 4:
                itemView = inflater.inflate(R.layout.kwsearch_result_item_line, parent, false);
                holder = new LineResultProductViewHolder(itemView, parent.getContext(), listener);
                break;
            case 10:
                itemView = inflater.inflate(R.layout.kwsearch_result_item_divide, parent, false);
                holder = new DividerViewHolder(itemView);
                break;
            case 106:
                itemView = inflater.inflate(R.layout.kwsearch_share_eran_item, parent, false);
                holder = new SearchShareEranViewHolder(itemView, listener);
                break;
            case 111:
                itemView = inflater.inflate(R.layout.kwsearch_item_result_spell_word, parent, false);
                holder = new SpellWordViewHolder(itemView, parent.getContext(), listener);
                break;
            case 103:
                itemView = inflater.inflate(R.layout.kwsearch_item_bottom, parent, false);
                holder = new EmptyBottomViewHolder(itemView);
                break;
            case 104:
                itemView = inflater.inflate(R.layout.kwsearch_home_accruate_item, parent, false);
                holder = new SearchAccurateRecViewHolder(itemView, listener);
                break;
            case 107:
                itemView = inflater.inflate(R.layout.kwsearch_item_empty_other, parent, false);
                holder = new NonProductEmptyViewHolder(itemView);
                break;
            case 100:
                itemView = inflater.inflate(R.layout.kwsearch_item_empty_product, parent, false);
                holder = new EmptyProductViewHolder(itemView, listener);
                break;
            case 701:
                itemView = inflater.inflate(R.layout.kwsearch_socialeb_item_result_product, parent, false);
                holder = new SocialebSearchProductViewHolder(itemView, parent.getContext(), listener);
                break;
            case 5:
                itemView = inflater.inflate(R.layout.kwsearch_item_result_consultant, parent, false);
                holder = new ConsultantViewHolder(itemView, listener, parent.getContext());
                break;
            case 6:
                itemView = inflater.inflate(R.layout.kwsearch_item_result_shop, parent, false);
                holder = new ShopViewHolder(itemView, listener, parent.getContext());
                break;
            case 7:
                itemView = inflater.inflate(R.layout.kwsearch_item_result_document, parent, false);
                holder = new DocumentViewHolder(itemView, listener, parent.getContext());
                break;
            case 8:
                itemView = inflater.inflate(R.layout.kwsearch_promotion_list_item, parent, false);
                holder = new PromotionViewHolder(itemView, parent.getContext());
                break;
            case 9:
                itemView = inflater.inflate(R.layout.kwsearch_card_list_item, parent, false);
                holder = new CardViewHolder(itemView);
                break;
            case 105:
                itemView = inflater.inflate(R.layout.kwsearch_advertise_list_item, parent, false);
                holder = new AdvertiseViewHolder(itemView, listener);
                break;
            case 11:
                itemView = inflater.inflate(R.layout.kwsearch_recicpe_list_item, parent, false);
                holder = new RecipeViewHolder(itemView, parent.getContext(), listener);
                break;
            case 12:
                itemView = inflater.inflate(R.layout.kwsearch_item_result_store, parent, false);
                holder = new StoreViewHolder(itemView, parent.getContext(), listener);
                break;
            case 122:
                itemView = inflater.inflate(R.layout.kwsearch_item_result_mmz_store, parent, false);
                holder = new MmzStoreViewHolder(itemView, parent.getContext(), listener);
                break;
            case 13:
                itemView = inflater.inflate(R.layout.kwsearch_item_result_course, parent, false);
                holder = new CourseViewHolder(itemView, listener, parent.getContext());
                break;
            default:
                break;
        }
        return holder;
    }


    /**
     * Base for every holder here. Its bindItem does nothing, so overriding holders need not call
     * super. Holders without an override, such as the divider, header and bottom rows, show only
     * their static layout.
     */
    public static class ViewHolder extends ItemAdapter.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void bindItem(AdapterItem item) {
        }
    }

    /**
     * Consultant row. It shows the avatar, name, level, store line, profile and star rating, plus
     * a badge chosen by source code, and reports the consultant's uid when any part of the row is
     * tapped.
     */
    private static class ConsultantViewHolder extends ViewHolder implements View.OnClickListener {

        private Context context;
        private OnSearchItemListener listener;
        private ImageView heardImageView;
        private ImageView sureImageView;
        private TextView consultName;
        private TextView consultShop;
        private TextView consultAuth;
        private CustomRatingbar customRatingbar;
        private TextView consultDesc;

        /**
         * Copied from the last bound consultant so onClick can report it. It stays null until a
         * consultant row is bound.
         */
        private String uid;

        private ConsultantViewHolder(View itemView, OnSearchItemListener listener, Context context) {
            super(itemView);
            this.context = context;
            this.listener = listener;
            heardImageView = (ImageView) itemView.findViewById(R.id.consult_icon_iv);
            sureImageView = (ImageView) itemView.findViewById(R.id.consult_bottom_iv);
            consultName = (TextView) itemView.findViewById(R.id.consult_name_tv);
            consultShop = (TextView) itemView.findViewById(R.id.consult_shop_tv);
            consultAuth = (TextView) itemView.findViewById(R.id.consult_level_tv);
            customRatingbar = (CustomRatingbar) itemView.findViewById(R.id.consult_rating_bar);
            consultDesc = (TextView) itemView.findViewById(R.id.consult_well_tv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindItem(AdapterItem item) {
            super.bindItem(item);

            if (item instanceof SearchConsultantResponseBean.RowObj) {
                final SearchConsultantResponseBean.RowObj rowObj = (SearchConsultantResponseBean.RowObj) item;

                ImageLoader2.display(context, rowObj.getHeadUrl(), heardImageView, R.drawable.head_logo);
                consultName.setText(rowObj.getName());
                // The level line is written only when the star-level text is non-empty. With an
                // empty text, the view keeps whatever it held before.
                if (!TextUtils.isEmpty(rowObj.getStarLevelText())) {
                    consultAuth.setText(String.format(context.getString(R.string.search_consultant_levels), rowObj.getStarLevelText()));
                }
                consultShop.setText(String.format(context.getString(R.string.search_consultant_desc), String.valueOf(rowObj.getAge()), rowObj.getStoreName()));
                consultDesc.setText(rowObj.getProfile());
                // The rating bar is set to a fixed five-star scale, filled to the star level, with
                // both touch and click rating turned off so it only displays.
                customRatingbar.setMaxCount(5);
                customRatingbar.setCount(rowObj.getStarLevel());
                customRatingbar.setTouchRating(false);
                customRatingbar.setClickRating(false);

                // Picks the badge image by source code. Only the codes 1, 3, 4 and 6 change it;
                // any other code leaves the image set by an earlier bind.
                if (TextUtils.equals("1", rowObj.getSourceCode())) {
                    sureImageView.setImageResource(R.drawable.paratore_consultant);
                } else if (TextUtils.equals("3", rowObj.getSourceCode())) {
                    sureImageView.setImageResource(R.drawable.parenting_expert);
                } else if (TextUtils.equals("4", rowObj.getSourceCode())) {
                    sureImageView.setImageResource(R.drawable.paratore_shoper);
                } else if (TextUtils.equals("6", rowObj.getSourceCode())) {
                    sureImageView.setImageResource(R.drawable.paratore_certified);
                }
                uid = ((SearchConsultantResponseBean.RowObj) item).getUid();
            }
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onConsultantClick(uid);
            }
        }
    }

    /**
     * Article row. It shows a cover, column tag, HTML title, class name and read count, and
     * reports the document id and content type captured at bind time.
     */
    private static class DocumentViewHolder extends ViewHolder implements View.OnClickListener {

        private Context context;
        private OnSearchItemListener listener;
        private ImageView coverImageView;
        private ImageView tagImageView;
        private TextView titleTv;
        private TextView contentTv;
        private TextView readNumTv;

        /**
         * Both fields are filled at bind for onClick and stay null until a document row is bound.
         */
        private String documentId;
        private String contentType;

        private DocumentViewHolder(View itemView, OnSearchItemListener listener, Context context) {
            super(itemView);
            this.context = context;
            this.listener = listener;
            coverImageView = (ImageView) itemView.findViewById(R.id.image);
            titleTv = (TextView) itemView.findViewById(R.id.title);
            contentTv = (TextView) itemView.findViewById(R.id.content);
            tagImageView = (ImageView) itemView.findViewById(R.id.document_icon);
            readNumTv = (TextView) itemView.findViewById(R.id.document_read_num_tv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindItem(AdapterItem item) {
            super.bindItem(item);

            if (item instanceof SearchDocumentResponseBean.RowObj) {
                SearchDocumentResponseBean.RowObj rowObj = (SearchDocumentResponseBean.RowObj) item;

                documentId = rowObj.getId();
                contentType = rowObj.getContentType();

                ImageLoader2.display(context, rowObj.getCoverPath(), coverImageView, -1);
                ImageLoader2.display(context, rowObj.getColumnTag(), tagImageView, -1);
                // The title is parsed with Html.fromHtml, so markup in the text is rendered as
                // styling rather than shown literally.
                titleTv.setText(Html.fromHtml(rowObj.getTitleText()));
                contentTv.setText(rowObj.getArtClassName());
                readNumTv.setText(rowObj.getReadNum());

            }
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onDocumentClick(documentId, contentType);
            }
        }
    }

    /**
     * Physical shop row with a horizontal strip of facility icons fed by its own
     * StoreFacilityAdapter. A tap reports the whole bound row object, not just its id.
     */
    private static class ShopViewHolder extends ViewHolder implements View.OnClickListener {

        private Context context;
        private OnSearchItemListener listener;
        private ImageView coverImageView;
        private TextView nameTv;
        private TextView addrTv;
        private TextView statusTv;
        private TextView distanceTv;
        private StoreFacilityAdapter storeFacilityAdapter;

        private SearchShopResponseBean.RowObj shop;
        private RecyclerView rvRvIcons;

        private ShopViewHolder(View itemView, OnSearchItemListener listener, Context context) {
            super(itemView);
            this.context = context;
            this.listener = listener;

            coverImageView = (ImageView) itemView.findViewById(R.id.image);
            nameTv = (TextView) itemView.findViewById(R.id.name);
            addrTv = (TextView) itemView.findViewById(R.id.address);
            statusTv = (TextView) itemView.findViewById(R.id.new_shop);
            distanceTv = (TextView) itemView.findViewById(R.id.shop_distance_tv);
            itemView.setOnClickListener(this);

            // The nested list is set up once per holder, and bindItem only swaps its data.
            // setHasFixedSize tells the RecyclerView that data changes will not alter its own
            // size, so it can skip a full relayout on each swap.
            rvRvIcons = itemView.findViewById(R.id.search_fact_rc);
            rvRvIcons.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            rvRvIcons.setItemAnimator(new DefaultItemAnimator());
            storeFacilityAdapter = new StoreFacilityAdapter(context);
            rvRvIcons.setAdapter(storeFacilityAdapter);
            rvRvIcons.setHasFixedSize(true);
        }

        @Override
        public void bindItem(AdapterItem item) {
            super.bindItem(item);

            if (item instanceof SearchShopResponseBean.RowObj) {
                shop = (SearchShopResponseBean.RowObj) item;
                storeFacilityAdapter.setData(shop.getFacilitys());
                ImageLoader2.display(context, shop.getPhoto(), coverImageView, -1);
                nameTv.setText(shop.getStoreName());
                addrTv.setText(shop.getAddress());

                // Divides the raw distance by 1000 and formats it with at most one decimal place
                // and no trailing zero. For example, 1530 becomes 1.53 and prints as 1.5, and
                // 12000 becomes 12.0 and prints as 12.
                float originDistance = shop.getDistance() / 1000.0F;
                String distance = new DecimalFormat("##.#").format(originDistance);
                distanceTv.setText(String.format(context.getString(R.string.search_shop_distance), distance));

                // The new-shop marker shows only for the exact value "1". Null, empty or any other
                // value hides it, so a recycled row never keeps the marker.
                String status = shop.getNewStore();
                if (!TextUtils.isEmpty(status) && status.equals("1")) {
                    statusTv.setVisibility(View.VISIBLE);
                } else {
                    statusTv.setVisibility(View.GONE);
                }

            }
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onShopClick(shop);
            }
        }
    }

    /**
     * Course row with cover, title, author, chapter count, buyer count and an audio or video flag.
     * Its price block picks at most one extra label through a priority chain, and a tap reports
     * the bound content object.
     */
    private static class CourseViewHolder extends ViewHolder implements View.OnClickListener {

        private final Context context;
        private final OnSearchItemListener listener;
        private final ImageView iconIv;
        private final TextView titleTv;
        private final TextView authorTv;
        private final TextView chapterCountTv;
        private final TextView buyCountTv;
        private final TextView shopPriceTv;
        private final View blackPriceLl;
        private final TextView blackPriceTv;
        private final View blackFreeIv;
        private final View benefitsPriceLl;
        private final TextView benefitsPriceTv;
        private final View benefitsFreeIv;
        private final ImageView flageIv;

        private SearchCourseResponseBean.Content content;

        private CourseViewHolder(View itemView, OnSearchItemListener listener, Context context) {
            super(itemView);
            this.context = context;
            this.listener = listener;

            iconIv = itemView.findViewById(R.id.icon);
            titleTv = itemView.findViewById(R.id.title);
            authorTv = itemView.findViewById(R.id.tv_author);
            chapterCountTv = itemView.findViewById(R.id.tv_chapter_count);
            buyCountTv = itemView.findViewById(R.id.tv_buy_count);
            shopPriceTv = itemView.findViewById(R.id.shop_price);
            blackPriceLl = itemView.findViewById(R.id.rl_black_price);
            blackPriceTv = itemView.findViewById(R.id.tv_black_price);
            blackFreeIv = itemView.findViewById(R.id.iv_black_free);
            benefitsPriceLl = itemView.findViewById(R.id.rl_benefits_price);
            benefitsPriceTv = itemView.findViewById(R.id.tv_benefits_price);
            benefitsFreeIv = itemView.findViewById(R.id.iv_benfits_free);
            flageIv = itemView.findViewById(R.id.iv_flag);
            itemView.setOnClickListener(this);

        }

        @Override
        public void bindItem(AdapterItem item) {
            super.bindItem(item);
            if (item instanceof SearchCourseResponseBean.Content) {
                content = (SearchCourseResponseBean.Content) item;

                // A missing image URL, name or chapter count becomes an empty string, so a
                // recycled row is cleared rather than keeping the previous course's text.
                ImageLoader2.display(context, content.img != null && !TextUtils.isEmpty(content.img.url) ? content.img.url : "", iconIv, -1);
                titleTv.setText(TextUtils.isEmpty(content.name) ? "" : content.name);
                // The author line appears only when author info and its desc are both present.
                // Both the name and the desc then fill the format string; otherwise the line is
                // blanked.
                authorTv.setText(content.author_info != null && !TextUtils.isEmpty(content.author_info.desc) ? context.getResources().getString(R.string.kwsearch_item_result_course_author_desc, content.author_info.name, content.author_info.desc) : "");
                // Appends the chapter unit character to the count, e.g. "12" shows as 12节. An
                // empty count clears the view.
                chapterCountTv.setText(!TextUtils.isEmpty(content.now_chapter_num) ? content.now_chapter_num + "节" : "");
                buyCountTv.setText(formatBuyCount(content.buy_user_num));
                // A goods_type of 1 shows the audio flag. Any other value, including 0, shows the
                // video flag.
                flageIv.setImageResource(content.goods_type == 1 ? R.drawable.bbs_search_course_content_main_ic_flag_audio : R.drawable.bbs_search_course_content_main_ic_flag_video);

                // All four optional price views are hidden and the shop price is reset first. The
                // chain below then only turns on what applies, and no label from an earlier course
                // survives a rebind.
                benefitsPriceLl.setVisibility(View.GONE);
                benefitsFreeIv.setVisibility(View.GONE);
                blackPriceLl.setVisibility(View.GONE);
                blackFreeIv.setVisibility(View.GONE);
                shopPriceTv.setText(MoneyUtils.formatPrice(content.shop_price));
                // Priority order: a positive benefits price wins, then an active spike, then a
                // member price in the range 0 up to below the shop price, then an active bargain.
                // For example, with shop 100, benefits 30 and member 50, the benefits price 30
                // shows. With member 20 instead, the benefits free icon shows, because 20 <= 30.
                if (content.benefits_price > 0) {
                    if (content.member_price <= content.benefits_price) {
                        benefitsPriceLl.setVisibility(View.GONE);
                        benefitsFreeIv.setVisibility(View.VISIBLE);
                    } else {
                        benefitsPriceLl.setVisibility(View.VISIBLE);
                        benefitsFreeIv.setVisibility(View.GONE);
                        benefitsPriceTv.setText(MoneyUtils.formatPrice(content.benefits_price));
                    }
                } else if (content.spikeInTime()) {
                    //spike_price//价格直接显示秒杀价
                    shopPriceTv.setText(MoneyUtils.formatPrice(content.ext.spike_price.price));
                } else if (content.member_price < content.shop_price && content.member_price >= 0) {
                    // Reached only when 0 <= member_price < shop_price. A member price of zero
                    // shows the free icon instead of a number; any other value in that range shows
                    // the member price.
                    if (content.member_price == 0) {
                        blackFreeIv.setVisibility(View.VISIBLE);
                    } else {
                        blackPriceLl.setVisibility(View.VISIBLE);
                        blackPriceTv.setText(MoneyUtils.formatPrice(content.member_price));
                    }
                } else if (content.ext != null && content.ext.bargaInTime()) {
                    //砍价营销价格显示blargain_price
                    shopPriceTv.setText(MoneyUtils.formatPrice(content.ext.bargain.price));
                }
            }
        }

        /**
         * Counts below 10000 are shown whole, with negatives clamped to 0: -5 gives 0人 and 9999
         * gives 9999人. From 10000 up, the count is divided by 10000 and cut to two decimals, then
         * formatWan drops a zero fraction. So 12345 gives 1.23万人, 15000 gives 1.5万人 and 20000
         * gives 2万人.
         */
        private String formatBuyCount(int buyUserNum) {

            if (buyUserNum < 10000) {
                buyUserNum = Math.max(0, buyUserNum);
                return buyUserNum + "人";
            }
            // divide without a rounding mode cannot throw here, because an integer divided by
            // 10000 always has a terminating decimal. ROUND_DOWN then truncates rather than
            // rounds, so 19999 gives 1.99, not 2.00.
            BigDecimal bigDecimal = new BigDecimal(buyUserNum).divide(new BigDecimal(10000)).setScale(2, BigDecimal.ROUND_DOWN);
            return formatWan(bigDecimal.doubleValue()) + "人";
        }

        /**
         * Prints the value without a fraction when Math.round shows it is already whole; otherwise
         * it uses Java's default double text. For example, 3.0 gives 3万 and 3.25 gives 3.25万.
         */
        private static String formatWan(double d) {
            double sub = Math.round(d) - d;
            if (sub == 0) {
                return (int) d + "万";
            }
            return d + "万";
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onCourseClick(content);
            }
        }
    }

    /**
     * Store card with up to four product tiles. The header reports the store's shop id, business
     * id and operation. Each filled tile carries its sku id in its tag and reports it through
     * onProductAddClick.
     */
    private static class StoreViewHolder extends ViewHolder implements View.OnClickListener {

        private Context context;
        private OnSearchItemListener listener;

        private ImageView storeIcon;

        private TextView storeName;

        private ImageView productIcon;
        private ImageView productIcon1;
        private ImageView productIcon2;
        private ImageView productIcon3;

        private TextView productName;
        private TextView productName1;
        private TextView productName2;
        private TextView productName3;

        private TextView productPrice;
        private TextView productPrice1;
        private TextView productPrice2;
        private TextView productPrice3;

        private RelativeLayout productLayout;
        private RelativeLayout productLayout1;
        private RelativeLayout productLayout2;
        private RelativeLayout productLayout3;

        /**
         * The four tiles' views are kept in parallel lists in slot order, so index i of each list
         * belongs to tile i. This lets bindItem loop over tiles instead of naming each view.
         */
        private List<TextView> productNames;
        private List<TextView> productPrices;
        private List<ImageView> productIcons;
        private List<RelativeLayout> productLayouts;

        private String shopId;
        private String businessId;
        private int operation;

        StoreViewHolder(View itemView, Context context, OnSearchItemListener listener) {
            super(itemView);
            this.context = context;
            this.listener = listener;

            storeIcon = itemView.findViewById(R.id.search_store_icon);
            storeName = itemView.findViewById(R.id.search_store_name);
            itemView.findViewById(R.id.search_store_rl).setOnClickListener(this);

            productIcon = itemView.findViewById(R.id.search_product_icon);
            productIcon1 = itemView.findViewById(R.id.search_product_icon1);
            productIcon2 = itemView.findViewById(R.id.search_product_icon2);
            productIcon3 = itemView.findViewById(R.id.search_product_icon3);
            productIcons = new ArrayList<>();
            productIcons.add(productIcon);
            productIcons.add(productIcon1);
            productIcons.add(productIcon2);
            productIcons.add(productIcon3);

            productName = itemView.findViewById(R.id.search_product_name);
            productName1 = itemView.findViewById(R.id.search_product_name1);
            productName2 = itemView.findViewById(R.id.search_product_name2);
            productName3 = itemView.findViewById(R.id.search_product_name3);
            productNames = new ArrayList<>();
            productNames.add(productName);
            productNames.add(productName1);
            productNames.add(productName2);
            productNames.add(productName3);


            productPrice = itemView.findViewById(R.id.search_product_price);
            productPrice1 = itemView.findViewById(R.id.search_product_price1);
            productPrice2 = itemView.findViewById(R.id.search_product_price2);
            productPrice3 = itemView.findViewById(R.id.search_product_price3);
            productPrices = new ArrayList<>();
            productPrices.add(productPrice);
            productPrices.add(productPrice1);
            productPrices.add(productPrice2);
            productPrices.add(productPrice3);


            productLayout = itemView.findViewById(R.id.search_product_rl);
            productLayout1 = itemView.findViewById(R.id.search_product_rl1);
            productLayout2 = itemView.findViewById(R.id.search_product_rl2);
            productLayout3 = itemView.findViewById(R.id.search_product_rl3);
            productLayouts = new ArrayList<>();
            productLayouts.add(productLayout);
            productLayouts.add(productLayout1);
            productLayouts.add(productLayout2);
            productLayouts.add(productLayout3);

        }

        @Override
        public void bindItem(AdapterItem item) {
            if (item instanceof KwSearchStoreResponseModel.RowsBean) {
                KwSearchStoreResponseModel.RowsBean storeBean = (KwSearchStoreResponseModel.RowsBean) item;

                // The name and icon are written only when present, so a store missing either keeps
                // what the previous store on this holder showed.
                if (!TextUtils.isEmpty(storeBean.getShopName())) {
                    storeName.setText(storeBean.getShopName());
                }
                if (!TextUtils.isEmpty(storeBean.getIcon())) {
                    ImageLoader2.display(context, storeBean.getIcon(), storeIcon, -1);
                }

                shopId = storeBean.getShopId();
                businessId = storeBean.getBusinessId();
                operation = storeBean.getOperation();

                // Every tile is first hidden with INVISIBLE, which keeps its space, and then only
                // slots with a product are shown. A store with two products shows tiles 0 and 1,
                // and tiles 2 and 3 stay blank but still take up room.
                for (RelativeLayout layout : productLayouts) {
                    layout.setVisibility(View.INVISIBLE);
                }
                if (storeBean.getProducts() != null && !storeBean.getProducts().isEmpty()) {
                    // Caps the loop at the four tiles. Extra products are ignored, and a null
                    // entry leaves its tile hidden.
                    int size = Math.min(storeBean.getProducts().size(), productLayouts.size());
                    for (int i = 0; i < size; i++) {
                        if (storeBean.getProducts().get(i) != null) {
                            productLayouts.get(i).setVisibility(View.VISIBLE);
                            ImageLoader2.display(context, storeBean.getProducts().get(i).getSkuPicCdnUrl(), productIcons.get(i), -1);

                            productNames.get(i).setText(storeBean.getProducts().get(i).getSkuTitle());
                            // Starts from the area price and switches to the promotion price when
                            // the promotion exists and has a non-empty one.
                            String price = storeBean.getProducts().get(i).getAreaPrice();

                            if (storeBean.getProducts().get(i).getPromotion() != null && !TextUtils.isEmpty(storeBean.getProducts().get(i).getPromotion().getPmprice())) {
                                price = storeBean.getProducts().get(i).getPromotion().getPmprice();
                            }

                            // The chosen price string is parsed as an int before formatting, so it
                            // must be a whole number. A non-numeric value throws
                            // NumberFormatException out of bindItem.
                            if (!TextUtils.isEmpty(price)) {
                                productPrices.get(i).setText(PriceFormatter.stylePrice(PriceFormatter.formatPrice(Integer.parseInt(price)), context));
                            }
                            // The listener and the sku-id tag are set only on tiles that a product
                            // fills, and onClick reads the sku id back from the tag.
                            productLayouts.get(i).setOnClickListener(this);
                            productLayouts.get(i).setTag(storeBean.getProducts().get(i).getSkuId());
                        }
                    }
                }
            }
        }

        /**
         * Any view other than the store header is treated as a product tile, and its tag is cast
         * to String. The listener is called without a null check, so this holder needs a non-null
         * listener.
         */
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.search_store_rl) {
                listener.onStoreClick(shopId, businessId, operation);
            } else {
                String skuId = (String) view.getTag();
                listener.onProductAddClick(skuId);
            }
        }
    }

    /**
     * Variant of StoreViewHolder with three tiles. Each tile adds a struck-through reference price
     * and a share-earn amount, and which of the two shows depends on whether the signed-in account
     * is a black-gold VIP.
     */
    private static class MmzStoreViewHolder extends ViewHolder implements View.OnClickListener {

        private Context context;
        private OnSearchItemListener listener;

        private ImageView storeIcon;

        private TextView storeName;

        private ImageView productIcon;
        private ImageView productIcon1;
        private ImageView productIcon2;

        private TextView productName;
        private TextView productName1;
        private TextView productName2;

        //折现价/区域价
        private TextView productPrice;
        private TextView productPrice1;
        private TextView productPrice2;

        //划线价
        private TextView wipeMoney;
        private TextView wipeMoney1;
        private TextView wipeMoney2;

        //赚钱
        private TextView returnMoney;
        private TextView returnMoney1;
        private TextView returnMoney2;

        private RelativeLayout productLayout;
        private RelativeLayout productLayout1;
        private RelativeLayout productLayout2;

        /**
         * Parallel three-slot lists: index i of each list is tile i, and bindItem indexes them all
         * with the same loop counter.
         */
        private List<TextView> productNames;
        private List<TextView> productPrices;
        private List<TextView> wipeMoneys;
        private List<TextView> returnMoneys;
        private List<ImageView> productIcons;
        private List<RelativeLayout> productLayouts;

        private String shopId;
        private String businessId;
        private int operation;

        MmzStoreViewHolder(View itemView, Context context, OnSearchItemListener listener) {
            super(itemView);
            this.context = context;
            this.listener = listener;

            storeIcon = itemView.findViewById(R.id.search_store_icon);
            storeName = itemView.findViewById(R.id.search_store_name);
            itemView.findViewById(R.id.search_store_rl).setOnClickListener(this);

            productIcon = itemView.findViewById(R.id.search_product_icon);
            productIcon1 = itemView.findViewById(R.id.search_product_icon1);
            productIcon2 = itemView.findViewById(R.id.search_product_icon2);
            productIcons = new ArrayList<>();
            productIcons.add(productIcon);
            productIcons.add(productIcon1);
            productIcons.add(productIcon2);

            //产品名称
            productName = itemView.findViewById(R.id.search_product_name);
            productName1 = itemView.findViewById(R.id.search_product_name1);
            productName2 = itemView.findViewById(R.id.search_product_name2);
            productNames = new ArrayList<>();
            productNames.add(productName);
            productNames.add(productName1);
            productNames.add(productName2);

            //多区域价格
            productPrice = itemView.findViewById(R.id.search_product_price);
            productPrice1 = itemView.findViewById(R.id.search_product_price1);
            productPrice2 = itemView.findViewById(R.id.search_product_price2);
            productPrices = new ArrayList<>();
            productPrices.add(productPrice);
            productPrices.add(productPrice1);
            productPrices.add(productPrice2);


            //划线价
            wipeMoney = itemView.findViewById(R.id.tv_wipe_money);
            wipeMoney1 = itemView.findViewById(R.id.tv_wipe_money1);
            wipeMoney2 = itemView.findViewById(R.id.tv_wipe_money2);
            wipeMoneys = new ArrayList<>();
            wipeMoneys.add(wipeMoney);
            wipeMoneys.add(wipeMoney1);
            wipeMoneys.add(wipeMoney2);

            //赚钱
            returnMoney = itemView.findViewById(R.id.tv_return_money);
            returnMoney1 = itemView.findViewById(R.id.tv_return_money1);
            returnMoney2 = itemView.findViewById(R.id.tv_return_money2);
            returnMoneys = new ArrayList<>();
            returnMoneys.add(returnMoney);
            returnMoneys.add(returnMoney1);
            returnMoneys.add(returnMoney2);

            productLayout = itemView.findViewById(R.id.search_product_rl);
            productLayout1 = itemView.findViewById(R.id.search_product_rl1);
            productLayout2 = itemView.findViewById(R.id.search_product_rl2);
            productLayouts = new ArrayList<>();
            productLayouts.add(productLayout);
            productLayouts.add(productLayout1);
            productLayouts.add(productLayout2);

        }

        @Override
        public void bindItem(AdapterItem item) {
            if (item instanceof MMZSearchStoreResponseModel.RowsBean) {
                MMZSearchStoreResponseModel.RowsBean storeBean = (MMZSearchStoreResponseModel.RowsBean) item;

                if (!TextUtils.isEmpty(storeBean.getShopName())) {
                    storeName.setText(storeBean.getShopName());
                }
                // The icon is always requested, with a default head image as placeholder, even
                // when the icon URL is empty.
                ImageLoader2.display(context, storeBean.getIcon(), storeIcon, R.drawable.mmz_brivalor_default_head);
                shopId = storeBean.getShopId();
                businessId = storeBean.getBusinessId();
                operation = storeBean.getOperation();

                // Read once per bind from the current account. isBlackGoldVip is called on it
                // directly, so an account must be present.
                boolean vip = AppServices.getInstance().getAuthAccount().isBlackGoldVip();

                // The loop indexes the three-slot view lists with i, so the displayed product list
                // is expected to hold at most three entries.
                List<MMZSearchStoreResponseModel.ProductsBean> products = storeBean.getDisplayedProducts();
                for (int i = 0; i < products.size(); i++) {
                    MMZSearchStoreResponseModel.ProductsBean product = products.get(i);

                    ImageLoader2.display(context, product.getSkuPicCdnUrl(), productIcons.get(i), -1);
                    productNames.get(i).setText(product.getSkuTitle());


                    String price = product.getAreaPrice();

                    // The promotion price is numeric (it is compared and multiplied below), so
                    // String.valueOf never yields an empty string. Any non-null promotion
                    // therefore replaces the area price.
                    if (product.getPromotion() != null && !TextUtils.isEmpty(String.valueOf(product.getPromotion().getPmprice()))) {
                        price = String.valueOf(product.getPromotion().getPmprice());
                    }
                    // With a price, the tile gets this click listener and its sku id as tag.
                    // Without one, its price is cleared and its listener and tag are removed, so a
                    // tap on it does nothing.
                    if (!TextUtils.isEmpty(price)) {
                        productPrices.get(i).setText(PriceFormatter.stylePrice(PriceFormatter.formatPrice(Integer.parseInt(price)), context));

                        productLayouts.get(i).setOnClickListener(this);
                        productLayouts.get(i).setTag(product.getSkuId());
                    } else {
                        productPrices.get(i).setText("");
                        productLayouts.get(i).setOnClickListener(null);
                        productLayouts.get(i).setTag(null);
                    }


                    // setFlags replaces every paint flag, so anti-aliasing is included alongside
                    // strike-through rather than lost.
                    wipeMoneys.get(i).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                    // The reference price is filled only when it and the promotion both exist and
                    // the promotion price is lower. For example, promotion 8900 against reference
                    // 9900 shows 9900 struck through. The VIP block below sets this view's
                    // visibility again, so a non-VIP row ends up showing the view even when its
                    // text was just cleared.
                    if (product.getSkuReferPrice() != null && product.getPromotion() != null && product.getPromotion().getPmprice() < product.getSkuReferPrice()) {
                        wipeMoneys.get(i).setText(context.getString(R.string.price_no_space, PriceFormatter.formatPrice(product.getSkuReferPrice())));
                    } else {
                        wipeMoneys.get(i).setText("");
                        wipeMoneys.get(i).setVisibility(View.INVISIBLE);
                    }

                    //分享赚
                    try {
                        // Earn amount = round(pmprice × ratio / 1000). For example, pmprice 9900
                        // with ratio 50 gives 495000 / 1000 = 495. An empty ratio counts as 0. A
                        // non-numeric ratio or a missing promotion throws inside the try, and the
                        // catch clears the text.
                        int ratio = TextUtils.isEmpty(product.getShareRatio()) ? 0 : Integer.valueOf(product.getShareRatio());
                        returnMoneys.get(i).setText("赚" + context.getString(R.string.price_no_space, PriceFormatter.formatPrice((int) Math.round(product.getPromotion().getPmprice() * ratio / 1000.0))));
                    } catch (Exception e) {
                        returnMoneys.get(i).setText("");
                    }

                    // VIP accounts see the earn amount and a black price, with the reference price
                    // gone. Others see the reference price and a red price, with no earn amount.
                    if (vip) {
                        wipeMoneys.get(i).setVisibility(View.GONE);
                        returnMoneys.get(i).setVisibility(View.VISIBLE);

                        productPrices.get(i).setTextColor(ContextCompat.getColor(context, R.color._000000));
                    } else {
                        wipeMoneys.get(i).setVisibility(View.VISIBLE);
                        returnMoneys.get(i).setVisibility(View.GONE);
                        productPrices.get(i).setTextColor(ContextCompat.getColor(context, R.color._FE0200));
                    }
                }
            }
        }

        /**
         * Same routing as StoreViewHolder. The header reports the store ids, and any other view is
         * a tile whose String tag is the sku id. The listener is called without a null check.
         */
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.search_store_rl) {
                listener.onStoreClick(shopId, businessId, operation);
            } else {
                String skuId = (String) view.getTag();
                listener.onProductAddClick(skuId);
            }
        }
    }

    /**
     * Shows up to eight attribute chips from a choice-attribute section. Each chip's tag holds its
     * ChoiceAttr so a tap can report it. Unused chips have their text and tag cleared, so taps on
     * them are ignored.
     */
    public static class SearchAccurateRecViewHolder extends ViewHolder implements View.OnClickListener {

        private List<TextView> tvs = new ArrayList<>();
        /**
         * Chip ids in display order. The constructor looks up each one and sets its click
         * listener, so the layout must contain all eight.
         */
        private int[] tvIds = new int[]
                {
                        R.id.tv_0,
                        R.id.tv_1,
                        R.id.tv_2,
                        R.id.tv_3,
                        R.id.tv_4,
                        R.id.tv_5,
                        R.id.tv_6,
                        R.id.tv_7

                };
        private OnSearchItemListener listener;

        SearchAccurateRecViewHolder(View itemView, OnSearchItemListener listener) {
            super(itemView);
            this.listener = listener;
            for (int i = 0; i < tvIds.length; i++) {
                TextView textView = (TextView) itemView.findViewById(tvIds[i]);
                textView.setOnClickListener(this);
                tvs.add(textView);
            }
        }

        @Override
        public void bindItem(AdapterItem item) {
            if (item instanceof SearchSections.ChoiceAttrSection) {
                SearchSections.ChoiceAttrSection section = (SearchSections.ChoiceAttrSection) item;
                // For example, with three attributes, chips 0 to 2 get names and tags and chips 3
                // to 7 are blanked. Attributes beyond the eighth are not shown.
                int size = section.getChoiceAttrs().size();

                for (int i = 0; i < tvs.size(); i++) {
                    if (i >= size) {
                        tvs.get(i).setText("");
                        tvs.get(i).setTag(null);
                        continue;
                    }
                    String name = section.getChoiceAttrs().get(i).getValueName();
                    tvs.get(i).setText(name);
                    tvs.get(i).setTag(section.getChoiceAttrs().get(i));
                }
            }
        }

        /**
         * Blank chips carry a null tag and are skipped. Filled chips call the listener without a
         * null check.
         */
        @Override
        public void onClick(View view) {
            if (view.getTag() != null) {
                SearchResponseBean.ChoiceAttr choiceAttr = (SearchResponseBean.ChoiceAttr) view.getTag();
                listener.onChoiceAttrClick(choiceAttr);

            }
        }
    }

    private static class EmptyBottomViewHolder extends ViewHolder {

        private EmptyBottomViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Notice that places the corrected word between two string resources and colors that word.
     */
    private static class EmptyRecommendViewHolder extends ViewHolder {

        private Context context;
        private TextView description;

        private EmptyRecommendViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            description = (TextView) itemView.findViewById(R.id.description);
        }

        @Override
        public void bindItem(AdapterItem item) {
            if (item instanceof SearchSections.CorrectWordSection) {
                SearchSections.CorrectWordSection section = (SearchSections.CorrectWordSection) item;

                String correctWord = section.getCorrectWord();
                String desc = context.getString(R.string.search_description_start) + correctWord + context.getString(R.string.search_description_end);
                SpannableStringBuilder builder = new SpannableStringBuilder(desc);
                // The span starts at the first occurrence of the word anywhere in the joined text
                // and runs for the word's length.
                int start = desc.indexOf(correctWord);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color._E0FF397E));
                builder.setSpan(redSpan, start, start + correctWord.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                description.setText(builder);
            }
        }
    }

    /**
     * Line naming both the spelled word and the original keyword, each in its own color. A tap on
     * the line calls onSpellWordClick.
     */
    private static class SpellWordViewHolder extends ViewHolder implements View.OnClickListener {

        private OnSearchItemListener listener;

        private Context context;
        private TextView spellWordDes;

        SpellWordViewHolder(View itemView, Context context, OnSearchItemListener listener) {
            super(itemView);
            this.listener = listener;
            this.context = context;
            spellWordDes = (TextView) itemView.findViewById(R.id.search_spell_word_describe);
            spellWordDes.setOnClickListener(this);
        }

        @Override
        public void bindItem(AdapterItem item) {
            if (item instanceof SearchSections.SpellKeywordSection) {
                SearchSections.SpellKeywordSection section = (SearchSections.SpellKeywordSection) item;

                String spellWord = section.getSpellWord();
                String keyword = section.getKeyWord();
                String desc = context.getString(R.string.search_spell_start) + spellWord + context.getString(R.string.search_spell_mid)
                        + section.getKeyWord() + context.getString(R.string.search_spell_end);
                SpannableStringBuilder spellBuilder = new SpannableStringBuilder(desc);
                int start;
                // Each highlight is added only when its word is non-empty, and it is placed at the
                // first occurrence of that word in the full text. With an empty spell word, only
                // the keyword is colored.
                if (!TextUtils.isEmpty(spellWord)) {
                    start = desc.indexOf(spellWord);
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color._E0FF397E));
                    spellBuilder.setSpan(redSpan, start, start + spellWord.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                // Building the second builder from the first copies both its text and its span, so
                // the final text carries both colors.
                SpannableStringBuilder spellWordBuilder = new SpannableStringBuilder(spellBuilder);

                if (!TextUtils.isEmpty(keyword)) {
                    start = desc.indexOf(keyword);
                    ForegroundColorSpan grayColor = new ForegroundColorSpan(ContextCompat.getColor(context, R.color._FFB637));
                    spellWordBuilder.setSpan(grayColor, start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }

                if (!TextUtils.isEmpty(spellWordBuilder)) {
                    spellWordDes.setText(spellWordBuilder);
                }
            }

        }

        @Override
        public void onClick(View view) {
            // Called without a null check, so this row needs a non-null listener.
            listener.onSpellWordClick();
        }
    }

    /**
     * Empty-result row for a keyword section. It shows a filter-specific panel when filters are
     * active, or a general panel with a keyword message otherwise, and it can stretch to a full
     * screen height when the section asks for it.
     */
    private static class EmptyProductViewHolder extends ViewHolder implements View.OnClickListener {

        private OnSearchItemListener listener;
        private Context context;

        private TextView errorTv;
        private ConstraintLayout clFilterEmpty;
        private ConstraintLayout clEmpty;
        private LottieAnimationView ivEmpty;
        /**
         * Keeps the root view so bindItem can change its layout params.
         */
        private View itemView1;

        EmptyProductViewHolder(View itemView, OnSearchItemListener listener) {
            super(itemView);
            this.listener = listener;
            context = itemView.getContext();
            errorTv = (TextView) itemView.findViewById(R.id.search_error_txt);
            clFilterEmpty = itemView.findViewById(R.id.cl_search_empty_filter);
            clEmpty = itemView.findViewById(R.id.cl_search_empty);
            ivEmpty = itemView.findViewById(R.id.iv_search_empty);
            itemView1 = itemView;
            itemView.findViewById(R.id.tv_search_first).setOnClickListener(this);
            itemView.findViewById(R.id.tv_search_second).setOnClickListener(this);
            itemView.findViewById(R.id.tv_feedback).setOnClickListener(this);
        }

        @Override
        public void bindItem(AdapterItem item) {

            if (item instanceof SearchSections.KeywordSection) {
                SearchSections.KeywordSection keywordSection = (SearchSections.KeywordSection) item;

                if (keywordSection.isHasFilter()) {
                    clFilterEmpty.setVisibility(View.VISIBLE);
                    clEmpty.setVisibility(View.GONE);
                } else {
                    // The string resource holds a format placeholder. It is filled with the quoted
                    // keyword, or with an empty string when there is no keyword.
                    String description = context.getString(R.string.search_product_empty_rec);
                    String keyword = keywordSection.getKeyWord();
                    // Keywords longer than eight characters are shortened to the first six, an
                    // ellipsis, then characters 6 and 7. For example, "abcdefghijk" becomes
                    // "abcdef...gh". Keywords of up to eight characters are kept whole.
                    if (!TextUtils.isEmpty(keyword) && keyword.length() > 8) {
                        keyword = keyword.substring(0, 6) + "..." + keyword.substring(6, 8);
                    }
                    description = !TextUtils.isEmpty(keyword) ? String.format(description, "与“" + keyword + "”") : String.format(description, "");
                    errorTv.setText(description);

                    clFilterEmpty.setVisibility(View.GONE);
                    clEmpty.setVisibility(View.VISIBLE);
                }

                // The root's params are cast to GridLayoutManager.LayoutParams, so this row must
                // sit in a RecyclerView using a GridLayoutManager. Fill mode makes the row one
                // screen tall and puts the animation 140dp below the panel top. Otherwise the row
                // wraps its content and uses a 40dp offset. Both branches set height and margin,
                // so a recycled row never keeps the other mode's size.
                if (keywordSection.isFill()) {
                    GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) itemView1.getLayoutParams();
                    layoutParams.height = context.getResources().getDisplayMetrics().heightPixels;
                    itemView1.setLayoutParams(layoutParams);

                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivEmpty.getLayoutParams();
                    params.topToTop = R.id.cl_search_empty;
                    params.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.search_140dp);
                    ivEmpty.setLayoutParams(params);
                } else {
                    GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) itemView1.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    itemView1.setLayoutParams(layoutParams);

                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivEmpty.getLayoutParams();
                    params.topToTop = R.id.cl_search_empty;
                    params.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.search_40dp);
                    ivEmpty.setLayoutParams(params);
                }

            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_search_first) {
                listener.onFirstButtonClick();
            } else if (v.getId() == R.id.tv_search_second) {
                // The second button and the feedback link both post a tracking event and end in
                // onEmptyActionClick. The feedback event also carries the current keyword from
                // SearchConfig.
                TrackUtil.INSTANCE.postResultClickEventId("200758", null);
                listener.onEmptyActionClick();
            } else if (v.getId() == R.id.tv_feedback) {
                Map<String, String> map = new HashMap<>();
                map.put("keyword", SearchConfig.getInstance().getKewWord());
                TrackUtil.INSTANCE.postResultClickEventId("280170", map);
                listener.onEmptyActionClick();
            }
        }

    }

    /**
     * Empty notice for rows other than products. The message is built once, in the constructor,
     * from the keyword SearchConfig holds at that moment, so a reused holder keeps that keyword's
     * text. The reload button closes the hosting activity.
     */
    private static class NonProductEmptyViewHolder extends ViewHolder implements View.OnClickListener {

        private Context context;

        NonProductEmptyViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            TextView emptyTv = (TextView) itemView.findViewById(R.id.search_empty_txt);
            itemView.findViewById(R.id.search_empty_reload).setOnClickListener(this);
            String description = itemView.getContext().getString(R.string.search_non_product_empty);
            String keyword = SearchConfig.getInstance().getKewWord();
            description = !TextUtils.isEmpty(keyword) ? String.format(description, "与“" + keyword + "”") : String.format(description, "");
            emptyTv.setText(description);
        }

        @Override
        public void onClick(View v) {
            // Casts the holder's context to KidBaseActivity, so this row must be shown inside such
            // an activity.
            KidBaseActivity activity = (KidBaseActivity) context;
            activity.finish();
        }
    }

    private static class DividerViewHolder extends ViewHolder {

        private DividerViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class RecommendHeadViewHolder extends ViewHolder {

        private RecommendHeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Recommended product card. It posts an exposure event on each bind and reports the sku id,
     * the model's position and the channel id on tap.
     */
    public static class SearchRecommendViewHolder extends ViewHolder implements View.OnClickListener {

        private Context context;
        private OnSearchItemListener listener;

        private ImageView productIcon;
        private QuariNexLabelView productTitle;
        private TextView productPrice;
        private TextView marketPrice;
        private FlexboxLayout layoutFlags;
        private TextView promotionLabel;
        private View itemView;
        private String skuId;
        private String channelId;
        private int position;
        private String tagText;

        private SearchRecommendViewHolder(View itemView, Context context, OnSearchItemListener listener) {
            super(itemView);
            this.context = context;
            this.listener = listener;
            this.itemView = itemView;
            productIcon = (ImageView) itemView.findViewById(R.id.iv_product_icon);
            productTitle = (QuariNexLabelView) itemView.findViewById(R.id.tv_title);
            productPrice = (TextView) itemView.findViewById(R.id.tv_price);
            marketPrice = (TextView) itemView.findViewById(R.id.tv_price_old);
            layoutFlags = (FlexboxLayout) itemView.findViewById(R.id.fl_search_promotion);
            promotionLabel = (TextView) itemView.findViewById(R.id.tv_price_label);

            itemView.setOnClickListener(this);
            // setFlags replaces all paint flags, so anti-aliasing is set along with
            // strike-through. This is done once because the paint persists across binds.
            marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        public void bindItem(AdapterItem item, int itemPosition) {
            super.bindItem(item);
            if (item instanceof RecommendRespModel.RecommendModel) {
                RecommendRespModel.RecommendModel recommendModel = (RecommendRespModel.RecommendModel) item;
                if (recommendModel.isGlobal()) {
                    productTitle.setResource(false, recommendModel.getSkuname(), R.drawable.search_global_bg);
                } else if (recommendModel.isSelf()) {
                    productTitle.setResource(false, recommendModel.getSkuname(), R.drawable.search_self_bg);
                } else {
                    productTitle.setResource(false, recommendModel.getSkuname(), 0);
                }
                productPrice.setText(context.getString(R.string.price_no_space, PriceFormatter.formatPrice(recommendModel.getSellprice())));
                Glide.with(context).asBitmap().load(recommendModel.getPicurl()).into(productIcon);
                skuId = recommendModel.getSkuid();
                // This is the model's own position field, not the adapter position. The exposure
                // event gets the adapter position plus this value plus one, e.g. adapter index 5
                // and model position 0 are sent as 5 and 1.
                position = recommendModel.getPosition();


                Map<String, String> productData = new HashMap<>();
                productData.put("skuid", skuId);
                TrackUtil.INSTANCE.postExposureEvent(itemView, itemPosition, position + 1, productData, null);

                channelId = recommendModel.getChannelid();
                List<String> itemPriceDesc;

                // When the model already has a list, that same list is used, so the add and remove
                // below change the model itself. The contains check stops a rebind from adding the
                // cashback tag twice. A null list is replaced by a fresh empty list that is not
                // stored back.
                if (recommendModel.getRuleTypeDesc() == null) {
                    itemPriceDesc = new ArrayList<>();
                } else {
                    itemPriceDesc = recommendModel.getRuleTypeDesc();
                }
                // the black gold cashback tag goes first when the flag is set
                if (recommendModel.getCashbackFlag() == 1) {
                    if (!itemPriceDesc.contains("黑金返现")) {
                        itemPriceDesc.add(0, "黑金返现");
                    }
                } else {
                    itemPriceDesc.remove("黑金返现");
                }
                // The tag row is capped at 150dp for grid items and 240dp otherwise.
                SearchUtils.showPromotionTextTags(context, layoutFlags, itemPriceDesc, recommendModel.isGrid() ? context.getResources().getDimensionPixelOffset(R.dimen.search_150dp)
                        : context.getResources().getDimensionPixelOffset(R.dimen.search_240dp));

                // An item price name takes the market price's place. With a name, the label shows
                // and the market price hides. Without one, the market price shows only when it is
                // above the sell price, e.g. market 12900 against sell 9900.
                if (TextUtils.isEmpty(recommendModel.getItemPriceName())) {
                    promotionLabel.setVisibility(View.GONE);
                    if (recommendModel.getMarketprice() > recommendModel.getSellprice()) {
                        marketPrice.setVisibility(View.VISIBLE);
                        marketPrice.setText(context.getString(R.string.price_no_space, PriceFormatter.formatPrice(recommendModel.getMarketprice())));
                    } else {
                        marketPrice.setVisibility(View.GONE);
                    }
                } else {
                    marketPrice.setVisibility(View.GONE);
                    promotionLabel.setVisibility(View.VISIBLE);
                    promotionLabel.setText(recommendModel.getItemPriceName());
                }
            }

        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onRecommendClick(skuId, position, channelId);
            }
        }
    }

    /**
     * Share-oriented product row. It shows price, share earnings, a comment count or ad marker,
     * promotion tags and, for eligible rows, an add-to-store button. Its buttons call the
     * store-add and detail APIs directly, the share icon opens the share sheet, and the rest of
     * the row opens the product page.
     */
    public static class SearchShareEranViewHolder extends ViewHolder implements View.OnClickListener {

        private Context context;
        private OnSearchItemListener listener;

        private ImageView productIcon;
        private QuariNexLabelView productTitle;
        private TextView commentText;
        private TextView productPrice;
        private TextView shareEarnText;
        private TextView addShopButton;
        private TextView addDetailButton;
        private ImageView videoIcon;
        /**
         * Last bound row, read by the share button.
         */
        private SearchResponseBean.ProductRow product;

        private String skuId;
        /**
         * Listing type taken from the row's result when the product is already listed. addToStore
         * replaces 0 with 2 before sending.
         */
        private int type;

        private FlexboxLayout labelLayout;
        private ImageView stockIcon;
        private TextView adText;

        private SearchShareEranViewHolder(View itemView, OnSearchItemListener listener) {
            super(itemView);
            itemView.setOnClickListener(this);
            productIcon = (ImageView) itemView.findViewById(R.id.iv_product_icon);
            productTitle = (QuariNexLabelView) itemView.findViewById(R.id.tv_product_title);
            productPrice = (TextView) itemView.findViewById(R.id.tv_product_price);
            shareEarnText = (TextView) itemView.findViewById(R.id.tv_product_share_earn);
            labelLayout = (FlexboxLayout) itemView.findViewById(R.id.flex_label);
            // The add-to-store button comes from one of two ids, depending on the app proxy's
            // code, and onClick accepts either id. Without an app proxy, the default id is used.
            if (AppServices.getInstance().getAppProxy() != null && AppServices.getInstance().getAppProxy().getAppCode().equals("HZWMALL")) {
                addShopButton = (TextView) itemView.findViewById(R.id.tv_add_shop_mall);
            } else {
                addShopButton = (TextView) itemView.findViewById(R.id.tv_add_shop);

            }
            addDetailButton = (TextView) itemView.findViewById(R.id.tv_add_detail);
            addDetailButton.setOnClickListener(this);
            itemView.findViewById(R.id.iv_share).setOnClickListener(this);
            commentText = (TextView) itemView.findViewById(R.id.tv_product_comment);
            videoIcon = itemView.findViewById(R.id.iv_video);
            context = itemView.getContext();
            this.listener = listener;
            stockIcon = (ImageView) itemView.findViewById(R.id.iv_stock);
            adText = (TextView) itemView.findViewById(R.id.tv_ad);
            addShopButton.setOnClickListener(this);
        }


        @Override
        public void bindItem(AdapterItem item) {

            if (item instanceof SearchResponseBean.ProductRow) {
                SearchResponseBean.ProductRow searchEran = (SearchResponseBean.ProductRow) item;
                Glide.with(context).asBitmap().load(searchEran.getSkuPicCdnUrl()).into(productIcon);
                skuId = searchEran.getSkuId();
                // Out-of-stock rows show the stock icon. The video icon is only updated for
                // in-stock rows.
                if (searchEran.isHasStock()) {
                    stockIcon.setVisibility(View.GONE);
                    videoIcon.setVisibility(TextUtils.isEmpty(searchEran.getVideo()) ? View.GONE : View.VISIBLE);
                } else {
                    stockIcon.setVisibility(View.VISIBLE);
                }
                if (searchEran.isGlobal()) {
                    productTitle.setResource(false, searchEran.getSkuTitle(), R.drawable.search_global_bg);
                } else if (searchEran.self()) {
                    productTitle.setResource(false, searchEran.getSkuTitle(), R.drawable.search_self_bg);
                } else {
                    productTitle.setResource(false, searchEran.getSkuTitle(), 0);
                }

                if (AppServices.getInstance().getAppProxy() != null && AppServices.getInstance().getAppProxy().getAppCode().equals("HZWMALL")) {
                    addDetailButton.setVisibility(View.GONE);
                } else {
                    addDetailButton.setVisibility(View.VISIBLE);
                }

                // Writes "0" into an empty reference price on the row object itself, so later
                // readers of the same row see "0" instead of an empty value.
                if (TextUtils.isEmpty(searchEran.getSkuReferPrice())) {
                    searchEran.setSkuReferPrice("0");
                }

                productPrice.setText(PriceFormatter.stylePrice(PriceFormatter.formatPrice(searchEran.getItemPmPrice()), context));
                // Ad rows show the ad marker in place of the comment count. Otherwise the count
                // shows only when it is positive, and both views hide at zero.
                if (searchEran.getAdInfo() != null) {
                    commentText.setVisibility(View.GONE);
                    adText.setVisibility(View.VISIBLE);
                } else if (searchEran.getSkuCommentNum() > 0) {
                    commentText.setVisibility(View.VISIBLE);
                    adText.setVisibility(View.GONE);
                    commentText.setText(SearchUtils.formatCommentCount(context, searchEran.getSkuCommentNum()));
                } else {
                    adText.setVisibility(View.GONE);
                    commentText.setVisibility(View.GONE);
                }
                // The earn text hides when the share-earn value is zero, but its text is filled
                // from the share price either way.
                shareEarnText.setVisibility(searchEran.getShareEarn().doubleValue() == 0 ? View.GONE : View.VISIBLE);
                shareEarnText.setText(String.format(context.getString(R.string.search_share_earn), PriceFormatter.formatPrice(searchEran.getSharePrice())));

                // The row's tags are copied into a new list so the inserts below do not change the
                // row's own pminfo list.
                List<SearchResponseBean.Pminfo> promotionFlags;
                if (searchEran.getPromotion() != null && searchEran.getPromotion().getPminfo() != null) {
                    promotionFlags = new ArrayList<>(searchEran.getPromotion().getPminfo());
                } else {
                    promotionFlags = new ArrayList<>();
                }

                // The black-gold and new tags are each inserted at index 0, in that order. A
                // product that has both therefore shows new, then black gold, then its own tags.
                // The contains checks depend on Pminfo equality to avoid repeating a tag the row
                // already has.
                SearchResponseBean.Pminfo blackPmInfo = null;
                if (searchEran.getPromotion() != null && searchEran.getPromotion().getBgprice() > 0) {
                    blackPmInfo = new SearchResponseBean.Pminfo();
                    blackPmInfo.setP1(context.getString(R.string.search_black_gold_pay));
                    blackPmInfo.setPmmark(context.getString(R.string.search_black_gold_pay));
                }
                if (blackPmInfo != null && !promotionFlags.contains(blackPmInfo))
                    promotionFlags.add(0, blackPmInfo);

                //新品标识
                SearchResponseBean.Pminfo newPmInfo = null;
                if (searchEran.isNew()) {
                    newPmInfo = new SearchResponseBean.Pminfo();
                    newPmInfo.setP1(context.getString(R.string.search_new));
                    newPmInfo.setPmmark(context.getString(R.string.search_new));
                }
                if (newPmInfo != null && !promotionFlags.contains(newPmInfo))
                    promotionFlags.add(0, newPmInfo);

                showPromotionTags(promotionFlags);

                skuId = searchEran.getSkuId();
                // Only rows where isPerme is true show the button. If the row's result has a store
                // id, the button shows as already listed and the listing type is kept for
                // addToStore. Otherwise it shows the add label and icon.
                if (searchEran.isPerme()) {

                    if (searchEran.getResult() != null && !TextUtils.isEmpty(String.valueOf(searchEran.getResult().getStoreId()))) {
                        type = searchEran.getResult().getType();
                        addShopButton.setText("已上架");

                        addShopButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.search_already_store), null, null, null);

                    } else {
                        addShopButton.setText("上架小店");

                        addShopButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.search_small_shop), null, null, null);
                    }

                    addShopButton.setVisibility(View.VISIBLE);

                } else {
                    addShopButton.setVisibility(View.GONE);
                }
                product = searchEran;
            }
        }

        /**
         * Hides the tag row when there are no tags; otherwise draws them with a 400dp width cap.
         */
        void showPromotionTags(List<SearchResponseBean.Pminfo> pminfoList) {
            if (pminfoList == null || pminfoList.isEmpty()) {
                labelLayout.setVisibility(View.GONE);
            } else {
                labelLayout.setVisibility(View.VISIBLE);
                SearchUtils.showBlackGoldPromotionTags(context, labelLayout, pminfoList, context.getResources().getDimensionPixelOffset(R.dimen.search_400dp));
            }
        }

        /**
         * 添加到小店
         *
         * @param skuid
         */
        private void addToStore(final String skuid, int type) {

            // The request is sent with the type (0 replaced by 2), the sku id and a fixed origin
            // of 1. It runs on an IO thread and the reply is handled on the main thread. Codes 0
            // and 3 both switch the button to the listed state, with different toasts. Any other
            // code shows the server message, or a fallback string when that message is empty.
            Map<String, String> params = new HashMap<>();
            type = type == 0 ? 2 : type;
            params.put("type", String.valueOf(type));
            params.put("skuId", skuid);
            params.put("origin", "1");

            ApiClient.create(StoreAddApi.class).addProduct(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<KwStoreAddProductModel>() {
                        @Override
                        public void accept(KwStoreAddProductModel kwStoreAddProductModel) throws Exception {

                            if (kwStoreAddProductModel.getCode() == 0) {
                                addShopButton.setText("已上架");
                                addShopButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.search_already_store), null, null, null);

                                SearchUtils.showToast(context, "成功上架，请在小店后台查看");
                            } else if (kwStoreAddProductModel.getCode() == 3) {
                                addShopButton.setText("已上架");
                                addShopButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.search_already_store), null, null, null);

                                SearchUtils.showToast(context, "可在小店管理模块，进行店铺商品管理哦");
                            } else {
                                SearchUtils.showToast(context, TextUtils.isEmpty(kwStoreAddProductModel.getMsg()) ? context.getResources().getString(R.string.search_online_shop_fail) : kwStoreAddProductModel.getMsg());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // Failures are consumed silently. Passing an error consumer stops RxJava
                        // from raising OnErrorNotImplementedException, and the button stays as it
                        // was.
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        }


        /**
         * Posts the sku id and activity id and, when an account exists, its emp id, uid and skey,
         * each wrapped by AnalyticsUtil.safeString. On code 0, it toasts one message when the data
         * says the sku already exists, or a success message followed by onRefresh2. Other codes
         * and network errors toast a failure message.
         */
        private void addToDetail(String skuId) {
            Map<String, String> params = new HashMap<>();
            params.put("skuid", skuId);
            params.put("activityID", AnalyticsUtil.safeString(SearchConfig.getInstance().getActivityId()));
            if (AppServices.getInstance().getAuthAccount() != null) {
                params.put("empId", AnalyticsUtil.safeString(AppServices.getInstance().getAuthAccount().getEmpId()));
                params.put("uid", AnalyticsUtil.safeString(AppServices.getInstance().getAuthAccount().getUid()));
                params.put("skey", AnalyticsUtil.safeString(AppServices.getInstance().getAuthAccount().getSkey()));
            }

            ApiClient.create(DetailApi.class).addToDetail(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<KwAdd2DetailModel>() {
                        @Override
                        public void accept(KwAdd2DetailModel kwAdd2DetailModel) throws Exception {
                            if (kwAdd2DetailModel.getCode() == 0) {
                                if (kwAdd2DetailModel.getData().isExist()) {
                                    SearchUtils.showToast(context, context.getResources().getString(R.string.search_add2detail_desc));
                                } else {
                                    SearchUtils.showToast(context, context.getResources().getString(R.string.search_add2detail_success));
                                    listener.onRefresh2();
                                }
                            } else {
                                SearchUtils.showToast(context, TextUtils.isEmpty(kwAdd2DetailModel.getMessage()) ? context.getResources().getString(R.string.search_add2detail_fail) : kwAdd2DetailModel.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            SearchUtils.showToast(context, context.getResources().getString(R.string.search_add2detail_fail));
                        }
                    });
        }

        /**
         * Opens the app proxy's share sheet with the title and a product URL whose format gets the
         * sku id in both slots. It needs a non-null app proxy and a bound product.
         */
        private void openAppProxy(SearchResponseBean.ProductRow productRow) {
            AppServices.getInstance().getAppProxy().showShare(context, productRow.getSkuTitle(), String.format(SearchConstants.ProductUrls.PRODUCT_URL, productRow.getSkuId(), productRow.getSkuId()), true);
        }

        /**
         * A null listener disables every click here, including the API buttons that never use it.
         * Any view other than the three buttons, such as the root, opens the product page for the
         * bound sku.
         */
        @Override
        public void onClick(View view) {
            int id = view.getId();


            if (listener == null)
                return;
            if (id == R.id.tv_add_shop || id == R.id.tv_add_shop_mall) {
                addToStore(skuId, type);
            } else if (id == R.id.tv_add_detail) {
                addToDetail(skuId);
            } else if (id == R.id.iv_share) {
                openAppProxy(product);
            } else {
                SearchUtils.openUrl(context, String.format("https://w.shop.example/item/%s.html?cmd=kwproduct&id=%s", skuId, skuId));
            }
        }
    }

    /**
     * Main product cell. bindItem fills the image, title, price, tags, comment count, share rate
     * and warm-up tag, and posts an exposure event. LineResultProductViewHolder extends it and
     * overrides showPromotionTags and getTagMaxWidth, both of which this class calls during bind.
     */
    public static class SearchResultProductViewHolder extends ViewHolder implements View.OnClickListener {

        protected Context context;
        protected OnSearchItemListener listener;

        /**
         * These fields are protected or package-visible so the line subclass can read them in its
         * own bind and click handling.
         */
        protected int position;
        protected String skuId;
        protected String storeId;
        protected String storeName;
        String skuTitle;
        private View rootView;
        private ImageView productImage;
        private QuariNexLabelView productTitle;
        TextView leftPriceText;
        private TextView mPriceLabel;
        private TextView commentTv;
        WarmUpTagView warmUpView;
        private FlexboxLayout promotionFlagLayout;
        private FlexboxLayout searchCoreWordFlow;
        private TextView mGoldPrice;
        private ImageView labelImageView;
        private ImageView shareIcon;
        private TextView shareRate;
        private ImageView videoIcon;
        private TextView adText;

        private String adInfo;
        private SearchResponseBean.ProductRow product;
        /**
         * Recomputed on every product bind. It decides whether a tap opens the presale page.
         */
        private boolean isPrePaySale;

        private SearchResultProductViewHolder(View itemView, Context context, OnSearchItemListener listener) {
            super(itemView);
            this.context = context;
            this.listener = listener;
            this.rootView = itemView;
            // Both the item layout and the root use this listener, but onClick here acts only on
            // the rl_search_item id. The line subclass routes its extra views through the same
            // method.
            itemView.findViewById(R.id.rl_search_item).setOnClickListener(this);
            productImage = (ImageView) itemView.findViewById(R.id.product_image_iv);
            searchCoreWordFlow = itemView.findViewById(R.id.search_core_word);
            productTitle = (QuariNexLabelView) itemView.findViewById(R.id.product_title_tv);
            leftPriceText = (TextView) itemView.findViewById(R.id.left_price_tv);
            mPriceLabel = (TextView) itemView.findViewById(R.id.price_label);
            mGoldPrice = (TextView) itemView.findViewById(R.id.gold_price);
            labelImageView = (ImageView) itemView.findViewById(R.id.iv_label);
            promotionFlagLayout = (FlexboxLayout) itemView.findViewById(R.id.promotion_flag);
            commentTv = (TextView) itemView.findViewById(R.id.commentTv);
            warmUpView = itemView.findViewById(R.id.warmUpView);
            shareIcon = itemView.findViewById(R.id.iv_share_icon);
            shareRate = itemView.findViewById(R.id.tv_share_rate);
            videoIcon = itemView.findViewById(R.id.iv_video);
            adText = rootView.findViewById(R.id.tv_ad);
            rootView.setOnClickListener(this);
        }

        /**
         * Two-argument bind, reached through onBindViewHolder. index is the adapter position used
         * for the exposure event.
         */
        protected void bindItem(AdapterItem item, int index) {

            if (item instanceof SearchResponseBean.ProductRow) {
                product = (SearchResponseBean.ProductRow) item;

                // Core attributes appear as text tags capped by getTagMaxWidth. A null or empty
                // list hides the whole flow.
                if (product.getCoreAttrs() == null || product.getCoreAttrs().isEmpty()) {
                    searchCoreWordFlow.setVisibility(View.GONE);
                } else {
                    searchCoreWordFlow.setVisibility(View.VISIBLE);
                    SearchUtils.showPromotionTextTags(context, searchCoreWordFlow, product.getCoreAttrs(), getTagMaxWidth());
                }

                Glide.with(context).asBitmap().load(product.getSkuPicCdnUrl()).into(productImage);
                skuId = product.getSkuId();

                adInfo = product.getAdInfo();

                Map<String, String> productData = new HashMap<>();
                productData.put("keyword", AnalyticsUtil.safeString(SearchConfig.getInstance().getKewWord()));
                productData.put("skuid", skuId);

                // The ad map always carries the ad key, with a null value when the row is not an
                // ad.
                Map<String, String> adData = new HashMap<>();
                adData.put("_cntvalue", adInfo);

                // Sends the adapter position and the row's own position plus one. For example, a
                // row with position 0 at adapter index 3 is reported as 3 and 1.
                TrackUtil.INSTANCE.postExposureEvent(rootView, index, product.getPosition() + 1, productData, adData);

                skuTitle = product.getSkuTitle();
                storeName = product.getStoreName();
                storeId = product.getStoreId();
                position = product.getPosition();

                videoIcon.setVisibility(TextUtils.isEmpty(product.getVideo()) ? View.GONE : View.VISIBLE);

                // Global rows get the global badge. Self-operated rows with no store id pass true
                // as the first argument and no drawable. All other rows get a plain title.
                if (product.getSkuIsGlobal() == 1) {
                    productTitle.setResource(false, product.getSkuTitle(), R.drawable.search_global);
                } else if (product.self() && TextUtils.isEmpty(storeId)) {
                    productTitle.setResource(true, product.getSkuTitle(), 0);
                } else {
                    productTitle.setResource(false, product.getSkuTitle(), 0);
                }

                // Writes "0" into an empty reference price on the row object itself, which other
                // code reading the same row will then see.
                if (TextUtils.isEmpty(product.getSkuReferPrice())) {
                    product.setSkuReferPrice("0");
                }

                if (!TextUtils.isEmpty(product.getSalesLabelUrl())) {
                    labelImageView.setVisibility(View.VISIBLE);
                    ImageLoader2.displaySimple(product.getSalesLabelUrl(), labelImageView);
                } else {
                    labelImageView.setVisibility(View.GONE);
                }
                leftPriceText.setText(PriceFormatter.stylePrice(PriceFormatter.formatPrice(product.getItemPmPrice()), context));

                // Ad rows show the ad marker instead of the comment count. Otherwise the count
                // shows only when it is positive.
                if (product.getAdInfo() != null) {
                    commentTv.setVisibility(View.GONE);
                    adText.setVisibility(View.VISIBLE);
                } else if (product.getSkuCommentNum() > 0) {
                    commentTv.setVisibility(View.VISIBLE);
                    adText.setVisibility(View.GONE);
                    commentTv.setText(SearchUtils.formatCommentCount(context, product.getSkuCommentNum()));
                } else {
                    adText.setVisibility(View.GONE);
                    commentTv.setVisibility(View.GONE);
                }

                // A share ratio that is empty or exactly "0" hides the share icon and clears the
                // rate. Any other value fills the rate format string.
                if (TextUtils.isEmpty(product.getShareRatio()) || TextUtils.equals(product.getShareRatio(), "0")) {
                    shareIcon.setVisibility(View.GONE);
                    shareRate.setText(null);
                } else {
                    shareIcon.setVisibility(View.VISIBLE);
                    shareRate.setText(String.format(context.getString(R.string.search_share_rate), String.valueOf(product.getShareRatio())));
                }
                // Works on a copy, so the inserts and removals below leave the row's own pminfo
                // list untouched.
                List<SearchResponseBean.Pminfo> promotionFlags;
                if (product.getPromotion() != null && product.getPromotion().getPminfo() != null) {
                    promotionFlags = new ArrayList<>(product.getPromotion().getPminfo());
                } else {
                    promotionFlags = new ArrayList<>();
                }

                //预售商品标识
                if (product.getPromotion() != null && !TextUtils.isEmpty(product.getPromotion().getPreSaleLabel())) {
                    // Each label is a Pminfo with the same text in p1 and pmmark, inserted at
                    // index 0 unless an equal one is already present. Pre-sale goes in first, then
                    // new, then black gold, so the final order is black gold, new, pre-sale, then
                    // the row's own tags.
                    SearchResponseBean.Pminfo pminfo = new SearchResponseBean.Pminfo();
                    pminfo.setP1(product.getPromotion().getPreSaleLabel());
                    pminfo.setPmmark(product.getPromotion().getPreSaleLabel());
                    if (!promotionFlags.contains(pminfo)) {
                        promotionFlags.add(0, pminfo);
                    }
                }

                //新品标识
                if (product.isNew()) {
                    SearchResponseBean.Pminfo pminfo = new SearchResponseBean.Pminfo();
                    pminfo.setP1(context.getString(R.string.search_new));
                    pminfo.setPmmark(context.getString(R.string.search_new));
                    if (!promotionFlags.contains(pminfo)) {
                        promotionFlags.add(0, pminfo);
                    }
                }

                //黑金标识
                if (product.getPromotion() != null && product.getPromotion().getBgprice() > 0) {
                    SearchResponseBean.Pminfo pminfo = new SearchResponseBean.Pminfo();
                    pminfo.setP1(context.getString(R.string.search_black_gold_pay));
                    pminfo.setPmmark(context.getString(R.string.search_black_gold_pay));
                    if (!promotionFlags.contains(pminfo))
                        promotionFlags.add(0, pminfo);
                }

                // Decides in onClick whether the row opens the presale page instead of calling the
                // listener.
                isPrePaySale = product.getPromotion() != null && product.getPromotion().isPrePayProduct();

                //秒杀标识
                SearchResponseBean.Pminfo sePminfo = new SearchResponseBean.Pminfo();
                // These two Pminfo objects are only used as probes compared against the list. A
                // matching seckill tag moves into the price label and is dropped from the tag row.
                // Direct-drop is checked only when seckill is absent.
                sePminfo.setP1(context.getString(R.string.miaosha));
                sePminfo.setPmmark(context.getString(R.string.miaosha));

                //直降标识
                SearchResponseBean.Pminfo zjPminfo = new SearchResponseBean.Pminfo();
                zjPminfo.setP1(context.getString(R.string.zhijiang));
                zjPminfo.setPmmark(context.getString(R.string.zhijiang));

                if (promotionFlags.contains(sePminfo)) {
                    mPriceLabel.setVisibility(View.VISIBLE);
                    mPriceLabel.setText(context.getString(R.string.miaosha));
                    mGoldPrice.setVisibility(View.GONE);
                    promotionFlags.remove(sePminfo);
                } else if (promotionFlags.contains(zjPminfo)) {
                    mPriceLabel.setVisibility(View.VISIBLE);
                    mPriceLabel.setText(context.getString(R.string.zhijiang));
                    mGoldPrice.setVisibility(View.GONE);
                    promotionFlags.remove(zjPminfo);
                } else if (!TextUtils.isEmpty(product.getVipprice())) {
                    // With no seckill or direct-drop tag, a VIP price shows the gold price and
                    // hides the comment count. The VIP price is parsed as an int, so it must be a
                    // whole number.
                    mGoldPrice.setVisibility(View.VISIBLE);
                    mGoldPrice.setText(PriceFormatter.stylePrice(PriceFormatter.formatPrice(Integer.parseInt(product.getVipprice())), context));
                    mPriceLabel.setVisibility(View.GONE);
                    commentTv.setVisibility(View.GONE);

                } else {
                    mPriceLabel.setVisibility(View.GONE);
                    mGoldPrice.setVisibility(View.GONE);
                }

                // Runs before showPromotionTags and before the overlap check is registered.
                bindWarmUpTag(product);

                // Calls the overridable method, so in the line subclass this also sets its single
                // promotion text line.
                showPromotionTags(promotionFlags);

                // This runs once after layout, because the listener removes itself before doing
                // anything else. With a VIP price set, or with the count gone after bind, the
                // comment count stays as bindItem left it. Otherwise the count is hidden, keeping
                // its space, when its rect intersects
                // the price label, and shown again when it does not. Returning false skips the
                // current frame so the new visibility is drawn on the next one.
                commentTv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        commentTv.getViewTreeObserver().removeOnPreDrawListener(this);
                        if (!TextUtils.isEmpty(product.getVipprice()) || commentTv.getVisibility() == View.GONE) {
                            return false;
                        }
                        // hide the comment count when it overlaps the price label
                        if (SearchUtils.getViewBounds(commentTv).intersect(SearchUtils.getViewBounds(mPriceLabel))) {
                            commentTv.setVisibility(View.INVISIBLE);
                        } else {
                            commentTv.setVisibility(View.VISIBLE);
                        }
                        return false;
                    }
                });

                // Store-search rows hide the comment count, gold price, warm-up tag and price
                // label last, overriding every choice above. Because this runs before the next
                // draw, the pre-draw listener then finds the count GONE and leaves it that way.
                if (product.isStoreSearch()) {
                    commentTv.setVisibility(View.GONE);
                    mGoldPrice.setVisibility(View.GONE);
                    warmUpView.setVisibility(View.GONE);
                    mPriceLabel.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Hides the flag row when there are no tags; otherwise draws them capped at
         * getTagMaxWidth.
         */
        void showPromotionTags(List<SearchResponseBean.Pminfo> pminfoList) {
            if (pminfoList == null || pminfoList.isEmpty()) {
                promotionFlagLayout.setVisibility(View.GONE);
            } else {
                promotionFlagLayout.setVisibility(View.VISIBLE);
                SearchUtils.showPromotionTags(context, promotionFlagLayout, pminfoList, getTagMaxWidth());
            }
        }

        /**
         * Maximum width for tag rows: 150dp here and 205dp in the line subclass. It is used for
         * both core-attribute tags and promotion tags.
         */
        int getTagMaxWidth() {
            return context.getResources().getDimensionPixelOffset(R.dimen.search_150dp);
        }

        /**
         * The warm-up tag shows only with a promotion, a non-empty pre-price theme and a pre-price
         * type of 2. Anything else hides it.
         */
        void bindWarmUpTag(SearchResponseBean.ProductRow product) {
            if (product.getPromotion() != null && !TextUtils.isEmpty(product.getPrePriceTheme()) && product.getPromotion().getPrePriceType() == 2) {
                warmUpView.setData("location_up", product.getPrePriceTheme(), product.getPreMultiPrice());
                warmUpView.setVisibility(View.VISIBLE);
            } else {
                warmUpView.setVisibility(View.GONE);
            }
        }

        /**
         * A prepaid presale row opens its presale page. Other rows call onStoreItemClick when they
         * have no store id, or onTagClick with the store id and name when they have one. The
         * listener is called without a null check.
         */
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.rl_search_item) {
                if (isPrePaySale) {
                    SearchUtils.openUrl(context, String.format("https://w.shop.example/presale/item/%s.html", skuId));
                } else {
                    if (TextUtils.isEmpty(storeId)) {
                        listener.onStoreItemClick(skuId, adInfo, position);
                    } else {
                        listener.onTagClick(skuId, storeId, storeName);
                    }
                }
            }
        }
    }

    /**
     * Line-layout variant that adds stock status, an add-to-cart button and a single promotion
     * text line on top of the parent's bind.
     */
    private static class LineResultProductViewHolder extends SearchResultProductViewHolder {

        private TextView promotionText;
        /**
         * Copied at bind and sent with the add-to-cart click.
         */
        private int specification;
        /**
         * Set to "1" for city stock or "2" for mall stock, and sent with a stock-icon click.
         */
        private String stockType;
        private RelativeLayout addCartLayout;
        private ImageView stockIcon;

        private LineResultProductViewHolder(View itemView, Context context, OnSearchItemListener listener) {
            super(itemView, context, listener);
            promotionText = itemView.findViewById(R.id.tv_promotion);
            addCartLayout = itemView.findViewById(R.id.rl_add_cart);
            addCartLayout.setOnClickListener(this);
            stockIcon = itemView.findViewById(R.id.iv_stock);
            stockIcon.setOnClickListener(this);
        }

        @Override
        public void bindItem(AdapterItem item, int index) {
            // The parent bind runs first, so the price and promotion text set below override what
            // it wrote.
            super.bindItem(item, index);

            if (item instanceof SearchResponseBean.ProductRow) {
                SearchResponseBean.ProductRow product = (SearchResponseBean.ProductRow) item;
                // For store search, the price shows at 18sp when in stock, or is replaced by the
                // out-of-stock string at 14sp. The stock icon then picks city stock, else mall
                // stock, else a plain empty-stock image.
                if (product.isStoreSearch()) {
                    promotionText.setVisibility(View.GONE);
                    leftPriceText.setText(product.isHasStock() ? PriceFormatter.stylePrice(PriceFormatter.formatPrice(product.getItemPmPrice()), context) : context.getString(R.string.search_stock_text));
                    leftPriceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, product.isHasStock() ? 18 : 14);
                    if (product.isHasStock()) {
                        stockIcon.setVisibility(View.GONE);
                    } else {
                        stockIcon.setVisibility(View.VISIBLE);
                        if (product.isHasCityStock()) {
                            stockIcon.setImageResource(R.drawable.city_stock_icon);
                            stockType = "1";
                        } else if (product.isHasMallStock()) {
                            stockIcon.setImageResource(R.drawable.mall_app_stock_icon);
                            stockType = "2";
                        } else {
                            stockIcon.setImageResource(R.drawable.search_empty_stock_btn);
                        }
                    }

                } else {
                    leftPriceText.setText(PriceFormatter.stylePrice(PriceFormatter.formatPrice(product.getItemPmPrice()), context));
                    stockIcon.setVisibility(View.GONE);
                }

                // The add-to-cart button needs at least one of a coupon, promotion or card id,
                // plus stock, plus a non-store-search row. For example, an in-stock row with only
                // a card id in a normal search shows it.
                if (TextUtils.isEmpty(product.getCouponId())
                        && TextUtils.isEmpty(product.getPromotionId())
                        && TextUtils.isEmpty(product.getCardId())) {
                    addCartLayout.setVisibility(View.GONE);
                } else {
                    addCartLayout.setVisibility(product.isHasStock() && !product.isStoreSearch() ? View.VISIBLE : View.GONE);
                }
                specification = product.getSpecification();
            }
        }

        @Override
        public void onClick(View view) {
            // The parent handles the row tap. The two ids below are different views, so each click
            // takes one path.
            super.onClick(view);
            if (view.getId() == R.id.rl_add_cart) {
                listener.onItemPositionClick(skuId, specification);
            } else if (view.getId() == R.id.iv_stock) {
                listener.onStockClick(skuId, storeId, stockType);
            }
        }

        /**
         * Shows the promotion text only when there is exactly one tag and it has a description.
         * Two or more tags, or one tag without a description, hide it. This is called from the
         * parent's bind.
         */
        @Override
        void showPromotionTags(List<SearchResponseBean.Pminfo> pminfoList) {
            super.showPromotionTags(pminfoList);
            if (pminfoList != null && pminfoList.size() == 1 && pminfoList.get(0) != null && !TextUtils.isEmpty(pminfoList.get(0).getPmdesc())) {
                promotionText.setVisibility(View.VISIBLE);
                promotionText.setText(pminfoList.get(0).getPmdesc());
            } else {
                promotionText.setVisibility(View.GONE);
            }

        }

        /**
         * Wider cap than the parent's 150dp, applied to both core-attribute tags and promotion
         * tags.
         */
        @Override
        int getTagMaxWidth() {
            return context.getResources().getDimensionPixelOffset(R.dimen.search_205dp);
        }
    }

    /**
     * Product cell whose buttons depend on the black-gold VIP state. VIP rows also ask the server
     * whether the sku is joined to the user's store and set the store icon to match.
     */
    public static class SocialebSearchProductViewHolder extends ViewHolder implements View.OnClickListener {

        private Context context;
        private OnSearchItemListener listener;
        private ImageView productImage;
        private TextView productName;
        private TextView multiPrice;
        private TextView referPrice;
        private TextView profitPrice;
        private LinearLayout profitLayout;
        private ImageView shareIcon;
        private ImageView upStoreIcon;
        private ImageView buyIcon;
        private ImageView saleOutIcon;

        private String skuId;

        private SocialebSearchProductViewHolder(View view, Context context, OnSearchItemListener listener) {
            super(view);
            this.context = context;
            this.listener = listener;
            productImage = (ImageView) view.findViewById(R.id.img_product);
            productName = (TextView) view.findViewById(R.id.tv_product_name);
            multiPrice = (TextView) view.findViewById(R.id.tv_product_mult_price);
            referPrice = (TextView) view.findViewById(R.id.tv_product_refer_price);
            profitPrice = (TextView) view.findViewById(R.id.tv_profit_price);
            profitLayout = (LinearLayout) view.findViewById(R.id.profit_linearLayout);
            shareIcon = (ImageView) view.findViewById(R.id.img_share);
            upStoreIcon = (ImageView) view.findViewById(R.id.img_up_store);
            buyIcon = (ImageView) view.findViewById(R.id.img_buy);
            saleOutIcon = (ImageView) view.findViewById(R.id.img_sale_out);
            view.setOnClickListener(this);
            referPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        @Override
        public void bindItem(AdapterItem item) {
            super.bindItem(item);
            if (item instanceof KwSocialebSearchProductResponseModule.Product) {
                final KwSocialebSearchProductResponseModule.Product product = (KwSocialebSearchProductResponseModule.Product) item;
                if (AppServices.getInstance().getAuthAccount().isBlackGoldVip()) {
                    buyIcon.setVisibility(View.INVISIBLE);
                    shareIcon.setVisibility(View.VISIBLE);
                    upStoreIcon.setVisibility(View.VISIBLE);
                    referPrice.setVisibility(View.INVISIBLE);
                    profitLayout.setVisibility(View.VISIBLE);
                    multiPrice.setTextColor(Color.BLACK);

                    // Binds the request to the lifecycle of the holder's context, cast to
                    // LifecycleProvider, so that context must implement it. The subscription is
                    // disposed at the matching lifecycle event.
                    ApiClient.create(SkuJoinApi.class).querySkuJoin(SearchUtils.getUid(), product.getSkuId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(((LifecycleProvider) context).bindToLifecycle())
                            .subscribe(new Consumer<KwSocialebSkuJoinModel>() {
                                @Override
                                public void accept(KwSocialebSkuJoinModel kwSocialebSkuJoinModel) throws Exception {
                                    handleJoin(kwSocialebSkuJoinModel);
                                }

                                public void handleJoin(KwSocialebSkuJoinModel joinModel) {
                                    // Only a code-0 reply with at least one entry updates the row.
                                    // The first entry's join flag is stored on the product and
                                    // picks the remove or add icon.
                                    if (joinModel.getCode() == 0 && joinModel.getData() != null && joinModel.getData().size() > 0) {
                                        product.setJoinStore(joinModel.getData().get(0).isJoinStore());
                                        if (product.isJoinStore()) {
                                            upStoreIcon.setImageResource(R.drawable.icon_product_remove);
                                        } else {
                                            upStoreIcon.setImageResource(R.drawable.icon_product_add);
                                        }
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                // Errors are consumed without changing the row, which also keeps
                                // RxJava from raising OnErrorNotImplementedException.
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    handleError(throwable);
                                }

                                public void handleError(Throwable throwable) {

                                }
                            });

                } else {
                    buyIcon.setVisibility(View.VISIBLE);
                    shareIcon.setVisibility(View.INVISIBLE);
                    upStoreIcon.setVisibility(View.INVISIBLE);
                    referPrice.setVisibility(View.VISIBLE);
                    profitLayout.setVisibility(View.INVISIBLE);
                    multiPrice.setTextColor(Color.parseColor("#FF397E"));
                }
                // The buttons' words go and come with them (INVISIBLE would leave a word over nothing).
                itemView.findViewById(R.id.tv_share_word).setVisibility(shareIcon.getVisibility());
                productName.setText(product.getSkuTitle());
                // With no promotion, the formatted price part is an empty string.
                multiPrice.setText(context.getString(R.string.price_no_space, product.getPromotion() != null ? PriceFormatter.formatPrice(product.getPromotion().getPmprice()) : ""));
                // For VIP rows the reference price is already invisible. For others, it hides
                // unless the promotion price is below the reference price.
                if (product.getSkuReferPrice() != null && product.getPromotion() != null && product.getPromotion().getPmprice() < product.getSkuReferPrice()) {
                    referPrice.setText(context.getString(R.string.price_no_space, PriceFormatter.formatPrice(product.getSkuReferPrice())));
                } else {
                    referPrice.setVisibility(View.INVISIBLE);
                }

                // Uses the same earn formula as the store cell: round(pmprice × ratio / 1000). Any
                // failure, such as a missing promotion or a non-numeric ratio, leaves the profit
                // text unchanged.
                try {
                    int ratio = TextUtils.isEmpty(product.getShareRatio()) ? 0 : Integer.valueOf(product.getShareRatio());
                    profitPrice.setText(context.getString(R.string.price_no_space, PriceFormatter.formatPrice((int) Math.round(product.getPromotion().getPmprice() * ratio / 1000.0))));
                } catch (Exception e) {

                }

                // A zero stock count shows the sold-out mark; any other value hides it.
                if (product.getAreaStoreStock8000() == 0) {
                    saleOutIcon.setVisibility(View.VISIBLE);
                } else {
                    saleOutIcon.setVisibility(View.INVISIBLE);
                }
                // Requests the image resized to 400 by 400.
                ImageLoader2.displayResized(context, product.getSkuPicCdnUrl(), 400, 400, productImage, -1);

                skuId = product.getSkuId();

                // Listeners are set on every bind so each one captures the current product, not
                // one from an earlier bind.
                buyIcon.setOnClickListener(this);
                upStoreIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onProductCartClick(product, getAdapterPosition());
                        }
                    }
                });

                // throttleFirst passes the first tap and drops further taps for one second. For
                // example, a double tap 300 ms apart opens only once.
                RxView.clicks(shareIcon).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (listener != null) {
                            listener.onProductClick(product);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                    }
                });

            }
        }

        /**
         * The buy button reports the sku id copied at bind.
         */
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onBuyClick(skuId);
            }
        }
    }

    /**
     * Shows an optional promotion line, wrapped in a format string, and an optional description.
     * Each view hides when its text is empty.
     */
    private static class PromotionViewHolder extends ViewHolder {

        private TextView promotionDesc;
        private TextView desc;

        private Context context;

        PromotionViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            promotionDesc = (TextView) itemView.findViewById(R.id.tv_promotion_dsc);
            desc = (TextView) itemView.findViewById(R.id.tv_des);
        }

        @Override
        public void bindItem(AdapterItem item) {
            if (item instanceof SearchSections.PromotionSection) {
                SearchSections.PromotionSection promotionSection = (SearchSections.PromotionSection) item;
                String promotion = promotionSection.getPromotionDesc();
                String description = promotionSection.getDesc();

                if (!TextUtils.isEmpty(promotion)) {
                    promotion = String.format(context.getString(R.string.search_promotion_desc), promotion);
                    promotionDesc.setVisibility(View.VISIBLE);
                    promotionDesc.setText(promotion);
                } else {
                    promotionDesc.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(description)) {
                    desc.setVisibility(View.VISIBLE);
                    desc.setText(description);
                } else {
                    desc.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Fills the card description format string with the section's card name.
     */
    private static class CardViewHolder extends ViewHolder {

        private TextView desc;

        private Context context;

        CardViewHolder(View itemView) {
            super(itemView);
            desc = itemView.findViewById(R.id.tv_card_desc);
            context = itemView.getContext();
        }

        @Override
        public void bindItem(AdapterItem item) {
            if (item instanceof SearchSections.CardSection) {
                SearchSections.CardSection cardSection = (SearchSections.CardSection) item;
                String cardDesc = String.format(context.getString(R.string.search_card_desc), cardSection.getCardName());
                desc.setText(cardDesc);
            }
        }
    }

    /**
     * Recipe row. The root's tag holds the bound row object, and a tap passes it to onRecipeClick.
     */
    private static class RecipeViewHolder extends ViewHolder implements View.OnClickListener {

        private Context context;
        private ImageView ivAdd;
        private TextView tvPeople;
        private TextView tvName;
        private TextView tvMaterial;
        private TextView tvAge;
        private TextView tvTime;
        private OnSearchItemListener listener;

        private View rootView;

        RecipeViewHolder(View itemView, Context context, OnSearchItemListener listener) {
            super(itemView);

            rootView = itemView;
            this.context = context;
            this.listener = listener;

            ivAdd = itemView.findViewById(R.id.recipe_pic);
            tvPeople = itemView.findViewById(R.id.tvCount);
            tvName = itemView.findViewById(R.id.recipe_name);
            tvMaterial = itemView.findViewById(R.id.recipe_material);
            tvAge = itemView.findViewById(R.id.baby_age);
            tvTime = itemView.findViewById(R.id.tvTime);

            rootView.setOnClickListener(this);
        }

        @Override
        public void bindItem(AdapterItem item) {
            if (item instanceof SearchRecipeResponseBean.RowObj) {
                SearchRecipeResponseBean.RowObj recipeBean = (SearchRecipeResponseBean.RowObj) item;

                // The second setTag replaces the first, so the tag onClick reads is the row
                // object.
                rootView.setTag(recipeBean.getId());
                rootView.setTag(recipeBean);

                ImageLoader2.displaySimple(recipeBean.getCoverPath(), ivAdd);
                tvPeople.setText(recipeBean.getReadNum() + context.getString(R.string.bbs_recipe_count));
                tvName.setText(Html.fromHtml(recipeBean.getTitleText()));
                tvMaterial.setText(Html.fromHtml(recipeBean.getArtContent()));
                // The age line takes the first keyword. With no keywords, it keeps its previous
                // text.
                if (recipeBean.getAmskeywordstr() != null && recipeBean.getAmskeywordstr().size() > 0) {
                    tvAge.setText(recipeBean.getAmskeywordstr().get(0));
                }
                tvTime.setText(recipeBean.getMinutes());

            }
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            Object tag = v.getTag();
            if (tag != null && tag instanceof SearchRecipeResponseBean.RowObj) {
                listener.onRecipeClick((SearchRecipeResponseBean.RowObj) tag);
            }
        }
    }

    /**
     * Banner row that loads the advert image and reports its link on tap.
     */
    private static class AdvertiseViewHolder extends ViewHolder implements View.OnClickListener {

        private Context context;
        private OnSearchItemListener listener;
        private ImageView ivAppAdvertise;

        private String link;

        AdvertiseViewHolder(View itemView, OnSearchItemListener listener) {
            super(itemView);
            this.listener = listener;
            this.ivAppAdvertise = (ImageView) itemView.findViewById(R.id.iv_search_advertise);
            ivAppAdvertise.setOnClickListener(this);
            this.context = itemView.getContext();
        }

        @Override
        public void bindItem(AdapterItem item) {
            if (item instanceof CMSHotDefaultKeyBean.SearchAdvertBean) {
                CMSHotDefaultKeyBean.SearchAdvertBean advertBean = (CMSHotDefaultKeyBean.SearchAdvertBean) item;

                // Glide caches both the source and the decoded image on disk, shows the loading
                // image while loading and on failure, and cross-fades the bitmap in.
                Glide.with(context).asBitmap().load(advertBean.getImage())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.goods_image_loading)
                        .error(R.drawable.goods_image_loading)
                        .transition(com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions.withCrossFade())
                        .into(ivAppAdvertise);

                link = advertBean.getLink();
            }
        }

        @Override
        public void onClick(View v) {
            if (listener == null)
                return;

            if (v.getId() == R.id.iv_search_advertise) {
                listener.onAdvertClick(link);
            }
        }
    }

    /**
     * Callbacks for every row type. The store, MMZ store, attribute-chip, spell-word,
     * empty-product and product cells call these without a null check, so the adapter's listener
     * must be non-null for those rows.
     */
    public interface OnSearchItemListener {

        void onTagClick(String skuId, String storeId, String storeName);

        /**
         * adInfo is null for rows that are not ads. position is the row's own position field.
         */
        void onStoreItemClick(String skuId, String adInfo, int position);

        void onRefresh2();

        /**
         * The line product cell passes its specification value in the itemPosition parameter.
         */
        void onItemPositionClick(String skuId, int itemPosition);

        void onProductAddClick(String skuId);

        void onSpellWordClick();

        void onChoiceAttrClick(SearchResponseBean.ChoiceAttr choiceAttr);

        void onAdvertClick(String advertLink);

        void onShopClick(SearchShopResponseBean.RowObj shop);

        void onDocumentClick(String documentId, String contentType);

        void onEmptyActionClick();

        void onRecipeClick(SearchRecipeResponseBean.RowObj rowObj);

        void onStoreClick(String shopId, String businessId, int operation);

        void onRecommendClick(String skuId, int position, String channelId);

        void onBuyClick(String skuId);

        /**
         * position is getAdapterPosition read at tap time.
         */
        void onProductCartClick(KwSocialebSearchProductResponseModule.Product product, int position);

        void onStockClick(String skuId, String storeId, String type);

        void onConsultantClick(String uid);

        void onFirstButtonClick();

        void onProductClick(KwSocialebSearchProductResponseModule.Product product);

        void onCourseClick(SearchCourseResponseBean.Content content);
    }
}
