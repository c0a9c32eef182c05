/*
 * Shows a search result list inside KwMixedSearchResultActivity and turns each item callback from
 * KwSearchBaseAdapter into navigation, tracking posts, cart requests or store updates. onCreate
 * reads the keyword and builds a SearchRepository, onViewCreated styles the list and adds a scroll
 * listener that drives the host activity's back-to-top button, and onResume posts the page event
 * configured through setStatInfo. The base data service loads nothing, and refresh and the empty
 * view are turned off. A cart add first resolves a region id, then sends a logged-in or an
 * anonymous request, and both share one response handler. A store toggle flips a product flag and
 * rebinds its row only after the server accepts it.
 */
package com.example.kwmodulesearch.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.CartApi;
import api.StoreApi;

import com.example.kwmodulesearch.R;
import com.example.kwmodulesearch.SearchConfig;
import com.example.kwmodulesearch.activity.result.KwMixedSearchResultActivity;
import com.example.kwmodulesearch.adapter.KwSearchBaseAdapter;
import com.example.kwmodulesearch.model.KwSocialebSearchProductResponseModule;
import com.example.kwmodulesearch.model.SearchCourseResponseBean;
import com.example.kwmodulesearch.model.SearchRecipeResponseBean;
import com.example.kwmodulesearch.model.SearchResponseBean;
import com.example.kwmodulesearch.model.SearchShopResponseBean;
import com.example.kwmodulesearch.mvp.SearchRepository;
import com.example.kwmodulesearch.util.SearchUtils;
import com.example.kwmodulesearch.util.TrackUtil;
import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.DataService;
import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.base.PageCallback;
import com.quarinex.component.base.RefreshListFragment;
import com.quarinex.component.base.RespModel;
import com.quarinex.component.eventbus.CookBookEvent;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.eventbus.ProductAddToCartEvent;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.component.util.AnalyticsUtil;
import com.quarinex.component.util.MoneyUtils;

import services.AppServices;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class KwSearchResultBaseFragment extends RefreshListFragment<AdapterItem> implements KwSearchBaseAdapter.OnSearchItemListener {

    /**
     * Built in onCreate from the host activity, so it is null before onCreate runs.
     */
    protected SearchRepository presenter;
    protected int pageType;
    /**
     * Filled from the "key" argument in readArguments. It stays null when the fragment has no
     * arguments.
     */
    protected String keyword;
    /**
     * pageName and pageIndex are only written by setStatInfo. Without that call, onResume posts a
     * null name and index 0.
     */
    private String pageName;
    private int pageIndex;
    /**
     * Captured once in onCreate, so it keeps pointing at the activity that was current at
     * creation.
     */
    protected Activity activity;

    /**
     * The bundle should carry the search text under "key", which is the only entry readArguments
     * reads.
     */
    public static KwSearchResultBaseFragment newInstance(Bundle bundle) {
        KwSearchResultBaseFragment fragment = new KwSearchResultBaseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    // 供子类使用
    protected void setStatInfo(String pageName, int pageIndex) {
        this.pageName = pageName;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so one page event is posted each time the fragment comes back to
        // the foreground. setStatInfo must be called before this to post real values.
        TrackUtil.INSTANCE.postKeyPageEventId(pageName,pageIndex);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        presenter = new SearchRepository(getActivity());
        readArguments();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireNonNull throws if the fragment has no context. The view is expected to be
        // attached when this runs.
        getRecyclerView().setBackgroundColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color._F1F1ED));
        getRecyclerView().addOnScrollListener(new BackTopScrollListener());
    }

    /**
     * Called from onCreate after the presenter exists. A subclass can override it to read more
     * arguments, but it should call super to keep the keyword.
     */
    protected void readArguments() {
        Bundle arg = getArguments();
        if (arg != null) {
            keyword = arg.getString("key");
        }
    }

    /**
     * Refreshes the button in two states: SETTLING, when a fling starts gliding, and IDLE, when
     * motion stops. DRAGGING is ignored, so the button does not flicker while a finger moves the
     * list.
     */
    private class BackTopScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    onScrollIdle();
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    onScrollSettling();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }

    /**
     * A protected hook. An override that skips super also drops the back-top update for flings.
     */
    protected void onScrollSettling() {
        updateBackTopVisibility();
    }

    /**
     * The same rule applies as for onScrollSettling: an override must call super to keep the
     * button in sync once scrolling stops.
     */
    protected void onScrollIdle() {
        updateBackTopVisibility();
    }

    // 列表滚过第 7 项后显示回到顶部按钮
    private void updateBackTopVisibility() {
        if (getBackTopView2() == null) {
            return;
        }
        // Strictly greater than 7, so a first visible position of 8 shows the button and 7 hides
        // it. The -1 that LinearLayoutManager returns for an empty list also hides it.
        if (getFirstVisiblePosition() > 7) {
            getBackTopView2().setVisibility(View.VISIBLE);
        } else {
            getBackTopView2().setVisibility(View.GONE);
        }
    }

    private void hideBackTop() {
        if (getBackTopView2() == null) {
            return;
        }
        getBackTopView2().setVisibility(View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            updateBackTopVisibility();
        } else {
            hideBackTop();
        }
    }

    /**
     * The cast assumes the host is KwMixedSearchResultActivity and throws otherwise. The method
     * returns null only when the fragment is detached.
     */
    protected ImageView getBackTopView2() {
        if (getActivity() == null) {
            return null;
        }
        return ((KwMixedSearchResultActivity) getActivity()).getBackTopView();
    }

    /**
     * Returns 0 when the recycler view is missing or the layout manager is not linear, which keeps
     * the back-top button hidden. GridLayoutManager extends LinearLayoutManager, so grids are
     * measured too.
     */
    protected int getFirstVisiblePosition() {
        if (getRecyclerView() == null) {
            return 0;
        }
        RecyclerView.LayoutManager layoutManager = getRecyclerView().getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else {
            return 0;
        }
    }

    /**
     * Unlike getFirstVisiblePosition, this one expects the recycler view to exist. It returns 0
     * for layout managers that are not linear.
     */
    protected int getLastVisiblePosition() {
        RecyclerView.LayoutManager layoutManager = getRecyclerView().getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else {
            return 0;
        }
    }

    @Override
    protected ItemAdapter<AdapterItem> createAdapter() {
        // The adapter gets this fragment as its listener, so every row click arrives at one of the
        // on...Click methods below.
        return new KwSearchBaseAdapter(Objects.requireNonNull(getActivity()), this);
    }

    @Override
    protected DataService<AdapterItem> createService() {
        // getPageData ignores its page arguments and never calls the callback, so no page is
        // loaded through this service.
        return new DataService<AdapterItem>() {
            @Override
            public void getPageData(int page, int pageSize, PageCallback<AdapterItem> callBack) {

            }
        };
    }

    @Override
    protected View createEmptyView(LinearLayout layout) {
        return null;
    }

    @Override
    protected boolean isRefreshEnable() {
        return false;
    }

    @Override
    public void onRefresh2() {

    }

    public void scrollToTop() {
        // scrollToPosition jumps straight to row 0 without animating. The next idle or settling
        // scroll state then hides the button.
        getRecyclerView().scrollToPosition(0);
    }

    @Override
    public void onAdvertClick(String linkUrl) {
        // The tracking below uses the keyword field read from the arguments. Most other handlers
        // read the keyword from SearchConfig instead.
        SearchUtils.openUrl(getContext(),linkUrl);

        Map<String, String> param = new HashMap<>();
        param.put("keyword", keyword);
        TrackUtil.INSTANCE.postResultClickEventId("280137",param);
    }

    @Override
    public void onStoreItemClick(String skuid, String itemTitle,int itemIndex) {
        Map<String, String> map = new HashMap<>();
        map.put("skuid", skuid);//sku 商品编号
        map.put("keyword", AnalyticsUtil.safeString(SearchConfig.getInstance().getKewWord()));//搜索关键词


        Map<String, String> mapSta = new HashMap<>();
        mapSta.put("_cntvalue", itemTitle);//小模块名称

        // itemIndex is zero-based, and tracking receives it shifted by one, so the first row is
        // reported as 1.
        TrackUtil.INSTANCE.postClickEventId("200143",itemIndex+1 ,mapSta, map);
        SearchUtils.openProductPage(getActivity(),skuid,null);
    }

    @Override
    public void onFirstButtonClick() {

    }

    @Override
    public void onTagClick(String skuid, String storecode, String skutitle) {
        // The three values go into the query string in the order skuid, storecode, skutitle,
        // exactly as passed.
        String h5Url = String.format("https://w.shop.example/scan-buy/info.html?skuid=%s&entityid=%s&entityname=%s", skuid, storecode, skutitle);
        Map<String, String> param = new HashMap<>();
        param.put("storecode", storecode);
        param.put("skuid", skuid);
        TrackUtil.INSTANCE.postResultClickEventId("20002",param);
        SearchUtils.openH5Page(getActivity(), h5Url);
    }

    @Override
    public void onRecommendClick(String skuid, int position, String source) {

        Map<String, String> map = new HashMap<>();
        map.put("skuid", skuid);//sku 商品编号

        // The position is made one-based, the same as in onStoreItemClick. No extra statistics map
        // is sent, only the sku map.
        TrackUtil.INSTANCE.postClickEventId("200894",position+1,null,map);
        SearchUtils.openProductPage(getActivity(),skuid,source);
    }

    @Override
    public void onStoreClick(String storeid, String storecode, int type) {
        //200371 进店逛逛
        if (type == 1) {
            SearchUtils.openUrl(getActivity(), String.format("https://w.shop.example/shop/shop.html?storeid=%s&shopid=%s", storeid, storecode));
        } else {
            SearchUtils.openUrl(getActivity(), String.format("https://w.shop.example?cmd=kwpopshopdetail&popId=%s",storecode));
        }
        Map<String, String> map = new HashMap<>();
        map.put("keyword", SearchConfig.getInstance().getKewWord());
        map.put("shopid", storeid); //商铺id
        TrackUtil.INSTANCE.postResultClickEventId("200371",map);
    }

    @Override
    public void onProductAddClick(String skuid) {
        //200372 备货箱
        SearchUtils.openProductPage(getActivity(), skuid, null);
        Map<String, String> map = new HashMap<>();
        map.put("keyword", SearchConfig.getInstance().getKewWord());
        map.put("skuid", skuid);
        TrackUtil.INSTANCE.postResultClickEventId("200372",map);
    }

    @Override
    public void onStockClick(String skuid, String buycode, String shopcode) {

    }




    @Override
    public void onRecipeClick(SearchRecipeResponseBean.RowObj rowObj) {
        // The flag stays 0 unless the host intent has extras with "key_from". A missing activity,
        // intent or extras therefore falls back to opening the article page.
        int from = 0;

        if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
            from = getActivity().getIntent().getExtras().getInt("key_from", 0);
        }
        if (from == 1) {
            // 选择食谱进入
            CookBookEvent cookBookEvent = new CookBookEvent();
            cookBookEvent.id = rowObj.getId();
            cookBookEvent.title = rowObj.getTitleText();
            EventBus.post(cookBookEvent);
            getActivity().finish();
        } else {
            // The recipe id is appended directly to the article detail base path.
            SearchUtils.openH5Page(getContext(), "https://article.shop.example/detail/" + rowObj.getId());
        }
    }

    @Override
    public void onCourseClick(SearchCourseResponseBean.Content content) {
        /**课程点击*/
        if (null != content && null != AppServices.getInstance().getRouter()) {
            Bundle bundle = new Bundle();
            bundle.putString("goods_id", content.goods_id);
            AppServices.getInstance().getRouter().navigate(getContext(),"sqmediadetail", bundle);
        }
    }

    @Override
    public void onShopClick(SearchShopResponseBean.RowObj rowObj) {
        if (rowObj==null){
            return;
        }
        // The page URL is built from the row's store code, while the tracking below stores the
        // row's store id under the "storecode" key.
        SearchUtils.openUrl(getContext(),String.format("https://w.shop.example/store/index.html?code=%s&cmd=kwstoreInfo",rowObj.getStoreCode()));

        // 200167 店铺 h5 搜索结果点击事件
        Map<String, String> map = new HashMap<>();
        map.put("keyword", SearchConfig.getInstance().getKewWord());
        map.put("storecode", rowObj.getStoreId());
        TrackUtil.INSTANCE.postResultClickEventId("200167",map);
    }

    @Override
    public void onConsultantClick(String userId) {
        // The user type is fixed to "1". The URL is opened only through the interceptor, so
        // without one nothing opens, but the click is still tracked.
        String post_url = String.format("http://shequ.portal.example/dynamic/feed/user?cmd=usercard&userid=%s&userType=%s", userId, "1");
        if (null != AppServices.getInstance().getInterceptor()) {
            AppServices.getInstance().getInterceptor().intercept(this, post_url, null, null);
        }

        // 200395 h5 搜索结果点击事件
        Map<String, String> map = new HashMap<>();
        // The user id is stored under the key "Staff numb", spelled with the space exactly as the
        // tracking side receives it.
        map.put("Staff numb", userId);
        map.put("keyword", SearchConfig.getInstance().getKewWord());
        TrackUtil.INSTANCE.postResultClickEventId("200395",map);
    }

    @Override
    public void onDocumentClick(String id,String sourceId) {
        // A sourceId equal to "2" selects the report template, and anything else, including null,
        // selects the article template. For example, id "9" with sourceId "1" fills "9" into the
        // article page path.
        SearchUtils.openH5Page(getContext(), String.format(TextUtils.equals(sourceId,"2")?"https://w.shop.example/trial/immediateStart/reportDetail?reportId="+"%s":"http://article.portal.example/detail/%s.html",id));

        // 200394 h5 搜索结果点击事件
        TrackUtil.INSTANCE.postResultClickEventId("200394",null);
    }

    @Override
    public void onChoiceAttrClick(SearchResponseBean.ChoiceAttr spu) {

    }

    @Override
    public void onSpellWordClick() {
        // Only a KwMixedSearchResultActivity host can re-sort by the suggested spelling. Any other
        // host ignores the click.
        if (getActivity() != null && getActivity() instanceof KwMixedSearchResultActivity) {
            ((KwMixedSearchResultActivity) getActivity()).sortBySpell();
        }
    }

    @Override
    public void onEmptyActionClick() {

    }

    @Override
    public void onItemPositionClick(String goodsId, int position) {

        // Position 0 opens the SKU selector dialog. Any other value skips the dialog and adds the
        // goods straight to the cart once the region id arrives.
        if (position == 0) {
            showSkuDialog(goodsId);
        } else {
            // Without AppServices or its app proxy there is no region source, so the click is
            // dropped.
            if (null == AppServices.getInstance() || null == AppServices.getInstance().getAppProxy()) {
                return;
            }
            // The region id arrives asynchronously, and addToCart runs only when it is emitted.
            AppServices.getInstance()
                    .getAppProxy()
                    .getRegionId()
                    .map(new Function<String, String>() {
                        @Override
                        public String apply(String data) throws Exception {
                            return data;
                        }
                    })
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String regionId) {
                            addToCart(goodsId, regionId);
                        }
                    });
        }
    }

    private void addToCart(String goodsId, String regionId) {
        StringBuilder builder = new StringBuilder();
        // A null goodsId aborts before any request or share-key lookup.
        if (null == goodsId) {
            return;
        }
        String uniqueid = null;
        if (null != AppServices.getInstance() && null != AppServices.getInstance().getAppProxy()) {
            uniqueid = AppServices.getInstance().getAppProxy().getShareKey();
        }
        // The cart entry is seven pipe-separated fields: the goods id, five fixed values and then
        // the share key, or "0" when it is null or empty. For example, goods "123" with no share
        // key gives "123|1|0|1|1|1|0".
        builder.append(goodsId);
        builder.append("|");
        builder.append(1);
        builder.append("|");
        builder.append("0");
        builder.append("|");
        builder.append("1");
        builder.append("|");
        builder.append("1");
        builder.append("|");
        builder.append("1");
        builder.append("|");
        builder.append(TextUtils.isEmpty(uniqueid) ? "0" : uniqueid);
        // The same entry string and region id go to the logged-in endpoint when a session exists
        // and to the anonymous endpoint otherwise.
        if (SearchUtils.isLogin()) {
            //登录行为
            addToCartOnline(builder.toString(), regionId);
        } else {
            //未登录
            addToCartOffline(builder.toString(), regionId);
        }
    }

    /**
     * The goodsId parameter here is the full pipe-joined entry from addToCart, not a bare id, and
     * it is sent as "p".
     */
    private void addToCartOnline(String goodsId, String regionId) {
        String uid = SearchUtils.getUid();
        String skey = SearchUtils.getSkey();
        Map<String, String> map = new ArrayMap();
        // safeString keeps a missing uid or skey from going in as null. prid is added only for a
        // non-empty region id.
        map.put("uid", AnalyticsUtil.safeString(uid));
        map.put("skey", AnalyticsUtil.safeString(skey));
        if (!TextUtils.isEmpty(regionId)) {
            map.put("prid", regionId);
        }

        if (null != AppServices.getInstance() && null != AppServices.getInstance().getAppProxy()) {
            map.put("visitkey", AppServices.getInstance().getAppProxy().getVisitkey());
        }
        map.put("p", goodsId);
        map.put("sourceid", "1");
        map.put("entityid", "8000");
        map.put("channelid", "1");
        map.put("platformid", "1");
        // The logged-in request sends version "4", while the anonymous one sends "6". The other
        // fixed fields match between the two.
        map.put("version", "4");
        ApiClient.create(CartApi.class).addToCart(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleAddToCartResponse, this::handleAddToCartError);
    }

    private void handleAddToCartResponse(RespModel respModel) {
        // A non-zero errno shows the server message. With errno 0, only an exactly empty message
        // counts as success and posts the cart event tagged with provideId(). A null message is
        // not equal to "" for TextUtils.equals, so it goes to the toast branch.
        if (respModel.getErrno() != 0) {
            AppServices.getInstance().getToast().show(getContext(), respModel.getErrmsg());
        } else {
            if (TextUtils.equals("", respModel.getErrmsg())) {
                EventBus.post(new ProductAddToCartEvent(provideId(), null, null));
            } else {
                AppServices.getInstance().getToast().show(getContext(), respModel.getErrmsg());
            }
        }
    }

    private void handleAddToCartError(Throwable throwable) {
        // Any transport or parsing failure shows the same fixed failure text, whatever the
        // throwable is.
        AppServices.getInstance().getToast().show(getContext(), "加入购物车失败");
    }

    /**
     * This takes the same pipe-joined entry as addToCartOnline. It sends no uid or skey and calls
     * the anonymous cart endpoint.
     */
    private void addToCartOffline(String goodsId, String regionId) {
        Map<String, String> map = new ArrayMap();
        if (!TextUtils.isEmpty(regionId)) {
            map.put("prid", regionId);
        }
        if (null != AppServices.getInstance() && null != AppServices.getInstance().getAppProxy()) {
            map.put("visitkey", AppServices.getInstance().getAppProxy().getVisitkey());
        }
        map.put("p", goodsId);
        map.put("sourceid", "1");
        map.put("entityid", "8000");
        map.put("channelid", "1");
        map.put("platformid", "1");
        map.put("version", "6");
        ApiClient.create(CartApi.class).addToCartAnonymous(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleAddToCartResponse, this::handleAddToCartError);
    }

    private void showSkuDialog(String goodsId) {
        if (null == AppServices.getInstance() || null == AppServices.getInstance().getAppProxy()) {
            return;
        }
        // provideId() identifies this page to the selector, and the dialog is shown on this
        // fragment's fragment manager.
        AppServices.getInstance().getAppProxy().showSkuSelector(goodsId, provideId(), getFragmentManager());
    }

    @Override
    public void onProductClick(KwSocialebSearchProductResponseModule.Product data) {
        // The share link is the goods detail page with skuid, then fx_uid and invite taken from
        // the webview provider's extra parameters. data.getPromotion() must be non-null, because
        // its price becomes the share subtext.
        String url = AnalyticsUtil.appendParam("https://you.shop.example/goods/detail.html", "skuid", data.getSkuId());
        url = AnalyticsUtil.appendParam(url, "fx_uid", (String) AppServices.getInstance().getWebviewProvider().getExtraParams().get("fx_uid"));
        url = AnalyticsUtil.appendParam(url, "invite", (String) AppServices.getInstance().getWebviewProvider().getExtraParams().get("invite"));
        AppServices.getInstance()
                .getShare()
                .setTitle(data.getSkuTitle())
                .setIcon(data.getSkuPicCdnUrl())
                .setContent(getString(R.string.socialeb_default_share_content))
                .setObjectId(data.getSkuId())
                .setPromotion(getString(R.string.socialeb_default_share_content))
                .setLink(url)
                .setSubText(MoneyUtils.formatPrice(data.getPromotion().getPmprice()))
                .share2WeChat()
                .share2Sina()
                .share2QrCode()
                .share2Copy()
                .share(getChildFragmentManager());
    }

    @Override
    public void onBuyClick(String skuId) {
        // This builds the same link as onProductClick, with skuid, fx_uid and invite, but opens it
        // directly as an H5 page instead of sharing it.
        String url = AnalyticsUtil.appendParam("https://you.shop.example/goods/detail.html", "skuid", skuId);
        url = AnalyticsUtil.appendParam(url, "fx_uid", (String) AppServices.getInstance().getWebviewProvider().getExtraParams().get("fx_uid"));
        url = AnalyticsUtil.appendParam(url, "invite", (String) AppServices.getInstance().getWebviewProvider().getExtraParams().get("invite"));
        SearchUtils.openH5Page(getContext(), url);
    }

    @Override
    public void onProductCartClick(KwSocialebSearchProductResponseModule.Product data, int position) {
        // The request code follows the current flag: 2 for a product already in the store and 1
        // otherwise. Each branch passes the opposite state on to the response handler.
        if (data.isJoinStore()) {
            //移出店铺
            ApiClient.create(StoreApi.class)
                    .updateStoreProduct(SearchUtils.getUid(), SearchUtils.getSkey(), data.getSkuId(), 2)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(respModel -> handleJoinStoreResponse(respModel, data, position, false), this::handleJoinStoreError);
        } else {
            //加入店铺
            ApiClient.create(StoreApi.class)
                    .updateStoreProduct(SearchUtils.getUid(), SearchUtils.getSkey(), data.getSkuId(), 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(respModel -> handleJoinStoreResponse(respModel, data, position, true), this::handleJoinStoreError);
        }
    }

    /**
     * A response with a non-zero errno shows its message and leaves the flag untouched. Any other
     * response flips the local flag, refreshes the row and shows a toast, while an error leaves
     * the flag untouched.
     */
    private void handleJoinStoreResponse(RespModel respModel, KwSocialebSearchProductResponseModule.Product product, int position, boolean joinStore) {
        if (respModel.getErrno() != 0) {
            AppServices.getInstance().getToast().show(getContext(), respModel.getErrmsg());
            return;
        }
        // The flag is set before notifyItemChanged, so the rebound row reads the new state.
        // position must still point at this product when the response arrives.
        product.setJoinStore(joinStore);
        getAdapter().notifyItemChanged(position);
        if (joinStore) {
            AppServices.getInstance()
                    .getToast()
                    .show(getContext(), "已加入店铺");
        } else {
            AppServices.getInstance()
                    .getToast()
                    .show(getContext(), "已移出店铺");
        }
    }

    private void handleJoinStoreError(Throwable throwable) {

    }
}
