/*
 * Runs a mixed search result screen. Startup extras are turned into two request beans: one for the
 * tab-list query and one for product search, and a snapshot of the product request is kept. The
 * tab query result becomes one argument bundle per tab type, handed to a pager adapter; an empty
 * or failed result falls back to a single product tab. Selecting a tab adjusts the sort header,
 * the filter drawer lock and the promotion area, and loads keyword-linked resources such as
 * coupons, banners and store ads. Sort, stock, label, self and attribute filter controls all edit
 * the shared searchRequest and selectedFilters, then push them into the current product fragment
 * through syncRequestToFragment.
 */
package com.example.kwmodulesearch.activity.result;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.example.kwmodulesearch.R;
import com.example.kwmodulesearch.SearchConfig;
import com.example.kwmodulesearch.activity.key.KwSearchKeyMainActivity;
import com.example.kwmodulesearch.adapter.KwBaseFragmentPagerAdapter;
import com.example.kwmodulesearch.fragment.KwCouponFragment;
import com.example.kwmodulesearch.fragment.KwProductSearchResultFragment;
import com.example.kwmodulesearch.fragment.KwSearchFilterFragment;
import com.example.kwmodulesearch.fragment.KwSearchResultBaseFragment;
import com.example.kwmodulesearch.model.BabyInfo;
import com.example.kwmodulesearch.model.CMSHotDefaultKeyBean;
import com.example.kwmodulesearch.model.KWStoreInfoModel;
import com.example.kwmodulesearch.model.KwGetDetailCountModel;
import com.example.kwmodulesearch.model.KwGetDetailModel;
import com.example.kwmodulesearch.model.KwSocialebSearchProductRequestBean;
import com.example.kwmodulesearch.model.MMZSearchStoreRequestBean;
import com.example.kwmodulesearch.model.MixedSearchResponseBean;
import com.example.kwmodulesearch.model.SearchDetailRequestBean;
import com.example.kwmodulesearch.model.SearchRequestBean;
import com.example.kwmodulesearch.model.SearchRequestBean.SoftInfo;
import com.example.kwmodulesearch.model.SearchResponseBean;
import com.example.kwmodulesearch.model.SearchResponseBean.ChoiceAttr;
import com.example.kwmodulesearch.model.SearchResponseBean.ProductMeta;
import com.example.kwmodulesearch.model.SearchResponseBean.ProductMetaItem;
import com.example.kwmodulesearch.model.SearchResponseBean.SalesLabelObj;
import com.example.kwmodulesearch.mvp.BabySelectCallback;
import com.example.kwmodulesearch.mvp.BabyView;
import com.example.kwmodulesearch.mvp.CouponModel;
import com.example.kwmodulesearch.mvp.SearchRepository;
import com.example.kwmodulesearch.util.BabyBinder;
import com.example.kwmodulesearch.util.ListModePrefs;
import com.example.kwmodulesearch.util.SearchUtils;
import com.example.kwmodulesearch.util.TrackUtil;
import com.example.kwmodulesearch.view.BabyInfoPopup;
import com.example.kwmodulesearch.view.FilterPopup;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.socialeb.ui.dialog.ConfirmDialogMaodou;
import com.quarinex.component.eventbus.LoginEvent;
import com.quarinex.component.eventbus.EventBusHelper;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.component.util.PreferenceUtils;
import com.quarinex.component.util.AnalyticsUtil;
import com.quarinex.component.util.DeviceUtils;
import com.quarinex.component.util.StatisticsUtils;
import com.quarinex.component.view.NoScrollViewPager;

import appproxy.AppProxy;
import services.AppServices;
import appproxy.AuthAccount;
import com.quarinex.socialeb.util.ImageLoader2;

import searchapi.CouponApi;
import searchapi.DetailApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * 综合搜索结果页面
 */
public class KwMixedSearchResultActivity extends KidBaseActivity implements View.OnClickListener, DrawerLayout.DrawerListener, BabySelectCallback, BabyView {
    /**
     * Keys of the map that buildKeyParams fills and the subscriber in loadDefaultKeys reads. Both
     * sides use these same constants, so a key renamed on one side only would silently hide that
     * resource.
     */
    public static final String IMAGE_URL_KEY = "image_url";
    public static final String IMAGE_LINK_KEY = "image_link";
    public static final String BUSINESS_ID_KEY = "business_id";
    public static final String STORE_ID_KEY = "store_id";
    public static final String SUGGEST_ICON_KEY = "suggest_icon";
    public static final String SUGGEST_LINK_KEY = "suggest_link";
    public static final String COUPON_ID_KEY = "couponid";
    /**
     * Set from the resource map whenever a suggest icon is present. openSuggest writes the
     * keyword-substituted link back into this field, so later taps reuse the filled-in link until
     * loadDefaultKeys sets it again.
     */
    private String suggestLink;
    protected String keyword;
    protected int eventId;
    protected String navCategoryIds;
    /**
     * When equal to FLAG_ON the screen switches to its inventory variant: request source 3 instead
     * of 0, share sort instead of sales sort, the second set of stock checkbox views, busType
     * instead of stockFilter, and a detail count badge fed by loadActivityId.
     */
    protected String inventoryFlag;
    protected String pageSource;
    protected String shopName;
    /**
     * Business id taken from a matched store resource. openStore combines it with popStoreId, and
     * popStoreId alone decides which of the two page forms is opened.
     */
    protected String brivaLorId;
    protected String popStoreId;
    protected boolean hasGlobalSearch;
    protected String shopId;
    /**
     * Read only in updateFilterBar, where a non-empty value here or in bannerShopKey hides the
     * show-mode layout for product tabs.
     */
    protected String bannerStoreId;
    protected String bannerCategoryId;
    protected String bannerShopKey;
    protected String bannerExtraKey;
    protected String bannerExtraId;
    protected String categoryId;
    protected String detailImageUrl;
    /**
     * Live product search request passed to product tabs in setupTabs. syncRequestToFragment
     * reassigns this field to the bean the current product fragment returns, so after any sync it
     * refers to the fragment's bean.
     */
    protected SearchRequestBean searchRequest = new SearchRequestBean();
    /**
     * Selected option ids per property id. Every sync flattens this map into skuMetaAttrs, so it
     * is the one place attribute filters live; the self filter is stored under
     * SELF_FILTER_PROPERTY_ID with the value FLAG_ON.
     */
    protected Map<String, List<String>> selectedFilters = new HashMap<>();
    /**
     * Reserved property ids: -2 holds the self filter toggled from topFilterText, and -3 marks the
     * baby slot, which opens BabyInfoPopup instead of an attribute list.
     */
    protected static final String SELF_FILTER_PROPERTY_ID = "-2";
    private static final String BABY_FILTER_PROPERTY_ID = "-3";
    protected static final String FLAG_ON = "1";
    protected static final String FILTER_FRAGMENT_TAG = "filter_fragment";
    protected static final String COUPON_FRAGMENT_TAG = "coupon_fragment";

    private static final String HTTP_PREFIX = "http";
    protected NoScrollViewPager viewPager;
    protected FrameLayout tabLayoutContainer;
    /**
     * Clone of searchRequest taken at the very end of initSearchRequest, before any sort or filter
     * change; getInitProductRequest returns it. It stays null if clone throws
     * CloneNotSupportedException.
     */
    protected SearchRequestBean searchRequestSnapshot;
    protected String pendingSearchUrl;
    protected TabLayout tabLayout;
    protected List<ProductMeta> productMetas = new ArrayList<>();
    /**
     * Three parallel lists filled in initViews from the id arrays below; index i in each belongs
     * to the same filter slot, which is why onClick maps bgRL2..bgRL5 to text indexes 0..3.
     */
    private List<RelativeLayout> filterItemLayouts = new ArrayList<>();
    private List<TextView> filterItemTexts = new ArrayList<>();
    private List<RelativeLayout> filterItemBackgrounds = new ArrayList<>();
    /**
     * Each array must hold exactly four ids, because initViews loops four times over all three of
     * them.
     */
    private int[] filterBackgroundIds = {R.id.bgRL2, R.id.bgRL3, R.id.bgRL4, R.id.bgRL5};
    private int[] searchFilterIds = {R.id.searchFilterRL2, R.id.searchFilterRL3, R.id.searchFilterRL4, R.id.searchFilterRL5};
    private int[] topFilterTextIds = {R.id.topFilterTv2, R.id.topFilterTv3, R.id.topFilterTv4, R.id.topFilterTv5};
    protected DrawerLayout drawerLayout;
    protected String popupName;
    private RelativeLayout advertiseStoreLayout;
    private ImageView storeLogoIcon;
    private ImageView advertisingImage;
    private TextView storeNameText;
    private FrameLayout promotionLayout;
    private ImageView promotionImage;
    private TextView detailCountText;
    protected String detailLink;
    protected ImageView footIcon;
    private ConstraintLayout showModeLayout;
    protected TextView defaultSortText, priceSortText, saleSortText, shareSortText;
    protected RelativeLayout priceSortLayout;
    protected RelativeLayout shareSortLayout;
    protected RelativeLayout saleSortLayout;
    protected TextView topFilterText;
    protected ImageView backIcon;
    /**
     * Number of filter-bar items shown, written by setupFilterBar only when it has attribute
     * filters to place. updateFilterBar hides the whole bar when this is below 3.
     */
    private int filterCount;
    protected RelativeLayout searchFilterLayout;
    protected TextView searchFilterText;
    protected RelativeLayout defaultSortLayout, stockCheckLayout, salesLabelLayout;
    protected LinearLayout filterLayout;
    protected ImageView suggestIcon, backToTopIcon, showModeIcon;
    protected BabyInfoPopup babyFilterPopup;
    /**
     * Persisted through ListModePrefs, restored at the end of initViews and flipped by
     * toggleListMode.
     */
    protected boolean listMode;
    private RelativeLayout pageIndexLayout;
    private TextView totalCountText;
    private TextView currentCountText;
    private ImageView cartFlagIcon;
    private LinearLayout searchKindLayout;
    private AppBarLayout appBarLayout;
    private BabyInfo babyInfo;
    private SearchRepository searchPresenter;
    protected ImageView checkIcon;
    /**
     * Set by buildFilterMetas when the filter content contains -2_1; setupFilterBar then shows the
     * searchFilterRL item and counts it as one bar slot.
     */
    private boolean hasBabyFilter;
    protected TextView checkText;
    protected View sortBottomLine;
    private TextView okButtonText;
    protected EditText searchEditText;
    /**
     * Request for the tab list sent through searchMixed, filled once by initKwRequest.
     */
    protected SearchDetailRequestBean detailRequest = new SearchDetailRequestBean();
    /**
     * Rows behind the current tabs, in tab order: tab position i maps to tabRows.get(i) in the tab
     * listener, updateFilterBar and setProductTabText.
     */
    protected List<MixedSearchResponseBean.RowsBean> tabRows = new ArrayList<>();
    private List<String> filterContent = new ArrayList<>();
    /**
     * Last store code from the app proxy; used in the activity tab URL only when no shopId is set.
     */
    private String storeCode;
    protected int keyFrom;
    /**
     * Raw resource JSON per effective search type, after shop remapping, so revisiting a tab type
     * parses the cached text instead of calling searchHotWords again.
     */
    private Map<Integer, String> detailCache = new HashMap<>();
    /**
     * Starts from the searchtype extra and is overwritten by the type of each selected tab;
     * openKeySearch and loadDefaultKeys read it.
     */
    private int searchType = 0;
    /**
     * Holds the direction the next tap will send, not the one in effect: sortByPrice and
     * toggleShareSort send the current value and then flip it, so from a reset the first tap sends
     * false and the second true.
     */
    protected boolean priceAscending;
    protected boolean shareAscending;
    private String shopDisplayName;
    private SalesLabelObj salesLabel;
    private String activityId;
    /**
     * Set the first time updateFilterBar runs; only after that does selecting a product tab call
     * updateFilterBar again.
     */
    private boolean hasRefreshedTabs;
    private KwBaseFragmentPagerAdapter pagerAdapter;
    /**
     * Becomes true once any tab loses selection. Until then openKeySearch sends type 0 instead of
     * the current searchType.
     */
    private boolean tabUnselected = false;
    protected String categoryName;

    /**
     * Copies all extras of the bundle into the intent; readIntentExtras expects keys such as key,
     * shopid, inventoryFlag and searchtype in it.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, KwMixedSearchResultActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kwsearch_result_menu_two);
        // The repository has to exist before initViews, which can start loadProducts
        // synchronously.
        searchPresenter = new SearchRepository(this);
        // Data before views: initViews reads inventoryFlag, keyword and shopId and starts the tab
        // query with detailRequest, so both must already be filled.
        initData();
        initViews();
        // Registration lets onEventMainThread receive login results; onDestroy unregisters it.
        EventBusHelper.register(this);
    }

    /**
     * 读取启动参数并构建请求参数
     */
    protected void initData() {
        // Both builders read the fields set by readIntentExtras, so that call has to come first;
        // initSearchRequest also takes its snapshot only after everything else is set.
        readIntentExtras();
        initKwRequest();
        initSearchRequest();
    }

    /**
     * Returns the snapshot, not the live request, so callers see the request as built at startup
     * before any sort or filter change.
     */
    public SearchRequestBean getInitProductRequest() {
        return searchRequestSnapshot;
    }

    protected void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The keyword is also stored on SearchConfig, which tracking calls here read back
            // through getKewWord.
            keyword = bundle.getString("key");
            SearchConfig.getInstance().setKewWord(keyword);
            eventId = bundle.getInt("event_id", 0);
            hasGlobalSearch = bundle.getBoolean("search_hasGlobal");
            shopName = bundle.getString("shopname");
            shopId = bundle.getString("shopid");
            navCategoryIds = bundle.getString("navcategoryids");
            categoryId = bundle.getString("categoryid");
            inventoryFlag = bundle.getString("inventoryFlag");
            pageSource = bundle.getString("search_page_source", "moren");

            // searchtype arrives as a string. A missing key gives 0, and text that is not a number
            // leaves searchType at its initial 0 because the exception is swallowed.
            try {
                searchType = Integer.parseInt(bundle.getString("searchtype", "0"));
            } catch (Exception ignored) {
            }

        }
    }

    /**
     * 构建商品搜索请求参数
     */
    protected void initSearchRequest() {
        searchRequest.setKeyStr(keyword);
        searchRequest.setPagesource(pageSource);
        searchRequest.setUniqId(DeviceUtils.getUniqId(KwMixedSearchResultActivity.this.getApplicationContext()));
        // Inventory mode uses request source 3 and skips the region lookup; otherwise the source
        // is 0 and the address is filled from the app proxy's region id when it emits.
        if (TextUtils.equals(inventoryFlag, "1")) {
            searchRequest.setReqsource(3);
        } else {
            searchRequest.setReqsource(0);
            if (AppServices.getInstance().getAppProxy() != null) {
                // The address is written whenever the region observable emits, which may be after
                // the snapshot is cloned below and after the request is handed to fragments.
                AppServices.getInstance().getAppProxy().getRegionId().subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onRegionLoaded((String) o);
                    }

                    public void onRegionLoaded(String str) {
                        searchRequest.setAddress(str);
                    }
                });
            }
        }
        if (!TextUtils.isEmpty(shopId)) {
            searchRequest.setEntityId(shopId);
        }
        // Global search adds the -2_2 attribute, appending to an existing list or creating a new
        // one.
        if (hasGlobalSearch) {
            if (searchRequest.getSkuMetaAttrs() != null) {
                searchRequest.getSkuMetaAttrs().add("-2_2");
            } else {
                List<String> skuMetaAttrs = new ArrayList<>();
                skuMetaAttrs.add("-2_2");
                searchRequest.setSkuMetaAttrs(skuMetaAttrs);
            }
        }
        // Preset attributes are parsed back into selectedFilters, so the map and skuMetaAttrs
        // agree before the first sync rewrites skuMetaAttrs from the map.
        if (searchRequest.getSkuMetaAttrs() != null && !searchRequest.getSkuMetaAttrs().isEmpty()) {
            selectedFilters = SearchUtils.parseFilterMap(searchRequest.getSkuMetaAttrs(), selectedFilters);
        }
        // Snapshot taken after every startup field is set, so getInitProductRequest reflects
        // keyword, source, shop and preset attributes.
        try {
            searchRequestSnapshot = (SearchRequestBean) searchRequest.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建综合搜索tab请求参数
     */
    protected void initKwRequest() {
        detailRequest.setKeyStr(keyword);
        detailRequest.setUniqId(DeviceUtils.getUniqId(KwMixedSearchResultActivity.this.getApplicationContext()));
        detailRequest.setPagesource(pageSource);
        // Same source rule as initSearchRequest: 3 in inventory mode, 0 otherwise.
        if (TextUtils.equals(inventoryFlag, "1")) {
            detailRequest.setReqsource(3);
        } else {
            detailRequest.setReqsource(0);
        }
        detailRequest.setType(searchType);
        if (!TextUtils.isEmpty(shopId)) {
            detailRequest.setEntityId(shopId);
        }
        // City and store codes are set only when the app proxy exists; otherwise storeCode stays
        // null.
        if (AppServices.getInstance() != null && AppServices.getInstance().getAppProxy() != null) {
            storeCode = (AppServices.getInstance().getAppProxy().getLastStore());
            detailRequest.setCityCode(AppServices.getInstance().getAppProxy().getCityCode());
            detailRequest.setStoreCode(storeCode);
        }
    }

    /**
     * 页面控件初始化
     */
    protected void initViews() {
        okButtonText = findViewById(R.id.confirm);
        TextView resetButton = findViewById(R.id.reset);
        okButtonText.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        drawerLayout = findViewById(R.id.drawerlayout);
        filterLayout = findViewById(R.id.filterRL);
        // Fixed at four slots, matching the length of the three id arrays.
        for (int i = 0; i < 4; i++) {
            RelativeLayout bgLayout = findViewById(filterBackgroundIds[i]);
            bgLayout.setOnClickListener(this);
            filterItemBackgrounds.add(bgLayout);
            // This local shadows the filterLayout field; only the slot list receives the view, and
            // the field is assigned separately from filterRL above.
            RelativeLayout filterLayout = findViewById(searchFilterIds[i]);
            filterItemLayouts.add(filterLayout);
            TextView filterText = findViewById(topFilterTextIds[i]);
            filterItemTexts.add(filterText);
        }
        findViewById(R.id.v_stub).setOnClickListener(this);
        searchEditText = findViewById(R.id.search_edittext);
        topFilterText = findViewById(R.id.topFilterTv);
        // A saved self-filter description from preferences wins; otherwise the default text
        // depends on inventory mode.
        if (!TextUtils.isEmpty(PreferenceUtils.getSelfFilterDesc(this))) {
            topFilterText.setText(PreferenceUtils.getSelfFilterDesc(this));
        } else {
            topFilterText.setText(TextUtils.equals(inventoryFlag, FLAG_ON) ? R.string.search_self_default_desc2 : R.string.search_self_default_desc);
        }
        topFilterText.setOnClickListener(this);
        salesLabelLayout = findViewById(R.id.bgRL0);
        salesLabelLayout.setOnClickListener(this);
        pageIndexLayout = findViewById(R.id.load_more);
        totalCountText = findViewById(R.id.tv_total);
        currentCountText = findViewById(R.id.tv_current);
        backIcon = findViewById(R.id.iv_back);
        backIcon.setOnClickListener(this);
        searchEditText.setOnClickListener(this);
        searchFilterText = findViewById(R.id.search_filter);
        searchFilterText.setOnClickListener(this);
        defaultSortLayout = findViewById(R.id.default_rl);
        // Inventory mode binds a second set of stock checkbox views; onClick accepts both checkbox
        // ids, and toggleStockFilter works on whichever checkIcon was chosen here.
        stockCheckLayout = TextUtils.equals(this.inventoryFlag, FLAG_ON) ? findViewById(R.id.rl_search_checkbox2) : findViewById(R.id.rl_search_checkbox);
        checkIcon = TextUtils.equals(this.inventoryFlag, FLAG_ON) ? findViewById(R.id.iv_search_select2) : findViewById(R.id.iv_search_select);
        checkText = TextUtils.equals(this.inventoryFlag, FLAG_ON) ? findViewById(R.id.tv_search_select2) : findViewById(R.id.tv_search_select);
        defaultSortLayout.setSelected(true);
        priceSortLayout = findViewById(R.id.priceLL);
        saleSortLayout = findViewById(R.id.sale_ll);
        shareSortLayout = findViewById(R.id.rl_share);
        searchFilterLayout = findViewById(R.id.rl_search_filter);
        defaultSortText = findViewById(R.id.default_soft_tv);
        priceSortText = findViewById(R.id.price_sort_tv);
        saleSortText = findViewById(R.id.sale_sort_tv);
        shareSortText = findViewById(R.id.tv_share_sort);
        // Share-ratio sort replaces sales sort in inventory mode: exactly one of the two layouts
        // is visible.
        shareSortLayout.setVisibility(TextUtils.equals(this.inventoryFlag, FLAG_ON) ? View.VISIBLE : View.GONE);
        saleSortLayout.setVisibility(TextUtils.equals(this.inventoryFlag, FLAG_ON) ? View.GONE : View.VISIBLE);
        defaultSortLayout.setOnClickListener(this);
        priceSortLayout.setOnClickListener(this);
        saleSortLayout.setOnClickListener(this);
        shareSortLayout.setOnClickListener(this);
        stockCheckLayout.setOnClickListener(this);
        stockCheckLayout.setVisibility(View.VISIBLE);
        searchEditText.setText(keyword);
        backToTopIcon = findViewById(R.id.to_top);
        footIcon = findViewById(R.id.searchFootIv);
        suggestIcon = findViewById(R.id.searchSuggestIv);
        cartFlagIcon = findViewById(R.id.search_icon_red_circle);
        detailCountText = findViewById(R.id.tv_detail_count);
        searchKindLayout = findViewById(R.id.search_kind_ll);
        findViewById(R.id.rl_cart).setOnClickListener(this);
        appBarLayout = findViewById(R.id.appBar);

        backToTopIcon.setOnClickListener(this);
        footIcon.setOnClickListener(this);
        suggestIcon.setOnClickListener(this);
        showModeLayout = findViewById(R.id.cl_show_mode);
        showModeIcon = findViewById(R.id.showModeIv);
        // In inventory mode the show-mode icon becomes a link to the inventory detail page,
        // handled in onClick, and loadActivityId fills the count badge; otherwise the icon toggles
        // list mode and the badge stays hidden.
        if (TextUtils.equals(this.inventoryFlag, FLAG_ON)) {
            showModeIcon.setImageResource(R.drawable.search_detail_icon);
            loadActivityId();
        } else {
            showModeIcon.setImageResource(R.drawable.toggle_show_drawable);
            detailCountText.setVisibility(View.GONE);
        }
        tabLayout = findViewById(R.id.tabLayout);
        tabLayoutContainer = findViewById(R.id.fl_tabLayout);
        viewPager = findViewById(R.id.search_vp);
        advertiseStoreLayout = findViewById(R.id.advertise_store);
        advertiseStoreLayout.setOnClickListener(this);
        storeLogoIcon = findViewById(R.id.logo_icon);
        advertisingImage = findViewById(R.id.advertising_img);
        storeNameText = findViewById(R.id.store_name_tv);
        promotionLayout = findViewById(R.id.fl_promotion_img);
        promotionLayout.setOnClickListener(this);
        promotionImage = findViewById(R.id.promotion_img);
        footIcon = findViewById(R.id.searchFootIv);
        drawerLayout.setDrawerListener(this);
        // Added before tabs load, so getFilterFragment can find it by tag once
        // applyFilterSelection or refreshFilterFragment need it.
        addFilterFragment();
        tabLayout.addOnTabSelectedListener(new TabSelectedListener());
        // The base class always runs the tab query. Subclasses that skip it either defer loading
        // to onDeferredLoad or show one tab of getDefaultTabType.
        if (!shouldLoadProducts()) {
            if (isDeferredLoad()) {
                onDeferredLoad();
            } else {
                showFallbackTab(getDefaultTabType());
            }
        } else {
            loadProducts();
        }
        // Pages change only through tab selection; swiping between pages is turned off.
        viewPager.setScrollble(false);
        showModeIcon.setOnClickListener(this);
        // Restores the saved list or grid choice and mirrors it in the icon's selected state,
        // which toggleListMode keeps in step.
        listMode = ListModePrefs.isListMode(this);
        showModeIcon.setSelected(listMode);
        sortBottomLine = findViewById(R.id.sort_tab_bottom_line);
    }

    /**
     * Fetches the activity detail for the signed-in employee, stores its id locally and on
     * SearchConfig, then chains loadActivityCount with that id. Called from initViews and from
     * every onResume in inventory mode. Errors are ignored, leaving activityId as it was. The
     * request runs on the io scheduler, is handled on the main thread and is bound to the activity
     * lifecycle.
     */
    public void loadActivityId() {
        Map params = new HashMap<>();
        // Without an account the request goes out with no empId.
        if (AppServices.getInstance().getAuthAccount() != null) {
            params.put("empId", AnalyticsUtil.safeString(AppServices.getInstance().getAuthAccount().getEmpId()));
        }
        ApiClient.create(DetailApi.class).getDetail(params).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleDetail((KwGetDetailModel) o);
            }

            public void handleDetail(KwGetDetailModel kwGetDetailModel) {
                if (kwGetDetailModel != null && kwGetDetailModel.getData() != null) {
                    activityId = String.valueOf(kwGetDetailModel.getData().getActivityID());
                    SearchConfig.getInstance().setActivityId(activityId);
                    loadActivityCount(String.valueOf(kwGetDetailModel.getData().getActivityID()));
                }
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleError((Throwable) o);
            }

            public void handleError(Throwable th) {
            }
        });
    }

    /**
     * Colors for tab text and the tab underline, read by addTab and updateTabStyle; protected so
     * subclasses can restyle the tabs.
     */
    protected int getDefaultTextColor() {
        return Color.parseColor("#121212");
    }

    protected int getSelectedTextColor() {
        return Color.parseColor("#FF397E");
    }

    protected int getLineColor() {
        return Color.parseColor("#FF397E");
    }

    /**
     * Shows the number returned for the activity in the detail count badge and makes it visible;
     * on an error the badge is hidden instead.
     */
    private void loadActivityCount(String activityId) {
        Map params = new HashMap();
        params.put("activityID", activityId);
        if (AppServices.getInstance().getAuthAccount() != null) {
            params.put("empId", AnalyticsUtil.safeString(AppServices.getInstance().getAuthAccount().getEmpId()));
        }
        ApiClient.create(DetailApi.class).getDetailCount(params).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleCount((KwGetDetailCountModel) o);
            }

            public void handleCount(KwGetDetailCountModel kwGetDetailCountModel) {
                detailCountText.setText(String.valueOf(kwGetDetailCountModel.getData().getNum()));
                detailCountText.setVisibility(View.VISIBLE);
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleError((Throwable) o);
            }

            public void handleError(Throwable th) {
                detailCountText.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The page view is reported on every resume, and in inventory mode the activity id and count
     * are fetched again, so the badge is refreshed each time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        trackPageView();
        if (TextUtils.equals(inventoryFlag, FLAG_ON)) {
            loadActivityId();
        }
    }

    protected void trackPageView() {
        StatisticsUtils.reportPageView("280136", "001", "100088", null);
    }

    /**
     * Accessors for views found in initViews and used from outside this class; they are null until
     * onCreate has run initViews.
     */
    public ImageView getCartFlag() {
        return cartFlagIcon;
    }

    public TextView getTvTotal() {
        return totalCountText;
    }

    public TextView getTvCurrent() {
        return currentCountText;
    }

    public RelativeLayout getPageIndexView() {
        return pageIndexLayout;
    }

    public LinearLayout getSearchSettingView() {
        return searchKindLayout;
    }

    /**
     * 查询综合搜索的tab
     */
    private void loadProducts() {
        // An empty list or any error falls back to a single product tab of type 1, so the screen
        // always ends with at least one tab. A non-empty result is reported as keyword, underscore
        // and tab count, for example shoes_3 for three tabs.
        searchPresenter.searchMixed(detailRequest).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleRows((List) o);
            }

            public void handleRows(List<MixedSearchResponseBean.RowsBean> list) {
                if (list.isEmpty()) {
                    showFallbackTab(1);
                    return;
                }
                setupTabs(list);
                StatisticsUtils.reportPageView("280136", "001", "100088", keyword + "_" + list.size());
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleError((Throwable) o);
            }

            public void handleError(Throwable th) {
                showFallbackTab(1);
            }
        });
    }

    /**
     * Builds one selected row with no title or count and passes it through setupTabs; with a
     * single row the tab strip is hidden, so only the page shows.
     */
    protected void showFallbackTab(int tabType) {
        List<MixedSearchResponseBean.RowsBean> temp = new ArrayList<>();
        MixedSearchResponseBean.RowsBean rowsBean = new MixedSearchResponseBean.RowsBean();
        rowsBean.setType(tabType);
        rowsBean.setSelect(true);
        temp.add(rowsBean);
        setupTabs(temp);
    }

    /**
     * Rebuilds the tab strip and pager from the rows. Each known type gets an argument bundle
     * keyed by its type number, unknown types get none, and the adapter receives both the rows and
     * the bundle map. Tabs are spaced to fill the screen width evenly when they fit. Selection
     * comes from each row's select flag, the pager is moved to that tab, and after the next layout
     * the selected tab is selected once more.
     */
    protected void setupTabs(List<MixedSearchResponseBean.RowsBean> temp) {
        Bundle args;
        Map<String, Bundle> bundleMap = new HashMap<>(16);
        // tabRows must be replaced before tabs are added, because addTab with selected true fires
        // onTabSelected, which reads tabRows by position.
        tabRows = temp;
        tabLayout.removeAllTabs();
        // The TabLayout's first child holds the tab views; their padding is cleared below so only
        // the margins set in addTab space the tabs.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);

        int tabTextWidth = measureTabsWidth(temp);
        // Worked example: screen 1080px, three tabs whose texts total 600px, _20dp resolving to
        // 60px. 3 × 60 + 600 = 780 fits, so padding = (1080 − 600) / 3 = 160, halved to 80px per
        // side. Had the sum exceeded 1080, each tab would get 60 / 2 = 30px per side.
        float padding = (((temp.size() * getResources().getDimensionPixelOffset(R.dimen._20dp)) + tabTextWidth) > getResources().getDisplayMetrics().widthPixels) ? getResources().getDimensionPixelOffset(R.dimen._20dp) : (float) (getResources().getDisplayMetrics().widthPixels - tabTextWidth) / temp.size();
        padding = padding / 2;
        for (int i = 0; i < temp.size(); i++) {
            MixedSearchResponseBean.RowsBean rowsBean = temp.get(i);
            // Types 1 and 20 get the live searchRequest, inventoryFlag and shop name; types 2, 3,
            // 4 and 9 get a web result URL built from the keyword; the rest get the keyword and
            // this screen's event id. Every bundle carries the row title and its count.
            if (rowsBean.getType() == 1) {
                args = new Bundle();
                args.putInt("event_id", provideId());
                args.putSerializable("search_request", searchRequest);
                args.putString("inventoryFlag", inventoryFlag);
                args.putString("shopname", shopName);
                args.putString("search_type_name", rowsBean.getTitle());
                args.putString("search_type_count", String.valueOf(rowsBean.getRecords()));
                bundleMap.put(String.valueOf(1), args);
            } else if (rowsBean.getType() == 2) {
                // The keyword is inserted into the URL as is, without URL encoding.
                String searchServerUrl = String.format("https://so.shop.example/home.html#/result/service?key=%s&entityid=%s&refresh=no", keyword, AnalyticsUtil.safeString(shopId));
                args = new Bundle();
                args.putString("key", keyword);
                args.putString("search_url", searchServerUrl);
                args.putString("search_type_name", rowsBean.getTitle());
                args.putString("search_type_count", String.valueOf(rowsBean.getRecords()));
                bundleMap.put(String.valueOf(2), args);
            } else if (rowsBean.getType() == 3) {
                String searchActiveUrl;
                // Inside a shop the store id is left empty and only the entity id identifies the
                // shop; otherwise the last store code is used.
                if (!TextUtils.isEmpty(shopId)) {
                    searchActiveUrl = String.format("https://so.shop.example/home.html#/result/active?key=%s&storeid=%s&entityid=%s&refresh=no", keyword, "", AnalyticsUtil.safeString(shopId));
                } else {
                    searchActiveUrl = String.format("https://so.shop.example/home.html#/result/active?key=%s&storeid=%s&entityid=%s&refresh=no", keyword, storeCode, AnalyticsUtil.safeString(shopId));
                }
                args = new Bundle();
                args.putString("key", keyword);
                args.putString("search_url", searchActiveUrl);
                args.putString("search_type_name", rowsBean.getTitle());
                args.putString("search_type_count", String.valueOf(rowsBean.getRecords()));
                bundleMap.put(String.valueOf(3), args);
            } else if (rowsBean.getType() == 4) {
                String searchRentUrl = String.format("https://so.shop.example/home.html#/result/rent?key=%s&entityid=%s&categoryid=%s&navcategoryids=%s&refresh=no", keyword, AnalyticsUtil.safeString(shopId), AnalyticsUtil.safeString(categoryId), AnalyticsUtil.safeString(navCategoryIds));
                args = new Bundle();
                args.putString("key", keyword);
                args.putString("search_url", searchRentUrl);
                args.putString("search_type_name", rowsBean.getTitle());
                args.putString("search_type_count", String.valueOf(rowsBean.getRecords()));
                bundleMap.put(String.valueOf(4), args);
            } else if (rowsBean.getType() == 5) {
                args = new Bundle();
                args.putString("key", keyword);
                args.putInt("event_id", provideId());
                args.putString("search_type_name", rowsBean.getTitle());
                args.putString("search_type_count", String.valueOf(rowsBean.getRecords()));
                bundleMap.put(String.valueOf(5), args);
            } else if (rowsBean.getType() == 6) {
                args = new Bundle();
                args.putString("key", keyword);
                args.putInt("event_id", provideId());
                args.putString("shopid", shopId);
                args.putString("search_type_name", rowsBean.getTitle());
                args.putString("search_type_count", String.valueOf(rowsBean.getRecords()));
                bundleMap.put(String.valueOf(6), args);
            } else if (rowsBean.getType() == 7) {
                args = new Bundle();
                args.putString("key", keyword);
                args.putInt("event_id", provideId());
                args.putString("search_type_name", rowsBean.getTitle());
                args.putString("search_type_count", String.valueOf(rowsBean.getRecords()));
                bundleMap.put(String.valueOf(7), args);
            } else if (rowsBean.getType() == 8) {
                args = new Bundle();
                args.putString("key", keyword);
                args.putInt("event_id", provideId());
                args.putString("search_type_name", rowsBean.getTitle());
                args.putString("search_type_count", String.valueOf(rowsBean.getRecords()));
                bundleMap.put(String.valueOf(8), args);
            } else if (rowsBean.getType() == 10) {
                args = new Bundle();
                args.putString("key", keyword);
                args.putInt("event_id", provideId());
                // Only type 10 receives keyFrom.
                args.putInt("key_from", keyFrom);
                args.putString("search_type_name", rowsBean.getTitle());
                args.putString("search_type_count", String.valueOf(rowsBean.getRecords()));
                bundleMap.put(String.valueOf(10), args);
            } else if (rowsBean.getType() == 9) {
                String searchCourseUrl = String.format("https://so.shop.example/home.html#/result/course?key=%s&refresh=no", keyword);
                args = new Bundle();
                args.putString("key", keyword);
                args.putString("search_url", searchCourseUrl);
                args.putString("search_type_name", rowsBean.getTitle());
                args.putString("search_type_count", String.valueOf(rowsBean.getRecords()));
                bundleMap.put(String.valueOf(9), args);
            } else if (rowsBean.getType() == 17) {
                args = new Bundle();
                args.putString("keyword", keyword);
                args.putInt("event_id", provideId());
                args.putString("search_type_name", rowsBean.getTitle());
                args.putString("search_type_count", String.valueOf(rowsBean.getRecords()));
                bundleMap.put(String.valueOf(17), args);
            } else if (rowsBean.getType() == 18) {
                KwSocialebSearchProductRequestBean model = new KwSocialebSearchProductRequestBean();
                model.setKeyStr(keyword);
                args = new Bundle();
                args.putString("keyword", keyword);
                args.putSerializable("search_request", model);
                args.putInt("event_id", provideId());
                args.putString("search_type_name", rowsBean.getTitle());
                args.putString("search_type_count", String.valueOf(rowsBean.getRecords()));
                bundleMap.put(String.valueOf(18), args);
            } else if (rowsBean.getType() == 19) {
                MMZSearchStoreRequestBean model = new MMZSearchStoreRequestBean();
                model.setKeyStr(keyword);
                args = new Bundle();
                args.putString("keyword", keyword);
                args.putSerializable("search_request", model);
                args.putInt("event_id", provideId());
                args.putString("search_type_name", rowsBean.getTitle());
                args.putString("search_type_count", String.valueOf(rowsBean.getRecords()));
                bundleMap.put(String.valueOf(19), args);
            } else if (rowsBean.getType() == 20) {
                args = new Bundle();
                args.putInt("event_id", provideId());
                args.putSerializable("search_request", searchRequest);
                args.putString("inventoryFlag", inventoryFlag);
                args.putString("shopname", shopName);
                args.putString("search_type_name", rowsBean.getTitle());
                args.putString("search_type_count", String.valueOf(rowsBean.getRecords()));
                bundleMap.put(String.valueOf(20), args);
            }
            String recordStr;
            // Counts above 99 are capped: a row with 250 records uses the max template with 99, a
            // row with 42 records shows 42.
            if (rowsBean.getRecords() > 99) {
                recordStr = String.format(getString(R.string.search_tab_text_max), rowsBean.getTitle(), String.valueOf(99));
            } else {
                recordStr = String.format(getString(R.string.search_tab_text), rowsBean.getTitle(), String.valueOf(rowsBean.getRecords()));
            }

            addTab(recordStr, padding, rowsBean);

            // Clears the TabLayout's own padding on the tab view at index i, leaving only the
            // margins set on the custom view.
            linearLayout.getChildAt(i).setPadding(0, 0, 0, 0);
        }
        // A single tab needs no strip, so its container is hidden; with more, the strip and the
        // divider under the header are shown.
        if (temp.size() == 1) {
            tabLayoutContainer.setVisibility(View.GONE);
        } else {
            tabLayoutContainer.setVisibility(View.VISIBLE);
            findViewById(R.id.head_divide_line).setVisibility(View.VISIBLE);
        }
        // The bundle map is keyed by the type number as text, so two rows of the same type share
        // one bundle and the later row's arguments win.
        pagerAdapter = new KwBaseFragmentPagerAdapter(this, getSupportFragmentManager(), 1, temp, bundleMap);
        // Retains as many pages on each side as there are tabs, which covers every page, so
        // switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(temp.size());
        viewPager.setAdapter(pagerAdapter);
        // With no row marked selected the position may be -1; updateFilterBar guards against that
        // case before indexing tabRows.
        viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
        // Runs once at the next draw, removing itself first so it does not repeat, then shows the
        // strip and selects the current tab again after layout.
        tabLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                tabLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                //这里要显示一下
                tabLayout.setVisibility(View.VISIBLE);
                TabLayout.Tab tab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
                if (tab != null) tab.select();
                return true;
            }
        });
    }

    /**
     * Inflates a custom tab view whose text width is fixed to the measured title and whose side
     * margins are the padding from setupTabs, so spacing comes only from those margins. The row's
     * select flag decides whether adding the tab also selects it, which fires onTabSelected
     * immediately.
     */
    private void addTab(String title, float padding, MixedSearchResponseBean.RowsBean rowsBean) {
        TabLayout.Tab tabItem = tabLayout.newTab();
        View customView = View.inflate(this, R.layout.search_tab_item1, null);
        TextView textView = customView.findViewById(R.id.tab_item_textview);
        View view = customView.findViewById(R.id.view_line);
        view.setBackgroundColor(getLineColor());

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
        params.width = (int) textView.getPaint().measureText(title);
        params.height = getResources().getDimensionPixelOffset(R.dimen.search_40_dp);
        params.leftMargin = (int) (padding);
        params.rightMargin = (int) (padding);
        textView.setLayoutParams(params);
        textView.setText(title);
        tabItem.setCustomView(customView);
        tabLayout.addTab(tabItem, rowsBean.isSelect());
    }

    /**
     * Sums the pixel widths of all tab titles, formatted the same way setupTabs formats them with
     * the 99 cap, using the paint of a freshly inflated search_tab_item TextView with its padding
     * cleared.
     */
    private int measureTabsWidth(List<MixedSearchResponseBean.RowsBean> temp) {
        int tabTextWidth = 0;
        for (MixedSearchResponseBean.RowsBean rowsBean : temp) {
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.search_tab_item, null);
            textView.setPadding(0, 0, 0, 0);
            float paintWidth = textView.getPaint().measureText(rowsBean.getRecords() > 99 ? String.format(getString(R.string.search_tab_text_max), rowsBean.getTitle(), String.valueOf(99)) : String.format(getString(R.string.search_tab_text), rowsBean.getTitle(), String.valueOf(rowsBean.getRecords())));
            paintWidth = textView.getPaint().measureText(rowsBean.getRecords() > 99 ? String.format(getString(R.string.search_tab_text_max), rowsBean.getTitle(), String.valueOf(99)) : String.format(getString(R.string.search_tab_text), rowsBean.getTitle(), String.valueOf(rowsBean.getRecords())));
            tabTextWidth = (int) (tabTextWidth + paintWidth);
        }
        return tabTextWidth;
    }

    /**
     * Selected tabs get the selected color and a visible underline, others the default color and
     * no underline. Text size is forced to 14sp in both states, so size never marks selection.
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean selected) {
        if (tab.getCustomView() != null) {
            TextView tabItemTextview = tab.getCustomView().findViewById(R.id.tab_item_textview);
            tabItemTextview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tabItemTextview.setSelected(selected);
            tab.getCustomView().findViewById(R.id.view_line).setVisibility(selected ? View.VISIBLE : View.GONE);
            tabItemTextview.setTextColor(selected ? getSelectedTextColor() : getDefaultTextColor());
        }
    }

    /**
     * 得到当前关键字对应的资源位参数（图片、优惠券等）
     *
     * @param cMSHotDefaultKeyBean
     */
    private Map<String, String> buildKeyParams(CMSHotDefaultKeyBean.DataBean cMSHotDefaultKeyBean) {
        // Checks sources in priority order. The coupon id and suggest switch are collected first
        // whenever present; then the first hot key, default key or store key match that has the
        // needed fields returns early; only if none matched does the first banner apply. A keyword
        // match missing its image or link is skipped and the search continues with the next entry.
        Map<String, String> keyParams = new HashMap<>(16);

        if (cMSHotDefaultKeyBean.getCouponList() != null) {
            // The first coupon whose comma-separated keyword list contains the exact keyword wins;
            // coupons without a keyword list are skipped. Entries are not trimmed, so a list
            // written as a, b holds " b", which does not match b.
            Iterator<CMSHotDefaultKeyBean.CouponBean> iterator = cMSHotDefaultKeyBean.getCouponList().iterator();
            while (true) {
                if (iterator.hasNext()) {
                    CMSHotDefaultKeyBean.CouponBean couponBean = iterator.next();
                    if (couponBean.getKeywords() == null) {
                        continue;
                    }
                    String[] keywords = couponBean.getKeywords().split(",");
                    if (new ArrayList<>(Arrays.asList(keywords)).contains(keyword)) {
                        keyParams.put(COUPON_ID_KEY, AnalyticsUtil.safeString(couponBean.getCouponId()));
                        break;
                    }
                } else {
                    break;
                }
            }
        }

        // The suggest icon needs the switch open and a non-empty icon; the link is stored
        // alongside even when it is empty.
        if (cMSHotDefaultKeyBean.getSuggestSwitch() != null && cMSHotDefaultKeyBean.getSuggestSwitch().isOpen() && !TextUtils.isEmpty(cMSHotDefaultKeyBean.getSuggestSwitch().getIcon())) {
            keyParams.put(SUGGEST_ICON_KEY, cMSHotDefaultKeyBean.getSuggestSwitch().getIcon());
            keyParams.put(SUGGEST_LINK_KEY, cMSHotDefaultKeyBean.getSuggestSwitch().getLink());
        }

        if (cMSHotDefaultKeyBean.getHotKey() != null) {
            Iterator<CMSHotDefaultKeyBean.HotKeyBean> iterator = cMSHotDefaultKeyBean.getHotKey().iterator();
            while (true) {
                if (iterator.hasNext()) {
                    CMSHotDefaultKeyBean.HotKeyBean hotKeyBean = iterator.next();
                    if (TextUtils.equals(keyword, hotKeyBean.getName())) {
                        if (!TextUtils.isEmpty(hotKeyBean.getImage()) && !TextUtils.isEmpty(hotKeyBean.getImage_link())) {
                            keyParams.put(IMAGE_URL_KEY, hotKeyBean.getImage());
                            keyParams.put(IMAGE_LINK_KEY, hotKeyBean.getImage_link());
                            return keyParams;
                        }
                    } else {
                        continue;
                    }
                } else {
                    break;
                }
            }
        }

        if (cMSHotDefaultKeyBean.getDefaultKey() != null) {
            Iterator<CMSHotDefaultKeyBean.DefaultBean> iterator = cMSHotDefaultKeyBean.getDefaultKey().iterator();
            while (true) {
                if (iterator.hasNext()) {
                    CMSHotDefaultKeyBean.DefaultBean defaultBean = iterator.next();
                    if (TextUtils.equals(keyword, defaultBean.getName())) {
                        if (!TextUtils.isEmpty(defaultBean.getImage()) && !TextUtils.isEmpty(defaultBean.getImage_link())) {
                            keyParams.put(IMAGE_URL_KEY, defaultBean.getImage());
                            keyParams.put(IMAGE_LINK_KEY, defaultBean.getImage_link());
                            return keyParams;
                        }
                    } else {
                        continue;
                    }
                } else {
                    break;
                }
            }
        }

        // A store entry may name several comma-separated keywords. A match needs a picture and a
        // business id, and adds a store id only when one is present, which later decides which
        // page openStore opens.
        if (cMSHotDefaultKeyBean.getStoreKey() != null) {
            Iterator<CMSHotDefaultKeyBean.StoreBean> iterator = cMSHotDefaultKeyBean.getStoreKey().iterator();
            while (iterator.hasNext()) {
                CMSHotDefaultKeyBean.StoreBean storeBean = iterator.next();
                String[] keywordArr = new String[0];
                if (storeBean.getKeyword() != null) {
                    keywordArr = storeBean.getKeyword().split(",");
                }
                for (int i = 0; i < keywordArr.length; i++) {
                    if (TextUtils.equals(keyword, keywordArr[i])) {
                        if (!TextUtils.isEmpty(storeBean.getPic()) && !TextUtils.isEmpty(storeBean.getBusinessid())) {
                            keyParams.put(IMAGE_URL_KEY, storeBean.getPic());
                            keyParams.put(BUSINESS_ID_KEY, storeBean.getBusinessid());
                            if (!TextUtils.isEmpty(storeBean.getStoreid())) {
                                keyParams.put(STORE_ID_KEY, storeBean.getStoreid());
                            }
                            return keyParams;
                        }
                    } else {
                        continue;
                    }
                }
            }
        }

        // Only the first banner is considered, and only when no keyword-specific image matched
        // above.
        if (cMSHotDefaultKeyBean.getBanner() != null && !cMSHotDefaultKeyBean.getBanner().isEmpty()) {
            CMSHotDefaultKeyBean.BannerBean bannerBean = cMSHotDefaultKeyBean.getBanner().get(0);
            if (!TextUtils.isEmpty(bannerBean.getImage()) && !TextUtils.isEmpty(bannerBean.getLink())) {
                keyParams.put(IMAGE_URL_KEY, bannerBean.getImage());
                keyParams.put(IMAGE_LINK_KEY, bannerBean.getLink());
            }
        }
        return keyParams;
    }

    /**
     * Tags the login request with provideId(); onEventMainThread only acts on events carrying that
     * same id.
     */
    @Override
    public void requestLogin(int i) {
        openLogin(provideId(), i);
    }

    @Override
    public void addBaby(List<BabyInfo> list) {
        Iterator<BabyInfo> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isAdd()) {
                iterator.remove();
            }
        }
        // Example: four babies plus the add placeholder leave four after removal, so the add page
        // opens; five real babies show the dialog.
        if (list.size() >= 5) {
            // 规定最多五个宝宝
            ConfirmDialogMaodou.newInstance(R.string.baby_info_toomuch_title, R.string.baby_info_toomuch_tip, R.string.i_know, null, 0, null).show(getSupportFragmentManager(), null);
            return;
        } else {
            SearchUtils.routeByType(this, new BabyInfo().toBundle(0, BabyBinder.convertBabyList(list)));
        }
    }

    /**
     * Routes in mode 1 with no list, unlike addBaby, which uses mode 0 with the existing babies.
     */
    @Override
    public void createBaby() {
        //创建宝宝
        SearchUtils.routeByType(this, new BabyInfo().toBundle(1, null));
    }

    /**
     * Keeps the choice for the popup and slot view, closes the popup, and copies birthday and sex
     * into the request, or clears both when the selection is null, before syncing to the product
     * fragment.
     */
    @Override
    public void onBabySelected(BabyInfo babyInfo) {
        this.babyInfo = babyInfo;
        if (babyFilterPopup != null) {
            babyFilterPopup.dismiss();
        }
        if (babyInfo != null) {
            searchRequest.setBabyBirth(babyInfo.getBirthday());
            searchRequest.setBabySex(babyInfo.getSex());
            syncRequestToFragment();
        } else {
            searchRequest.setBabyBirth(null);
            searchRequest.setBabySex(null);
            syncRequestToFragment();
        }
    }

    /**
     * 事件通知
     *
     * @param loginEvent
     */
    public void onEventMainThread(LoginEvent loginEvent) {
        // Events from other screens share the bus, so only those carrying this screen's id pass.
        // Code 117 resumes adding a baby with the popup's list, 118 resumes creating one, and 119
        // refreshes an open coupon dialog; any other code is ignored.
        if (loginEvent.getEventid() != provideId()) {
            return; // 确认经过的事件是自己的
        }
        switch (loginEvent.getCode()) {
            case 117:
                if (babyFilterPopup != null) {
                    addBaby(babyFilterPopup.getBabyList());
                }
                break;
            case 118:
                createBaby();
                break;
            case 119:
                if (getCouponFragment() != null) {
                    getCouponFragment().refresh();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Makes the drawer view clickable, so taps inside the open drawer are consumed by it rather
     * than reaching the views beneath.
     */
    @Override
    public void onDrawerOpened(@NonNull View view) {
        view.setClickable(true);
    }

    /**
     * 获取资源位信息
     */
    protected void loadDefaultKeys(int searchType) {
        // Inside a shop, types 1, 2, 3, 4 and 6 map to 11, 12, 13, 14 and 16, so shop searches
        // fetch their own resources. For example, type 4 with shopId set queries 14, and without
        // shopId queries 4; other types are never remapped.
        if (searchType == 1 && !TextUtils.isEmpty(shopId)) {
            searchType = 11;
        } else if (searchType == 4 && !TextUtils.isEmpty(shopId)) {
            searchType = 14;
        } else if (searchType == 2 && !TextUtils.isEmpty(shopId)) {
            searchType = 12;
        } else if (searchType == 3 && !TextUtils.isEmpty(shopId)) {
            searchType = 13;
        } else if (searchType == 6 && !TextUtils.isEmpty(shopId)) {
            searchType = 16;
        }
        // Copied into a final local for the anonymous mapper, which caches under the remapped
        // type.
        int finalSearchType = searchType;
        Observable<Map<String, String>> observable;
        // A cached JSON string is parsed back and emitted at once; otherwise the fetched data is
        // serialized into the cache before being turned into the map, so the next visit to this
        // type skips the network.
        if (!TextUtils.isEmpty(detailCache.get(searchType))) {
            observable = Observable.just(buildKeyParams(JSON.parseObject(detailCache.get(searchType), CMSHotDefaultKeyBean.DataBean.class)));
        } else {
            observable = searchPresenter.searchHotWords(searchType).map(new Function<CMSHotDefaultKeyBean.DataBean, Map<String, String>>() {
                @Override
                public Map<String, String> apply(CMSHotDefaultKeyBean.DataBean dataBean) throws Exception {
                    detailCache.put(finalSearchType, JSON.toJSONString(dataBean));
                    return buildKeyParams(dataBean);
                }
            });
        }
        observable.subscribe(new Consumer<Map<String, String>>() {
            @Override
            public void accept(Map<String, String> map) throws Exception {
                handleKeys((Map) map);
            }

            public void handleKeys(Map<String, String> keyMap) {
                // A coupon id starts a coupon lookup that may open the coupon dialog.
                if (!TextUtils.isEmpty(keyMap.get(COUPON_ID_KEY))) {
                    Log.e("search_couponId", keyMap.get(COUPON_ID_KEY));
                    loadCoupon(keyMap.get(COUPON_ID_KEY));
                }
                // The icon is hidden whenever the map has no suggest icon, so switching to a tab
                // without one clears the previous icon.
                if (!TextUtils.isEmpty(keyMap.get(SUGGEST_ICON_KEY))) {
                    suggestIcon.setVisibility(View.VISIBLE);
                    suggestLink = (keyMap.get(SUGGEST_LINK_KEY));
                } else {
                    suggestIcon.setVisibility(View.GONE);
                }
                // Image plus link shows the promotion image directly; image plus business id
                // instead loads store info for the store ad. onTabSelected hides both areas
                // beforehand, so a type with neither resource leaves them hidden.
                if (!TextUtils.isEmpty(keyMap.get(IMAGE_URL_KEY)) && !TextUtils.isEmpty(keyMap.get(IMAGE_LINK_KEY))) {
                    promotionLayout.setVisibility(View.VISIBLE);
                    detailImageUrl = keyMap.get(IMAGE_URL_KEY);
                    detailLink = keyMap.get(IMAGE_LINK_KEY);
                    ImageLoader2.display(KwMixedSearchResultActivity.this, detailImageUrl, promotionImage, -1);
                } else if (!TextUtils.isEmpty(keyMap.get(IMAGE_URL_KEY)) && !TextUtils.isEmpty(keyMap.get(BUSINESS_ID_KEY))) {
                    brivaLorId = keyMap.get(BUSINESS_ID_KEY);
                    detailImageUrl = keyMap.get(IMAGE_URL_KEY);
                    popStoreId = keyMap.get(STORE_ID_KEY);
                    loadStoreInfo(brivaLorId, popStoreId);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleError(throwable);
            }

            public void handleError(Throwable th) {
            }
        });
    }

    /**
     * Asks for the coupon, adding uid only for a signed-in account with a non-empty uid, and shows
     * KwCouponFragment under COUPON_FRAGMENT_TAG when the response code is 0, so getCouponFragment
     * can find it after a later login event. The call runs on the io scheduler, is handled on the
     * main thread and is bound to the lifecycle; errors are only logged.
     */
    private void loadCoupon(String couponId) {
        Map<String, String> map = new HashMap<>();
        map.put("cid", AnalyticsUtil.safeString(couponId));
        AuthAccount authAccount = AppServices.getInstance().getAuthAccount();
        if (authAccount != null && !TextUtils.isEmpty(authAccount.getUid())) {
            map.put("uid", authAccount.getUid());
        }
        ApiClient.create(CouponApi.class).getCoupon(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CouponModel>() {
                    @Override
                    public void accept(CouponModel couponModel) throws Exception {
                        handleCoupon(couponModel);
                    }

                    public void handleCoupon(CouponModel couponModel) {
                        Log.e("search_couponModel", "ssss");
                        if (couponModel.getCode().equals("0")) {
                            KwCouponFragment.Companion.newInstance(couponId, couponModel).show(getSupportFragmentManager(), COUPON_FRAGMENT_TAG);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable th) {
                        Log.e("search_error", String.valueOf(th.getMessage()));
                    }
                });
    }

    /**
     * Fetches store details for the business and store ids. The store ad shows only when both icon
     * and shop name are present, pairing them with the resource image kept in detailImageUrl;
     * showing it posts event 200147, the same id openStore posts on click. Errors leave the ad
     * hidden.
     */
    private void loadStoreInfo(String eId, String sId) {
        searchPresenter.searchStoreInfo(eId, sId).subscribe(new Consumer<KWStoreInfoModel.BaseInfoBean>() {
            @Override
            public void accept(KWStoreInfoModel.BaseInfoBean baseInfoBean) throws Exception {
                handleStoreInfo(baseInfoBean);
            }

            public void handleStoreInfo(KWStoreInfoModel.BaseInfoBean baseInfoBean) {
                if (!TextUtils.isEmpty(baseInfoBean.getIcon()) && !TextUtils.isEmpty(baseInfoBean.getShop_name())) {
                    ImageLoader2.display(KwMixedSearchResultActivity.this, baseInfoBean.getIcon(), storeLogoIcon, -1);
                    shopDisplayName = baseInfoBean.getShop_name();
                    storeNameText.setText(baseInfoBean.getShop_name());
                    ImageLoader2.display(KwMixedSearchResultActivity.this, detailImageUrl, advertisingImage, -1);
                    advertiseStoreLayout.setVisibility(View.VISIBLE);
                    Map params = new HashMap();
                    params.put("keyword", keyword);
                    TrackUtil.INSTANCE.postResultClickEventId("200147", params);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleError(throwable);
            }

            public void handleError(Throwable th) {
            }
        });
    }

    /**
     * Dismisses an open baby popup when the screen pauses; its dismiss listener then resets the
     * slot 100 ms later.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (babyFilterPopup != null && babyFilterPopup.isShowing()) {
            babyFilterPopup.dismiss();
        }
    }

    /**
     * Closes the drawer, then copies the filter fragment's choices into this screen only when they
     * differ from the current ones. Without the fragment, nothing but the drawer close happens.
     */
    private void applyFilterSelection() {
        drawerLayout.closeDrawer(Gravity.END);
        KwSearchFilterFragment filter = getFilterFragment();
        if (filter == null) {
            return;
        }
        // Price counts as changed only if the texts differ, except that no price here against the
        // fragment's open range *,* is not a change. Example: null versus *,* is unchanged; null
        // versus 10,50 is changed; 10,50 versus *,* is changed.
        boolean priceChanged = !TextUtils.equals(searchRequest.getPriceFilter(), filter.getPriceFilter()) && (searchRequest.getPriceFilter() != null || !TextUtils.equals(filter.getPriceFilter(), "*,*"));
        // Selections are compared as order-insensitive lists of flattened attribute strings.
        if (!isSameFilterSelection(SearchUtils.mapToFilterList(filter.getSelectList()), SearchUtils.mapToFilterList(selectedFilters)) || priceChanged) {
            selectedFilters = filter.getSelectList();
            setFilterContent(filter.getFilterContent());
            setProductMetaList(filter.getProductMetaList());
            searchRequest.setPriceFilter(filter.getPriceFilter());
            syncRequestToFragment();
            updateSelfFilterState();
        }
    }

    /**
     * Dispatches every click registered in initViews by view id. The outside stub v_stub and the
     * confirm button both apply and report the drawer selection, so tapping beside the drawer
     * confirms it as well.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.confirm) {
            confirmFilters();
        } else if (view.getId() == R.id.reset) {
            resetFilters();
        } else if (view.getId() == R.id.v_stub) {
            applyFilterSelection();
            trackFilterSelection();
        } else if (view.getId() == R.id.bgRL2) {
            onFilterItemClick(view, filterItemTexts.get(0));
        } else if (view.getId() == R.id.bgRL3) {
            onFilterItemClick(view, filterItemTexts.get(1));
        } else if (view.getId() == R.id.bgRL4) {
            onFilterItemClick(view, filterItemTexts.get(2));
        } else if (view.getId() == R.id.bgRL5) {
            onFilterItemClick(view, filterItemTexts.get(3));
        } else if (view.getId() == R.id.showModeIv) {
            // In inventory mode the icon opens the inventory page for the activityId filled by
            // loadActivityId; otherwise it flips list mode.
            if (TextUtils.equals("1", inventoryFlag)) {
                SearchUtils.openUrl(this, String.format("https://w.shop.example/rkhy/community/inventory/?kwtarget=blank&activityID=%s", activityId));
            } else {
                toggleListMode();
            }
        } else if (view.getId() == R.id.default_rl) {
            sortByDefault();
        } else if (view.getId() == R.id.priceLL) {
            sortByPrice();
        } else if (view.getId() == R.id.rl_share) {
            toggleShareSort();
        } else if (view.getId() == R.id.sale_ll) {
            sortBySales();
        } else if (view.getId() == R.id.rl_search_checkbox || view.getId() == R.id.rl_search_checkbox2) {
            toggleStockFilter();
        } else if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.search_filter) {
            openFilterDrawer();
        } else if (view.getId() == R.id.topFilterTv) {
            toggleSelfFilter();
        } else if (view.getId() == R.id.bgRL0) {
            toggleSalesLabel();
        } else if (view.getId() == R.id.search_edittext) {
            openKeySearch(searchType);
        } else if (view.getId() == R.id.to_top) {
            Map<String, String> params = new HashMap<>();
            params.put("keyword", AnalyticsUtil.safeString(SearchConfig.getInstance().getKewWord()));
            TrackUtil.INSTANCE.postResultClickEventId("200716", params);
            scrollToTop();
        } else if (view.getId() == R.id.advertise_store) {
            openStore();
        } else if (view.getId() == R.id.fl_promotion_img) {
            openPromotion();
        } else if (view.getId() == R.id.searchFootIv) {
            openOrders();
        } else if (view.getId() == R.id.searchSuggestIv) {
            Map<String, String> suggestParams = new HashMap<>();
            suggestParams.put("keyword", keyword);
            TrackUtil.INSTANCE.postResultClickEventId("200145", suggestParams);
            openSuggest();
        } else if (view.getId() == R.id.rl_cart) {
            openCart();
        }
    }

    /**
     * Opens a popup for the slot's ProductMeta tag only while the slot is not selected, so taps
     * during the open popup and its 100 ms dismiss delay do nothing. The baby property id gets the
     * baby popup, any other id the attribute popup.
     */
    private void onFilterItemClick(View view, TextView textView) {
        ProductMeta data = (ProductMeta) textView.getTag();
        if (!view.isSelected()) {
            if (TextUtils.equals(BABY_FILTER_PROPERTY_ID, data.getPropertyId())) {
                showBabyPopup(view, textView);
            } else {
                showAttrPopup(view, textView);
            }
        }
    }

    /**
     * Only the drawer fragment is reset; nothing here changes searchRequest or selectedFilters
     * until the user confirms.
     */
    private void resetFilters() {
        if (getFilterFragment() != null) {
            getFilterFragment().reset();
        }
    }

    private void confirmFilters() {
        applyFilterSelection();
        trackFilterSelection();
    }

    /**
     * 默认排序
     */
    protected void sortByDefault() {
        // Acts only when default sort is not already selected: clears sort infos and resets both
        // direction flags and arrow icons. The click is tracked even when nothing changed.
        if (!defaultSortText.isSelected()) {
            searchRequest.setSortInfos(null);
            defaultSortText.setSelected(true);
            priceSortText.setSelected(false);
            saleSortText.setSelected(false);
            shareSortText.setSelected(false);
            priceAscending = false;
            shareAscending = false;
            shareSortText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.search_price), null);
            priceSortText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.search_price), null);
            syncRequestToFragment();
        }
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        TrackUtil.INSTANCE.postResultClickEventId("200142", params);
    }

    /**
     * 分享比例排序
     */
    private void toggleShareSort() {
        // Sends the current shareAscending, shows the up arrow for true and the down arrow for
        // false, then flips the flag for the next tap. From a reset the first tap sends false with
        // a down arrow and the second sends true with an up arrow. Price direction is reset, so a
        // later price tap starts from false again.
        List<SoftInfo> sortInfos = new ArrayList<>();
        sortInfos.add(new SoftInfo(shareAscending, "shareRatio"));
        searchRequest.setSortInfos(sortInfos);
        shareSortText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, shareAscending ? R.drawable.red_arrow_up : R.drawable.red_arrow_down), null);
        shareSortText.setSelected(true);
        defaultSortText.setSelected(false);
        saleSortText.setSelected(false);
        priceSortText.setSelected(false);
        priceAscending = false;
        priceSortText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.search_price), null);
        shareAscending = !shareAscending;
        syncRequestToFragment();

        Map params = new HashMap();
        params.put("keyword", keyword);
        TrackUtil.INSTANCE.postResultClickEventId("280138", params);
    }

    /**
     * 价格排序
     */
    protected void sortByPrice() {
        // Same toggle scheme as toggleShareSort on the skuItemPmPrice field. Unlike default and
        // sales sort, every tap re-issues the request, even when price sort is already active.
        List<SoftInfo> sortInfos = new ArrayList<>();
        sortInfos.add(new SoftInfo(priceAscending, "skuItemPmPrice"));
        searchRequest.setSortInfos(sortInfos);
        priceSortText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, priceAscending ? R.drawable.red_arrow_up : R.drawable.red_arrow_down), null);
        priceSortText.setSelected(true);
        defaultSortText.setSelected(false);
        saleSortText.setSelected(false);
        shareSortText.setSelected(false);
        shareAscending = false;
        shareSortText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.search_price), null);
        priceAscending = !priceAscending;
        syncRequestToFragment();

        Map msap = new HashMap();
        msap.put("keyword", keyword);
        TrackUtil.INSTANCE.postResultClickEventId("200139", msap);
    }

    /**
     * 销量排序
     */
    protected void sortBySales() {
        // Sales sort has a fixed direction flag of false, so taps while it is selected change
        // nothing and only fire the tracking event.
        if (!saleSortText.isSelected()) {
            List<SoftInfo> sortInfos = new ArrayList<>();
            sortInfos.add(new SoftInfo(false, "areaSaleCountTemp"));
            searchRequest.setSortInfos(sortInfos);
            defaultSortText.setSelected(false);
            priceSortText.setSelected(false);
            saleSortText.setSelected(true);
            shareSortText.setSelected(false);
            priceAscending = false;
            shareAscending = false;
            shareSortText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.search_price), null);
            priceSortText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.search_price), null);
            syncRequestToFragment();
        }
        Map msap = new HashMap();
        msap.put("keyword", keyword);
        TrackUtil.INSTANCE.postResultClickEventId("200140", msap);
    }

    /**
     * The check icon's selected state decides the new value; inventory mode writes it as busType 1
     * or 0, normal mode as the stockFilter boolean.
     */
    protected void toggleStockFilter() {
        if (checkIcon.isSelected()) {
            checkIcon.setSelected(false);
            checkIcon.setImageResource(R.drawable.search_checbox_unsel);
            if (TextUtils.equals(inventoryFlag, FLAG_ON)) {
                searchRequest.setBusType("0");
            } else {
                searchRequest.setStockFilter(false);
            }
        } else {
            checkIcon.setSelected(true);
            checkIcon.setImageResource(R.drawable.search_checkbox_sel);
            if (TextUtils.equals(inventoryFlag, FLAG_ON)) {
                searchRequest.setBusType("1");
            } else {
                searchRequest.setStockFilter(true);
            }
        }
        syncRequestToFragment();
        Map params = new HashMap();
        params.put("keyword", keyword);
        TrackUtil.INSTANCE.postResultClickEventId("200148", params);
    }

    private void openCart() {
        SearchUtils.openCartPage(this);
        Map params = new HashMap();
        params.put("keyword", AnalyticsUtil.safeString(SearchConfig.getInstance().getKewWord()));
        TrackUtil.INSTANCE.postResultClickEventId("200718", params);
    }

    private void openOrders() {
        SearchUtils.openUrl(this, "https://w.shop.example/my-track/index.html");
        Map params = new HashMap();
        params.put("keyword", AnalyticsUtil.safeString(SearchConfig.getInstance().getKewWord()));
        TrackUtil.INSTANCE.postResultClickEventId("200717", params);
    }

    private void openPromotion() {
        // Opens the link only when it starts with http, which also admits https; other schemes are
        // ignored, but the click is still tracked.
        if (!TextUtils.isEmpty(detailLink) && detailLink.startsWith(HTTP_PREFIX)) {
            SearchUtils.openUrl(this, detailLink);
        }
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        TrackUtil.INSTANCE.postResultClickEventId("200146", params);
    }

    private void openStore() {
        // With a store id the shop page is opened by URL. Otherwise the pop shop detail is opened
        // through the router with brivaLorId.
        if (!TextUtils.isEmpty(popStoreId)) {
            SearchUtils.openUrl(this, String.format("https://w.shop.example/shop/shop.html?storeid=%s&shopid=%s", popStoreId, brivaLorId));
        } else {
            SearchUtils.openUrl(this, String.format("https://w.shop.example?cmd=kwpopshopdetail&popId=%s", brivaLorId));
        }
        Map<String, String> pramas = new HashMap<>();
        pramas.put("keyword", keyword);
        TrackUtil.INSTANCE.postResultClickEventId("200147", pramas);
    }

    /**
     * 打开联想推荐链接
     */
    public void openSuggest() {
        // Replaces the $keyValue placeholder and writes the result back to suggestLink, so a
        // second tap finds no placeholder and opens the same filled-in link.
        if (!TextUtils.isEmpty(suggestLink)) {
            suggestLink = suggestLink.replace("$keyValue", AnalyticsUtil.safeString(keyword));
            SearchUtils.openUrl(this, suggestLink);
        }
    }

    /**
     * 打开筛选抽屉
     */
    public void openFilterDrawer() {
        drawerLayout.openDrawer(Gravity.END);
        Map params = new HashMap();
        params.put("keyword", keyword);
        TrackUtil.INSTANCE.postResultClickEventId("200141", params);
    }

    /**
     * 上报当前的筛选条件
     **/
    private void trackFilterSelection() {
        // Builds a JSON object mapping each property name to the comma-joined names of its
        // selected values, adds the price filter, and posts it with the keyword. Properties absent
        // from selectedFilters are left out; a present one whose ids match no item gets an empty
        // string. Example: color with red and blue chosen gives color → red,blue.
        if (productMetas != null && selectedFilters != null) {
            JsonObject jsonObject = new JsonObject();
            for (ProductMeta productMeta : productMetas) {
                if (productMeta.getMetaAttItems() == null) continue;
                for (String key : selectedFilters.keySet()) {
                    if (TextUtils.equals(key, productMeta.getPropertyId())) {
                        String propertyName = productMeta.getPropertyName();
                        StringBuilder values = new StringBuilder();
                        for (ProductMetaItem metaItem : productMeta.getMetaAttItems()) {
                            List<String> opIds = selectedFilters.get(key);
                            if (opIds == null || !opIds.contains(metaItem.getValueId())) continue;
                            if (!TextUtils.isEmpty(values)) values.append(",");
                            values.append(metaItem.getValueName());
                        }
                        jsonObject.addProperty(propertyName, values.toString());
                    }
                }
            }
            jsonObject.addProperty("price", searchRequest.getPriceFilter());
            Map<String, String> params = new HashMap<>();
            params.put("keyword", keyword);
            params.put("selcetword", jsonObject.toString());
            TrackUtil.INSTANCE.postResultClickEventId("200144", params);
        }
    }

    /**
     * Scrolls the current page when it is a search result fragment, expands the app bar so the
     * header is back in view, and hides the back-to-top button.
     */
    public void scrollToTop() {
        if (pagerAdapter == null) return;
        if (pagerAdapter.getCurrentFragment() instanceof KwSearchResultBaseFragment) {
            ((KwSearchResultBaseFragment) pagerAdapter.getCurrentFragment()).scrollToTop();
        }
        appBarLayout.setExpanded(true);
        backToTopIcon.setVisibility(View.GONE);
    }

    public ImageView getBackTopView() {
        return backToTopIcon;
    }

    /**
     * Reads the keyword from the live request, which after any sync is the product fragment's
     * bean, rather than from the keyword field.
     */
    public String getKeyWord() {
        return searchRequest.getKeyStr();
    }

    /**
     * Number of tabs currently built from the last setupTabs call.
     */
    public int getTypes() {
        return tabRows.size();
    }

    /**
     * 跳转至搜索词联想页面
     *
     * @param type
     */
    protected void openKeySearch(int type) {
        // Until some tab has been unselected, the key search page gets type 0 rather than the type
        // of the first selected tab.
        if (!tabUnselected) {
            type = 0;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("keyword", getKeyWord());
        bundle.putString("shopid", shopId);
        bundle.putString("shopname", shopName);
        KwSearchKeyMainActivity.Companion.start(this, bundle, KwSearchKeyMainActivity.class);
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        TrackUtil.INSTANCE.postResultClickEventId("200153", params);
    }


    /**
     * Persists the flipped mode before applying it; only the current product page is told to
     * change format here.
     */
    private void toggleListMode() {
        listMode = !listMode;
        ListModePrefs.setListMode(this, listMode);
        showModeIcon.setSelected(listMode);
        if (getCurrentProductFragment() != null) {
            getCurrentProductFragment().setFormat(listMode);
        }
    }

    /**
     * Null when no adapter exists yet or the current page is not a product result page, which
     * makes every sync a no-op in those states.
     */
    protected KwProductSearchResultFragment getCurrentProductFragment() {
        if (pagerAdapter != null && pagerAdapter.getCurrentFragment() instanceof KwProductSearchResultFragment) {
            return (KwProductSearchResultFragment) pagerAdapter.getCurrentFragment();
        }
        return null;
    }

    /**
     * 切换营销标签状态
     */
    public void toggleSalesLabel() {
        // The label object is the tag set by setupFilterBar. A selected label means ids are in the
        // request, so a tap either clears them or sets a one-element list; updateSalesLabelState
        // then derives the selected state from the request after the sync.
        SalesLabelObj salesLabelObj = (SalesLabelObj) salesLabelLayout.getTag();
        if (salesLabelLayout.isSelected()) {
            searchRequest.setSalesLabelIds(null);
        } else {
            List<String> salesLabelIds = new ArrayList<>();
            salesLabelIds.add(salesLabelObj.getSalesLabelId());
            searchRequest.setSalesLabelIds(salesLabelIds);
        }
        syncRequestToFragment();
        updateSalesLabelState();
        Map params = new HashMap();
        params.put("keyword", keyword);
        TrackUtil.INSTANCE.postResultClickEventId("200715", params);
    }

    private void updateSalesLabelState() {
        if (searchRequest.getSalesLabelIds() != null) {
            salesLabelLayout.setSelected(true);
        } else {
            salesLabelLayout.setSelected(false);
        }
    }

    /**
     * 切换自营筛选
     */
    private void toggleSelfFilter() {
        // Adds or removes FLAG_ON under the self property id, depending on the label's current
        // selected state, creating the list when absent; then syncs and recomputes the label from
        // the map. Example: unselected with no entry stores [1]; tapping again removes it, leaving
        // an empty list under the key.
        List<String> values;
        if (topFilterText.isSelected()) {
            if (selectedFilters.get(SELF_FILTER_PROPERTY_ID) != null) {
                values = selectedFilters.get(SELF_FILTER_PROPERTY_ID);
            } else {
                values = new ArrayList<>();
            }
            if (values.contains(FLAG_ON)) {
                values.remove(FLAG_ON);
                selectedFilters.put(SELF_FILTER_PROPERTY_ID, values);
            }
        } else {
            if (selectedFilters.get(SELF_FILTER_PROPERTY_ID) != null) {
                values = selectedFilters.get(SELF_FILTER_PROPERTY_ID);
            } else {
                values = new ArrayList<>();
            }
            if (!values.contains(FLAG_ON)) {
                values.add(FLAG_ON);
                selectedFilters.put(SELF_FILTER_PROPERTY_ID, values);
            }
        }
        syncRequestToFragment();
        updateSelfFilterState();
        Map parama = new HashMap();
        parama.put("keyword", keyword);
        TrackUtil.INSTANCE.postResultClickEventId("200714", parama);
    }

    /**
     * Selected exactly when the self property's list contains FLAG_ON; a missing or empty list
     * counts as off.
     */
    private void updateSelfFilterState() {
        if (selectedFilters.get(SELF_FILTER_PROPERTY_ID) == null || !selectedFilters.get(SELF_FILTER_PROPERTY_ID).contains(FLAG_ON)) {
            topFilterText.setSelected(false);
        } else {
            topFilterText.setSelected(true);
        }
    }

    /**
     * 显示宝宝属性选择弹窗
     */
    private void showBabyPopup(final View view, final TextView textView) {
        // Reuses one popup across taps, refreshing it with the current baby. The slot is marked
        // selected while open, which blocks reopening in onFilterItemClick until the dismiss
        // handler clears it. An up arrow shows only while no baby is chosen.
        if (babyFilterPopup == null) {
            babyFilterPopup = new BabyInfoPopup(this, babyInfo, this);
        } else {
            babyFilterPopup.setData(babyInfo);
        }
        // After dismissal onAttrPopupDismiss waits 100 ms, then clears the slot and redraws it
        // with updateBabyFilterView.
        babyFilterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onAttrPopupDismiss(view, textView);
            }
        });
        view.setSelected(true);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.search_filter_up_arrow);
        drawable.setBounds(0, 0, Objects.requireNonNull(drawable).getMinimumWidth(), drawable.getMinimumHeight());
        if (babyInfo == null) {
            textView.setCompoundDrawables(null, null, drawable, null);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }
        babyFilterPopup.showAsDropDown(view);
        Map parama = new HashMap();
        parama.put("keyword", keyword);
        TrackUtil.INSTANCE.postResultClickEventId("200387", parama);
    }

    /**
     * 显示其他属性的选择弹框
     *
     * @param view
     * @param textView
     */
    private void showAttrPopup(final View view, final TextView textView) {
        // Creates a new FilterPopup on every tap with the slot's current values and meta, passing
        // this activity as its listener.
        FilterPopup filterPopup = new FilterPopup(this, getSelectedFilterValues(textView), (ProductMeta) textView.getTag(), this);
        // After dismissal onBabyPopupDismiss waits 100 ms, then clears the slot and redraws it
        // with updateAttrFilterView from the current selection.
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onBabyPopupDismiss(view, textView);
            }
        });
        view.setSelected(true);
        filterPopup.adjustListHeight();
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.search_filter_up_arrow);
        drawable.setBounds(0, 0, Objects.requireNonNull(drawable).getMinimumWidth(), drawable.getMinimumHeight());
        // The up arrow shows only while nothing is selected; with a selection the slot text
        // already names the chosen values.
        if (getSelectedFilterValues(textView).isEmpty()) {
            textView.setCompoundDrawables(null, null, drawable, null);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }
        filterPopup.showAsDropDown(view);
    }

    /**
     * Treats null as empty and compares size plus membership, ignoring order. With duplicates only
     * the first list's items are checked against the second: [a,a] against [a,b] returns true,
     * while [a,b] against [a,a] returns false.
     */
    private boolean isSameFilterSelection(List<String> currentValues, List<String> people) {
        if (currentValues == null) currentValues = new ArrayList<>();
        if (people == null) people = new ArrayList<>();
        if (currentValues.size() != people.size()) return false;
        for (String values : currentValues) {
            if (!people.contains(values)) return false;
        }
        return true;
    }

    /**
     * Returns the live list from selectedFilters when present, so changes to it change the map;
     * otherwise a new empty list that is not stored.
     */
    private List<String> getSelectedFilterValues(View view) {
        String propertyId = ((ProductMeta) view.getTag()).getPropertyId();
        List<String> selectValues = selectedFilters.get(propertyId);
        if (selectValues != null) {
            return selectValues;
        }
        return new ArrayList<>();
    }

    /**
     * 隐藏筛选相关控件
     */
    private void hideFilterViews() {
        // Hides the sort header, filter bar, show-mode area, kind bar and foot icon for
        // non-product tabs; updateFilterBar shows the relevant ones again for the product tab.
        findViewById(R.id.sort_head).setVisibility(View.GONE);
        filterLayout.setVisibility(View.GONE);
        showModeLayout.setVisibility(View.GONE);
        searchKindLayout.setVisibility(View.GONE);
        footIcon.setVisibility(View.GONE);
    }

    /**
     * Sets hasRefreshedTabs even when it returns early, then continues only while the selected
     * position lies inside tabRows and its row is a product tab of type 1. It shows or hides the
     * sort header from the fragment's back-to-top state and styles the filter button by whether
     * attributes are applied. It then narrows the controls by context: shop search, banner store
     * or shop key, and inventory mode for one app code.
     */
    public void updateFilterBar() {
        hasRefreshedTabs = true;
        boolean show = tabLayout.getSelectedTabPosition() >= 0
                && tabLayout.getSelectedTabPosition() < tabRows.size()
                && tabRows.get(tabLayout.getSelectedTabPosition()).getType() == 1;
        if (!show) return;

        if (tabRows.size() == 1 || tabRows.size() == 0) {
            findViewById(R.id.head_divide_line).setVisibility(View.VISIBLE);
        }
        if (getCurrentProductFragment() != null && getCurrentProductFragment().updateBackTopVisibility()) {
            findViewById(R.id.sort_head).setVisibility(View.GONE);
        } else {
            findViewById(R.id.sort_head).setVisibility(View.VISIBLE);
        }
        if (searchRequest.getSkuMetaAttrs() != null && !searchRequest.getSkuMetaAttrs().isEmpty()) {
            Drawable drawable2 = ContextCompat.getDrawable(this, R.drawable.icon_search_filter_selected);
            drawable2.setBounds(0, 0, Objects.requireNonNull(drawable2).getMinimumWidth(), drawable2.getMinimumHeight());
            searchFilterText.setCompoundDrawables(null, null, drawable2, null);
            searchFilterText.setTextColor(ContextCompat.getColor(this, R.color._FF397E));
        } else {
            Drawable drawable3 = ContextCompat.getDrawable(this, R.drawable.icon_search_filter);
            drawable3.setBounds(0, 0, Objects.requireNonNull(drawable3).getMinimumWidth(), drawable3.getMinimumHeight());
            searchFilterText.setCompoundDrawables(null, null, drawable3, null);
            searchFilterText.setTextColor(ContextCompat.getColor(this, R.color._666666));
        }
        // With fewer than three bar items the whole bar is hidden; for example a sales label plus
        // one attribute gives 2. filterCount keeps its previous value when setupFilterBar returned
        // before setting it.
        filterLayout.setVisibility(filterCount < 3 ? View.GONE : View.VISIBLE);
        searchKindLayout.setVisibility(TextUtils.equals(inventoryFlag, FLAG_ON) ? View.GONE : View.VISIBLE);
        findViewById(R.id.view_line).setVisibility(TextUtils.equals(inventoryFlag, FLAG_ON) ? View.GONE : View.VISIBLE);
        // Shop searches take precedence over the banner and inventory checks below, and the drawer
        // is locked closed so the filter fragment cannot be swiped open either.
        if (!TextUtils.isEmpty(shopId)) {
            searchFilterLayout.setVisibility(View.GONE);
            showModeLayout.setVisibility(View.GONE);
            filterLayout.setVisibility(View.GONE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else if (TextUtils.isEmpty(bannerStoreId) && TextUtils.isEmpty(bannerShopKey)) {
            if (TextUtils.equals(inventoryFlag, FLAG_ON)) {
                AppProxy appProxy = AppServices.getInstance().getAppProxy();
                showModeLayout.setVisibility(TextUtils.equals(appProxy != null ? appProxy.getAppCode() : null, "HZWMALL") ? View.GONE : View.VISIBLE);
            } else {
                showModeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            showModeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 过滤属性筛选条件
     * 含有 "-2_1" 时标记 hasBabyFilter 并移除，含有 "-3" 时在首位加入"我的宝宝"
     */
    private List<ProductMeta> buildFilterMetas(List<String> optionsIds, List<ProductMeta> productMeta) {
        // Works on a copy of the ids, so the caller's list is untouched. Outside inventory mode
        // the baby entry is placed first; the rest follow the order of productMeta, not the ids,
        // and a meta is added once per matching id. Example: ids [-3, 5, 7] with metas [7, 5] give
        // baby, 7, 5.
        List<ProductMeta> filters = new ArrayList<>();
        List<String> ids = new ArrayList<>(optionsIds);
        if (ids.contains("-2_1")) {
            hasBabyFilter = true;
            ids.remove("-2_1");
        } else {
            hasBabyFilter = false;
        }
        if (ids.contains(BABY_FILTER_PROPERTY_ID) && !TextUtils.equals(inventoryFlag, FLAG_ON)) {
            ProductMeta baby = new ProductMeta();
            baby.setPropertyName("我的宝宝");
            baby.setPropertyId(BABY_FILTER_PROPERTY_ID);
            filters.add(baby);
            ids.remove(BABY_FILTER_PROPERTY_ID);
        }
        if (productMeta != null && !productMeta.isEmpty()) {
            for (ProductMeta meta : productMeta) {
                for (String id : ids) {
                    if (TextUtils.equals(meta.getPropertyId(), id)) {
                        filters.add(meta);
                    }
                }
            }
        }
        return filters;
    }

    public void setSaleLabelData(SalesLabelObj labels) {
        salesLabel = labels;
    }

    /**
     * Null becomes an empty list, because buildFilterMetas copies this list with the ArrayList
     * copy constructor, which rejects null.
     */
    public void setFilterContent(List<String> filterContent) {
        this.filterContent = filterContent == null ? new ArrayList<String>() : filterContent;
    }

    public void setProductMetaList(List<ProductMeta> productMeta) {
        productMetas = productMeta == null ? new ArrayList<ProductMeta>() : productMeta;
    }

    /**
     * Must run after setFilterContent and setProductMetaList, since buildFilterMetas reads both
     * and also decides hasBabyFilter before it is checked below. Up to four bar items are laid
     * out: a sales label and the baby switch take one each, and attribute slots fill the rest.
     * With no attribute filters it returns before touching the slots or filterCount.
     */
    public void setupFilterBar() {
        List<ProductMeta> filters = buildFilterMetas(filterContent, productMetas);
        int shownCount = 0;
        if (salesLabel != null) {
            salesLabelLayout.setTag(salesLabel);
            findViewById(R.id.searchFilterRL0).setVisibility(View.VISIBLE);

            String labelContent = "点击筛选 " + salesLabel.getSalesLabelName() + " 商品";
            TextView tvTab0 = findViewById(R.id.topFilterTv0);
            SearchUtils.highlightText(tvTab0, labelContent, salesLabel.getSalesLabelName(), getResources().getDimensionPixelSize(R.dimen.text_size_14sp));
            shownCount++;
        } else {
            findViewById(R.id.searchFilterRL0).setVisibility(View.GONE);
        }

        if (hasBabyFilter) {
            findViewById(R.id.searchFilterRL).setVisibility(View.VISIBLE);
            shownCount++;
        } else {
            findViewById(R.id.searchFilterRL).setVisibility(View.GONE);
        }

        if (filters.isEmpty()) {
            return;
        }

        // Example: label present and hasBabyFilter true leave 4 − 2 = 2 slots; with five filters
        // only the first two show, and filterCount becomes 2 + 2 = 4.
        int filterNum = Math.min(filters.size(), 4 - shownCount);
        showFilterItems(filterNum, filters);
        filterCount = filterNum + shownCount;
    }

    /**
     * Hides all four slots first so slots unused this time lose their old content, then binds each
     * shown slot's meta as the text view's tag, which onClick, the popups and updateAttrFilterView
     * read back. A null meta leaves its slot hidden.
     */
    private void showFilterItems(int itemCount, List<ProductMeta> filters) {
        for (int i = 0; i < filterItemTexts.size(); i++) {
            filterItemLayouts.get(i).setVisibility(View.GONE);
        }
        for (int i = 0; i < itemCount; i++) {
            ProductMeta meta = filters.get(i);
            if (meta == null) {
                continue;
            }
            filterItemLayouts.get(i).setVisibility(View.VISIBLE);
            filterItemTexts.get(i).setTag(meta);
            filterItemTexts.get(i).setText(meta.getPropertyName());
            if (TextUtils.equals(BABY_FILTER_PROPERTY_ID, meta.getPropertyId())) {
                updateBabyFilterView(filterItemBackgrounds.get(i), filterItemTexts.get(i));
            } else {
                updateAttrFilterView(filterItemBackgrounds.get(i), filterItemTexts.get(i));
            }
        }
    }

    /**
     * Sets spell to 1 on the request and syncs; nothing in this class resets it.
     */
    public void sortBySpell() {
        searchRequest.setSpell(1);
        syncRequestToFragment();
    }

    /**
     * Pushes the current content, metas and selections into the drawer fragment and reapplies the
     * fragment's own price filter.
     */
    public void refreshFilterFragment() {
        if (getFilterFragment() != null) {
            getFilterFragment().setData(filterContent, productMetas, selectedFilters, keyword);
            getFilterFragment().setMetaSelected(getFilterFragment().getPriceFilter());
        }
    }

    /**
     * commitAllowingStateLoss lets the transaction commit even after instance state was saved, at
     * the cost of that change being lost if state is restored.
     */
    private void addFilterFragment() {
        if (!shouldShowFilter()) {
            return;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.metaLL, KwSearchFilterFragment.newInstance(filterContent, productMetas, selectedFilters, keyword), FILTER_FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * Looked up by tag, so it returns only a coupon dialog shown by loadCoupon that is still
     * attached.
     */
    private KwCouponFragment getCouponFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(COUPON_FRAGMENT_TAG);
        if (fragment instanceof KwCouponFragment) {
            return (KwCouponFragment) fragment;
        }
        return null;
    }

    private KwSearchFilterFragment getFilterFragment() {

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FILTER_FRAGMENT_TAG);
        if (fragment instanceof KwSearchFilterFragment) {
            return (KwSearchFilterFragment) fragment;
        }
        return null;
    }

    /**
     * 从左括号起的文字缩小显示
     */
    public void setOkText(int filterCount) {
        // Caps the count at 99, so 150 uses the max template with 99, then shrinks the text from
        // the full-width left parenthesis to the end.
        String okText;
        if (filterCount > 99) {
            okText = String.format(getString(R.string.search_filter_ok_text_max), String.valueOf(99));
        } else {
            okText = String.format(getString(R.string.search_filter_ok_text), String.valueOf(filterCount));
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(okText);
        int start = okText.indexOf("（");
        // The size is 12 in density-independent pixels, since the second argument is true.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
        builder.setSpan(sizeSpan, start, okText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        okButtonText.setText(builder);
    }

    /**
     * Updates only the first tab, and only when it is a product tab, using the same 99 cap as
     * setupTabs.
     */
    public void setProductTabText(int count) {
        if (tabRows.isEmpty()) return;
        if (tabRows.get(0).getType() == 1) {
            MixedSearchResponseBean.RowsBean rowsBean = tabRows.get(0);
            TabLayout.Tab tab = tabLayout.getTabAt(0);
            if (tab == null || tab.getCustomView() == null) {
                return;
            }
            if (tab.getCustomView().findViewById(R.id.tab_item_textview) instanceof TextView) {
                if (count > 99) {
                    ((TextView) tab.getCustomView().findViewById(R.id.tab_item_textview)).setText(String.format(getString(R.string.search_tab_text_max), rowsBean.getTitle(), String.valueOf(99)));
                } else {
                    ((TextView) tab.getCustomView().findViewById(R.id.tab_item_textview)).setText(String.format(getString(R.string.search_tab_text), rowsBean.getTitle(), String.valueOf(count)));
                }
            }
        }
    }

    /**
     * Appends the choice's value to its property's list, creating the list when absent; choosing
     * the same value again appends it again, so the list can hold duplicates. The tracking event
     * fires even when selectedFilters is null.
     */
    public void onChoiceSelected(ChoiceAttr choiceAttr) {
        if (choiceAttr == null) return;
        if (selectedFilters != null) {
            List<String> optionIds;
            if (selectedFilters.get(choiceAttr.getPropertyId()) == null) {
                optionIds = new ArrayList<>();
            } else {
                optionIds = selectedFilters.get(choiceAttr.getPropertyId());
            }
            optionIds.add(choiceAttr.getValueId());

            selectedFilters.put(choiceAttr.getPropertyId(), optionIds);
            syncRequestToFragment();
            updateSelfFilterState();
        }
        Map parama = new HashMap();
        parama.put("selcetword", AnalyticsUtil.safeString(choiceAttr.getValueName()));
        TrackUtil.INSTANCE.postResultClickEventId("200756", parama);
    }

    /**
     * 条件变化,更新tabfragment 中网络请求的条件
     */
    public void syncRequestToFragment() {
        // With no product page current nothing happens, and searchRequest keeps its current
        // reference.
        KwProductSearchResultFragment kwProductSearchResultFragment = getCurrentProductFragment();
        if (kwProductSearchResultFragment == null) {
            return;
        }
        SearchRequestBean newest = kwProductSearchResultFragment.getRequestBean();
        // From here searchRequest is the fragment's bean; edits made to the earlier reference
        // reach the fragment only if both were the same object. The flattened map then overwrites
        // skuMetaAttrs every time.
        searchRequest = newest;
        searchRequest.setSkuMetaAttrs(SearchUtils.mapToFilterList(selectedFilters));
        kwProductSearchResultFragment.setRequestBean(searchRequest);
    }

    /**
     * Stores the list for the property only when it differs from the current one, then syncs and
     * tracks; the slot view is redrawn separately when the popup closes.
     */
    @Override
    public void onMetaSelected(List<String> list, String str) {
        boolean isSame = isSameFilterSelection(list, selectedFilters.get(str));
        if (!isSame) {
            selectedFilters.put(str, list);
            syncRequestToFragment();
            trackMetaSelected(str);
        }
    }

    /**
     * 在选中后会跟踪点击埋点
     **/
    private void trackMetaSelected(String propertyId) {
        // Collects only the selected value names of the one property, comma-joined across its
        // items, and posts them with the keyword.
        if (productMetas != null && selectedFilters != null) {
            StringBuilder values = new StringBuilder();
            for (ProductMeta productMeta : productMetas) {
                if (!TextUtils.equals(productMeta.getPropertyId(), propertyId) || productMeta.getMetaAttItems() == null)
                    continue;
                for (String key : selectedFilters.keySet()) {
                    if (TextUtils.equals(key, productMeta.getPropertyId())) {
                        for (ProductMetaItem metaItem : productMeta.getMetaAttItems()) {
                            List<String> opIds = selectedFilters.get(key);
                            if (opIds == null || !opIds.contains(metaItem.getValueId())) continue;
                            if (!TextUtils.isEmpty(values)) values.append(",");
                            values.append(metaItem.getValueName());
                        }
                    }
                }
            }
            Map<String, String> params = new HashMap<>();
            params.put("keyword", keyword);
            params.put("selcetword", values.toString());
            TrackUtil.INSTANCE.postResultClickEventId("200759", params);
        }
    }

    /**
     * Waits 100 ms, then on the main thread clears the slot's selected state and redraws it as an
     * attribute filter; while the slot stays selected, onFilterItemClick ignores taps on it.
     */
    private void onBabyPopupDismiss(final View view, final TextView textView) {
        Observable.timer(100, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                onTimer(aLong);
            }

            public void onTimer(Long l) {
                view.setSelected(false);
                updateAttrFilterView(view, textView);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleError(throwable);
            }

            public void handleError(Throwable th) {
            }
        });
    }

    /**
     * Same 100 ms delay, but redraws the slot as the baby filter from babyInfo.
     */
    private void onAttrPopupDismiss(final View view, final TextView textView) {
        Observable.timer(100, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                onTimer(aLong);
            }

            public void onTimer(Long l) {
                view.setSelected(false);
                updateBabyFilterView(view, textView);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleError(throwable);
            }

            public void handleError(Throwable th) {
            }
        });
    }

    /**
     * With a baby chosen the slot shows the baby text in the highlight color with no arrow;
     * otherwise the default label, the unselected background and a down arrow.
     */
    private void updateBabyFilterView(View view, TextView textView) {
        if (babyInfo != null) {
            BabyBinder.bindBabyText(babyInfo, textView);
            view.setBackgroundResource(R.drawable.search_top_hasfilter_selector);
            textView.setTextColor(ContextCompat.getColor(this, R.color._FF397E));
            textView.setCompoundDrawables(null, null, null, null);
        } else {
            textView.setText("我的宝宝");
            view.setBackgroundResource(R.drawable.search_top_filter_unsel2);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.search_filter_down_arrow);
            drawable.setBounds(0, 0, Objects.requireNonNull(drawable).getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
            textView.setTextColor(ContextCompat.getColor(this, R.color._121212));
        }
    }

    /**
     * With no selection the slot shows the property name with a down arrow. Otherwise it shows the
     * names of the selected values in metaAttItems order, joined by commas with the trailing comma
     * cut off: selected [2, 1] over items 1 red and 2 blue shows red,blue. If no selected id
     * matches an item, the previous text stays.
     */
    private void updateAttrFilterView(View view, TextView textView) {
        ProductMeta meta = (ProductMeta) textView.getTag();
        if (meta == null) {
            return;
        }
        List<String> propertyIds = selectedFilters.get(meta.getPropertyId());
        if (propertyIds == null || propertyIds.isEmpty()) {
            view.setBackgroundResource(R.drawable.search_top_filter_unsel2);
            textView.setText(meta.getPropertyName());
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.search_filter_down_arrow);
            drawable.setBounds(0, 0, Objects.requireNonNull(drawable).getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
            textView.setTextColor(ContextCompat.getColor(this, R.color._121212));
        } else {
            view.setBackgroundResource(R.drawable.search_top_hasfilter_selector);
            StringBuffer buffer = new StringBuffer();
            if (meta.getMetaAttItems() != null) {
                for (ProductMetaItem item : meta.getMetaAttItems()) {
                    if (propertyIds.contains(item.getValueId())) {
                        buffer.append(item.getValueName());
                        buffer.append(",");
                    }
                }
            }
            if (!TextUtils.isEmpty(buffer)) {
                textView.setText(buffer.substring(0, buffer.length() - 1));
            }
            textView.setTextColor(ContextCompat.getColor(this, R.color._FF397E));
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    protected KwBaseFragmentPagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    /**
     * Maps the tab position to tabRows and adjusts page and controls per type: product tabs unlock
     * the filter drawer, types 18 and 20 keep the sort header without the filter button, and the
     * other listed types hide the filter controls. Each selection also resizes and hides the
     * promotion area, hides the store ad, reloads resources for the type and records the type on
     * SearchConfig.
     */
    private class TabSelectedListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            viewPager.setCurrentItem(tab.getPosition());
            if (tabRows != null && !tabRows.isEmpty()) {
                String titleName = null;
                // A position past tabRows keeps the previous searchType and reports a null title.
                if (tab.getPosition() < tabRows.size()) {
                    searchType = tabRows.get(tab.getPosition()).getType();
                    titleName = tabRows.get(tab.getPosition()).getTitle();
                }
                // Becomes the promotion area's height: the search_150dp dimension for product
                // tabs, 0 for types 18 and 20, and the search_90dp dimension otherwise.
                int offsetDp;
                switch (searchType) {
                    case 1:
                        // 更新FILTER 可见性
                        if (hasRefreshedTabs) {
                            updateFilterBar();
                        }
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                        // The search kind bar shows only outside a shop.
                        searchKindLayout.setVisibility(TextUtils.isEmpty(shopId) ? View.VISIBLE : View.GONE);
                        offsetDp = getResources().getDimensionPixelOffset(R.dimen.search_150dp);
                        break;
                    case 20:
                    case 18:
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                        searchKindLayout.setVisibility(View.GONE);
                        findViewById(R.id.sort_head).setVisibility(View.VISIBLE);
                        searchFilterLayout.setVisibility(View.GONE);
                        findViewById(R.id.head_divide_line).setVisibility(View.VISIBLE);
                        offsetDp = 0;
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                        hideFilterViews();
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                        searchKindLayout.setVisibility(View.GONE);
                        offsetDp = getResources().getDimensionPixelOffset(R.dimen.search_90dp);
                        break;
                    case 19:
                        hideFilterViews();
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                        searchKindLayout.setVisibility(View.GONE);
                        offsetDp = getResources().getDimensionPixelOffset(R.dimen.search_90dp);
                        break;
                    default:
                        offsetDp = getResources().getDimensionPixelOffset(R.dimen.search_90dp);
                        break;
                }
                updateTabStyle(tab, true);
                ViewGroup.LayoutParams layoutParams = promotionLayout.getLayoutParams();
                layoutParams.height = offsetDp;
                promotionLayout.setLayoutParams(layoutParams);
                // Hidden here and shown again by loadDefaultKeys only when the new type has a
                // matching resource.
                promotionLayout.setVisibility(View.GONE);
                advertiseStoreLayout.setVisibility(View.GONE);
                loadDefaultKeys(searchType);
                SearchConfig.getInstance().setSearchType(titleName);
                SearchConfig.getInstance().setTypeId(searchType);
                Map<String, String> params = new HashMap<>();
                params.put("tabname", AnalyticsUtil.safeString(titleName));
                params.put("tabid", String.valueOf(searchType));
                params.put("keyword", SearchConfig.getInstance().getKewWord());
                Map<String, String> params1 = new HashMap<>();
                params1.put("searchtype", "\u7efc\u5408");
                params1.put("stypeid", String.valueOf(0));
                TrackUtil.INSTANCE.postClickEventId2(params1, "200151", 0, null, params);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // Records that the user has left a tab, which makes openKeySearch send the real
            // searchType from then on.
            tabUnselected = true;
            updateTabStyle(tab, false);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            Log.e("reset", "aaa");
        }
    }

    @Override
    public void onDrawerSlide(@NonNull View view, float v) {

    }

    @Override
    public void onDrawerClosed(@NonNull View view) {

    }

    @Override
    public void onDrawerStateChanged(int i) {

    }

    @Override
    public boolean supportSwipeback() {
        return true;
    }

    /**
     * Pairs with the registration in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * 默认展示
     */
    protected int getDefaultTabType() {
        // Tab type used by the fallback path in initViews when a subclass skips the tab query; 0
        // matches no branch in setupTabs, so that tab gets no argument bundle.
        return 0;
    }

    /**
     * 是否显示筛选项
     *
     * @return
     */
    boolean shouldShowFilter() {
        // Subclasses return false to skip adding the drawer fragment; getFilterFragment then
        // returns null and applying, resetting and refreshing filters do nothing.
        return true;
    }

    /**
     * 是否查询综合搜索的tab
     *
     * @return
     */
    boolean shouldLoadProducts() {
        // The base class always queries tabs; subclasses override this to take the deferred or
        // fallback path in initViews.
        return true;
    }

    /**
     * 是否延迟加载
     */
    protected boolean isDeferredLoad() {
        // When a subclass skips the tab query, true hands control to onDeferredLoad instead of
        // showing the fallback tab.
        return false;
    }

    /**
     * 延迟加载的时候
     */
    protected void onDeferredLoad() {

    }
}
