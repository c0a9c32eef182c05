/*
 * Shows product search results in a two-span grid, loading pages through a data service and
 * falling back to recommendation batches when a search is empty or ends early. Paging starts in
 * createService's getPageData, which routes to loadPageData (search) or loadRecommendations.
 * loadPageData fetches through fetchSearchPage, builds header sections and rows, then hands them
 * to the page callback; it may hand off to appendRecommendItems instead. After each page, loadDone
 * applies the grid format, refreshes the host activity's filter bar on the first page, and may
 * start the store query and stock chain. Cart badge and promotion text are refreshed by
 * loadMiniCart, loadCartInfo and add-to-cart events; the EventBus registration from onCreate is
 * released in onDestroy.
 */
package com.example.kwmodulesearch.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import api.CmsApi;
import api.StoreApi;

import com.example.kwmodulesearch.R;
import com.example.kwmodulesearch.activity.result.KwMixedSearchResultActivity;
import com.example.kwmodulesearch.adapter.KwSearchBaseAdapter;
import com.example.kwmodulesearch.model.AllCartInfoModel;
import com.example.kwmodulesearch.model.CMSHotDefaultKeyBean;
import com.example.kwmodulesearch.model.KwCouponSearchResult;
import com.example.kwmodulesearch.model.KwSelectStoreModel;
import com.example.kwmodulesearch.model.KwStockModel;
import com.example.kwmodulesearch.model.KwStoreAppModel;
import com.example.kwmodulesearch.model.KwStoreQueryModel;
import com.quarinex.socialeb.ui.bigdata.model.RecommendRespModel;
import com.example.kwmodulesearch.model.SearchRequestBean;
import com.example.kwmodulesearch.model.SearchResponseBean;
import com.example.kwmodulesearch.model.SearchSections;
import com.example.kwmodulesearch.model.StoreModel;
import com.example.kwmodulesearch.util.ListModePrefs;
import com.example.kwmodulesearch.util.TrackUtil;
import com.example.kwmodulesearch.view.SearchSpacesItemDecoration;
import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.DataService;
import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.base.PageCallback;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.eventbus.ProductAddToCartEvent;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.component.function.net.KidException;
import com.quarinex.component.util.AnalyticsUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import services.AppServices;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 商品搜索结果
 */

public class KwProductSearchResultFragment extends KwSearchResultBaseFragment {

    /**
     * Read from the "search_request" argument and replaced by setRequestBean. It is mutated in
     * place on every page, since setStart and setOptionClose are called before each fetch.
     */
    private SearchRequestBean searchRequest;
    /**
     * Stays true until the first non-empty page pushes sale labels, filter content and meta
     * attributes to the activity. Only that code sets it, to false, so a later request through
     * setRequestBean does not push them again.
     */
    private boolean firstLoad = true;
    /**
     * Decided on each search page in loadPageData. While it is true, getPageData sends any page
     * after the first to loadRecommendations instead of the search API.
     */
    private boolean recommendMode;
    /**
     * Taken from ListModePrefs only for unscoped searches; otherwise it keeps its default of
     * false. loadDone applies it to every loaded item through setFormat.
     */
    private boolean gridMode;
    /**
     * Page number sent to the recommendation API, counted apart from the list page. It is reset to
     * 0 whenever list page 0 is requested, and advanced in appendRecommendItems when a full batch
     * of 6 arrives.
     */
    private int recommendPage;

    /**
     * Page count computed by rounding up in loadPageData, for example 45 results at 20 per page
     * gives 3. onScrollSettling shows it as the total in the activity.
     */
    private int totalPages;
    private String storeId;
    private String storeName;
    /**
     * Reset to 0 when no recommendation header is shown yet. Each recommendation model in a batch
     * receives this value as its position.
     */
    private int unusedCount = 0;
    private boolean unusedFlag;
    private String couponId;

    /**
     * Read with a default of "0"; loadDone starts the store query and stock chain only when it
     * equals "1".
     */
    private String inventoryFlag; // 商品是否可查询库存的标识，1可查询，0不可以
    /**
     * Running row position across pages. It is reset on page 0 and increased once per row, so 20
     * rows on page 0 get 0 to 19 and page 1 starts at 20.
     */
    private int rowPosition = 0;
    /**
     * Comma-joined sku ids of the most recently loaded page only, rebuilt for each page.
     * loadStoreQuery reads it to request stock.
     */
    private StringBuilder skuIds = new StringBuilder();
    /**
     * Created in onViewCreated. setFormat changes its spacing, so setFormat must not run before
     * the view exists.
     */
    private SearchSpacesItemDecoration spacesDecoration;
    private String cardId;
    private String promotionId;

    /**
     * The arguments bundle must carry the keys readArguments reads: "event_id", "inventoryFlag",
     * "search_request" and "shopname".
     */
    public static KwProductSearchResultFragment newInstance(Bundle args, String from, int pageType) {
        KwProductSearchResultFragment fragment = new KwProductSearchResultFragment();
        fragment.setArguments(args);
        fragment.setStatInfo(from, pageType);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cart badge lives in the host activity, so the mini-cart check can run before the
        // view is created. The registration on the next line lets onEventMainThread receive
        // add-to-cart events until onDestroy unregisters it.
        loadMiniCart();
        EventBus.register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Uses two spans; the span lookup inside decides which view types take half a row.
        GridLayoutManager layoutManager = createGridLayoutManager();
        getRecyclerView().setLayoutManager(layoutManager);

        spacesDecoration = new SearchSpacesItemDecoration();
        getRecyclerView().addItemDecoration(spacesDecoration);
        getRecyclerView().setItemViewCacheSize(5);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the cart badge and promotion description reflect cart changes
        // made while the fragment was paused.
        loadCartInfo();
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
    }

    @Override
    protected void onScrollSettling() {
        // While scrolling, shows the page indicator if the last visible item is a product row, or
        // switches to back-to-top for recommendation items, then slides the settings bar down and
        // fades it out.
        if (getAdapter() == null) {
            return;
        }
        List<AdapterItem> items = getAdapter().getItems();
        // getLastVisiblePosition can be negative or past the end while the list changes, so it is
        // bounds-checked before indexing.
        if (items != null && !items.isEmpty() && getLastVisiblePosition() < items.size() && getLastVisiblePosition() >= 0 && items.get(getLastVisiblePosition()) != null) {
            if (items.get(getLastVisiblePosition()) instanceof SearchResponseBean.ProductRow) {
                SearchResponseBean.ProductRow productRow = (SearchResponseBean.ProductRow) items.get(getLastVisiblePosition());

                if (getActivity() instanceof KwMixedSearchResultActivity) {
                    if (getPageIndexView2() != null) {
                        Objects.requireNonNull(getPageIndexView2()).setVisibility(View.VISIBLE);
                    }

                    if (getBackTopView2() != null) {
                        getBackTopView2().setVisibility(View.GONE);
                    }

                    if (((KwMixedSearchResultActivity) getActivity()).getTvCurrent() != null) {
                        // hideBackTop returns the same activity view checked on the line above.
                        // The row's page index, set in loadPageData as page number plus one,
                        // becomes its text.
                        Objects.requireNonNull(hideBackTop()).setText(productRow.getCurrentPageIndex());
                    }

                    if (((KwMixedSearchResultActivity) getActivity()).getTvTotal() != null) {
                        ((KwMixedSearchResultActivity) getActivity()).getTvTotal().setText(String.valueOf(totalPages));
                    }
                }


            } else if (items.get(getLastVisiblePosition()) instanceof RecommendRespModel.RecommendModel) {

                if (getPageIndexView2() != null) {
                    Objects.requireNonNull(getPageIndexView2()).setVisibility(View.GONE);
                }

                if (getBackTopView2() != null) {
                    getBackTopView2().setVisibility(View.VISIBLE);
                }
            }

            // Runs for any item type at that position, so the settings bar hides whenever
            // scrolling settles over a loaded item.
            if (getSearchSettingView2() != null) {
                ViewCompat.animate(getSearchSettingView2())
                        .translationY(getResources().getDimensionPixelOffset(R.dimen.search_animate_y))
                        .alpha(0)
                        .setDuration(250);
            }
        }
    }

    /**
     * Returns the activity's current-page text view, or null once the fragment is detached.
     */
    private TextView hideBackTop() {
        if (getActivity() == null) {
            return null;
        }
        return ((KwMixedSearchResultActivity) getActivity()).getTvCurrent();
    }

    /**
     * Returns the activity's cart badge only when hosted by the mixed result activity; callers
     * skip their update on null.
     */
    private ImageView getCartFlagView() {
        if (getActivity() instanceof KwMixedSearchResultActivity && ((KwMixedSearchResultActivity) getActivity()).getCartFlag() != null) {
            return ((KwMixedSearchResultActivity) getActivity()).getCartFlag();
        }
        return null;
    }

    /**
     * Null outside the mixed result activity, so the scroll handlers leave the indicator alone in
     * other hosts.
     */
    private RelativeLayout getPageIndexView2() {
        if (getActivity() instanceof KwMixedSearchResultActivity) {
            return ((KwMixedSearchResultActivity) getActivity()).getPageIndexView();
        }
        return null;
    }

    /**
     * Same host check as getPageIndexView2. The settings bar is animated on scroll only in the
     * mixed result activity.
     */
    private LinearLayout getSearchSettingView2() {
        if (getActivity() instanceof KwMixedSearchResultActivity) {
            return ((KwMixedSearchResultActivity) getActivity()).getSearchSettingView();
        }

        return null;
    }

    @Override
    protected void onScrollIdle() {

        // Once scrolling stops, the page indicator is hidden and the back-to-top button depends
        // only on how far down the list is.
        if (getPageIndexView2() != null) {
            Objects.requireNonNull(getPageIndexView2()).setVisibility(View.GONE);
        }

        if (getAdapter() == null) {
            return;
        }

        // For example, a last visible position of 8 hides back-to-top, while 9 shows it.
        if (getLastVisiblePosition() <= 8) {
            if (getBackTopView2() != null) {
                getBackTopView2().setVisibility(View.GONE);
            }
        } else {
            if (getBackTopView2() != null) {
                getBackTopView2().setVisibility(View.VISIBLE);
            }
        }

        // Animates the settings bar back to translation 0 and raises its alpha, undoing the fade
        // from onScrollSettling.
        if (getSearchSettingView2() != null) {
            ViewCompat.animate(getSearchSettingView2())
                    .translationY(0)
                    .alpha(100)
                    .setDuration(250);
        }
    }

    @Override
    protected void loadDone() {
        super.loadDone();
        // Newly loaded rows do not carry the grid flag yet, so the current mode is reapplied to
        // every item after each page.
        setFormat(gridMode);
        // getStart holds the offset set by fetchSearchPage, so 0 means the first page just
        // arrived. Only then does the activity rebuild its filter panel from the data pushed in
        // loadPageData.
        if (getActivity() instanceof KwMixedSearchResultActivity && searchRequest.getStart() == 0) {
            ((KwMixedSearchResultActivity) getActivity()).refreshFilterFragment();
            ((KwMixedSearchResultActivity) getActivity()).setupFilterBar();
            ((KwMixedSearchResultActivity) getActivity()).updateFilterBar();
        }

        if (TextUtils.equals(inventoryFlag, "1")) {
            loadStoreQuery();
        }
    }

    @Override
    protected void readArguments() {
        // When arguments exist, "search_request" is dereferenced directly, so it must be present.
        // keyword, storeId, couponId, promotionId and cardId are all copied from it.
        Bundle args = getArguments();
        if (args != null) {
            pageType = args.getInt("event_id", -1);
            inventoryFlag = args.getString("inventoryFlag", "0");
            searchRequest = (SearchRequestBean) args.getSerializable("search_request");
            storeName = args.getString("shopname");
            keyword = searchRequest.getKeyStr();
            storeId = searchRequest.getEntityId();
            couponId = searchRequest.getCouponId();
            promotionId = searchRequest.getPmRuleId();
            cardId = searchRequest.getCardId();

            // The saved grid preference applies only to plain keyword searches. Searches scoped by
            // card, store, coupon or promotion keep gridMode false.
            if (TextUtils.isEmpty(cardId) &&
                    TextUtils.isEmpty(storeId) &&
                    TextUtils.isEmpty(couponId) &&
                    TextUtils.isEmpty(promotionId)) {
                gridMode = ListModePrefs.isGridMode(getContext());
            }
        }
    }

    public SearchRequestBean getRequestBean() {
        return searchRequest;
    }

    /**
     * Replaces the request, for example after filtering, and restarts the list from the first page
     * through resetSearch.
     */
    public void setRequestBean(SearchRequestBean filterRequest) {
        this.searchRequest = filterRequest;
        resetSearch();
    }

    /**
     * nextIndex is cleared before onRefresh so a coupon search starts again from the beginning
     * rather than from the last server offset.
     */
    private void resetSearch() {
        keyword = searchRequest.getKeyStr();
        nextIndex = 0;
        onRefresh();
        if (getActivity() instanceof KwMixedSearchResultActivity) {
            ((KwMixedSearchResultActivity) getActivity()).scrollToTop();
        }
    }

    @Override
    protected ItemAdapter<AdapterItem> createAdapter() {
        // Passes this fragment to the adapter; the fragment overrides the click callbacks at the
        // end of the class.
        return new KwSearchBaseAdapter(Objects.requireNonNull(getActivity()), this);
    }

    @Override
    protected DataService<AdapterItem> createService() {
        return new DataService<AdapterItem>() {
            @Override
            public void getPageData(int page, int pageSize, PageCallback<AdapterItem> callback) {
                // The page > 0 check makes page 0 always rerun the real search, even after an
                // earlier search switched to recommendations.
                if (recommendMode && page > 0) {
                    loadRecommendations(new ArrayList<AdapterItem>(),
                            new ArrayList<AdapterItem>(), page, callback);
                } else {
                    // Returns without calling the callback when there is no request, so that page
                    // never completes.
                    if (searchRequest == null) {
                        return;
                    }
                    // A fresh first page restarts recommendation paging at batch 0.
                    if (page == 0) {
                        recommendPage = 0;
                    }
                    loadPageData(page, pageSize, callback);
                }
            }
        };
    }

    // 查询购物车信息
    private void loadCartInfo() {
        // Fetches cart info for the current promotion id. Its description goes into the promotion
        // section and its flag toggles the cart badge; errors are swallowed and the subscription
        // ends with the fragment lifecycle.
        presenter.searchAllCartInfo(promotionId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AllCartInfoModel>() {
                    @Override
                    public void accept(AllCartInfoModel allCartInfoModel) throws Exception {
                        handleCartInfo(allCartInfoModel);
                    }

                    private void handleCartInfo(AllCartInfoModel allCartInfoModel) {
                        // showSkuDialog opens no dialog; it only rewrites the promotion section
                        // text.
                        showSkuDialog(allCartInfoModel.getDesc());
                        if (getCartFlagView() != null) {
                            Objects.requireNonNull(getCartFlagView()).setVisibility(allCartInfoModel.isFlag() ? View.VISIBLE : View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {
                    }
                });
    }

    // 查询凑单描述
    private void loadCartDescription() {
        // Called when page 0 gets a promotion section; the returned string replaces that section's
        // description.
        presenter.searchCartPromotion(promotionId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        onCartDesc(s);
                    }

                    private void onCartDesc(String desc) {
                        showSkuDialog(desc);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {
                    }
                });
    }

    // 检查购物车中是否有商品
    private void loadMiniCart() {
        // Called once from onCreate. The emitted Boolean shows or hides the cart badge, and errors
        // leave the badge unchanged.
        presenter.getMiniCartData()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        onMiniCart(aBoolean);
                    }

                    private void onMiniCart(Boolean aBoolean) {
                        if (getCartFlagView() != null) {
                            Objects.requireNonNull(getCartFlagView()).setVisibility(aBoolean ? View.VISIBLE : View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {
                    }
                });

    }

    /**
     * Finds the first PromotionSection in the adapter, sets its description and refreshes only
     * that position. It does nothing when there is no adapter or no such section.
     */
    private void showSkuDialog(String desc) {
        if (getAdapter() == null) {
            return;
        }
        List<AdapterItem> items;
        if (getAdapter().getItems() == null) {
            items = new ArrayList<>();
        } else {
            items = getAdapter().getItems();
        }

        int len = items.size();
        for (int x = 0; x < len; x++) {
            AdapterItem item = items.get(x);
            if (item instanceof SearchSections.PromotionSection) {
                SearchSections.PromotionSection promotionSection = (SearchSections.PromotionSection) item;
                promotionSection.setDesc(desc);
                getAdapter().notifyItemChanged(x);
                break;
            }
        }
    }

    /**
     * Only events whose id equals provideId are handled, so add-to-cart events posted for other
     * screens are ignored. A match shows a toast, refreshes the cart and tracks the sku id.
     */
    public void onEventMainThread(ProductAddToCartEvent productAddToCartEvent) {
        if (productAddToCartEvent != null && productAddToCartEvent.getEventid() == provideId()) {
            AppServices.getInstance().getToast().show(getContext(), "加入购物车成功");
            loadCartInfo();
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("skuid", productAddToCartEvent.getSpecModel().getSkuid());
            TrackUtil.INSTANCE.postResultClickEventId("200391", hashMap);
        }
    }

    // 插入搜索广告
    private void insertSearchAdvert() {
        // Adverts are considered only once the list holds at least 20 items, so short result lists
        // never get one.
        final List<AdapterItem> items = getAdapter().getItems();
        if (items == null || items.size() < 20) {
            return;
        }

        for (AdapterItem item : items) {
            // This runs after every page, so an advert already in the list stops the insertion and
            // prevents duplicates.
            if (item instanceof CMSHotDefaultKeyBean.SearchAdvertBean) {
                return;
            }
        }

        ApiClient.create(CmsApi.class).getHotDefaultKey().map(new Function<CMSHotDefaultKeyBean, CMSHotDefaultKeyBean.SearchAdvertBean>() {
            @Override
            public CMSHotDefaultKeyBean.SearchAdvertBean apply(CMSHotDefaultKeyBean hotDefaultKeyBean) throws Exception {
                return toAdvert(hotDefaultKeyBean);
            }

            // RxJava 2 map may not emit null, so an empty bean is returned when no advert exists.
            // Its empty keyword is then rejected in onAdvertLoaded.
            private CMSHotDefaultKeyBean.SearchAdvertBean toAdvert(CMSHotDefaultKeyBean hotDefaultKeyBean) {
                if (hotDefaultKeyBean != null && hotDefaultKeyBean.getData() != null &&
                        hotDefaultKeyBean.getData().getSearchAdvertList() != null &&
                        !hotDefaultKeyBean.getData().getSearchAdvertList().isEmpty()) {
                    return hotDefaultKeyBean.getData().getSearchAdvertList().get(0);
                }
                return new CMSHotDefaultKeyBean.SearchAdvertBean();
            }
        }).compose(((KidBaseActivity) Objects.requireNonNull(getContext())).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CMSHotDefaultKeyBean.SearchAdvertBean>() {
                    @Override
                    public void accept(CMSHotDefaultKeyBean.SearchAdvertBean searchAdvertBean) throws Exception {
                        onAdvertLoaded(searchAdvertBean);
                    }

                    private void onAdvertLoaded(CMSHotDefaultKeyBean.SearchAdvertBean advertBean) {
                        if (TextUtils.isEmpty(advertBean.getKeyword()) ||
                                TextUtils.isEmpty(advertBean.getImage())) {
                            return;
                        }

                        // The comparison is exact and untrimmed. With advert keywords
                        // "milk,diapers", the keyword "diapers" matches, but "Diapers" or "milk "
                        // do not.
                        String[] keywords = advertBean.getKeyword().split(",");

                        for (String keyword : keywords) {
                            if (TextUtils.equals(KwProductSearchResultFragment.this.keyword, keyword)) {
                                // items is the adapter's own list, so the advert is inserted in
                                // place at index 7 and announced with notifyItemInserted.
                                items.add(7, advertBean);
                                getAdapter().notifyItemInserted(7);
                                break;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {
                    }
                });

    }


    /**
     * Start offset for coupon searches, taken from the server's nextIndex in each response and
     * reset to 0 in resetSearch.
     */
    private int nextIndex = 0;

    /**
     * Coupon searches page by a server cursor; every other search pages by a computed offset. Both
     * paths emit the ResultContent that loadPageData consumes.
     */
    protected Observable<SearchResponseBean.ResultContent> fetchSearchPage(SearchRequestBean productSearchRequest, int page, int pageSize) {
        if (!TextUtils.isEmpty(productSearchRequest.getCouponId())) {
            // page and pageSize are ignored here: start is the nextIndex saved from the previous
            // coupon response, and the map step stores the new one.
            productSearchRequest.setStart(nextIndex);
            return presenter
                    .searchCoupons(productSearchRequest)
                    .map(new Function<KwCouponSearchResult, SearchResponseBean.ResultContent>() {
                        @Override
                        public SearchResponseBean.ResultContent apply(KwCouponSearchResult kwCouponSearchResult) throws Exception {
                            return toCouponResult(kwCouponSearchResult);
                        }

                        private SearchResponseBean.ResultContent toCouponResult(KwCouponSearchResult result) {
                            nextIndex = result.getContent().getResult().getNextIndex();
                            return result.getContent().getResult();
                        }
                    });
        }

        // For example, page 2 with pageSize 20 sends start 40.
        productSearchRequest.setStart(page * pageSize);
        return presenter
                .searchProducts(productSearchRequest)
                .map(new Function<SearchResponseBean, SearchResponseBean.ResultContent>() {
                    @Override
                    public SearchResponseBean.ResultContent apply(SearchResponseBean searchResponseBean) throws Exception {
                        return toSearchResult(searchResponseBean);
                    }

                    private SearchResponseBean.ResultContent toSearchResult(SearchResponseBean searchResponseBean) {
                        return searchResponseBean.getContent();
                    }
                });
    }

    /**
     * Returns true when no sku attribute filter is set and the adapter is either empty or shows a
     * keyword section, the empty-result header. Any active filter makes it return false.
     */
    public boolean updateBackTopVisibility() {
        boolean filterFlag = searchRequest.getSkuMetaAttrs() != null && !searchRequest.getSkuMetaAttrs().isEmpty();
        boolean isAdapterEmpty = getAdapter().getItems() == null || getAdapter().getItems().isEmpty();

        if (isAdapterEmpty && !filterFlag) {
            return true;
        }
        List<AdapterItem> items = getAdapter().getItems();

        for (AdapterItem item : items) {
            if (item instanceof SearchSections.KeywordSection) {

                if (!filterFlag) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks items already in the adapter, so the recommendation header is added only once across
     * recommendation batches.
     */
    private boolean hasRecommendHeader() {
        if (getAdapter().getItems() == null) {
            return false;
        }
        List<AdapterItem> items = getAdapter().getItems();
        for (AdapterItem item : items) {
            if (item instanceof SearchSections.RecommendHeaderSection) {
                return true;
            }
        }
        return false;
    }

    private void loadPageData(final int start, final int pageSize, final PageCallback<AdapterItem> callback) {
        // Only the first page calls callback.onStart and sets option close to false; later pages
        // set it to true.
        if (start == 0) {
            searchRequest.setOptionClose(false);
            callback.onStart();
        } else {
            searchRequest.setOptionClose(true);
        }
        fetchSearchPage(searchRequest, start, pageSize)
                .subscribe(new Consumer<SearchResponseBean.ResultContent>() {
                    @Override
                    public void accept(SearchResponseBean.ResultContent resultContent) throws Exception {
                        onContent(resultContent);
                    }

                    private void onContent(SearchResponseBean.ResultContent resultContent) {
                        List<AdapterItem> items = new ArrayList<>();

                        // An empty page goes to recommendations when the search is not scoped to a
                        // store or cooperator. Otherwise appendHeaderItem adds a keyword section
                        // on page 0 or a shop section on later pages.
                        if (resultContent == null || resultContent.getProducts() == null
                                || resultContent.getProducts().getRows() == null
                                || resultContent.getProducts().getRows().isEmpty()) {
                            recommendMode = TextUtils.isEmpty(storeId) &&
                                    TextUtils.isEmpty(searchRequest.getSkuCooperatorId());
                            if (recommendMode) {
                                // Empty lists tell appendRecommendItems this is the no-result
                                // case. On page 0 it then clears the adapter and adds a keyword
                                // section.
                                loadRecommendations(new ArrayList<AdapterItem>(), new ArrayList<AdapterItem>(), start, callback);
                            } else {
                                appendHeaderItem(items, start, callback);
                            }
                            return;
                        }

                        List<SearchResponseBean.ProductRow> rows = resultContent.getProducts().getRows();
                        List<SearchResponseBean.ProductMeta> metaAttrs = resultContent.getMetaAttrs();
                        List<String> filterContent = resultContent.getFilterContent();

                        SearchResponseBean.SalesLabelObj salesLabelObj = resultContent.getSalesLabelObj();
                        // The activity receives sale labels and filter metadata from the first
                        // non-empty page only.
                        if (firstLoad) {
                            if (getActivity() instanceof KwMixedSearchResultActivity) {
                                ((KwMixedSearchResultActivity) getActivity()).setSaleLabelData(salesLabelObj);
                                if (filterContent != null) {
                                    ((KwMixedSearchResultActivity) getActivity()).setFilterContent(filterContent);
                                }
                                if (metaAttrs != null) {
                                    ((KwMixedSearchResultActivity) getActivity()).setProductMetaList(metaAttrs);
                                }
                            }
                            firstLoad = false;
                        }

                        // Page 0 headers are added in this order: card, spell or correction word
                        // (spell wins when both are present), brand, then promotion.
                        if (start == 0) {
                            if (!TextUtils.isEmpty(resultContent.getCardName())) {
                                items.add(new SearchSections.CardSection(resultContent.getCardName()));
                            }

                            if (!TextUtils.isEmpty(resultContent.getSpellWord())) {
                                items.add(new SearchSections.SpellKeywordSection(resultContent.getSpellWord(), keyword));
                            } else if (!TextUtils.isEmpty(resultContent.getCorrectWord())) {
                                items.add(new SearchSections.CorrectWordSection(resultContent.getCorrectWord()));
                            }

                            // Empty results returned earlier, so rows is non-empty here and the
                            // brand section is always added on page 0.
                            if (!rows.isEmpty()) {
                                items.add(new SearchSections.BrandSection());
                            }

                            if (!TextUtils.isEmpty(resultContent.getPromotionDesc())) {
                                items.add(new SearchSections.PromotionSection(resultContent.getPromotionDesc()));
                                // The description fetched here is written into the promotion
                                // section found in the adapter's items, not into this local list.
                                loadCartDescription();
                            }

                            if (getActivity() instanceof KwMixedSearchResultActivity) {
                                ((KwMixedSearchResultActivity) getActivity()).setOkText(resultContent.getProducts().getCount());
                                ((KwMixedSearchResultActivity) getActivity()).setProductTabText(resultContent.getProducts().getCount());
                            }
                            // Resets positions so a new first page numbers its rows from 0.
                            rowPosition = 0;

                            Map<String, String> hashMap = new HashMap<>();
                            hashMap.put("keyword", keyword);
                            hashMap.put("scounts", String.valueOf(rows.size()));
                            TrackUtil.INSTANCE.postResultClickEventId("200138", hashMap);
                        }

                        // Replaced for every page, so the store stock request covers only this
                        // page's skus.
                        skuIds = new StringBuilder();
                        for (SearchResponseBean.ProductRow row : rows) {
                            row.setInventoryFlag(inventoryFlag);
                            row.setPosition(rowPosition++);
                            row.setStoreId(storeId);
                            row.setStoreName(storeName);
                            row.setCouponId(couponId);
                            row.setCardId(cardId);
                            row.setPromotionId(promotionId);
                            // start is the 0-based page number here, so rows on the first page
                            // show "1".
                            row.setCurrentPageIndex(String.valueOf(start + 1));

                            // A comma goes only between ids, giving "a,b,c" with no leading
                            // separator.
                            if (!TextUtils.isEmpty(skuIds)) {
                                skuIds.append(",");
                            }
                            skuIds.append(row.getSkuId());
                        }

                        items.addAll(rows);

                        if (start == 0) {
                            // The choice section goes at index 13 only when page 0 has more than
                            // 20 items and exactly 8 choice attributes. The index counts the
                            // header sections added above.
                            if (items.size() > 20 && resultContent.getChoiceAttrs() != null && resultContent.getChoiceAttrs().size() == 8) {
                                SearchSections.ChoiceAttrSection choiceAttrSection = new SearchSections.ChoiceAttrSection();
                                choiceAttrSection.setChoiceAttrs(resultContent.getChoiceAttrs());
                                items.add(13, choiceAttrSection);
                            }
                        }

                        // Rounds up: a count of 45 at pageSize 20 gives 45 % 20 = 5, so 2 + 1 = 3
                        // pages; a count of 40 gives exactly 2.
                        int count = resultContent.getProducts().getCount();
                        if (count % pageSize == 0) {
                            totalPages = count / pageSize;
                        } else {
                            totalPages = count / pageSize + 1;
                        }

                        // A full page means more may follow. With pageSize 20, 20 rows continue
                        // paging and 15 rows end the search.
                        boolean hasMore = rows.size() >= pageSize;
                        // Recommendations follow the last search page only for unscoped searches
                        // with at most 80 results. For example, 50 results end in recommendations,
                        // while 120 results just stop.
                        recommendMode = !hasMore && count <= 80 &&
                                TextUtils.isEmpty(KwProductSearchResultFragment.this.storeId) && TextUtils.isEmpty(searchRequest.getSkuCooperatorId());
                        if (!hasMore) {
                            if (recommendMode) {
                                // Passes the built items and a copy of the rows. The non-empty row
                                // list tells appendRecommendItems to keep these items instead of
                                // adding a keyword section.
                                loadRecommendations(items, new ArrayList<>(rows), start, callback);
                            } else {
                                // The next-page argument equals the current page here, whereas
                                // full pages pass start + 1.
                                callback.onSuccess(start, start, items);

                            }
                        } else {
                            callback.onSuccess(start, start + 1, items);
                        }

                        // Runs even while recommendations are still loading; insertSearchAdvert's
                        // own checks decide whether anything is added.
                        insertSearchAdvert();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }

                    private void onError(Throwable throwable) {
                        // The original throwable is dropped and a plain KidException is reported.
                        callback.onFail(new KidException());
                    }
                });
    }

    /**
     * Builds the stock request. Account fields are added only when an account is signed in, and
     * the comma-joined sku ids come from the last page.
     */
    private void loadStoreStock(final String skuIds) {
        Map<String, String> hashMap = new HashMap<>();
        if (AppServices.getInstance().getAuthAccount() != null) {
            hashMap.put("businessKey", AnalyticsUtil.toParamValue(AppServices.getInstance().getAuthAccount().getEmpId()));
            hashMap.put("uid", AnalyticsUtil.toParamValue(AppServices.getInstance().getAuthAccount().getUid()));
        }
        hashMap.put("origin", "1");
        hashMap.put("skuIds", skuIds);
        hashMap.put("type", "2");

        ApiClient.create(StoreApi.class)
                .getStoreStock(hashMap)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KwStoreAppModel>() {
                    @Override
                    public void accept(KwStoreAppModel storeAppModel) throws Exception {
                        onStoreApp(storeAppModel);
                    }

                    private void onStoreApp(KwStoreAppModel storeAppModel) throws Exception {
                        List<AdapterItem> items = getAdapter().getItems();

                        if (items == null || items.isEmpty()) {
                            Log.e("sss", "items-null");
                            return;
                        }

                        int len = items.size();
                        for (int x = 0; x < len; x++) {
                            AdapterItem adapterItem = items.get(x);
                            if (adapterItem instanceof SearchResponseBean.ProductRow) {
                                SearchResponseBean.ProductRow productRow = (SearchResponseBean.ProductRow) adapterItem;

                                // Every product row in the whole adapter is matched by sku id and
                                // gets its result when one exists. Each row position is notified,
                                // even without a match.
                                if (findStoreResult(productRow.getSkuId(), storeAppModel.getContent().getResult()) != null) {
                                    productRow.setResult(findStoreResult(productRow.getSkuId(), storeAppModel.getContent().getResult()));
                                }
                                getAdapter().notifyItemChanged(x);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) throws Exception {
                        Log.e("sss", throwable.getMessage());
                    }
                });
    }

    /**
     * The stock lookup runs only when the query returns code 0 and the last page collected sku
     * ids. Before it starts, every product row is marked with setPerme(true).
     */
    private void loadStoreQuery() {
        Map<String, String> hashMap = new HashMap<>();

        hashMap.put("origin", "1");

        ApiClient.create(StoreApi.class).queryStore(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KwStoreQueryModel>() {
                    @Override
                    public void accept(KwStoreQueryModel kwStoreQueryModel) {
                        onStoreQuery(kwStoreQueryModel);
                    }

                    private void onStoreQuery(KwStoreQueryModel kwStoreQueryModel) {
                        if (kwStoreQueryModel.getCode() == 0 && !TextUtils.isEmpty(skuIds.toString())) {
                            List<AdapterItem> items = getAdapter().getItems();

                            for (AdapterItem item : items) {
                                if (item instanceof SearchResponseBean.ProductRow) {
                                    ((SearchResponseBean.ProductRow) item).setPerme(true);
                                }
                            }
                            loadStoreStock(skuIds.toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {

                    }
                });
    }

    /**
     * Linear search that skips null entries and compares the result's sku id, turned to a string,
     * with skuId. It returns the first match or null.
     */
    private KwStoreAppModel.Result findStoreResult(String skuId, List<KwStoreAppModel.Result> results) {
        if (results == null) {
            return null;
        }

        for (KwStoreAppModel.Result result : results) {
            if (result == null) {
                continue;
            }
            if (TextUtils.equals(String.valueOf(result.getSkuId()), skuId)) {
                return result;
            }
        }
        return null;
    }

    @Override
    protected boolean isRefreshEnable() {
        // Pull-to-refresh is turned off; new searches come through setRequestBean instead.
        return false;
    }

    @Override
    protected int setPreLoad(int count) {
        // For example, a count of 20 returns 15, while a count of 4 is returned unchanged.
        return count > 5 ? count - 5 : count;
    }

    @Override
    protected void onRefreshStart() {
        super.onRefreshStart();
        // The loading overlay covers the refresh triggered by onRefresh in resetSearch and is
        // removed in onRefreshDone.
        showLoadingProgress();
    }

    @Override
    protected void onRefreshDone() {
        super.onRefreshDone();
        hideLoadingProgress();
    }

    /**
     * Flags every product row and recommendation with the mode, sets the item spacing to 1.5 for
     * grid and 0 otherwise, then redraws the whole list.
     */
    public void setFormat(boolean isGridMode) {
        gridMode = isGridMode;
        List<AdapterItem> items = getAdapter().getItems();
        for (AdapterItem item : items) {
            if (item instanceof SearchResponseBean.ProductRow) {
                ((SearchResponseBean.ProductRow) item).setGrid(isGridMode);
            }
            if (item instanceof RecommendRespModel.RecommendModel) {
                ((RecommendRespModel.RecommendModel) item).setGrid(isGridMode);
            }
        }

        if (isGridMode) {
            spacesDecoration.setSpace(1.5f);
        } else {
            spacesDecoration.setSpace(0);
        }

        getAdapter().notifyDataSetChanged();
    }

    private GridLayoutManager createGridLayoutManager() {
        // Two spans: view types 40 and 170 take one span, and every other type, including section
        // headers, takes both.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemType = getAdapter().getItemViewType(position);
                // 视图类型 40 与 170 占半行，其余占整行
                if (itemType == 40 || itemType == 170) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        return layoutManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    /**
     * Handles the empty result of a scoped search. Page 0 gets a keyword section marked with
     * whether sku attribute filters are set; later pages add a closing shop section if the list
     * has none.
     */
    protected void appendHeaderItem(List<AdapterItem> items, int start, PageCallback<AdapterItem> callback) {
        if (start == 0) {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("keyword", keyword);
            TrackUtil.INSTANCE.postResultClickEventId("200773", hashMap);
            SearchSections.KeywordSection keywordSection = new SearchSections.KeywordSection(keyword);

            boolean hasFilter = searchRequest.getSkuMetaAttrs() != null && !searchRequest.getSkuMetaAttrs().isEmpty();
            keywordSection.setHasFilter(hasFilter);
            keywordSection.setFill(true);
            items.add(keywordSection);
            callback.onSuccess(start, start, items);
        } else {
            // Returns without calling the callback when the adapter has no item list.
            if (getAdapter().getItems() == null) {
                return;
            }
            boolean hasShop = false;
            List<AdapterItem> adapterItems = getAdapter().getItems();
            for (AdapterItem item : adapterItems) {
                if (item instanceof SearchSections.ShopSection) {
                    hasShop = true;
                    break;
                }
            }
            if (!hasShop) {
                // Only one shop section is kept in the list, even if several empty pages arrive.
                items.add(new SearchSections.ShopSection());
            }
            callback.onSuccess(start, start, items);
        }
    }

    /**
     * Requests a batch of 6 from recommendPage. On error, a call without built search items fails
     * the page, while a call carrying search rows still delivers them with an empty recommendation
     * model.
     */
    private void loadRecommendations(final List<AdapterItem> headerItems,
                                     final List<AdapterItem> rowItems,
                                     final int page,
                                     final PageCallback<AdapterItem> callback) {
        presenter.searchRecommend(recommendPage, 6).subscribe(new Consumer<RecommendRespModel>() {
            @Override
            public void accept(RecommendRespModel recommendRespModel) {
                onRecommend(recommendRespModel);
            }

            private void onRecommend(RecommendRespModel recommendRespModel) {
                appendRecommendItems(headerItems, rowItems, recommendRespModel, page, recommendPage, callback);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                onError(throwable);
            }

            private void onError(Throwable throwable) {
                if (headerItems.isEmpty()) {
                    callback.onFail(new KidException(throwable));
                } else {
                    appendRecommendItems(headerItems, rowItems, new RecommendRespModel(), page, recommendPage, callback);
                }
            }
        });
    }

    private void appendRecommendItems(List<AdapterItem> items, List<AdapterItem> rowItems, RecommendRespModel recommendRespModel,
                                      int page, int recommendPage, PageCallback<AdapterItem> callback) {

        // items holds search headers and rows when rowItems is non-empty; otherwise both lists are
        // empty and only recommendations plus headers are shown.
        List<RecommendRespModel.RecommendModel> recommendModels = recommendRespModel.getRmdlist();
        List<AdapterItem> list = new ArrayList<>();
        boolean hasMore = false;

        // On page 0 the adapter is cleared, because this list replaces whatever was shown for the
        // previous search.
        if (page == 0) {

            if (getAdapter() != null) {
                getAdapter().clear();
            }

            if (rowItems.isEmpty()) {
                SearchSections.KeywordSection keywordSection = new SearchSections.KeywordSection(keyword);

                // The double negation cancels out: with one sku attribute set, hasFilter is false
                // and the section gets setHasFilter(true).
                boolean hasFilter = !(searchRequest.getSkuMetaAttrs() != null && !searchRequest.getSkuMetaAttrs().isEmpty());
                keywordSection.setHasFilter(!hasFilter);
                list.add(keywordSection);
            }
        }

        // Search rows and their headers go before the recommendations only when the last search
        // page carried rows.
        if (!rowItems.isEmpty()) {
            list.addAll(items);
        }

        // The header is added only if the adapter lacks one and this batch has models; otherwise
        // recommendations continue under the existing header.
        if (!hasRecommendHeader()) {
            if (!recommendModels.isEmpty()) {
                SearchSections.RecommendHeaderSection headerItem = new SearchSections.RecommendHeaderSection();
                list.add(headerItem);
            }
            unusedCount = 0;
        }

        for (RecommendRespModel.RecommendModel model : recommendModels) {
            model.setPosition(unusedCount);
        }
        list.addAll(recommendModels);

        // A full batch of 6 means more recommendations may follow. A smaller batch ends the list
        // with a shop section.
        hasMore = recommendModels.size() >= 6;

        if (!hasMore) {
            list.add(new SearchSections.ShopSection());
        } else {
            // The recommendPage parameter shadows the field, so the field becomes the batch just
            // used plus one.
            this.recommendPage = recommendPage + 1;
        }

        // Passes page + 1 as the next page when more recommendations exist, otherwise the same
        // page.
        callback.onSuccess(page, hasMore ? page + 1 : page, list);
    }

    @Override
    public void onEmptyActionClick() {
        // The empty-state action opens the activity's suggestion view.
        if (getActivity() instanceof KwMixedSearchResultActivity) {
            ((KwMixedSearchResultActivity) getActivity()).openSuggest();
        }
    }

    @Override
    public void onFirstButtonClick() {
        // Posts a tracking event, then opens the activity's filter drawer.
        if (getActivity() instanceof KwMixedSearchResultActivity) {
            TrackUtil.INSTANCE.postResultClickEventId("200757", null);
            ((KwMixedSearchResultActivity) getActivity()).openFilterDrawer();
        }
    }

    @Override
    public void onChoiceAttrClick(SearchResponseBean.ChoiceAttr choiceAttr) {
        // Forwards a tapped choice attribute to the activity, which applies it as a filter
        // selection.
        if (getActivity() instanceof KwMixedSearchResultActivity) {
            ((KwMixedSearchResultActivity) getActivity()).onChoiceSelected(choiceAttr);
        }
    }

    @Override
    public void onRefresh2() {
        // Asks the host activity to reload its activity id.
        if (getActivity() instanceof KwMixedSearchResultActivity) {
            ((KwMixedSearchResultActivity) getActivity()).loadActivityId();
        }
    }

    @Override
    public void onStockClick(String skuId, String storeId, String spuCode) {
        // Without an spu code, the store list for the sku is fetched and a selection dialog is
        // shown when code is "1" and stores exist. Other codes show the empty-stock toast, and an
        // empty list shows nothing.
        if (TextUtils.isEmpty(spuCode)) {
            presenter.searchStores(skuId)
                    .subscribe(new Consumer<KwSelectStoreModel>() {
                        @Override
                        public void accept(KwSelectStoreModel selectStoreModel) {
                            onStoreList(selectStoreModel);
                        }

                        private void onStoreList(KwSelectStoreModel selectStoreModel) {
                            if (TextUtils.equals(selectStoreModel.getCode(), "1")) {
                                List<StoreModel> storeModelList = selectStoreModel.getData();
                                if (storeModelList == null || storeModelList.isEmpty()) {
                                    return;
                                }
                                KwSelectStockDialogFragment.newInstance(skuId, storeId, storeModelList)
                                        .show(getChildFragmentManager(), null);
                            } else {
                                AnalyticsUtil.showToast(getContext(), getString(R.string.search_stcok_empty));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            handleError(throwable);
                        }

                        private void handleError(Throwable throwable) {
                        }
                    });
            return;
        }

        // With an spu code, stock is looked up for the sku in the given store; stores with zero
        // available stock are dropped before anything is shown.
        presenter.searchStock(skuId, storeId, spuCode)
                .subscribe(new Consumer<KwStockModel>() {
                    @Override
                    public void accept(KwStockModel kwStockModel) {
                        onStockModel(kwStockModel);
                    }

                    private void onStockModel(KwStockModel kwStockModel) {
                        int errorNo = kwStockModel.getErrno();
                        // A null store list becomes an empty list, so the empty check below shows
                        // the toast instead of failing.
                        List<KwStockModel.StoreListBean> data = kwStockModel.getData().getStorelist() != null ? kwStockModel.getData().getStorelist() : new ArrayList<KwStockModel.StoreListBean>();
                        Iterator iterator = data.iterator();
                        while (iterator.hasNext()) {
                            KwStockModel.StoreListBean item = (KwStockModel.StoreListBean) iterator.next();
                            if (item.getAvailnum() == 0) {
                                iterator.remove();
                            }
                        }
                        // The empty check comes before the error number, so a response with only
                        // zero-stock stores shows the toast whatever errno is.
                        if (data.isEmpty()) {
                            AnalyticsUtil.showToast(getContext(), getString(R.string.search_stcok_empty));
                            return;
                        }

                        // Only errno 0 opens the stock dialog; every other value shows the same
                        // empty-stock toast.
                        switch (errorNo) {
                            case 0:
                                KwStockDialogFragment.newInstance(skuId, storeId, spuCode, data)
                                        .show(getChildFragmentManager(), null);
                                break;

                            case 49681:
                                AnalyticsUtil.showToast(getContext(), getString(R.string.search_stcok_empty));
                                break;

                            default:
                                AnalyticsUtil.showToast(getContext(), getString(R.string.search_stcok_empty));
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {
                        // Request failures show the same empty-stock toast as an empty result.
                        AnalyticsUtil.showToast(getContext(), getString(R.string.search_stcok_empty));
                    }

                });
    }
}
