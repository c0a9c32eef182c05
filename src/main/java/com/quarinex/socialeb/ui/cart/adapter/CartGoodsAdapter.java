/*
 * Turns one flat list of mixed cart objects into RecyclerView rows. getItemViewType maps each
 * object's class to a view type, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder fills it and wires its taps to a CartActionListener. Counts, types and binds
 * all go through getModels, which filters cartModels by editMode, so every position means an index
 * into that filtered list. The caller loads rows with setCartData and may then append shopSpec,
 * oftenShop and recommend rows, which land both in cartModels and in their own section list. Apart
 * from toasts and the recommendation overlays, each tap is handed to the listener, which is left
 * to change the data and notify.
 */
package com.quarinex.socialeb.ui.cart.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cart.helper.CartHelper;
import app.constants.TrackingHelper;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.bigdata.model.RecommendRespModel;
import com.quarinex.socialeb.ui.cart.model.AddressItem;
import com.quarinex.socialeb.ui.cart.model.CartChangeBuySellerModel;
import com.quarinex.socialeb.ui.cart.model.CartChildItem;
import com.quarinex.socialeb.ui.cart.model.CartCornerModel;
import com.quarinex.socialeb.ui.cart.model.CartGiftInfo;
import com.quarinex.socialeb.ui.cart.model.CartGiftModel;
import com.quarinex.socialeb.ui.cart.model.CartGiftOpModel;
import com.quarinex.socialeb.ui.cart.model.CartItem;
import com.quarinex.socialeb.ui.cart.model.CartPicText;
import com.quarinex.socialeb.ui.cart.model.CartPlaceholderModel;
import com.quarinex.socialeb.ui.cart.model.CartProductInfo;
import com.quarinex.socialeb.ui.cart.model.CartProductWrapper;
import com.quarinex.socialeb.ui.cart.model.CartPromotionItem;
import com.quarinex.socialeb.ui.cart.model.CartSectionModel;
import com.quarinex.socialeb.ui.cart.model.CartSellerModel;
import com.quarinex.socialeb.ui.cart.model.CartSpaceModel;
import com.quarinex.socialeb.ui.cart.model.CartSpacerModel;
import com.quarinex.socialeb.ui.cart.model.CartTextModel;
import com.quarinex.socialeb.ui.cart.model.CartTipDetail;
import com.quarinex.socialeb.ui.cart.model.CartTipModel;
import com.quarinex.socialeb.ui.cart.model.SellerCheckModel;
import com.quarinex.socialeb.ui.cart.view.CartPromotionBannerView;
import com.quarinex.socialeb.ui.cart.view.CartTipView;
import com.quarinex.socialeb.ui.home.model.EndModel;
import com.quarinex.socialeb.ui.home.model.FootLoadMoreModel;
import com.quarinex.socialeb.ui.product.model.ProductGiftModel;
import com.quarinex.socialeb.util.DensityUtil;
import com.quarinex.socialeb.util.RequestParams;
import com.quarinex.socialeb.util.StringUtils;
import com.quarinex.socialeb.util.ToastHelper;
import com.quarinex.socialeb.view.CornerConstraintLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车布局
 */
public class CartGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives every tap the rows forward. The adapter only passes values along and uses no return
     * value, so data changes and the notify calls after them happen on the implementer's side.
     */
    public interface CartActionListener {

        /**
         * Fired by tapping a quantity number. Product rows pass max rounded down to a step
         * multiple (max 10, step 3 gives 9) and the plus button as view. Gift rows pass an
         * "id|9|mainSkuId" key, limitNum, a min of 1, a step of 1 and the row root. Combination
         * price rows pass their root view.
         */
        void onQuantityChange(String skuid, int num, int max, int min, int step, View view);

        void onNumberClick(String skuid, int num, View view);

        /**
         * Fired by a tap anywhere on a CartGiftInfo row, with that row's model.
         */
        void onGiftClick(CartGiftInfo giftInfo);

        /**
         * Fired by a tap on the root of a ProductGiftModel row.
         */
        void onProductGiftClick(ProductGiftModel giftInfo);

        void onRemoveItem(String skuid);

        /**
         * Product, combination header and combination price rows send the selection state read at
         * bind or tap time, before any toggle, so true means the item is currently selected. The
         * numeric id arrives as a string.
         */
        void onSelectChange(String skuid, boolean checked);

        /**
         * Fired from a full store header's check area. The list is the seller model's product
         * list, and all is that model's isCd value at tap time, before any change.
         */
        void onShopSelectChange(List<CartProductInfo> cartProductInfos, boolean all);

        /**
         * Product and exception rows pass the product id, combination headers the bundle skuid,
         * and combination items the child skuid.
         */
        void onProductClick(int id);

        /**
         * Fired by a long press on product, exception and combination header rows. Their handlers
         * return true, so no click follows the long press.
         */
        void onProductLongClick(int id);

        /**
         * Fired by the shopping button on the empty-cart row.
         */
        void onGoShopping();

        /**
         * Fired by the delete button on combination price rows, with the bundle's skuid.
         */
        void onDeleteClick(int id);

        void onLinkClick(String url);

        /**
         * Fired by a clickable promotion header and by its change-buy text. Both pass the same
         * CartGiftModel.
         */
        void onPromotionClick(CartGiftModel promotionInfo);

        /**
         * Only wired when a seller result row has fare type 2 and a positive fare. By that point
         * the model's product list may already be trimmed to selected products that have a fare.
         */
        void onSellerCheckClick(SellerCheckModel sellerCheckModel);

        /**
         * Fired by the clear area on the exception header row.
         */
        void onClearAll();

        /**
         * add is true for plus and false for minus, and view is always the tapped button. Product
         * minus passes the disabled row root, and product plus passes the disabled plus button
         * itself. Gift rows pass their "id|9|mainSkuId" key with the disabled root. Combination
         * price rows pass their disabled root for both directions.
         */
        void onAddClick(String skuid, boolean add, View rootView, View view);

        /**
         * Fired by the second text in a recommendation cell's overlay. It passes that cell's
         * model, image, title and price views, with the overlay container as rootView.
         */
        void onRecommendAddToCart(RecommendRespModel.RecommendModel recommendModel, ImageView img, TextView title, TextView price, ViewGroup rootView, View view);

        /**
         * Fired by a recommendation cell's add button, with that cell's model.
         */
        void onRecommendClick(RecommendRespModel.RecommendModel recommendModel);

        /**
         * Fired by a tap on a recommendation cell's container. It passes the cell's skuid, its
         * store id and the whole response that holds both cells.
         */
        void onRecommendTrack(String id, String storeId, RecommendRespModel response);

        /**
         * Only wired for a multi-store header whose description is not empty.
         */
        void onShopHeaderClick(CartSellerModel cartSellerModel);

        /**
         * The recommendation overlays pass the cell's skuid as action and the fixed string
         * "200890" as type.
         */
        void onTrackClick(String action, String type);

        void onEditClick();

        /**
         * Despite its name, this is wired to the coupon area's click on store headers whose model
         * can get tickets, not to a long press.
         */
        void onShopHeaderLongClick(CartSellerModel sellerModel);

        void onTipClick(int type, String url);

        /**
         * Called just before the add request when plus is tapped and the bound quantity has
         * reached a positive per-product limit. It receives the row's bubble container and bubble
         * text.
         */
        void onLimitTipClick(ViewGroup container, TextView tipText, int limit);

        void onPromotionBannerClick(int position, CartTextModel cartTextModel);

        /**
         * Fired by a tap on the address row.
         */
        void onAddressClick();

        /**
         * Only wired on the spec name of a product with a non-zero isMA and a non-empty attribute
         * text.
         */
        void onSpecClick(CartProductInfo product);
    }

    /**
     * Row kinds 1 to 24 are private and each value is distinct. getItemViewType maps model classes
     * onto them and onCreateViewHolder maps them back to holders, while binding branches on the
     * holder class. A new row kind therefore needs an entry in all three places.
     */
    private static final int TYPE_PROMOTION_HEADER = 1;
    private static final int TYPE_PRODUCT = 2;
    private static final int TYPE_GIFT = 3;
    private static final int TYPE_EXCEPTION_PRODUCT = 4;
    private static final int TYPE_PRODUCT_GIFT = 5;
    private static final int TYPE_SPACE = 6;
    private static final int TYPE_EMPTY = 7;
    private static final int TYPE_RECOMMEND = 8;
    private static final int TYPE_RECOMMEND_HEADER = 9;
    private static final int TYPE_GIFT_INFO = 10;
    private static final int TYPE_SELLER_RESULT = 11;
    private static final int TYPE_CART_TIP = 12;
    private static final int TYPE_COMBINATION_HEADER = 13;
    private static final int TYPE_COMBINATION_ITEM = 14;
    private static final int TYPE_COMBINATION_PRICE = 15;
    private static final int TYPE_FOOT_LOAD_MORE = 16;
    private static final int TYPE_END = 17;
    private static final int TYPE_EXCEPTION_HEADER = 18;
    private static final int TYPE_TIP = 19;
    private static final int TYPE_PROMOTION_BANNER = 20;
    private static final int TYPE_ADDRESS = 21;
    private static final int TYPE_SHOP_SPEC_REASON = 22;
    private static final int TYPE_CHANGE_BUY_SELLER = 23;
    private static final int TYPE_EMPTY_ROW = 24;

    /**
     * The only public view type, so code outside the adapter can compare getItemViewType results
     * against it. It and 101 sit apart from the 1 to 24 range.
     */
    public static final int TYPE_MULTI_STORE_HEADER = 100;

    /**
     * Chosen for a CartSellerModel whose isSub is true. It inflates the same layout as the full
     * header, but the row is bound collapsed to zero size.
     */
    private static final int TYPE_SUB_STORE_HEADER = 101;

    /**
     * Called from every tap handler without a null check, so the constructor argument has to be
     * non-null before any row can be tapped.
     */
    private CartActionListener actionListener;
    /**
     * The full row list passed to setCartData, held by reference. Clearing or appending therefore
     * changes the caller's list too. Rows on screen come from the filtered view that getModels
     * returns.
     */
    private List<Object> cartModels;
    /**
     * Rows added by appendShopSpecModels. The same objects also sit in cartModels, so clearing
     * this list removes nothing from the screen.
     */
    private List<Object> shopSpecModels;
    /**
     * Rows added by appendOftenShopModels, kept the same way: they also sit in cartModels, and
     * clearing this list leaves them there.
     */
    private List<Object> oftenShopModels;
    /**
     * Rows added by appendRecommendModels. They also sit in cartModels, and getRecommendModels
     * returns this list itself.
     */
    private List<Object> recommendModels;
    /**
     * Decides both how getModels filters the rows and whether gift rows bind and show their edit
     * widgets or their normal ones.
     */
    private boolean editMode;
    /**
     * Used during binding for strings, image loads and toasts. onCreateViewHolder shadows it with
     * the parent's context.
     */
    private Context context;

    /**
     * Keeps both arguments as given. Until setCartData runs, getModels returns an empty list, so
     * the item count is zero and no row is bound.
     */
    public CartGoodsAdapter(Context context, CartActionListener cartActionListener) {
        actionListener = cartActionListener;
        this.context = context;
    }

    /**
     * Empties the row list in place, which also empties the caller's list passed to setCartData.
     * No notify call is made, so the RecyclerView learns of the change only from the caller.
     * Before setCartData it does nothing.
     */
    public void clearCartModels() {
        if(cartModels == null){
            return;
        }
        cartModels.clear();
    }
    /**
     * Clears only the section list. Rows already added to cartModels stay there. Before the first
     * append it does nothing.
     */
    public void clearOftenShopModels() {
        if(oftenShopModels == null){
            return;
        }
        oftenShopModels.clear();
    }

    /**
     * Clears only the shopSpec section list. Its rows remain in cartModels and on screen.
     */
    public void clearShopSpecModels() {
        if(shopSpecModels == null){
            return;
        }
        shopSpecModels.clear();
    }

    /**
     * Clears only the recommend section list. The recommendation rows stay in cartModels until
     * they are removed there.
     */
    public void clearRecommendModels() {
        if(recommendModels == null){
            return;
        }
        recommendModels.clear();
    }

    /**
     * Drops the rows while setCartData has not yet supplied a list, so no section can fill before
     * the main list exists. The first call keeps the passed list object as the section list, and
     * later calls add into it. The rows are also appended at the end of cartModels, with no notify
     * call.
     */
    public void appendShopSpecModels(List<Object> cartModels){
        if(this.cartModels == null){
            return;
        }
        if(shopSpecModels == null){
            shopSpecModels = cartModels;
        }else{
            shopSpecModels.addAll(cartModels);
        }
        this.cartModels.addAll(cartModels);
    }

    /**
     * Same pattern for the oftenShop section: nothing happens while cartModels is null. The first
     * list is kept by reference, and the rows are also appended to cartModels without notifying.
     */
    public void appendOftenShopModels(List<Object> cartModels){
        if(this.cartModels == null){
            return;
        }
        if(oftenShopModels == null){
            oftenShopModels = cartModels;
        }else{
            oftenShopModels.addAll(cartModels);
        }
        this.cartModels.addAll(cartModels);
    }

    /**
     * Same pattern for the recommend section: skipped while cartModels is null. The first list is
     * kept by reference, and later lists are added into it and appended to cartModels without
     * notifying.
     */
    public void appendRecommendModels(List<Object> cartModels){
        if(this.cartModels == null){
            return;
        }
        if(recommendModels == null){
            recommendModels = cartModels;
        }else{
            recommendModels.addAll(cartModels);
        }
        this.cartModels.addAll(cartModels);
    }

    /**
     * Swaps in the caller's list by reference and rebinds every row. The section lists are left as
     * they were.
     */
    public void setCartData(List<Object> cartData) {
        this.cartModels = cartData;
        notifyDataSetChanged();
    }

    /**
     * Adds a FootLoadMoreModel at the end of the full list and reports the insert at the old size.
     * With 12 rows, the footer lands at index 12. An unset or empty list gets no footer, and the
     * RecyclerView argument is only checked for null.
     */
    public void addLoadMoreFooter(RecyclerView recyclerView) {
        if (recyclerView == null || cartModels == null || cartModels.isEmpty()) {
            return;
        }
        int startPos = cartModels.size();
        cartModels.add(new FootLoadMoreModel());
        notifyItemInserted(startPos);
    }

    /**
     * Removes the last row only when it is the footer. With 13 rows and the footer last, index 12
     * is removed and reported. A footer anywhere else, or a last row of another kind, leaves the
     * list unchanged.
     */
    public void removeLoadMoreFooter() {
        if (cartModels == null || cartModels.isEmpty()) {
            return;
        }
        int size = cartModels.size();
        Object object = cartModels.get(size - 1);
        if (object instanceof FootLoadMoreModel) {
            cartModels.remove(object);
            notifyItemRemoved(size - 1);
        }
    }

    /**
     * Removes the first CartTextModel found, so at most one goes per call, then rebinds
     * everything. The break right after the removal stops the for-each loop from advancing its
     * iterator over the changed list, which would throw ConcurrentModificationException.
     */
    public void removeExceptionItems() {
        if (cartModels == null || cartModels.isEmpty()) {
            return;
        }
        for (Object o : cartModels) {
            if (o instanceof CartTextModel) {
                cartModels.remove(o);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row because the flag changes both which rows getModels returns and which gift
     * widgets each row shows.
     */
    public void setEdit(boolean edit) {
        this.editMode = edit;
        notifyDataSetChanged();
    }

    public boolean isEdit() {
        return editMode;
    }

    /**
     * Every position refers to this list; getItemCount, getItemViewType and onBindViewHolder each
     * call it again. They agree only while cartModels and editMode stay unchanged between a notify
     * and the binds that follow it. The filtering itself is done by CartHelper.filterOutMarkers.
     */
    public List<Object> getModels() {
        if (cartModels == null) {
            return new ArrayList<>();
        }
        return CartHelper.filterOutMarkers(cartModels, editMode);
    }

    /**
     * Returns the live unfiltered list, so changes made through it change the adapter's rows. When
     * the list is unset, it returns a new empty list that the adapter does not keep.
     */
    public List<Object> getAllModels() {
        if (cartModels == null) {
            return new ArrayList<>();
        }
        return cartModels;
    }

    /**
     * Returns the live recommend section list, or a throwaway empty list before the first append.
     */
    public List<Object> getRecommendModels() {
        if (recommendModels == null) {
            return new ArrayList<>();
        }
        return recommendModels;
    }

    /**
     * Returns the live oftenShop section list, or a new empty list that is not stored.
     */
    public List<Object> getOftenShopModels() {
        if (oftenShopModels == null) {
            return new ArrayList<>();
        }
        return oftenShopModels;
    }

    /**
     * Returns the live shopSpec section list, or a new empty list that is not stored.
     */
    public List<Object> getShopSpecModels() {
        if (shopSpecModels == null) {
            return new ArrayList<>();
        }
        return shopSpecModels;
    }

    /**
     * Builds one holder per view type. Most inflate a layout against parent with attachToRoot
     * false, so the RecyclerView attaches and sizes the row itself. Tip and banner rows are custom
     * views built in code, and the footer and cart-tip types share a bare View.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        if (viewType == TYPE_SPACE) {
            return new SpaceHolder(LayoutInflater.from(context).inflate(R.layout.cart_space, parent, false));
        }
        // Both store header types inflate cart_header_holder. The holder class alone decides
        // whether the row is bound as a full header or collapsed.
        if (viewType == TYPE_MULTI_STORE_HEADER) {
            return new MultiStoreHeaderHolder(LayoutInflater.from(context).inflate(R.layout.cart_header_holder, parent, false));
        }
        if (viewType == TYPE_SUB_STORE_HEADER) {
            return new CartHeaderHolder(LayoutInflater.from(context).inflate(R.layout.cart_header_holder, parent, false));
        }
        if (viewType == TYPE_PROMOTION_HEADER) {
            return new PromotionHolder(LayoutInflater.from(context).inflate(R.layout.cart_promotion_header_holder, parent, false));
        }
        if (viewType == TYPE_PRODUCT) {
            return new ProductHolder(LayoutInflater.from(context).inflate(R.layout.cart_product_holder, parent, false));
        }
        if (viewType == TYPE_GIFT) {
            return new GiftHolder(LayoutInflater.from(context).inflate(R.layout.cart_gift_holder, parent, false));
        }
        if (viewType == TYPE_EXCEPTION_HEADER) {
            return new ExceptionHeaderHolder(LayoutInflater.from(context).inflate(R.layout.cart_exception_header_holder, parent, false));
        }
        if (viewType == TYPE_EXCEPTION_PRODUCT) {
            return new ReasonProductHolder(LayoutInflater.from(context).inflate(R.layout.cart_exception_p_holder, parent, false));
        }
        if (viewType == TYPE_PRODUCT_GIFT) {
            return new ProductGiftHolder(LayoutInflater.from(context).inflate(R.layout.cart_giftinfo_view, parent, false));
        }
        if (viewType == TYPE_GIFT_INFO) {
            return new GiftInfoHolder(LayoutInflater.from(context).inflate(R.layout.cart_pro_tipinfo_view, parent, false));
        }
        if (viewType == TYPE_EMPTY) {
            return new EmptyHolder(LayoutInflater.from(context).inflate(R.layout.cart_empty, parent, false));
        }
        if (viewType == TYPE_SHOP_SPEC_REASON) {
            return new ReasonHolder(LayoutInflater.from(context).inflate(R.layout.item_cart_shop_spec_reason, parent, false));
        }
        if (viewType == TYPE_RECOMMEND_HEADER) {
            return new RecommendHeaderHolder(LayoutInflater.from(context).inflate(R.layout.item_cart_recommend_header, parent, false));
        }
        if (viewType == TYPE_RECOMMEND) {
            return new RecommendHolder(LayoutInflater.from(context).inflate(R.layout.item_cart_recommend, parent, false));
        }
        if (viewType == TYPE_SELLER_RESULT) {
            return new SellerResultHolder(LayoutInflater.from(context).inflate(R.layout.cart_seller_result, parent, false));
        }

        if(viewType == TYPE_COMBINATION_HEADER) {
            return new CombinationHeaderHolder(LayoutInflater.from(context).inflate(R.layout.cart_combination_header, parent, false));
        }

        if(viewType == TYPE_COMBINATION_ITEM) {
            return new CombinationItemHolder(LayoutInflater.from(context).inflate(R.layout.cart_combination_holder, parent, false));
        }

        if(viewType == TYPE_COMBINATION_PRICE) {
            return new CombinationPriceHolder(LayoutInflater.from(context).inflate(R.layout.cart_combination_price, parent, false));
        }
        if (viewType == TYPE_END) {
            return new EndHolder(LayoutInflater.from(context).inflate(R.layout.home_end_view, parent, false));
        }
        // Wraps a CartTipView made in code. The holder's view lookups then search inside that
        // view.
        if (viewType == TYPE_TIP) {
            return new TipHolder(new CartTipView(context));
        }

        // The banner row is a CartPromotionBannerView built in code; it binds itself from the
        // model it is given.
        if(viewType == TYPE_PROMOTION_BANNER) {
            return new PromotionBannerHolder(new CartPromotionBannerView(context));
        }

        if(viewType == TYPE_ADDRESS){
            return new AddressHolder(LayoutInflater.from(context).inflate(R.layout.cart_address_item, parent, false));

        }

        if(viewType == TYPE_CHANGE_BUY_SELLER) {
            return new ChangeBuySellerHolder(LayoutInflater.from(context).inflate(R.layout.cart_change_buy_seller_header, parent, false));
        }
        if(viewType == TYPE_EMPTY_ROW) {
            return new EmptyRowHolder(LayoutInflater.from(context).inflate(R.layout.cart_empty_row, parent, false));
        }
        // Load-more footers and CartTipModel rows both get an empty View, and neither has a bind
        // branch, so both render as blank rows.
        if (viewType == TYPE_FOOT_LOAD_MORE || viewType == TYPE_CART_TIP) {
            return new LoadMoreHolder(new View(context));
        }
        // View types without a branch above get null here.
        return null;
    }

    /**
     * Branches on the holder class, not the view type, and reads the row from getModels at the
     * same position. Holders are recycled, so branches reset the listeners and visibilities they
     * change, for example by setting null listeners, to keep an earlier row's state from leaking.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MultiStoreHeaderHolder) {
            final MultiStoreHeaderHolder shopHeaderHolder = (MultiStoreHeaderHolder) holder;
            // model is captured in the click listener, so isCd is read when the tap happens, not
            // when the row is bound.
            final CartSellerModel model = (CartSellerModel) getModels().get(position);
            shopHeaderHolder.goodText.setSelected(model.isCd());
            shopHeaderHolder.checkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picks the tracked value from the check state before the listener changes it,
                    // and sends the seller id as popid.
                    TrackingHelper.trackEventWithValue("100", "100031", model.isCd() ? "200015" : "200014", null, RequestParams.newStringParams().put("popid", model.getSellerId()).newObjectParams());
                    // Passes the pre-tap isCd, so true means the whole store is currently checked.
                    actionListener.onShopSelectChange(model.getProductInfos(), model.isCd());
                }
            });
            // Hidden first. Only a multi-store header with a description turns it back on, because
            // bindShopHeader can only hide the arrow, never show it.
            shopHeaderHolder.arrowIcon.setVisibility(View.GONE);
            if (model.isMultiStore()) {
                shopHeaderHolder.headIcon.setVisibility(View.GONE);
                shopHeaderHolder.headerLine.setVisibility(View.GONE);
                shopHeaderHolder.headerLineMulti.setVisibility(View.VISIBLE);
                shopHeaderHolder.saleName.setText(model.getName());
                String desc = model.getDesc();
                // With a description, the whole header opens the shop header action. Without one,
                // the root's click listener is cleared, so a recycled holder stops calling back
                // with the previous seller.
                if (!TextUtils.isEmpty(desc)) {
                    shopHeaderHolder.arrowIcon.setVisibility(View.VISIBLE);
                    shopHeaderHolder.promotionText.setVisibility(View.VISIBLE);
                    shopHeaderHolder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            actionListener.onShopHeaderClick(model);
                        }
                    });
                    shopHeaderHolder.promotionText.setText(desc);
                } else {
                    shopHeaderHolder.rootView.setOnClickListener(null);
                    shopHeaderHolder.promotionText.setVisibility(View.GONE);
                }
                // Multi-store headers never show the coupon area.
                shopHeaderHolder.couponLayout.setVisibility(View.GONE);
            } else {
                // Single-store header: normal divider and head icon, no promotion text. The name,
                // self-store icon, arrow and coupon area come from bindShopHeader.
                shopHeaderHolder.headIcon.setVisibility(View.VISIBLE);
                shopHeaderHolder.headerLine.setVisibility(View.VISIBLE);
                shopHeaderHolder.headerLineMulti.setVisibility(View.GONE);
                shopHeaderHolder.promotionText.setVisibility(View.GONE);
                bindShopHeader(model, shopHeaderHolder.saleName, shopHeaderHolder.rootView,
                        shopHeaderHolder.arrowIcon, shopHeaderHolder.couponLayout);
            }
        } else if (holder instanceof CartHeaderHolder) {
            CartHeaderHolder headerHolder = (CartHeaderHolder) holder;
            // 设置当前不显示底层Item
            headerHolder.itemView.setVisibility(View.GONE);
            // Reuses the existing layout params and writes a zero size, so the collapsed row takes
            // no space even though its content is still bound below.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) headerHolder.itemView.getLayoutParams();
            layoutParams.height = 0;
            layoutParams.width = 0;
            headerHolder.itemView.setLayoutParams(layoutParams);
            CartSellerModel model = (CartSellerModel) getModels().get(position);
            // INVISIBLE hides the check area but keeps its space inside the row's layout.
            headerHolder.checkLayout.setVisibility(View.INVISIBLE);
            headerHolder.headerLine.setVisibility(View.GONE);
            headerHolder.headIcon.setVisibility(View.VISIBLE);
            headerHolder.cornerContainer.setCorner(0,0,0,0);
            bindShopHeader(model, headerHolder.saleName, headerHolder.rootView,
                    headerHolder.arrowIcon, headerHolder.couponLayout);
        } else if (holder instanceof PromotionHolder) {
            final CartGiftModel giftModel = (CartGiftModel) getModels().get(position);
            PromotionHolder promotionHeader = (PromotionHolder) holder;
            // The description goes in the main text and getOp in the secondary text.
            promotionHeader.promotionText.setText(giftModel.getDesc());
            View rootView = promotionHeader.rootView;
            promotionHeader.promotionDesc.setText(giftModel.getOp());
            // The cou-dan link follows showCouDan. The icon layout needs a clickable model that is
            // not showing the cou-dan link.
            promotionHeader.goToCouDanText.setVisibility(giftModel.showCouDan() ? View.VISIBLE : View.GONE);
            promotionHeader.iconLayout.setVisibility(!giftModel.showCouDan() && giftModel.isClickable() ? View.VISIBLE : View.GONE);
            promotionHeader.arrowIcon.setVisibility(!giftModel.showCouDan() && giftModel.isClickable() ? View.VISIBLE : View.GONE);
            // Only a swap-buy header (type 7) offers its gift picker.
            promotionHeader.changeBuyText.setVisibility(giftModel.getType() == 7 ? View.VISIBLE : View.GONE);
            promotionHeader.changeBuyText.setText(context.getString(R.string.cart_check_change_buy));
            // The change-buy text always gets the listener, but the text itself is visible only
            // for type 7 headers.
            promotionHeader.changeBuyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onPromotionClick(giftModel);
                }
            });
            promotionHeader.arrowIcon.setVisibility(View.VISIBLE);
            promotionHeader.giftSelect.setVisibility(View.GONE);
            promotionHeader.manZengLayout.setVisibility(View.GONE);
            // Non-clickable models get a null listener, so a recycled header stops responding to
            // taps.
            rootView.setOnClickListener(giftModel.isClickable() ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onPromotionClick(giftModel);
                }
            } : null);
        } else if (holder instanceof ProductHolder) {
            final ProductHolder productHolder = (ProductHolder) holder;
            // getItemViewType sends every unmatched class to TYPE_PRODUCT, so this cast is where
            // an unexpected object in the list would fail.
            final CartProductInfo productInfo = (CartProductInfo) getModels().get(position);
            final int productId = productInfo.getId();
            View rootView = productHolder.rootView;
            CartHelper.loadImage(context, productInfo.getPic(), productHolder.productImage);
            productHolder.goodCheck.setSelected(productInfo.isSelect());
            productHolder.goodView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the selection state at tap time, before any toggle, along with the
                    // product id as a string.
                    actionListener.onSelectChange(String.valueOf(productId), productInfo.isSelect());
                }
            });
            int stockNum = productInfo.getStockNum();
            // The remaining-stock hint shows only for 1 to 9 items in stock. A stock of 3 shows
            // last_count filled with 3, while 0 or 10 hide it.
            if (stockNum < 10 && stockNum > 0) {
                productHolder.lastNumberText.setVisibility(View.VISIBLE);
                productHolder.lastNumberText.setText(context.getString(R.string.last_count, stockNum));
            } else {
                productHolder.lastNumberText.setVisibility(View.GONE);
            }
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onProductClick(productInfo.getId());
                }
            });
            rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    actionListener.onProductLongClick(productId);
                    return true;
                }
            });
            productHolder.presentPrice.setText(StringUtils.formatCents(productInfo.getSell()));
            int stockType = productInfo.getStockType();
            TextView taxText = productHolder.taxText;
            ImageView globalIcon = productHolder.globalIcon;
            // Stock type 3 shows the global_mail text. Type 4 fills global_tax with the tariff
            // from formatCents, then passes it through shrinkYenSymbol. Any other type hides the
            // tax text. The globalIcon view is hidden in every case; types 3 and 4 get their icon
            // in the title through bindIconText.
            if (stockType == 3) {
                taxText.setVisibility(View.VISIBLE);
                taxText.setText(R.string.global_mail);
                globalIcon.setVisibility(View.GONE);
            } else if (stockType == 4) {
                taxText.setVisibility(View.VISIBLE);
                taxText.setText(StringUtils.shrinkYenSymbol(String.format(context.getString(R.string.global_tax), StringUtils.formatCents(productInfo.getTariff()))));
                globalIcon.setVisibility(View.GONE);
            } else {
                taxText.setVisibility(View.GONE);
                globalIcon.setVisibility(View.GONE);
            }

            int min = productInfo.getMin();
            int max = productInfo.getMax();
            int times = productInfo.getTimes();
            int num = productInfo.getNum();
            final ImageView subButton = productHolder.subButton;
            // Minus is disabled at the floor, which is the larger of min and times. With min 2 and
            // times 3 the floor is 3, so a quantity of 3 disables it while 4 leaves it enabled.
            subButton.setEnabled(num != (min > times ? min : times));
            subButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disables the row root before the request and gives the listener both the
                    // root and the tapped button.
                    rootView.setEnabled(false);
                    actionListener.onAddClick(String.valueOf(productId), false, rootView, v);
                }
            });

            final ViewGroup popTipsLayout = productHolder.popTipsLayout;
            final TextView popTipsText = productHolder.popTipsText;
            final ImageView plusButton = productHolder.plusButton;
            // Per-product limit. A value of zero or less means the limit bubble is never shown.
            final int pLimit = productInfo.getPLimit();

            // Plus counts as available only while the quantity differs from both stock and max. A
            // quantity of 5 with stock 5 makes it unavailable, and a tap then shows max in a toast
            // instead of adding.
            plusButton.setSelected(productInfo.getNum() != productInfo.getStockNum() && productInfo.getNum() != productInfo.getMax());
            plusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (plusButton.isSelected()) {
                        // Reaching the limit shows the bubble but does not block the add. With
                        // pLimit 2 and a bound num of 2, both the bubble and onAddClick fire. num
                        // comes from bind time, not tap time.
                        if (pLimit > 0 && num >= pLimit) {
                            // 点击加号，并且弹出气泡
                            actionListener.onLimitTipClick(popTipsLayout, popTipsText, pLimit);
                        }
                        // This path disables the plus button itself and passes it as the root
                        // argument, where the minus path passes the row root.
                        plusButton.setEnabled(false);
                        actionListener.onAddClick(String.valueOf(productId), true, plusButton, v);
                    } else {
                        ToastHelper.showToast(CartGoodsAdapter.this.context, CartGoodsAdapter.this.context.getString(R.string.product_limitation, max));
                    }
                }
            });

            TextView specName = productHolder.specName;
            specName.setText(productInfo.getAttr());
            TextView numberText = productHolder.numberText;
            numberText.setText(String.valueOf(num));
            numberText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Integer division rounds max down to a multiple of times: max 10 with times 3
                    // gives 9. The plus button, not the number text, is passed as the view.
                    actionListener.onQuantityChange(String.valueOf(productId), num, (max / times) * times, productInfo.getMin(),
                            times, plusButton);
                }
            });

            // Reset to visible on every bind, because the else branch below can leave a recycled
            // row INVISIBLE.
            specName.setVisibility(View.VISIBLE);
            // A product with a non-zero isMA and a spec text gets a down arrow and opens spec
            // choice on tap. Otherwise the arrow and listener are cleared, and an empty spec is
            // hidden with INVISIBLE so the row keeps its height.
            if (productInfo.getIsMA() != 0 && !TextUtils.isEmpty(productInfo.getAttr())) {
                specName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cart_coupon_btn_down, 0);
                final CartProductInfo clickInfo = productInfo;
                specName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onSpecClick(clickInfo);
                    }
                });
            } else {
                specName.setOnClickListener(null);
                specName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                if (TextUtils.isEmpty(productInfo.getAttr())) {
                    specName.setVisibility(View.INVISIBLE);
                }
            }
            String originName = productInfo.getTitle();
            String promotionName = productInfo.getPName();
            // Global stock types 3 and 4 put cart_global_icon in front of the title. Other types
            // get the plain title.
            if (stockType == 3 || stockType == 4) {
                CartHelper.bindIconText(context, productHolder.productName, R.drawable.cart_global_icon, originName);
            } else {
                productHolder.productName.setText(originName);
            }
            // The promotion name is built around the text already in the view, so this step must
            // come after the title and icon are set. A null or empty name leaves the title
            // unchanged.
            if (!TextUtils.isEmpty(promotionName)) {
                productHolder.productName.setText(CartHelper.buildSpannableSequence(context, promotionName, productHolder.productName.getText()));
            }
            int cd = productInfo.getCD();
            // All three price notes start hidden, and only priceCdText can turn on, when cd is
            // above zero. A positive cd is passed through formatCents into cd_format. limitText
            // and priceBxhText stay hidden in this branch.
            productHolder.priceCdText.setVisibility(View.GONE);
            productHolder.limitText.setVisibility(View.GONE);
            productHolder.priceBxhText.setVisibility(View.GONE);
            if (!(cd <= 0 && pLimit <= 0)) {
                if (cd > 0) {
                    productHolder.priceCdText.setVisibility(View.VISIBLE);
                    productHolder.priceCdText.setText(context.getString(R.string.cd_format, StringUtils.formatCents(cd)));
                }
            }
            // Exactly one of the two divider lines shows, chosen by isShowLongLine.
            productHolder.longLine.setVisibility(productInfo.isShowLongLine() ? View.VISIBLE : View.GONE);
            productHolder.shortLine.setVisibility(productInfo.isShowLongLine() ? View.GONE : View.VISIBLE);
        } else if (holder instanceof GiftHolder) {
            GiftHolder giftHolder = (GiftHolder) holder;
            // Gift type 3 shows its promotion price and the huan label. Any other type uses the
            // zengpin label and an empty INVISIBLE price that still holds its place.
            final CartGiftInfo giftInfo = (CartGiftInfo) getModels().get(position);
            int pmPrice = giftInfo.getPmPrice();
            TextView presentPrice = giftHolder.presentPrice;
            String text = context.getString(R.string.huan);
            if (3 == giftInfo.getType()) {
                presentPrice.setVisibility(View.VISIBLE);
                presentPrice.setText(String.format(context.getString(R.string.price_no_space), StringUtils.formatCents(pmPrice)));
            } else {
                text = context.getString(R.string.zengpin);
                presentPrice.setText("");
                presentPrice.setVisibility(View.INVISIBLE);
            }
            // A null name becomes an empty string before the label span is built.
            giftHolder.productName.setText(CartHelper.buildSpannableText(context, text, giftInfo.getName() != null ? giftInfo.getName() : ""));
            giftHolder.countInfo.setText(String.format(context.getString(R.string.num_no_space), giftInfo.getNum()));
            giftHolder.productImage.setVisibility(View.GONE);
            // Hidden while the thumbnail load starts, then made visible again, so the image view
            // always ends up visible.
            CartHelper.loadThumbnail(context, giftInfo.getPic(), giftHolder.productImage);
            giftHolder.productImage.setVisibility(View.VISIBLE);
            giftHolder.specName.setText(giftInfo.getAttr());
            giftHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onGiftClick(giftInfo);
                }
            });
        } else if (holder instanceof SellerResultHolder) {
            SellerResultHolder sellerResultHolder = (SellerResultHolder) holder;
            SellerCheckModel model = (SellerCheckModel) getModels().get(position);
            int discount = model.getDiscount();
            // The shown price is price minus discount before formatting. A price of 5000 with a
            // discount of 800 passes 4200 to formatCents.
            sellerResultHolder.disPriceText.setText(String.format(context.getString(R.string.discount2), StringUtils.formatCents(discount)));
            sellerResultHolder.priceText.setText(String.format(context.getString(R.string.price_no_space), StringUtils.formatCents(model.getPrice() - discount)));
            // A tariff of -1 means no tax line: the tax views are hidden and the title is
            // seller_check. Any other value, 0 included, shows the tax through the about string
            // and uses global_sum.
            if (model.getTariff() != -1) {
                sellerResultHolder.taxText.setVisibility(View.VISIBLE);
                sellerResultHolder.taxText.setText(context.getString(R.string.about, StringUtils.formatCents(model.getTariff())));
                sellerResultHolder.taxTitleText.setVisibility(View.VISIBLE);
                sellerResultHolder.resultText.setText(R.string.global_sum);
            } else {
                sellerResultHolder.taxText.setVisibility(View.GONE);
                sellerResultHolder.taxTitleText.setVisibility(View.GONE);
                sellerResultHolder.resultText.setText(R.string.seller_check);
            }
            // Cleared first, so after recycling only rows that meet the fare condition below are
            // clickable.
            sellerResultHolder.itemView.setOnClickListener(null);
            // Taken only when fType is 2 and fare is above zero.
            if (model.getFType() != 1 && model.getFType() == 2 && model.getFare() > 0) {
                // A store that charges a fare opens the fare breakdown.
                sellerResultHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onSellerCheckClick(model);
                    }
                });
                // Keeps only selected products that have a fare and writes that list back into the
                // model, so binding changes the model. When nothing matches, the original list
                // stays. A later bind filters the already trimmed list again.
                List<CartProductInfo> productInfos = model.getProductInfos();
                List<CartProductInfo> products = new ArrayList<>();
                for (CartProductInfo pp : productInfos) {
                    if (pp.isSelect() && pp.getFare() > 0) {
                        products.add(pp);
                    }
                }
                if (products.size() > 0) {
                    model.setProductInfos(products);
                }
            }
        } else if (holder instanceof ExceptionHeaderHolder) {
            ExceptionHeaderHolder headerHolder = (ExceptionHeaderHolder) holder;
            // The only thing the exception header binds is the clear-all tap.
            headerHolder.clearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onClearAll();
                }
            });
        } else if (holder instanceof ReasonProductHolder) {
            ReasonProductHolder reasonHolder = (ReasonProductHolder) holder;
            // Exception rows wrap their product. The image, reason, title and taps all read the
            // wrapped CartProductInfo.
            CartProductInfo productInfo = ((CartProductWrapper) getModels().get(position)).getProductInfo();
            CartHelper.loadImage(context, productInfo.getPic(), reasonHolder.productImage);
            reasonHolder.reasonName.setText(productInfo.getReason());
            final int productId = productInfo.getId();
            View rootView = reasonHolder.rootView;
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onProductClick(productId);
                }
            });
            rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    actionListener.onProductLongClick(productId);
                    return true;
                }
            });
            int stockType = productInfo.getStockType();
            // Same global title icon rule as product rows: stock types 3 and 4 get
            // cart_global_icon.
            if (stockType == 3 || stockType == 4) {
                CartHelper.bindIconText(context, reasonHolder.productName, R.drawable.cart_global_icon, productInfo.getTitle());
            } else {
                reasonHolder.productName.setText(productInfo.getTitle());
            }
        } else if (holder instanceof ProductGiftHolder) {
            final ProductGiftModel giftModel = (ProductGiftModel) getModels().get(position);
            final ProductGiftHolder giftHolder = (ProductGiftHolder) holder;
            // Applied first. The block at the end of this branch then overrides the count layouts
            // that this call sets.
            setGiftEditVisibility(editMode, giftHolder);
            CartHelper.loadThumbnail(context, giftModel.getPic(), giftHolder.productImage);
            // Single change-buy gifts get the huan label and a visible price. Other gifts get
            // zengpin and a hidden price, though the price text is still filled.
            giftHolder.giftInfo.setText(CartHelper.buildSpannableText(context, giftModel.isSingleChangeBuy() ?
                    context.getString(R.string.huan) : context.getString(R.string.zengpin), giftModel.getName() != null ? giftModel.getName() : ""));
            giftHolder.giftNum.setText(String.format(context.getString(R.string.num_no_space), giftModel.getNum()));
            giftHolder.giftPrice.setVisibility(giftModel.isSingleChangeBuy() ? View.VISIBLE : View.GONE);
            giftHolder.giftPrice.setText(context.getString(R.string.price_no_space, StringUtils.formatCents(giftModel.getPmPrice())));
            giftHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onProductGiftClick(giftModel);
                }
            });

            // Edit mode binds the edit copies of the spec, minus, plus and number views. The
            // unused copies keep their old text and listeners, but setGiftEditVisibility hides
            // them.
            TextView specName = editMode ? giftHolder.editSpecName : giftHolder.specName;
            specName.setText(giftModel.getAttr());

            final StringBuilder builder = new StringBuilder();
            // Builds the composite key sent as skuid for gift changes: an id of 12 and a main SKU
            // of 34 give 12|9|34. It is built once per bind and read by the listeners.
            builder.append(giftModel.getId()).append("|").append("9").append("|").append(giftModel.getMainSkuId());
            final ImageView subButton = editMode ? giftHolder.editGiftSub : giftHolder.giftSub;
            final int limitNum = giftModel.getLimitNum();
            final int num = giftModel.getNum();
            // The gift floor is 1, so minus is disabled only at a quantity of 1.
            subButton.setEnabled(num != 1);
            subButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    giftHolder.rootView.setEnabled(false);
                    actionListener.onAddClick(builder.toString(), false, giftHolder.rootView, v);
                }
            });
            final ImageView plusButton = editMode ? giftHolder.editGiftPlus : giftHolder.giftPlus;
            // Plus is available unless the quantity equals limitNum or stock. Otherwise a tap
            // shows limitNum in a toast. Both plus and minus disable the root before calling
            // onAddClick.
            plusButton.setSelected(num != limitNum && num != giftModel.getStock());
            plusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (plusButton.isSelected()) {
                        giftHolder.rootView.setEnabled(false);
                        actionListener.onAddClick(builder.toString(), true, giftHolder.rootView, v);
                    } else {
                        ToastHelper.showToast(CartGoodsAdapter.this.context, CartGoodsAdapter.this.context.getString(R.string.product_limitation, limitNum));
                    }
                }
            });

            TextView numberText = editMode ? giftHolder.editGiftNumber : giftHolder.giftNumber;
            numberText.setText(String.valueOf(num));
            numberText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Gift quantity changes use limitNum as the upper bound, with min and step
                    // fixed at 1.
                    actionListener.onQuantityChange(builder.toString(), num, limitNum, 1, 1, giftHolder.rootView);
                }
            });

            // Only single change-buy gifts that are not isClass get a stepper, the edit one or the
            // normal one by mode, and hide the plain count. All other gifts hide both steppers and
            // show the count text.
            if (giftModel.isSingleChangeBuy() && !giftModel.isClass()) {
                if (editMode) {
                    giftHolder.editCountInfoLayout.setVisibility(View.VISIBLE);
                    giftHolder.countInfoLayout.setVisibility(View.GONE);
                } else {
                    giftHolder.editCountInfoLayout.setVisibility(View.GONE);
                    giftHolder.countInfoLayout.setVisibility(View.VISIBLE);
                }
                giftHolder.giftNum.setVisibility(View.GONE);
            } else {
                giftHolder.countInfoLayout.setVisibility(View.GONE);
                giftHolder.editCountInfoLayout.setVisibility(View.GONE);
                giftHolder.giftNum.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof GiftInfoHolder) {
            CartGiftOpModel model = (CartGiftOpModel) getModels().get(position);
            GiftInfoHolder giftInfoHeader = (GiftInfoHolder) holder;
            // Shows the model's opinfo text as the whole row.
            giftInfoHeader.infoText.setText(model.getOpinfo());
        } else if (holder instanceof RecommendHeaderHolder) {
            RecommendHeaderHolder recommendHeaderHolder = (RecommendHeaderHolder) holder;
            // Types 0, 1 and 2 each pick a title and tip string. Any other type sets nothing, so
            // the recycled holder keeps its previous text.
            int type = ((CartSectionModel) getModels().get(position)).getType();
            if (type == 0) {
                recommendHeaderHolder.titleText.setText(R.string.cart_recommend_title);
                recommendHeaderHolder.descText.setText(R.string.cart_recommend_tip);
            } else if (type == 1) {
                recommendHeaderHolder.titleText.setText(R.string.cart_recommend_shop_spec);
                recommendHeaderHolder.descText.setText(R.string.recommend_tip);
            } else if (type == 2) {
                recommendHeaderHolder.titleText.setText(R.string.recommend);
                recommendHeaderHolder.descText.setText(R.string.recommend_tip);
            }

        } else if (holder instanceof EmptyHolder) {
            EmptyHolder emptyHolder = (EmptyHolder) holder;
            // The empty-cart row only binds the go-shopping tap.
            emptyHolder.shopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onGoShopping();
                }
            });
        } else if (holder instanceof RecommendHolder) {
            final RecommendHolder recommendHolder = (RecommendHolder) holder;
            // Each row carries one RecommendRespModel whose rmdlist fills up to two cells: entry 0
            // on the left and entry 1 on the right.
            final RecommendRespModel recommend = (RecommendRespModel) getModels().get(position);
            // The model is stored as the root view's tag before the empty check, so even a row
            // with no entries carries it.
            recommendHolder.rootView.setTag(recommend);

            final boolean oftenShop = recommend.isOftenShop();

            int size = recommend.getRmdlist().size();
            // With no entries the bind stops here, and both cells keep whatever an earlier row
            // left in them.
            if(size < 1){
                return;
            }

            recommendHolder.leftAddButton.setVisibility(View.VISIBLE);
            final ViewGroup leftLike = recommendHolder.leftLikeLayout;
            leftLike.setVisibility(View.GONE);
            ViewGroup leftContainer = recommendHolder.leftContainer;
            // oftenShop rows get no long press. Others open the like overlay through
            // PopupClickListener, which first hides any other overlay it opened.
            leftContainer.setOnLongClickListener(oftenShop ? null : new PopupClickListener(leftLike, recommendHolder.leftFindText, recommendHolder.leftUnText));
            // A touch on the overlay that no child view handles hides the overlay and is consumed,
            // so it does not reach the cell underneath.
            leftLike.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.setVisibility(View.GONE);
                    return true;
                }
            });
            final RecommendRespModel.RecommendModel leftModel = recommend.getRmdlist().get(0);
            // The find text and the like icon both close the overlay and report the skuid with
            // "200890" through onTrackClick.
            recommendHolder.leftFindText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leftLike.setVisibility(View.GONE);
                    actionListener.onTrackClick(leftModel.getSkuid(), "200890");
                }
            });
            // The second text leaves the overlay open and hands it to onRecommendAddToCart
            // together with the cell's image, title and price views.
            recommendHolder.leftUnText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onRecommendAddToCart(leftModel, recommendHolder.leftImage, recommendHolder.leftTitle, recommendHolder.leftPrice, leftLike, v);
                }
            });
            recommendHolder.leftLikeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leftLike.setVisibility(View.GONE);
                    actionListener.onTrackClick(leftModel.getSkuid(), "200890");
                }
            });

            CartHelper.bindReducePrice(context, recommendHolder.leftPriceReduction, leftModel.getSpreadprice());
            ImageView leftImage = recommendHolder.leftImage;
            ImageView leftDot = recommendHolder.leftDot;
            TextView leftPrice = recommendHolder.leftPrice;
            CartHelper.bindGlobalPurchaseText(context, recommendHolder.leftTitle, leftModel.getGlobaltext(), leftModel.getOperationtext(), leftModel.getSkuname());
            CartHelper.bindRuleTypeDesc(recommendHolder.leftPromoOne, recommendHolder.leftPromoTwo, recommendHolder.leftPromoThree, leftModel);
            leftDot.setVisibility(View.GONE);
            // Recommendation prices go through formatAmount, while cart product prices use
            // formatCents.
            leftPrice.setText(context.getString(R.string.price_no_space, StringUtils.formatAmount(leftModel.getSellprice())));
            CartHelper.bindTextOrHide(recommendHolder.leftPriceType, leftModel.getItemPriceName());
            // A tap on the container reports onRecommendTrack with the whole response, while the
            // add button reports onRecommendClick with just this cell's model.
            leftContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onRecommendTrack(leftModel.getSkuid(), leftModel.getStoreid(), recommend);
                }
            });
            recommendHolder.leftAddButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onRecommendClick(leftModel);
                }
            });

            recommendHolder.leftGlobalIcon.setVisibility(leftModel.isGlobal() ? View.VISIBLE : View.GONE);
            CartHelper.loadImage(context, leftModel.getPicurl(), leftImage);

            // The right cell repeats the left wiring with entry 1. When there is only one entry,
            // the right cell turns INVISIBLE, which keeps its space in the row.
            if (size > 1) {
                recommendHolder.rightContainer.setVisibility(View.VISIBLE);
                recommendHolder.rightAddButton.setVisibility(View.VISIBLE);
                final ViewGroup rightLike = recommendHolder.rightLikeLayout;
                rightLike.setVisibility(View.GONE);
                ViewGroup rigthContainer = recommendHolder.rightContainer;
                rigthContainer.setOnLongClickListener(oftenShop ? null : new PopupClickListener(rightLike, recommendHolder.rightFindText, recommendHolder.rightUnText));
                rightLike.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        v.setVisibility(View.GONE);
                        return true;
                    }
                });

                final RecommendRespModel.RecommendModel rightModel = recommend.getRmdlist().get(1);
                recommendHolder.rightFindText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rightLike.setVisibility(View.GONE);
                        actionListener.onTrackClick(rightModel.getSkuid(), "200890");
                    }
                });
                recommendHolder.rightUnText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onRecommendAddToCart(rightModel, recommendHolder.rightImage, recommendHolder.rightTitle, recommendHolder.rightPrice, rightLike, v);
                    }
                });
                recommendHolder.rightLikeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rightLike.setVisibility(View.GONE);
                        actionListener.onTrackClick(rightModel.getSkuid(), "200890");
                    }
                });
                CartHelper.bindReducePrice(context, recommendHolder.rightPriceReduction, rightModel.getSpreadprice());
                ImageView rightImage = recommendHolder.rightImage;
                ImageView rightDot = recommendHolder.rightDot;
                TextView rightPrice = recommendHolder.rightPrice;
                CartHelper.bindGlobalPurchaseText(context, recommendHolder.rightTitle, rightModel.getGlobaltext(), rightModel.getOperationtext(), rightModel.getSkuname());
                CartHelper.bindRuleTypeDesc(recommendHolder.rightPromoOne, recommendHolder.rightPromoTwo, recommendHolder.rightPromoThree, rightModel);
                rightDot.setVisibility(View.GONE);
                rightPrice.setText(context.getString(R.string.price_no_space, StringUtils.formatAmount(rightModel.getSellprice())));
                CartHelper.bindTextOrHide(recommendHolder.rightPriceType, rightModel.getItemPriceName());
                rigthContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onRecommendTrack(rightModel.getSkuid(), rightModel.getStoreid(), recommend);
                    }
                });
                recommendHolder.rightAddButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onRecommendClick(rightModel);
                    }
                });
                recommendHolder.rightGlobalIcon.setVisibility(rightModel.isGlobal() ? View.VISIBLE : View.GONE);
                CartHelper.loadImage(context, rightModel.getPicurl(), rightImage);
            } else {
                recommendHolder.rightContainer.setVisibility(View.INVISIBLE);
            }
        } else if(holder instanceof CombinationHeaderHolder ){
            // Combination header: the bundle name, its selection state and taps keyed by the
            // bundle skuid.
            final CartItem cartItem = (CartItem) getModels().get(position);
            final CombinationHeaderHolder headerHolder = (CombinationHeaderHolder) holder;
            final View rootView = headerHolder.rootView;
            TextView nameText = headerHolder.nameText;
            nameText.setText(cartItem.getName());

            final int skuid = cartItem.getSkuid();
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is tracked under 20604 with the skuid before the product is opened.
                    CartHelper.trackCartEvent("20604", String.valueOf(skuid));
                    actionListener.onProductClick(skuid );
                }
            });
            rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    actionListener.onProductLongClick(skuid );
                    return true;
                }
            });
            // selected is captured at bind time, so the listener reports the state from before the
            // tap.
            final boolean selected = cartItem.isSelected();
            headerHolder.goodText.setSelected(selected);
            headerHolder.goodView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onSelectChange(String.valueOf(skuid),  selected );
                }
            });
        } else if(holder instanceof CombinationItemHolder ){
            // Child items only show data and open the child skuid. They have no quantity or
            // selection controls.
            final CartChildItem childItem = (CartChildItem) getModels().get(position);
            CombinationItemHolder itemHolder = (CombinationItemHolder) holder;
            itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onProductClick(childItem.getChildskuid());
                }
            });

            itemHolder.countInfo.setText(context.getString(R.string.num_no_space, childItem.getNum()));
            itemHolder.specName.setText(childItem.getAttr());
            itemHolder.productName.setText(childItem.getName());
            CartHelper.loadImage(context, childItem.getPic(), itemHolder.productImage);

        } else if(holder instanceof CombinationPriceHolder ){

            final CartPromotionItem promoItem = (CartPromotionItem) getModels().get(position);

            final CombinationPriceHolder priceHolder = (CombinationPriceHolder) holder;

            // The price goes through formatAmount, price_no_space and then shrinkYenSymbol.
            priceHolder.priceText.setText(StringUtils.shrinkYenSymbol(context.getString(R.string.price_no_space, StringUtils.formatAmount(promoItem.getSellprice()))));

            final int num = promoItem.getNum();
            final int skuid = promoItem.getSkuid();

            // A times of 0 or less becomes a step of 1, so the division below always has a
            // positive divisor. Max 10 with times 4 gives step 4 and an upper bound of 8.
            final int step = Math.max(promoItem.getTimes(), 1);

            TextView numberText = priceHolder.numberText;
            numberText.setText(String.valueOf(num));
            numberText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onQuantityChange(String.valueOf(skuid), num, step*(promoItem.getMax() / step), promoItem.getMin(), step, priceHolder.rootView);
                }
            });
            final View rootView = priceHolder.rootView;
            final ImageView subButton = priceHolder.subButton;
            // The minus floor is the larger of min and step, as on product rows. With min 1 and
            // step 4, minus is disabled at 4.
            subButton.setEnabled(num != (promoItem.getMin() > step ? promoItem.getMin() : step));
            subButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rootView.setEnabled(false);
                    actionListener.onAddClick(String.valueOf(skuid),false,rootView, v);
                }
            });

            ImageView plusButton = priceHolder.plusButton;
            // Plus is marked unavailable only at max, but its tap does not check that state: every
            // tap disables the root and sends an add.
            plusButton.setSelected(promoItem.getNum() != promoItem.getMax());
            plusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rootView.setEnabled(false);
                    actionListener.onAddClick(String.valueOf(skuid),true,rootView, v);
                }
            });

            final boolean selected = promoItem.isSelected();
            priceHolder.goodText.setSelected(selected);
            // selected is fixed at bind time, so the listener receives the state from before the
            // tap.
            priceHolder.checkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onSelectChange(String.valueOf(skuid), selected);
                }
            });

            priceHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onDeleteClick(skuid);
                }
            });

            priceHolder.longLine.setVisibility(promoItem.isShowLongLine() ? View.VISIBLE : View.GONE);
            priceHolder.shortLine.setVisibility(promoItem.isShowLongLine() ? View.GONE : View.VISIBLE);

        }else if (holder instanceof TipHolder) {
            // The CartTipView item view binds itself from the tip detail and keeps the listener
            // for its own taps.
            CartTipDetail tipDetail = (CartTipDetail) getModels().get(position);
            ((CartTipView) ((TipHolder) holder).itemView).setData(tipDetail, actionListener);
        } else if(holder instanceof PromotionBannerHolder){
            // The banner view receives its adapter position along with the CartTextModel and the
            // listener.
            PromotionBannerHolder bannerHolder = (PromotionBannerHolder) holder;
            ((CartPromotionBannerView)holder.itemView).setData(position, (CartTextModel) getModels().get(position), actionListener);
        }else if(holder instanceof AddressHolder) {
            AddressHolder addressHolder = (AddressHolder) holder;
            AddressItem item = (AddressItem) getModels().get(position);
            // The address row shows the address text, and a tap anywhere on it calls
            // onAddressClick.
            addressHolder.addressText.setText(item.getAddress());
            addressHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onAddressClick();
                }
            });
        } else if(holder instanceof ReasonHolder) {
            ReasonHolder reasonHolder = (ReasonHolder) holder;
            CartPicText picText = (CartPicText) getModels().get(position);
            // The reason row loads the model's picture into the icon and shows its text beside it.
            CartHelper.loadImage(context, picText.getPic(), reasonHolder.icon);
            reasonHolder.reasonText.setText(picText.getText());
        } else if(holder instanceof ChangeBuySellerHolder) {
            ChangeBuySellerHolder sellerHolder = (ChangeBuySellerHolder) holder;
            CartChangeBuySellerModel model = (CartChangeBuySellerModel) getModels().get(position);
            // Shows only the model's title. The row has no taps.
            sellerHolder.sellerName.setText(model.getTitle());
        } else if(holder instanceof EmptyRowHolder) {
            EmptyRowHolder emptyRowHolder = (EmptyRowHolder) holder;
            CartCornerModel model = (CartCornerModel) getModels().get(position);
            // The height comes from the model in dp and DensityUtil converts it to pixels, so a
            // height of 12 becomes 12 dp. New full-width params replace any set by an earlier
            // bind.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, model.getHeight()));
            emptyRowHolder.rootView.setLayoutParams(layoutParams);
            // Corners are passed in the order left-top, right-top, left-bottom, right-bottom.
            emptyRowHolder.cornerContainer.setCorner(model.getLeftTop(), model.getRightTop(), model.getLeftBottom(), model.getRightBottom());
        }
    }

    /**
     * Shared by both store header styles, and returns early if any argument is null. It sets the
     * name and adds cart_self_icon for seller id "3". It can only clear click listeners on
     * saleName and rootView or hide the arrow; the one listener it installs is on the coupon area.
     */
    private void bindShopHeader(final CartSellerModel model, final TextView saleName, View rootView,
                                ImageView arrowIcon, ViewGroup couponLayout){
        if(model == null || saleName == null || rootView == null || couponLayout == null || arrowIcon == null){
            return;
        }
        saleName.setText(model.getName());
        if("3".equals(model.getId())) {
            CartHelper.appendIcon(context, saleName, saleName.getText(), R.drawable.cart_self_icon);
        }
        // With a URL, a seller that can get tickets loses the header click and the arrow, and one
        // that cannot loses only the name click. Without a URL, the name click, header click and
        // arrow are all cleared.
        if(!TextUtils.isEmpty(model.getUrl())){
            if(model.isCanGetTickets()){
                rootView.setOnClickListener(null);
                arrowIcon.setVisibility(View.GONE);
            }else {
                saleName.setOnClickListener(null);
            }
        }else {
            saleName.setOnClickListener(null);
            rootView.setOnClickListener(null);
            arrowIcon.setVisibility(View.GONE);
        }
        // A seller that cannot get tickets has its coupon area hidden and its listener cleared, so
        // a recycled header keeps no coupon tap.
        if(!model.isCanGetTickets()){
            couponLayout.setVisibility(View.GONE);
            couponLayout.setOnClickListener(null);
        } else {
            // A store with coupons to claim opens the get-coupon dialog.
            couponLayout.setVisibility(View.VISIBLE);
            couponLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onShopHeaderLongClick(model);
                }
            });
        }
    }

    private void setProductEditVisibility(boolean edit, ProductHolder holder) {
        if (holder == null) {
            return;
        }
        holder.productName.setVisibility(View.VISIBLE);
        holder.priceCdLayout.setVisibility(View.VISIBLE);
        holder.presentPrice.setVisibility(View.VISIBLE);
        holder.taxText.setVisibility(View.VISIBLE);
        holder.countInfoLayout.setVisibility(View.VISIBLE);
        holder.specName.setVisibility(View.VISIBLE);
    }

    /**
     * Flips each paired widget by the edit flag. Edit true shows the edit stepper layout, number,
     * minus, plus and spec name, and hides giftInfo and the normal copies; edit false does the
     * reverse. A null holder is ignored.
     */
    private void setGiftEditVisibility(boolean edit, ProductGiftHolder holder) {
        if (holder == null) {
            return;
        }
        holder.giftInfo.setVisibility(edit ? View.GONE : View.VISIBLE);
        holder.countInfoLayout.setVisibility(edit ? View.GONE : View.VISIBLE);
        holder.editCountInfoLayout.setVisibility(edit ? View.VISIBLE : View.GONE);
        holder.giftNumber.setVisibility(edit ? View.GONE : View.VISIBLE);
        holder.editGiftSub.setVisibility(edit ? View.VISIBLE : View.GONE);
        holder.giftSub.setVisibility(edit ? View.GONE : View.VISIBLE);
        holder.editGiftNumber.setVisibility(edit ? View.VISIBLE : View.GONE);
        holder.giftPlus.setVisibility(edit ? View.GONE : View.VISIBLE);
        holder.editGiftPlus.setVisibility(edit ? View.VISIBLE : View.GONE);
        holder.specName.setVisibility(edit ? View.GONE : View.VISIBLE);
        holder.editSpecName.setVisibility(edit ? View.VISIBLE : View.GONE);
    }

    /**
     * Counts the filtered list from getModels, so rows dropped by the edit-mode filter are not
     * counted.
     */
    @Override
    public int getItemCount() {
        return getModels() == null ? 0 : getModels().size();
    }

    /**
     * Returns the position itself, so an item's id changes whenever rows before it are added or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The first matching class wins, checked in this order. Anything unmatched becomes
     * TYPE_PRODUCT, and the product bind casts it to CartProductInfo, so only that class should
     * reach the default. A CartSellerModel picks the sub or multi header by isSub.
     */
    @Override
    public int getItemViewType(int position) {
        Object object = getModels().get(position);
        if (object instanceof CartSpaceModel) {
            return TYPE_SPACE;
        } else if (object instanceof CartSellerModel) {
            return ((CartSellerModel) object).isSub() ? TYPE_SUB_STORE_HEADER : TYPE_MULTI_STORE_HEADER;
        } else if (object instanceof CartGiftModel) {
            return TYPE_PROMOTION_HEADER;
        } else if (object instanceof CartPlaceholderModel) {
            return TYPE_EXCEPTION_HEADER;
        } else if (object instanceof CartProductWrapper) {
            return TYPE_EXCEPTION_PRODUCT;
        } else if (object instanceof CartGiftInfo) {
            return TYPE_GIFT;
        } else if (object instanceof ProductGiftModel) {
            return TYPE_PRODUCT_GIFT;
        } else if (object instanceof CartSpacerModel) {
            return TYPE_EMPTY;
        } else if (object instanceof RecommendRespModel) {
            return TYPE_RECOMMEND;
        } else  if(object instanceof  CartPicText){
            return TYPE_SHOP_SPEC_REASON;
        } else if (object instanceof CartSectionModel) {
            return TYPE_RECOMMEND_HEADER;
        } else if (object instanceof CartGiftOpModel) {
            return TYPE_GIFT_INFO;
        } else if (object instanceof SellerCheckModel) {
            return TYPE_SELLER_RESULT;
        } else if (object instanceof CartTipModel) {
            return TYPE_CART_TIP;
        } else if(object instanceof  CartItem) {
            return TYPE_COMBINATION_HEADER;
        } else if(object instanceof  CartChildItem) {
            return TYPE_COMBINATION_ITEM;
        }else if(object instanceof  CartPromotionItem) {
            return TYPE_COMBINATION_PRICE;
        }else if(object instanceof FootLoadMoreModel) {
            return TYPE_FOOT_LOAD_MORE;
        } else if (object instanceof EndModel) {
            return TYPE_END;
        } else if (object instanceof CartTipDetail) {
            return TYPE_TIP;
        } else if(object instanceof CartTextModel){
            return TYPE_PROMOTION_BANNER;
        } else if(object instanceof AddressItem) {
            return TYPE_ADDRESS;
        } else if(object instanceof CartChangeBuySellerModel){
            return TYPE_CHANGE_BUY_SELLER;
        } else if(object instanceof CartCornerModel){
            return TYPE_EMPTY_ROW;
        }
        return TYPE_PRODUCT;
    }

    /**
     * Holder for spacer rows, which have nothing to bind.
     */
    class SpaceHolder extends RecyclerView.ViewHolder {

        SpaceHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Full store header views. Both header holders look up the same IDs in cart_header_holder;
     * this one adds the check text, promotion text and multi-store divider.
     */
    class MultiStoreHeaderHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private LinearLayout checkLayout;
        private TextView goodText;
        private TextView saleName;
        private ViewGroup couponLayout;
        private ImageView arrowIcon;
        private TextView promotionText;
        private View headerLine;
        private View headerLineMulti;
        private ImageView headIcon;
        MultiStoreHeaderHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            checkLayout = (LinearLayout) itemView.findViewById(R.id.head_check);
            goodText = (TextView) itemView.findViewById(R.id.good);
            saleName = (TextView) itemView.findViewById(R.id.sale_name);
            couponLayout = itemView.findViewById(R.id.cart_header_get_coupon_ll);
            arrowIcon = itemView.findViewById(R.id.cart_sub_header_arrow_iv);
            promotionText = itemView.findViewById(R.id.multi_store_promotion);
            headerLine = itemView.findViewById(R.id.header_line_for_normal);
            headerLineMulti = itemView.findViewById(R.id.header_line_for_multi);
            headIcon = itemView.findViewById(R.id.head_icon);
        }
    }

    /**
     * Collapsed sub-store header views. Compared with the full header, it adds the corner
     * container and leaves out the promotion text and multi-store divider.
     */
    class CartHeaderHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private LinearLayout checkLayout;
        private TextView saleName;
        private ViewGroup couponLayout;
        private ImageView arrowIcon;
        private View headerLine;
        private ImageView headIcon;
        private CornerConstraintLayout cornerContainer;

        CartHeaderHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            checkLayout = (LinearLayout) itemView.findViewById(R.id.head_check);
            saleName = (TextView) itemView.findViewById(R.id.sale_name);
            couponLayout = itemView.findViewById(R.id.cart_header_get_coupon_ll);
            arrowIcon = itemView.findViewById(R.id.cart_sub_header_arrow_iv);
            headerLine = itemView.findViewById(R.id.header_line_for_normal);
            headIcon = itemView.findViewById(R.id.head_icon);
            cornerContainer = itemView.findViewById(R.id.corner_container);
        }
    }

    private class ProductHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private LinearLayout goodView;
        private TextView goodCheck;
        private ImageView productImage;
        private TextView presentPrice;
        private TextView productName;
        private ViewGroup countInfoLayout;
        private ImageView subButton;
        private TextView numberText;
        private ImageView plusButton;
        private TextView specName;
        private TextView lastNumberText;
        private TextView taxText;
        private ImageView globalIcon;
        private TextView priceCdText;
        private ViewGroup priceCdLayout;
        private TextView limitText;
        private TextView priceBxhText;
        private View shortLine;
        private View longLine;
        private ViewGroup popTipsLayout;
        private TextView popTipsText;

        ProductHolder(View itemView) {
            super(itemView);
            // Unlike most holders, rootView here is the inner root_view child, not itemView, so
            // the minus tap disables that inner view.
            rootView = itemView.findViewById(R.id.root_view);
            goodView = (LinearLayout) itemView.findViewById(R.id.good_view);
            goodCheck = (TextView) itemView.findViewById(R.id.good);
            productImage = (ImageView) itemView.findViewById(R.id.product_image);
            presentPrice = (TextView) itemView.findViewById(R.id.present_price);
            productName = (TextView) itemView.findViewById(R.id.product_name);
            countInfoLayout = (ViewGroup) itemView.findViewById(R.id.count_info_layout);
            subButton = (ImageView) itemView.findViewById(R.id.sub);
            numberText = (TextView) itemView.findViewById(R.id.number);
            plusButton = (ImageView) itemView.findViewById(R.id.plus);
            specName = (TextView) itemView.findViewById(R.id.spec_name);
            lastNumberText = (TextView) itemView.findViewById(R.id.last_number);
            taxText = (TextView) itemView.findViewById(R.id.tax_tv);
            globalIcon = (ImageView) itemView.findViewById(R.id.global_iv);
            priceCdText = (TextView) itemView.findViewById(R.id.price_cd_tv);
            priceCdLayout = (ViewGroup) itemView.findViewById(R.id.price_cd_fl);
            limitText = (TextView) itemView.findViewById(R.id.limit_tv);
            priceBxhText = (TextView) itemView.findViewById(R.id.price_bxh_tv);
            shortLine = itemView.findViewById(R.id.short_line);
            longLine =  itemView.findViewById(R.id.long_line);
            popTipsLayout = itemView.findViewById(R.id.cart_pop_tips_layout);
            popTipsText = itemView.findViewById(R.id.cart_pop_tips);
        }
    }

    /**
     * The recommendation overlay most recently opened, shared across all rows. PopupClickListener
     * hides it before opening another, so only one overlay opened that way is visible at a time.
     */
    private ViewGroup openedPopupGroup;

    /**
     * Opens a recommendation cell's like overlay. Here it is set only as a long click listener,
     * whose true return stops a click from following.
     */
    private class PopupClickListener implements View.OnClickListener, View.OnLongClickListener {

        private ViewGroup container;
        private TextView text1;
        private TextView text2;

        private PopupClickListener(ViewGroup container, TextView text1, TextView text2) {
            this.container = container;
            this.text1 = text1;
            this.text2 = text2;
        }

        @Override
        public boolean onLongClick(View v) {
            showPopup();
            return true;
        }

        @Override
        public void onClick(View v) {
            showPopup();
        }

        /**
         * Hides the previous overlay, shows this one, remembers it as the open overlay, then runs
         * CartHelper.animateBounce on its two texts.
         */
        private void showPopup() {
            if (openedPopupGroup != null) {
                openedPopupGroup.setVisibility(View.GONE);
            }
            container.setVisibility(View.VISIBLE);
            openedPopupGroup = container;
            CartHelper.animateBounce(context, text1, text2, container);
        }
    }

    /**
     * Promotion header views. The bind hides giftSelect and manZengLayout every time and fills the
     * text, link and arrow views.
     */
    class PromotionHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private TextView promotionText;
        private TextView promotionDesc;
        private TextView goToCouDanText;
        private TextView changeBuyText;
        private ViewGroup tipsLayout;
        private ImageView giftSelect;
        private TextView manZengText;
        private ViewGroup manZengLayout;
        private ImageView arrowIcon;
        private ViewGroup iconLayout;

        PromotionHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            promotionText = (TextView) itemView.findViewById(R.id.promotion_tv);
            promotionDesc = (TextView) itemView.findViewById(R.id.promotion_desc);
            tipsLayout = (ViewGroup) itemView.findViewById(R.id.cart_promotion_tips_rl);
            goToCouDanText = (TextView) itemView.findViewById(R.id.promotion_go_to_cou_dan);
            changeBuyText = (TextView) itemView.findViewById(R.id.promotion_change_buy);
            giftSelect = (ImageView) itemView.findViewById(R.id.gift_select);
            manZengText = (TextView) itemView.findViewById(R.id.tv_man_zeng);
            manZengLayout = (ViewGroup) itemView.findViewById(R.id.cart_man_zeng_rl);
            arrowIcon = (ImageView) itemView.findViewById(R.id.cart_promotion_arrow_iv);
            iconLayout = (ViewGroup) itemView.findViewById(R.id.cart_promotion_icon_rl);
        }
    }

    /**
     * Views for CartGiftInfo rows: image, name with label, spec, count and price.
     */
    class GiftHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private ImageView productImage;
        private TextView productName;
        private TextView specName;
        private TextView countInfo;
        private TextView presentPrice;

        GiftHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            productImage = (ImageView) itemView.findViewById(R.id.product_image);
            productName = (TextView) itemView.findViewById(R.id.product_name);
            specName = (TextView) itemView.findViewById(R.id.spec_name);
            countInfo = (TextView) itemView.findViewById(R.id.count_info);
            presentPrice = (TextView) itemView.findViewById(R.id.present_price);
        }
    }

    /**
     * Views for exception product rows, which show a reason instead of price or quantity controls.
     */
    class ReasonProductHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private ImageView productImage;
        private TextView productName;
        private TextView reasonName;
        private CornerConstraintLayout cornerContainer;
        ReasonProductHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            productImage = (ImageView) itemView.findViewById(R.id.product_image);
            productName = (TextView) itemView.findViewById(R.id.product_name);
            reasonName = (TextView) itemView.findViewById(R.id.reason_name);
            cornerContainer = itemView.findViewById(R.id.corner_container);
        }
    }

    class ExceptionHeaderHolder extends RecyclerView.ViewHolder {

        private ViewGroup clearLayout;

        ExceptionHeaderHolder(View itemView) {
            super(itemView);
            clearLayout = (ViewGroup) itemView.findViewById(R.id.cart_exception_clear_rl);
        }
    }

    /**
     * Gift rows carry two copies of the spec, number, minus, plus and count layout, one per edit
     * state. setGiftEditVisibility switches between them.
     */
    class ProductGiftHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private TextView giftInfo;
        private TextView specName;
        private TextView editSpecName;
        private TextView giftNum;
        private TextView giftPrice;
        private ImageView productImage;
        private ViewGroup countInfoLayout;
        private TextView giftNumber;
        private ImageView giftSub;
        private ImageView giftPlus;
        private TextView editGiftNumber;
        private ImageView editGiftSub;
        private ImageView editGiftPlus;
        private ViewGroup editCountInfoLayout;

        ProductGiftHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            giftInfo = (TextView) itemView.findViewById(R.id.gift_info);
            specName = (TextView) itemView.findViewById(R.id.spec_name);
            editSpecName = (TextView) itemView.findViewById(R.id.edit_spec_name);
            giftNum = (TextView) itemView.findViewById(R.id.gift_num);
            giftPrice = (TextView) itemView.findViewById(R.id.gift_price);
            productImage = (ImageView) itemView.findViewById(R.id.product_image);
            giftNumber = (TextView) itemView.findViewById(R.id.gift_number);
            giftSub = (ImageView) itemView.findViewById(R.id.gift_sub);
            giftPlus = (ImageView) itemView.findViewById(R.id.gift_plus);
            countInfoLayout = (ViewGroup) itemView.findViewById(R.id.gift_count_info_layout);
            editGiftNumber = (TextView) itemView.findViewById(R.id.edit_gift_number);
            editGiftSub = (ImageView) itemView.findViewById(R.id.edit_gift_sub);
            editGiftPlus = (ImageView) itemView.findViewById(R.id.edit_gift_plus);
            editCountInfoLayout = (ViewGroup) itemView.findViewById(R.id.edit_gift_count_info_layout);
        }
    }

    class GiftInfoHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private TextView infoText;

        GiftInfoHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            infoText = (TextView) itemView.findViewById(R.id.gift_info);
        }
    }

    class EmptyHolder extends RecyclerView.ViewHolder {

        private TextView shopButton;

        EmptyHolder(View itemView) {
            super(itemView);
            shopButton = (TextView) itemView.findViewById(R.id.to_shoping);
        }
    }

    /**
     * Two cells per row. Each cell has its own image, title, three promotion tags, price, price
     * type, global icon, add button, container and an overlay with two texts.
     */
    class RecommendHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private ImageView leftImage;
        private ImageView leftDot;
        private TextView leftTitle;
        private TextView leftPromoOne;
        private TextView leftPromoTwo;
        private TextView leftPromoThree;
        private TextView leftPrice;
        private ImageView leftAddButton;
        private ImageView leftLikeIcon;
        private TextView leftPriceType;
        private ImageView leftGlobalIcon;
        private ViewGroup leftContainer;
        private ViewGroup leftLikeLayout;
        private TextView leftFindText;
        private TextView leftUnText;
        private TextView leftPriceReduction;

        private ImageView rightImage;
        private ImageView rightDot;
        private TextView rightTitle;
        private TextView rightPromoOne;
        private TextView rightPromoTwo;
        private TextView rightPromoThree;
        private TextView rightPrice;
        private ImageView rightAddButton;
        private ImageView rightLikeIcon;
        private TextView rightPriceType;
        private ImageView rightGlobalIcon;
        private ViewGroup rightContainer;
        private ViewGroup rightLikeLayout;
        private TextView rightFindText;
        private TextView rightUnText;
        private TextView rightPriceReduction;

        RecommendHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            leftImage = (ImageView) itemView.findViewById(R.id.iv_product_icon_left);
            leftDot = (ImageView) itemView.findViewById(R.id.left_dot);
            leftTitle = (TextView) itemView.findViewById(R.id.tv_title_left);
            leftPromoOne = (TextView) itemView.findViewById(R.id.tv_promotion_icon_one_left);
            leftPromoTwo = (TextView) itemView.findViewById(R.id.tv_promotion_icon_two_left);
            leftPromoThree = (TextView) itemView.findViewById(R.id.tv_promotion_icon_three_left);
            leftPrice = (TextView) itemView.findViewById(R.id.tv_price_left);
            leftAddButton = (ImageView) itemView.findViewById(R.id.left_add_to_cart);
            leftLikeIcon = (ImageView) itemView.findViewById(R.id.iv_find_like_left);
            leftPriceType = (TextView) itemView.findViewById(R.id.tv_price_type_left);
            leftGlobalIcon = (ImageView) itemView.findViewById(R.id.iv_global_left);
            leftContainer = (ViewGroup) itemView.findViewById(R.id.ll_recommend_product_left);
            leftLikeLayout = (ViewGroup) itemView.findViewById(R.id.like_left_fl);
            leftFindText = (TextView) itemView.findViewById(R.id.find_left_tv);
            leftUnText = (TextView) itemView.findViewById(R.id.un_left_tv);
            leftPriceReduction = itemView.findViewById(R.id.tv_price_reduction_left);

            rightImage = (ImageView) itemView.findViewById(R.id.iv_product_icon_right);
            rightDot = (ImageView) itemView.findViewById(R.id.right_dot);
            rightTitle = (TextView) itemView.findViewById(R.id.tv_title_right);
            rightPromoOne = (TextView) itemView.findViewById(R.id.tv_promotion_icon_one_right);
            rightPromoTwo = (TextView) itemView.findViewById(R.id.tv_promotion_icon_two_right);
            rightPromoThree = (TextView) itemView.findViewById(R.id.tv_promotion_icon_three_right);
            rightPrice = (TextView) itemView.findViewById(R.id.tv_price_right);
            rightAddButton = (ImageView) itemView.findViewById(R.id.right_add_to_cart);
            rightLikeIcon = (ImageView) itemView.findViewById(R.id.iv_find_like_right);
            rightPriceType = (TextView) itemView.findViewById(R.id.tv_price_type_right);
            rightGlobalIcon = (ImageView) itemView.findViewById(R.id.iv_global_right);
            rightContainer = (ViewGroup) itemView.findViewById(R.id.ll_recommend_product_right);
            rightLikeLayout = (ViewGroup) itemView.findViewById(R.id.like_right_fl);
            rightFindText = (TextView) itemView.findViewById(R.id.find_right_tv);
            rightUnText = (TextView) itemView.findViewById(R.id.un_right_tv);
            rightPriceReduction = itemView.findViewById(R.id.tv_price_reduction_right);
        }
    }

    class RecommendHeaderHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private TextView descText;

        RecommendHeaderHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_recommend_title);
            descText = itemView.findViewById(R.id.tv_recommend_desc);
        }
    }

    /**
     * Views for the seller result row: discount, net price, tax value and title, and the result
     * caption.
     */
    class SellerResultHolder extends RecyclerView.ViewHolder {

        private TextView adviseText;
        private TextView disPriceText;
        private TextView priceText;
        private TextView taxText;
        private TextView taxTitleText;
        private TextView resultText;

        SellerResultHolder(View itemView) {
            super(itemView);
            adviseText = (TextView) itemView.findViewById(R.id.advise_tv);
            disPriceText = (TextView) itemView.findViewById(R.id.dis_price_tv);
            priceText = (TextView) itemView.findViewById(R.id.price_tv);
            taxText = (TextView) itemView.findViewById(R.id.tax_tv);
            taxTitleText = (TextView) itemView.findViewById(R.id.tax_t_tv);
            resultText = (TextView) itemView.findViewById(R.id.result_tv);
        }
    }

    /**
     * Views for a bundle's header row: its name and the check control.
     */
    class CombinationHeaderHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView nameText;
        private LinearLayout goodView;
        private TextView goodText;

        CombinationHeaderHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            goodView = (LinearLayout) itemView.findViewById(R.id.good_view);
            goodText = (TextView) itemView.findViewById(R.id.good);
        }
    }

    /**
     * Views for one child product inside a bundle.
     */
    class CombinationItemHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private ImageView productImage;
        private TextView productName;
        private TextView specName;
        private TextView countInfo;

        CombinationItemHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            productImage = (ImageView) itemView.findViewById(R.id.product_image);
            productName = (TextView) itemView.findViewById(R.id.product_name);
            specName = (TextView) itemView.findViewById(R.id.spec_name);
            countInfo = (TextView) itemView.findViewById(R.id.count_info);
        }
    }

    /**
     * Views for a bundle's price row: price, stepper, check, delete and the two divider lines.
     */
    class CombinationPriceHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView priceText;
        private TextView goodText;
        private LinearLayout checkLayout;
        private ImageView deleteButton;
        private TextView numberText;
        private ImageView subButton;
        private ImageView plusButton;
        private View shortLine;
        private View longLine;

        CombinationPriceHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            priceText = (TextView) itemView.findViewById(R.id.price_tv);
            numberText = (TextView) itemView.findViewById(R.id.number);
            subButton = (ImageView) itemView.findViewById(R.id.sub);
            plusButton = (ImageView) itemView.findViewById(R.id.plus);
            deleteButton = (ImageView) itemView.findViewById(R.id.delete);
            checkLayout = (LinearLayout) itemView.findViewById(R.id.head_check);
            goodText = (TextView) itemView.findViewById(R.id.good);
            shortLine = itemView.findViewById(R.id.short_line);
            longLine =  itemView.findViewById(R.id.long_line);
        }
    }

    /**
     * Used for both the load-more footer and CartTipModel rows. Its view is a bare View with
     * nothing bound.
     */
    class LoadMoreHolder extends RecyclerView.ViewHolder {

        LoadMoreHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the end row inflated from home_end_view. It has no bind branch.
     */
    class EndHolder extends RecyclerView.ViewHolder {

        EndHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The item view is a CartTipView, and the two lookups search inside it.
     */
    class TipHolder extends RecyclerView.ViewHolder {
        private TextView tipText;
        private ImageView tipIcon;

        TipHolder(View itemView) {
            super(itemView);
            tipText = itemView.findViewById(R.id.tip_tv);
            tipIcon = itemView.findViewById(R.id.tip_iv);
        }
    }

    /**
     * The item view is a CartPromotionBannerView, which binds its own text and close icon when
     * given the model.
     */
    class PromotionBannerHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private TextView promotionText;
        private ImageView closeIcon;

        PromotionBannerHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            promotionText = itemView.findViewById(R.id.cart_item_promotion_tv);
            closeIcon = itemView.findViewById(R.id.cart_item_promotion_close_iv);
        }
    }

    /**
     * Views for the address row: the row root and the address text.
     */
    class AddressHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private TextView addressText;

        AddressHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            addressText = itemView.findViewById(R.id.cart_item_address_tv);
        }
    }

    /**
     * Views for a shop-spec reason row: an icon and a text.
     */
    class ReasonHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView reasonText;

        ReasonHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.cart_reason_iv);
            reasonText = itemView.findViewById(R.id.cart_reason_tv);
        }
    }

    /**
     * Holds the seller name text of a change-buy seller header.
     */
    class ChangeBuySellerHolder extends RecyclerView.ViewHolder {

        private TextView sellerName;

        ChangeBuySellerHolder(View itemView) {
            super(itemView);
            sellerName = itemView.findViewById(R.id.cart_change_buy_seller_name);
        }
    }

    /**
     * A row with no content whose height and corner radii come from a CartCornerModel at bind
     * time.
     */
    class EmptyRowHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private com.quarinex.socialeb.view.CornerConstraintLayout cornerContainer;
        EmptyRowHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            cornerContainer = itemView.findViewById(R.id.corner_container);
        }
    }

}
