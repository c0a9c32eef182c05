/*
 * Shows one product's detail page as a RecyclerView whose rows are keyed by integer view types and
 * filled in stages. Data given to newInstance, loadDetail or loadDetailWithCallback goes through
 * onSpecLoaded into a chain of Rx builders (product blocks, then promotion blocks, then free-pay
 * blocks), and each stage's result map is handed to the adapter; ProductApi requests started along
 * the way come back through the ProductDataListener callbacks, which add their own rows. Scroll
 * events drive the host's ScrollListener (header and back-button alpha, selected module tab), the
 * back-to-top button and the adapter's recommend flag. Click handlers open dialogs, H5 pages and
 * routes, and read productDetailModel and freePayModel, which stay null until onSpecLoaded has
 * run.
 */
package com.quarinex.socialeb.ui.product.fragment;

import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.mvp.PD_AttrList;
import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.address.model.AddressRespModel;
import com.quarinex.socialeb.ui.base.BaseFragment;
import com.quarinex.socialeb.ui.dialog.DetailAddressAndWheelDialog;
import com.quarinex.socialeb.ui.product.activity.ProductDetailsActivity;
import com.quarinex.socialeb.ui.product.adapter.KWProductDetailAdapter;
import com.quarinex.socialeb.ui.product.dialog.GetCouponDialog;
import com.quarinex.socialeb.ui.product.dialog.SafeguardDialog;
import com.quarinex.socialeb.ui.product.dialog.SkimHistoryDialog;
import com.quarinex.socialeb.ui.product.dialog.SpecificationsDialog;
import com.quarinex.socialeb.ui.product.dialog.TaxDescriptionDialog;
import com.quarinex.socialeb.ui.product.model.AvailableCouponModel;
import com.quarinex.socialeb.ui.product.model.FreePayModel;
import com.quarinex.socialeb.ui.product.model.KWOpenCommentInfoModel;
import com.quarinex.socialeb.ui.product.model.KWProductCommentInfo;
import com.quarinex.socialeb.ui.product.model.KWProductKidsShareRentModel;
import com.quarinex.socialeb.ui.product.model.PD_Pminfo;
import com.quarinex.socialeb.ui.product.model.ProductCommentsContent;
import com.quarinex.socialeb.ui.product.model.ProductDetailModel;
import com.quarinex.socialeb.ui.product.model.ProductDetailWrapper;
import com.quarinex.socialeb.ui.product.model.ProductMerchantListModel;
import com.quarinex.socialeb.ui.product.model.ProductModel14OfEvaluate;
import com.quarinex.socialeb.ui.product.model.RecommendProductModel;
import com.quarinex.socialeb.ui.product.model.ShareEarnMoneyData;
import com.quarinex.socialeb.ui.product.model.ShareEarnMoneyModel;
import com.quarinex.socialeb.ui.product.view.KWProductDetailRecycleView;
import com.quarinex.socialeb.ui.product.view.ProductDetailTitleScrollView;
import com.quarinex.socialeb.util.DensityUtil;
import com.quarinex.socialeb.util.ScreenUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import services.AppServices;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.account.AccountManager;
import app.constants.ApiUrls;
import app.constants.TrackingHelper;
import app.history.SearchHistoryManager;
import app.product.ProductApi;
import app.product.ProductDataListener;
import app.product.ProductDetailBuilder;
import app.product.model.CommentListModel;
import app.product.model.CommentPlaceholderModel;
import app.product.model.CommentSummaryModel;
import app.product.model.DividerModel;
import app.product.model.EvaluateModel;
import app.product.model.ProductItemModel;
import app.product.model.RentInfo;
import app.product.model.SpecModel;
import app.product.model.StockInfo;
import app.share.ShareHelper;
import app.shop.data.ShopContract;
import app.shop.data.ShopPresenter;

/**
 * Serves as the click listener for the header and row views, the scroll listener of the title
 * view, the receiver of ProductApi results and the ShopPresenter callback.
 */
public class ProductDetailFragment extends BaseFragment implements View.OnClickListener,
        ProductDetailTitleScrollView.OnScrollYChangeListener, ProductDataListener, ShopContract.ShopCallback {
    private KWProductDetailRecycleView recycleView;
    private ImageView backToTopView;
    /**
     * Resource ids copied from the ProductCommentUserLevel typed array in onCreate, one per array
     * entry; an entry that is not a resource is stored as 0.
     */
    private int[] resourceIds;
    /**
     * Set by onShareEarnLoaded; it is reset to null when that callback receives null.
     */
    private ShareEarnMoneyData shareEarnMoneyData;
    private ProductDetailTitleScrollView titleScrollView;
    /**
     * Current product. It is null until onSpecLoaded gets a non-null wrapper, which is why most
     * click handlers return early while it is null.
     */
    private ProductDetailModel productDetailModel;
    /**
     * Companion data carried in each wrapper; loadDetail and loadDetailWithCallback only receive a
     * new ProductDetailModel, so they reuse whatever value this field already holds.
     */
    private FreePayModel freePayModel;
    /**
     * True while the row of view type 2309 is at or above the last visible position;
     * updateReachedEnd sets it on each scroll, and onResume and onPause toggle the adapter's
     * recommend flag only when it is true.
     */
    private boolean reachedEnd;
    private TextView promotionView;
    private KWProductDetailAdapter adapter;
    /**
     * Host callback, set only through setOnScrollListener. The list scroll handlers and
     * onCommentLoaded call it without a null check; only onScrollYChanged guards it.
     */
    private ScrollListener scrollListener;
    /**
     * Wrapper handed to newInstance before any view exists; onViewCreated replays it into
     * onSpecLoaded once the adapter has been built.
     */
    private ProductDetailWrapper pendingData;
    /**
     * Starts from the show_spec argument and is forced to true by onAttrListLoaded; it is passed
     * to the block builder and to the specifications dialog.
     */
    private boolean showSpec;
    private ProductApi loader;
    private ShopPresenter controller;
    private String fromEntityId;
    private String channelId;
    private String sourceType;
    private String sourceId;
    private String entityId;

    /**
     * Data and listener are kept in fields, not in the arguments Bundle. The host activity's extras
     * (source_type, source_id, channel_id, from_entity_id) are copied in; skuid, entity_id and
     * show_spec are then written from the arguments.
     */
    public static ProductDetailFragment newInstance(String uid, String entityId, boolean showSpec, ProductDetailWrapper data, ScrollListener l) {
        ProductDetailFragment fragment = new ProductDetailFragment();
        // The wrapper and the listener live in fields, so an instance the framework recreates from
        // its arguments alone has a null pendingData and a null scrollListener.
        fragment.setDetailData(data);
        fragment.setOnScrollListener(l);
        Bundle args = new Bundle();
        // Only a listener that is an Activity contributes its intent extras; for any other
        // listener the source keys are absent and onCreate reads them as null. putAll runs before
        // the three puts, so skuid, entity_id and show_spec win over extras with the same names.
        if (l instanceof android.app.Activity && ((android.app.Activity) l).getIntent().getExtras() != null) {
            args.putAll(((android.app.Activity) l).getIntent().getExtras());
        }
        args.putString("skuid", uid);
        args.putString("entity_id", entityId);
        args.putBoolean("show_spec", showSpec);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The skuid argument written by newInstance is not read here; the product id used later
        // comes from productDetailModel.
        Bundle args = getArguments();
        if (args != null) {
            entityId = args.getString("entity_id");
            sourceType = args.getString("source_type");
            sourceId = args.getString("source_id");
            channelId = args.getString("channel_id");
            fromEntityId = args.getString("from_entity_id");
            showSpec= args.getBoolean("show_spec");
        }
        // This fragment is passed in as the ProductDataListener; the loader is released in
        // onDestroy.
        loader = new ProductApi(this);
        // Both arguments are this fragment, which implements ShopContract.ShopCallback.
        controller = new ShopPresenter(this, this);

        // Copies the resource ids into a plain int array so the TypedArray can be recycled at
        // once; the default 0 covers entries that are not resources.
        TypedArray ar = getResources().obtainTypedArray(R.array.ProductCommentUserLevel);
        int len = ar.length();
        resourceIds = new int[len];
        for (int i = 0; i < len; i++) {
            resourceIds[i] = ar.getResourceId(i, 0);
        }
        ar.recycle();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.product_detail_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View headView = view.findViewById(R.id.ll_head);
        headView.findViewById(R.id.back_home).setOnClickListener(this);
        headView.findViewById(R.id.refresh).setOnClickListener(this);
        headView.findViewById(R.id.footmark).setOnClickListener(this);
        headView.findViewById(R.id.share_head).setOnClickListener(this);
        // The title scroll view reports its vertical scroll to onScrollYChanged, which fades the
        // host's back button.
        titleScrollView = (ProductDetailTitleScrollView) findView(R.id.cl_root);
        titleScrollView.setOnScrollChangeListener(this);

        backToTopView = (ImageView) view.findViewById(R.id.iv_back_to_top);
        backToTopView.setOnClickListener(this);

        promotionView = (TextView) view.findViewById(R.id.tv_get_promotion);
        recycleView = (KWProductDetailRecycleView) view.findViewById(R.id.recycle_view);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter must exist before onSpecLoaded runs, because every loading stage and
        // callback writes its rows into it.
        adapter = new KWProductDetailAdapter(this);
        recycleView.setAdapter(adapter);
        // Replays the wrapper from newInstance; when pendingData is null, onSpecLoaded returns at
        // once and nothing is loaded.
        onSpecLoaded(pendingData, null);

        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // All four updates key off the first visible adapter position, which is recomputed
                // on every scroll event.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPos = layoutManager.findFirstVisibleItemPosition();
                updateTitleAlpha(firstPos);
                updateFloatingTab(firstPos);
                updateBackToTopVisibility(firstPos);
                updateReachedEnd();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the recommend rows only if the last scroll had reached the 2309 row; onPause
        // turns them off under the same condition.
        if (!reachedEnd) {
            return;
        }
        adapter.setRecommendShown(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause saves the product into browsing history (nothing happens before data
        // arrives) and resets the banner index to 1, whatever the scroll state.
        trackProductView();
        adapter.setBannerIndex(1);
        if (!reachedEnd) {
            return;
        }
        adapter.setRecommendShown(false);
    }

    private void trackProductView() {
        if (productDetailModel == null) {
            return;
        }
        SearchHistoryManager.getInstance().saveHistory(productDetailModel.getSkuid(),
                productDetailModel.getName(), productDetailModel.getFirstPicUrl(), String.valueOf(productDetailModel.getSellPrice()));
    }

    /**
     * Fades the host header in over the last 46dp of the first row's scroll, measured against the
     * screen width. Example: screen width 1080px and 46dp = 138px, so the fade starts at 942. With
     * the first row's top at -1000, alpha = 1 - (1080 - 1000) / 138 ≈ 0.42; at -1080 alpha is 1;
     * above -942 alpha is 0. The banner index is 1 while row 0 is visible and 2 otherwise.
     */
    private void updateTitleAlpha(int firstPos) {
        if (firstPos == 0) {
            // firstPos is 0 on this branch, so the first attached child is row 0.
            View firstChild = recycleView.getChildAt(firstPos);
            if (Math.abs(firstChild.getTop()) >= ScreenUtil.getScreenWidth() - DensityUtil.dip2px(getActivity(), 46)) {
                float alpha = 1 - (float) (ScreenUtil.getScreenWidth() - Math.abs(firstChild.getTop())) / DensityUtil.dip2px(getActivity(), 46);
                scrollListener.setHeaderAlpha(alpha);
            } else {
                scrollListener.setHeaderAlpha(0);
            }
            adapter.setBannerIndex(1);
        } else {
            scrollListener.setHeaderAlpha(1.0f);
            adapter.setBannerIndex(2);
        }
    }

    /**
     * Picks the module tab the host highlights: 1043 once the 2311 row has reached the top, 1042
     * once the 2210 row has, and 1041 otherwise. The checks treat a position of -1 as an absent
     * row.
     */
    private void updateFloatingTab(int firstPos) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recycleView.getLayoutManager();
        int position_float2210 = adapter.findPositionOfViewType(2210);
        int position_float2211 = adapter.findPositionOfViewType(2211);
        int position_float2311 = adapter.findPositionOfViewType(2311);
        // firstPos + 1 > position means the row lies above the first visible row, so it has been
        // scrolled past. Example: with 2311 at 12 and first visible 12, 13 > 12 selects 1043.
        // Requiring position > 0 excludes both -1 and row 0.
        if ((firstPos + 1) > position_float2311 && position_float2311 > 0) {
            ProductDetailModel model = productDetailModel;
            scrollListener.onModuleSelected(1043);
            return;
        }
        // When the row sits just after the first visible row, it counts as reached once its top is
        // within 46dp of the list top, under the header.
        if ((firstPos + 1) == position_float2311 && position_float2311 > 0) {
            View view = layoutManager.findViewByPosition(position_float2311);
            if (view != null && view.getTop() <= DensityUtil.dip2px(getActivity(), 46)) {
                scrollListener.onModuleSelected(1043);
                return;
            }
        }
        // Without a 2211 row the tab stays on 1041, even when a 2210 row exists.
        if (position_float2211 == -1) {
            scrollListener.onModuleSelected(1041);
            return;
        }
        // The 2210 row is above the first visible row, so the comment module counts as reached.
        if ((firstPos + 1) > position_float2210) {
            scrollListener.onModuleSelected(1042);
            return;
        }
        // At the boundary, the 2210 row counts as reached only once its top is within 46dp of the
        // list top.
        if ((firstPos + 1) == position_float2210) {
            View view = layoutManager.findViewByPosition(position_float2210);
            if (view != null) {
                if (view.getTop() <= DensityUtil.dip2px(getActivity(), 46)) {
                    scrollListener.onModuleSelected(1042);
                    return;
                }
                scrollListener.onModuleSelected(1041);
            }
        }
        // Fallback when no earlier rule returned: the first module.
        scrollListener.onModuleSelected(1041);
    }

    /**
     * Re-evaluated 100ms after each scroll event on a new Handler, so the layout is read after it
     * settles while firstPos keeps the value captured at post time. The button shows only while
     * the 2311 row directly follows that first visible row and is laid out. Every scroll posts
     * another runnable, and none is cancelled.
     */
    private void updateBackToTopVisibility(final int firstPos) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recycleView.getLayoutManager();
                int  position_float2311 = adapter.findPositionOfViewType(2311);
                if ((firstPos + 1) == position_float2311 && layoutManager.findViewByPosition(position_float2311) != null) {
                    backToTopView.setVisibility(View.VISIBLE);
                } else {
                    backToTopView.setVisibility(View.GONE);
                }
            }
        }, 100);
    }

    /**
     * Sets reachedEnd when the last visible row is at or past the 2309 row and pushes the flag to
     * the adapter. Example: with 2309 at 20, a last visible position of 22 gives true and 18 gives
     * false. Without a 2309 row, the flag and the adapter keep their previous state.
     */
    private void updateReachedEnd() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recycleView.getLayoutManager();
        int lastPos = layoutManager.findLastVisibleItemPosition();
        int pos2309 = adapter.findPositionOfViewType(2309);
        if (pos2309 == -1) {
            return;
        }
        if (lastPos >= pos2309) {
            reachedEnd = true;
            adapter.setRecommendShown(reachedEnd);
        } else {
            reachedEnd = false;
            adapter.setRecommendShown(reachedEnd);
        }
    }

    /**
     * Maps a tab code from the host back to a scroll position. 1041 smooth-scrolls to the top;
     * 1042 and 1043 jump so their row lands 56dp below the top, clearing the header. Any other
     * code does nothing.
     */
    public void scrollToModule(int type) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recycleView.getLayoutManager();
        if (type == 1041) {
            recycleView.smoothScrollToPosition(0);
        } else if (type == 1042) {
            int position = adapter.findPositionOfViewType(2211);
            if (position < 0) return;
            layoutManager.scrollToPositionWithOffset(position, DensityUtil.dip2px(getActivity(), 56));
            // stackFromEnd is turned on after the jump and is never turned off in this class;
            // scrollToTop sets it the same way.
            layoutManager.setStackFromEnd(true);
        } else if (type == 1043) {
            // This targets view type 2312, while updateFloatingTab watches 2311 to select the same
            // tab code.
            layoutManager.scrollToPositionWithOffset(adapter.findPositionOfViewType(2312), DensityUtil.dip2px(getActivity
                    (), 56));
            layoutManager.setStackFromEnd(true);
        }
    }

    // region 数据获取
    private void setDetailData(ProductDetailWrapper data) {
        this.pendingData = data;
    }

    /**
     * Rebuilds the whole page for a new ProductDetailModel. It keeps the last freePayModel, resets
     * the banner index to 1 and runs onSpecLoaded without a completion callback.
     */
    public void loadDetail(ProductDetailModel data) {
        adapter.setBannerIndex(1);
        ProductDetailWrapper wrapper = new ProductDetailWrapper();
        wrapper.setFreePayModel(freePayModel);
        wrapper.setProductDetailModel(data);
        onSpecLoaded(wrapper, null);
    }

    /**
     * Same path as loadDetail, but done fires after the main-stage rows are set; it is not called
     * if that stage fails.
     */
    public void loadDetailWithCallback(ProductDetailModel detailData, ProductDataListener.Done done) {
        adapter.setBannerIndex(1);
        ProductDetailWrapper detailWrapper = new ProductDetailWrapper();
        detailWrapper.setFreePayModel(freePayModel);
        detailWrapper.setProductDetailModel(detailData);
        onSpecLoaded(detailWrapper, done);
    }

    @Override
    public void onSpecLoaded(ProductDetailWrapper wrapper, ProductDataListener.Done done) {
        // A null wrapper, such as newInstance receiving no data, leaves the page untouched.
        if (wrapper == null) {
            return;
        }

        // Both fields are replaced before any stage starts because every stage reads them; the
        // product model is dereferenced right after, so it must not be null.
        productDetailModel = wrapper.getProductDetailModel();
        freePayModel = wrapper.getFreePayModel();

        // Coupon, comment and merchant requests start once the main stage has finished.
        loadMainData(done);

        // Share-earn data is requested only when is_share_comm is 1.
        if (productDetailModel.getIs_share_comm() == 1) {
            loader.loadShareEarnMoney();
        }
    }

    /**
     * done is invoked only on the success path, after the adapter has been cleared and refilled
     * and the next requests have started.
     */
    private void loadMainData(final ProductDataListener.Done done) {
        // Loading is a chain: main blocks, then loadSecondaryData, then loadTertiaryData, each
        // started from the previous stage. A failed main stage still hides the loading view and
        // continues; a later failed stage is swallowed, so the stages after it never run.
        // bindUntilEvent(DESTROY) disposes the stage with the fragment, so no callback
        // reaches the adapter after onDestroy.
        ProductDetailBuilder.buildProductBlocks(entityId, showSpec, productDetailModel, freePayModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Map<Integer, ProductItemModel>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<Map<Integer, ProductItemModel>>() {
                    @Override
                    public void accept(Map<Integer, ProductItemModel> data) throws Exception {
                        ((ProductDetailsActivity) getActivity()).hideLoadingView();
                        // clearData comes before setData, so a reload from loadDetail starts from
                        // an empty list and later stages add their rows back.
                        adapter.clearData();
                        adapter.setData(data);
                        // The summary requests run alongside the promotion stage, so their
                        // callbacks may land before or after it.
                        loadSummaryBlocks();
                        // The promotion text is parsed as HTML before it is shown in the promotion
                        // view.
                        promotionView.setText(Html.fromHtml(productDetailModel.getPromotion_text()));
                        loadSecondaryData();

                        if (done != null) {
                            done.onDone();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ((ProductDetailsActivity) getActivity()).hideLoadingView();
                        // On failure the adapter is not cleared, so rows from any earlier load
                        // stay in place while the next stages run.
                        loadSummaryBlocks();
                        loadSecondaryData();
                    }
                });
    }

    /**
     * Starts three independent requests whose results come back through this fragment's
     * ProductDataListener callbacks.
     */
    private void loadSummaryBlocks() {
        loader.fetchCoupon(productDetailModel, entityId);
        loader.loadCommentInfo(productDetailModel.getSkuid());
        // Merchant details are requested only for products not sold by the platform itself.
        if (!productDetailModel.getIsSelf()) {
            loader.loadMerchantDetail(productDetailModel.getCooper_id());
        }
    }

    private void loadSecondaryData() {
        // Uses two different ids: _entityId is the host activity's int provideId(), and entityId
        // is the fragment's string argument. The cast means the fragment must be hosted by
        // ProductDetailsActivity.
        int _entityId = ((ProductDetailsActivity) getActivity()).provideId();
        ProductDetailBuilder.buildPromotionBlocks(_entityId, entityId, channelId, productDetailModel, freePayModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Map<Integer, ProductItemModel>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<Map<Integer, ProductItemModel>>() {
                    @Override
                    public void accept(Map<Integer, ProductItemModel> data) throws Exception {
                        // No clearData call here, unlike the main stage; the tertiary stage starts
                        // only after this succeeds.
                        adapter.setData(data);
                        loadTertiaryData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // pass
                    }
                });
    }

    private void loadTertiaryData() {
        ProductDetailBuilder.buildFreePayBlocks(entityId, productDetailModel, freePayModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Map<Integer, ProductItemModel>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<Map<Integer, ProductItemModel>>() {
                    @Override
                    public void accept(Map<Integer, ProductItemModel> data) throws Exception {
                        // Requests that start here run only if both earlier Rx stages succeeded.
                        adapter.setData(data);
                        // Evaluations, Q&A, rent and recommendations follow once the page's own blocks are set.
                        loader.loadEvaluate(productDetailModel.getSkuid(), productDetailModel.getSpuid());
                        loader.loadComments(productDetailModel.getSkuid());
                        loader.loadKidsShareRent(productDetailModel.getSkuid());
                        loader.loadRecommend(productDetailModel.getSkuid(), entityId, 1);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // pass
                    }
                });
    }

    @Override
    public void onCouponAvailable(AvailableCouponModel couponData) {
        // A null coupon result, or an empty block map built from it, leaves the adapter unchanged.
        if (couponData == null) {
            return;
        }

        ProductDetailBuilder.loadCouponBlocks(couponData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Map<Integer, ProductItemModel>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<Map<Integer, ProductItemModel>>() {
                    @Override
                    public void accept(Map<Integer, ProductItemModel> data) throws Exception {
                        if (!data.isEmpty()) {
                            adapter.setData(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // pass
                    }
                });
    }

    @Override
    public void onEvaluateLoaded(ProductModel14OfEvaluate.EvaluateData data) {
        if (data == null) {
            return;
        }

        // Only the first evaluation is shown. It goes under view type 2209, together with a
        // 10-unit divider row keyed 2208.
        List<ProductModel14OfEvaluate.EvaluateList> list = data.getList();
        if (list != null && !list.isEmpty()) {
            EvaluateModel model14OfEvaluate = new EvaluateModel();
            model14OfEvaluate.setEvaluate(list.get(0));
            Map<Integer, ProductItemModel> itemModels = new ArrayMap<>();
            itemModels.put(2209, model14OfEvaluate);
            buildModuleItem(itemModels, 10, R.color._F9F9FA, 0, 0,
                    2208);
            adapter.setData(itemModels);
        }
    }

    @Override
    public void onMerchantListLoaded(ProductMerchantListModel data) {
        // The merchant result is passed to the builder as it arrives; an empty block map is not
        // applied.
        ProductDetailBuilder.loadMerchantBlocks(productDetailModel, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Map<Integer, ProductItemModel>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<Map<Integer, ProductItemModel>>() {
                    @Override
                    public void accept(Map<Integer, ProductItemModel> data) throws Exception {
                        if (!data.isEmpty()) {
                            adapter.setData(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // pass
                    }
                });
    }

    @Override
    public void onCommentLoaded(KWProductCommentInfo.CommentData data) {
        // Each early return turns the host's report point off: no data, an empty comment list, or
        // comments switched off, where a missing freePayModel or missing free-pay data counts as
        // switched off.
        if (data == null) {
            scrollListener.setReportPointActive(false);
            return;
        }

        List<KWProductCommentInfo.CommentModel> comment_list = data.getComment_list();
        if (comment_list == null || comment_list.isEmpty()) {
            scrollListener.setReportPointActive(false);
            return;
        }

        boolean commentOff = freePayModel == null
                || freePayModel.getData() == null
                || freePayModel.getData().getComment_on() == 0;
        if (commentOff) {
            scrollListener.setReportPointActive(false);
            return;
        }

        boolean hasCommentSummary = true;
        Map<Integer, ProductItemModel> itemModels = new ArrayMap<>();
        CommentSummaryModel model = new CommentSummaryModel();
        // The positive rate is divided by 100 before it is formatted into the
        // product_comment_count string.
        model.setCommentNum(data.getTotal_count());
        model.setFavourablePercentage(String.format(getString(R.string.product_comment_count),
                data.getPositive_rate() / 100));
        // The summary is keyed 2211 with a divider keyed 2210, the same view types that
        // updateFloatingTab and scrollToModule use for the 1042 tab.
        itemModels.put(2211, model);
        buildModuleItem(itemModels, 10, R.color._F9F9FA, 0, 0,
                2210);
        adapter.setData(itemModels);
        // Reached only when a summary row was added, so the report point is turned on.
        scrollListener.setReportPointActive(hasCommentSummary);
    }

    @Override
    public void onCommentsLoaded(ProductCommentsContent data) {
        // Always adds a row: the comment list as 2301 when comments exist, and a placeholder as
        // 2300 otherwise. Both branches use divider key 2210, which onCommentLoaded also writes.
        Map<Integer, ProductItemModel> itemModels = new ArrayMap<>();
        if (data != null && data.getList() != null && !data.getList().isEmpty()) {
            CommentListModel model = new CommentListModel();
            model.setCount(data.getCount());
            model.setContentList(data.getList());
            itemModels.put(2301, model);
            buildModuleItem(itemModels, 10, R.color._F9F9FA, 0, 0,
                    2210);
        } else {
            CommentPlaceholderModel model = new CommentPlaceholderModel();
            itemModels.put(2300, model);
            buildModuleItem(itemModels, 10, R.color._F9F9FA, 0, 0,
                    2210);
        }
        adapter.setData(itemModels);
    }

    @Override
    public void onKidsRentLoaded(KWProductKidsShareRentModel rentData) {
        // Both the rent data and the product must exist, because the row carries the product's
        // skuid.
        if (rentData == null || productDetailModel == null) {
            return;
        }
        KWProductKidsShareRentModel.KidsShareRentData data = rentData.getData();
        if (data != null) {
            RentInfo rentInfo = new RentInfo();
            // The description fills the store amount and the minimum lend price into the
            // product_kids_share_rent_desc format.
            String desc = String.format(getActivity().getString(R.string.product_kids_share_rent_desc),
                    data.getStoreAmount(), data.getMinLendPrice());
            rentInfo.setProductId(productDetailModel.getSkuid());
            rentInfo.setKidShareRentDesc(desc);
            rentInfo.setErpCode(data.getErpCode());
            rentInfo.setStoreCityCodeList(data.getStoreCodeList());
            Map<Integer, ProductItemModel> itemModels = new ArrayMap<>();
            itemModels.put(2028, rentInfo);
            buildModuleItem(itemModels, 10, R.color._F9F9FA, 0, 0,
                    2027);
            adapter.setData(itemModels);
        }
    }

    @Override
    public void onRecommendLoaded(RecommendProductModel data) {
        // Built with entityId and the current product; an empty block map is not applied.
        ProductDetailBuilder.loadRecommendBlocks(entityId, productDetailModel, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Map<Integer, ProductItemModel>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<Map<Integer, ProductItemModel>>() {
                    @Override
                    public void accept(Map<Integer, ProductItemModel> data) throws Exception {
                        if (!data.isEmpty()) {
                            adapter.setData(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // pass
                    }
                });
    }

    // endregion

    @Override
    public void onShareEarnLoaded(ShareEarnMoneyModel data) {
        // The share-earn data is only stored here; a null result clears the earlier value.
        if (data == null) {
            shareEarnMoneyData = null;
            return;
        }
        shareEarnMoneyData = data.getData();
    }

    /**
     * Puts a divider row into itemModels under the given key and stamps that key as its model
     * type, so the key also serves as the divider's view type. paddingLeft and paddingRight become
     * margins. Because it uses map put, a second divider with the same key replaces the first in
     * that map.
     */
    private void buildModuleItem(Map<Integer, ProductItemModel> itemModels, float dividerSize,
                                 int dividerColor, int paddingLeft, int paddingRight, int type) {
        DividerModel evaluateHeaderModel = new DividerModel();
        evaluateHeaderModel.setHeight(dividerSize);
        evaluateHeaderModel.setColor(dividerColor);
        evaluateHeaderModel.setMarginLeft(paddingLeft);
        evaluateHeaderModel.setMarginRight(paddingRight);
        evaluateHeaderModel.setModelType(type);
        itemModels.put(type, evaluateHeaderModel);
    }

    /**
     * Any attribute list, even null or empty, turns showSpec on; the list itself is not kept.
     */
    public void onAttrListLoaded(ArrayList<PD_AttrList> attrList) {
        showSpec = true;
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks by view id, covering both the header views wired in onViewCreated and
        // views inside the list rows; an id that is not listed does nothing.
        int viewId = v.getId();
        if (R.id.back_home == viewId) {
            goBack();
        } else if (R.id.refresh == viewId) {
            resetAddress();
        } else if (R.id.footmark == viewId) {
            showSkimHistory();
        } else if (R.id.iv_back_to_top == viewId) {
            scrollToTop();
        } else if (R.id.share_head == viewId) {
            showShareDialog(null);
        } else if (R.id.comm_share == viewId || R.id.share_earn_money == viewId) {
            showShareDialog(null);
        } else if (R.id.tv_upgrade_vip_desc == viewId) {
            openBlackGold();
        } else if (R.id.coupon_layout == viewId) {
            showCouponDialog();
        } else if (R.id.address_layout == viewId) {
            showAddressPicker();
            // The tracking event is sent after the address dialog is shown.
            TrackingHelper.trackEventWithValue("100", "100030", "200001", null, null);
        } else if (R.id.ll_select_option == viewId) {
            if (productDetailModel == null) return;
            PD_Pminfo pminfo = productDetailModel.getPminfo();
            // A pre-sale counts as running only when pminfo has a theme, a positive preprice and a
            // start time still in the future; the start time is in seconds, so it is multiplied by
            // 1000 before comparing with currentTimeMillis. Example: a start 60s from now gives
            // isNFS false and an add-to-cart label. Otherwise gift packs get buy-now and other
            // products get no left label.
            boolean isNFS = pminfo == null
                    || TextUtils.isEmpty(pminfo.getPretheme())
                    || pminfo.getPreprice() <= 0
                    || pminfo.getPrestarttime() * 1000L <= System.currentTimeMillis();
            if (!isNFS) {
                showSpecifications(getString(R.string.add_to_cart), null, null, null);
            } else {
                if (productDetailModel.isGiftPacks()) {
                    showSpecifications(getString(R.string.buy_now), null, null, null);
                } else {
                    showSpecifications(null, null, null, null);
                }
            }
        } else if (R.id.fl_baozhang == viewId) {
            showSafeguard();
            TrackingHelper.trackEventWithValue("100", "100030", "200004", null, null);
        } else if (R.id.expert_more == viewId) {
            if (productDetailModel == null) return;
        } else if (R.id.rl_brand_root == viewId) {
            if (productDetailModel == null) return;
            // Opens the brand search page, formatted with brand_no and the URL-encoded brand name.
            RouteNavigator.openH5(getActivity(), String.format(ApiUrls.WebUrls.searchResultUrl,
                    productDetailModel.getBrand_no(), Uri.encode(productDetailModel.getBrand_name())));
        } else if (R.id.rl_pop_info_enter_root == viewId) {
            openBrivaLor();
        } else if (R.id.delivery_view == viewId) {
            showTaxDescription();
        } else if (R.id.rl_comment_title_root == viewId
                || R.id.iv_more_btn == viewId
                || R.id.rl_vertical_comment1 == viewId
                || R.id.rl_vertical_comment2 == viewId) {
            openCommentInfo(v);
            TrackingHelper.trackEventWithValue("100", "100030", "200005", null, null);
        } else if (R.id.rl_ask_and_answer_no_data_root == viewId) {
            openAskAndAnswerEntry();
        } else if (R.id.rl_ask_and_answer_data_root == viewId) {
            openAskAndAnswer();
        } else if (R.id.iv_evaluate_more == viewId) {
            openMoreEvaluate();
        } else if (R.id.evaluate_detail_btn == viewId) {
            openEvaluateDetail();
        } else if (R.id.tv_go_shop == viewId) {
            // The shop page is opened with refresh=no appended as a query.
            RouteNavigator.openH5(getActivity(), ApiUrls.shopUrl + "?refresh=no");
            TrackingHelper.trackEventWithValue("100", "100030", "200006", null, null);
        } else if (R.id.product_share_material_layout == viewId) {
            if (productDetailModel == null) return;

            // Opens the materialList route with the product's skuid.
            Router.getInstance().build("materialList").withString("skuid", productDetailModel.getSkuid()).navigation(requireContext());
            TrackingHelper.trackEventWithValue("100", "100030", "200007", null, null);
        } else if (R.id.container_sonecd_kill == viewId) {
            resetAddress();
        }
    }

    private void showCouponDialog() {
        if (productDetailModel == null) return;

        // Logged-out users are sent to login with this page's id and request code 112 instead of
        // seeing the coupon dialog.
        if (!AccountManager.getInstance().isLogin()) {
            RouteNavigator.openLogin(getActivity(), provideId(), 112);
            return;
        }

        // The dialog gets the skuid and the pipe-joined parameters from buildCouponParams.
        GetCouponDialog.newInstance(productDetailModel.getSkuid(), buildCouponParams(), "8000").show(
                requireActivity().getSupportFragmentManager(), null);
    }

    private void openBrivaLor() {
        if (productDetailModel == null) return;

        Bundle bundle = new Bundle();
        // The cooper id is passed as popId to the popshopdetail route and is tracked again as
        // popid.
        bundle.putString("popId", productDetailModel.getCooper_id());
        AppServices.getInstance().getRouter().openRoute(requireContext(), "popshopdetail", bundle);
        Map<String, String> extras = new HashMap<>();
        extras.put("skuid", productDetailModel.getSkuid());
        extras.put("popid", productDetailModel.getCooper_id());
        TrackingHelper.trackEventWithLabel("100030", "200006", "", extras);
    }

    private void showTaxDescription() {
        if (productDetailModel == null) return;

        ArrayList<String> taxDesc = null;
        // Global-mail products with zero global tax use the b_tax_det list, and all others use
        // tax_det. Any exception while reading, such as freePayModel being null, is swallowed and
        // taxDesc stays null, so the dialog still opens.
        try {
            if ((productDetailModel.getGlobal_tax() == 0) && getString(R.string.global_mail).equals(productDetailModel.getDis_way())) {
                taxDesc = freePayModel.getData().getB_tax_det();
            } else {
                taxDesc = freePayModel.getData().getTax_det();
            }
        } catch (Exception e) {
        }
        TaxDescriptionDialog.newInstance(productDetailModel.getGlobal_tax(), productDetailModel.getDis_way(),
                productDetailModel.getTaxRate(), taxDesc)
                .show(getActivity().getSupportFragmentManager(), null);
    }

    private void openCommentInfo(View v) {
        if (productDetailModel == null) return;

        Object tag = v.getTag();
        KWProductCommentInfo.CommentModel model = null;

        // Only the two vertical comment rows pass their clicked comment, taken from the view tag,
        // which must then be a CommentModel; every other id posts a null model.
        if ((v.getId() == R.id.rl_vertical_comment1 || v.getId() == R.id.rl_vertical_comment2)
                && tag != null) {
            model = (KWProductCommentInfo.CommentModel) tag;
        }
        // The page id, product fields and optional comment go out as an EventBus event instead of
        // a direct navigation call.
        EventBus.post(new KWOpenCommentInfoModel(((ProductDetailsActivity) requireActivity()).provideId(),
                productDetailModel.getSkuid(), productDetailModel.getName(), productDetailModel.getFirstPicUrl(),
                productDetailModel.getSellPrice(), model));
    }

    private void resetAddress() {
        if (productDetailModel == null) return;

        FragmentActivity activity = getActivity();
        // A null address is passed to refreshByAddress; if the host is not ProductDetailsActivity,
        // nothing happens.
        if (activity instanceof ProductDetailsActivity) {
            ((ProductDetailsActivity) activity).refreshByAddress((AddressRespModel.AddressEntity) null);
        }
    }

    private void goBack() {
        ProductDetailModel model = productDetailModel;
        // Closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    /**
     * 开通会员。
     */
    private void openBlackGold() {
        if (productDetailModel == null) return;

        // Logged-out users go to login with request code 100 first.
        if (!AccountManager.getInstance().isLogin()) {
            openLogin(provideId(), 100);
            return;
        }
        String url = null;
        // A non-empty BlackGoldJump link from the free-pay data takes precedence; otherwise the
        // fixed privilege-upgrade URL is used.
        if (freePayModel != null && freePayModel.getData() != null && !TextUtils.isEmpty(freePayModel.getData().getBlackGoldJump())) {
            url = freePayModel.getData().getBlackGoldJump();
        } else {
            url = ApiUrls.WebUrls.previlegeUpgradeUrl;
        }
        RouteNavigator.openH5(hostActivity, url);
    }

    private void showSafeguard() {
        // The dialog needs all three pieces because its service list is built from the product,
        // entityId and the free-pay data.
        if (productDetailModel == null || freePayModel == null || freePayModel.getData() == null) return;
        SafeguardDialog.newInstance(
                productDetailModel.getAllService(entityId, freePayModel.getData())).
                show(getActivity().getSupportFragmentManager(), null);
    }

    private void showSkimHistory() {
        if (productDetailModel == null) return;

        SkimHistoryDialog.newInstance(productDetailModel.getSkuid())
                .show(getActivity().getSupportFragmentManager(), null);
    }

    private void openMoreEvaluate() {
        if (freePayModel != null && freePayModel.getData() != null && productDetailModel != null) {
            // The format receives all_report, skuid and spuid, in that order.
            String url = String.format(getString(R.string.product_more_evaluate),
                    freePayModel.getData().getAll_report(),
                    productDetailModel.getSkuid(),
                    productDetailModel.getSpuid());
            RouteNavigator.openH5(getActivity(), url);
        }
    }

    private void openAskAndAnswer() {
        if (productDetailModel == null) return;

        String url = String.format(ApiUrls.WebUrls.qaListUrl, productDetailModel.getSkuid());
        RouteNavigator.openH5(getActivity(), url);
    }

    private void openAskAndAnswerEntry() {
        // The login check comes before the data check, so logged-out users are sent to login
        // (request code 106) even before the product has loaded.
        if (!AccountManager.getInstance().isLogin()) {
            openLogin(provideId(), 106);
            return;
        }
        if (productDetailModel == null) return;

        String url = String.format(ApiUrls.WebUrls.qaAskUrl, productDetailModel.getSkuid());
        RouteNavigator.openH5(getActivity(), url);
    }

    private void openEvaluateDetail() {
    }

    public void showSpecifications(String leftBtnText, SpecificationsDialog.SpecSelectListener leftListener,
                                   String rightBtnText, SpecificationsDialog.SpecSelectListener rightListener) {
        // There is no null check here: productDetailModel must be set and the host must be
        // ProductDetailsActivity. The dialog gets the current quantity from the stock row and the
        // showSpec flag.
        SpecificationsDialog.newInstanceWithBuyNum(leftBtnText, leftListener, rightBtnText,
                rightListener, productDetailModel.getSkuid(), showSpec, getProductNumber(),
                ((ProductDetailsActivity) getActivity()).getSelectSpecification())
                .show(getActivity().getSupportFragmentManager(), null);
    }

    public void showShareDialog(String type) {
        if (productDetailModel == null) return;

        // Sharing uses the child fragment manager; the call returns early while no product has
        // loaded.
        ShareHelper.shareProductDetail(type, getContext(), getChildFragmentManager(), productDetailModel);
    }

    public void onIntentReceived(Intent intent) {
        // Passes the intent to the adapter to restore video playback state.
        adapter.restoreVideoState(intent);
    }

    private String buildShareUrl() {
        if (productDetailModel == null) return "";
        String format;
        // A valid entityId gives the scan-buy URL built from the skuid and entityId; otherwise the
        // item URL is used, with skuid filling both placeholders. Before data arrives the result
        // is an empty string.
        if (ProductDetailBuilder.isValidCode(entityId)) {
            format = String.format(ApiUrls.WebUrls.scanBuyInfoUrl, productDetailModel.getSkuid(),
                    entityId);
        } else {
            format = String.format(ApiUrls.WebUrls.itemDetailUrl, productDetailModel.getSkuid(),
                    productDetailModel.getSkuid());
        }
        return format;
    }
    
    private void scrollToTop() {
        // Jumps to row 0 at once rather than smooth-scrolling, and resets the banner index to
        // match the top position.
        adapter.setBannerIndex(1);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recycleView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(0, 0);
        layoutManager.setStackFromEnd(true);
    }

    private String buildCouponParams() {
        if (productDetailModel == null) return "";

        // Joins six product fields with '|' and keeps a trailing '|'. Example: skuid 101, category
        // 7, brand 3, cooper 55, sale model 1, global 0 gives "101|7|3|55|1|0|". A null reference
        // field appears as the text null.
        StringBuilder sb = new StringBuilder();
        sb
                .append(productDetailModel.getSkuid()).append("|")
                .append(productDetailModel.getCategory_id()).append("|")
                .append(productDetailModel.getBrand_no()).append("|")
                .append(productDetailModel.getCooper_id()).append("|")
                .append(productDetailModel.getSale_model()).append("|")
                .append(productDetailModel.getIs_global()).append("|");
        return sb.toString();
    }

    private void showAddressPicker() {
        // Shown with the child fragment manager. The selected address is forwarded to the host,
        // and the null-activity check covers a selection that arrives after the fragment has
        // detached.
        DetailAddressAndWheelDialog.newInstance(new DetailAddressAndWheelDialog.OnDetailAddressClickListener() {
            @Override
            public void onAddressSelected(AddressRespModel.AddressEntity addressEntity) {
                FragmentActivity activity = getActivity();
                if (activity != null && activity instanceof ProductDetailsActivity) {
                    ((ProductDetailsActivity) activity).refreshByAddress(addressEntity);
                }
            }
        }, this).show(getChildFragmentManager(), null);
    }

    public int getProductNumber() {
        // Reads the quantity from the row of view type 2203, which must hold a StockInfo; the
        // result is 0 when that row is absent.
        ProductItemModel itemModel = adapter.getDataByViewType(2203);
        if (itemModel == null) return 0;
        StockInfo stockInfo = (StockInfo) itemModel;
        return stockInfo.getCurrentNumber();
    }

    public void setProductNumber(int number) {
        // Changes the stock model in place, marks it for refresh and redraws only that row; it
        // does nothing when the row is absent.
        ProductItemModel itemModel = adapter.getDataByViewType(2203);
        if (itemModel == null) return;
        StockInfo stockInfo = (StockInfo) itemModel;
        stockInfo.setCurrentNumber(number);
        stockInfo.setRefreshData(true);
        int position = adapter.findPositionOfViewType(2203);
        adapter.notifyItemChanged(position);
    }

    public void onPriceRangeChanged(String priceRange) {
    }

    public boolean getSpecificationClickble() {
        // Reads the row of view type 2202 as a SpecModel; the result is false when the row is
        // absent.
        ProductItemModel itemModel = adapter.getDataByViewType(2202);
        if (itemModel == null) return false;
        SpecModel specModel = (SpecModel) itemModel;
        return specModel.isClickable();
    }

    public boolean getCurrentSpecification() {
        ProductItemModel itemModel = adapter.getDataByViewType(2202);
        if (itemModel == null) return false;
        SpecModel specModel = (SpecModel) itemModel;
        // True only when the current specification list exists and is not empty.
        return specModel.getCurrList() != null && !specModel.getCurrList().isEmpty();
    }

    public boolean hasItems() {
        // Delegates to the adapter's floating-top state.
        return adapter.isFloatingTopEnabled();
    }

    public void setOnScrollListener(ScrollListener l) {
        scrollListener = l;
    }

    @Override
    public void onDestroy() {
        // Releases the loader's resources and the adapter's warm-up view holder after the base
        // class has been destroyed.
        super.onDestroy();
        loader.release();
        adapter.releaseWarmUpViewHolder();
    }

    @Override
    public void onScrollYChanged(int y) {
        // Fades the back button from 1 at scrollY 0 down to 0 beyond 70dp, reading
        // titleScrollView's scroll instead of the y argument. Example: with 70dp = 210px, a
        // scrollY of 105 gives alpha 0.5.
        if (scrollListener != null) {
            if (titleScrollView.getScrollY() == 0) {
                scrollListener.setBackAlpha(1.0f);
            } else if (Math.abs(titleScrollView.getScrollY()) > DensityUtil.dip2px(getActivity(), 70)) {
                scrollListener.setBackAlpha(0);
            } else {
                scrollListener.setBackAlpha(1 - ((float) Math.abs(titleScrollView.getScrollY()) / DensityUtil.dip2px(getActivity(), 70)));
            }
        }
    }

    @Override
    protected void reportPageView() {
        // The page-view event carries the current user id under fuid.
        HashMap<String, String> pageExtra = new HashMap<>();
        pageExtra.put("fuid", AccountManager.getCurrentUid());
        TrackingHelper.trackEvent("100", "100030", pageExtra);
    }

    /**
     * Implemented by the host: header and back alpha range from 0 to 1, the report point follows
     * onCommentLoaded, and onModuleSelected receives 1041, 1042 or 1043.
     */
    public interface ScrollListener {
        void setHeaderAlpha(float alpha);

        void setReportPointActive(boolean active);

        void setBackAlpha(float alpha);

        void onModuleSelected(int type);
    }
}
