package com.quarinex.socialeb.ui.shop.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.component.eventbus.EventBus;
import com.quarinex.kidim.base.remind.KWIMTabTipEnum;
import com.quarinex.kidim.base.remind.KWIMUnreadAmout;
import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.eventbus.StatusEvent;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.network.bean.NetworkState;
import com.quarinex.socialeb.ui.base.ButterBaseFragment;
import com.quarinex.socialeb.ui.base.data.LevelList;
import com.quarinex.socialeb.ui.base.vm.ViewModelHelper;
import com.quarinex.socialeb.ui.login.model.SocialModel;
import com.quarinex.socialeb.ui.material.beans.ItemMaterialPostBean;
import com.quarinex.socialeb.ui.material.helpers.SaveResult;
import com.quarinex.socialeb.ui.material.viewmodel.SaveMaterialPostViewModel;
import com.quarinex.socialeb.ui.mine.model.MMZRelationShipModel;
import com.quarinex.socialeb.ui.share.fragment.CustomShareMaterialPostFragment;
import com.quarinex.socialeb.ui.shop.adapter.ShopMainAdapter;
import com.quarinex.socialeb.ui.shop.model.GrowthInfo;
import com.quarinex.socialeb.ui.shop.model.MMZShopCmsModel;
import com.quarinex.socialeb.ui.shop.model.ProfitNowModel;
import com.quarinex.socialeb.ui.shop.model.ShopBarModel;
import com.quarinex.socialeb.ui.shop.util.ShopMainItemHelper;
import com.quarinex.socialeb.ui.shop.view.ShopRecommendHeaderView;
import com.quarinex.socialeb.ui.shop.viewmodels.ShopMainViewModel;
import com.quarinex.socialeb.util.JsonCacheUtils;
import com.quarinex.socialeb.util.RequestParams;
import com.quarinex.socialeb.util.ToastHelper;
import com.quarinex.socialeb.util.DensityUtil;
import com.quarinex.socialeb.util.growth.GrowthManager;
import com.quarinex.socialeb.view.BadgeView;
import com.quarinex.socialeb.view.StickyHeaderLayout;

import services.AppServices;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import app.account2.MineContract;
import app.account2.MinePresenter;

import app.constants.TrackingHelper;
import app.share.ShareHelper;
import app.shop.data.ShopContract;
import app.shop.data.ShopPresenter;

import rxutil.RxSchedulers;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import permission.PermissionCallback;
import permission.PermissionRequest;
import permission.Permissions;

public class KwShopMainFragment extends ButterBaseFragment implements MineContract.MineView, ShopContract.ShopCallback {

    private static final String SHOP_TYPE = "2";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.mirr_header_layout)
    StickyHeaderLayout mStickyHeaderLayout;

    @BindView(R.id.fl_bar)
    FrameLayout flBar;

    @BindView(R.id.iv_msg)
    ImageView ivMsg;

    @BindView(R.id.iv_share)
    ImageView ivShare;

    @BindView(R.id.srl_layout)
    RefreshLayout srlLayout;

    @BindView(R.id.bottom_line)
    View bottomView;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_manager_entrance)
    ImageView imgQuataRoEntrance;

    private ShopMainViewModel shopViewModel;
    private SaveMaterialPostViewModel saveMaterialViewModel; //保存到相册

    private ShopMainAdapter adapter;

    /**
     * Tab flag: 1 means a recommend tab was clicked and is waiting for its data. 0 means idle.
     */
    private PublishSubject<Integer> tabSubject = PublishSubject.create();
    /**
     * Data flag: 1 means new list data reached the adapter. 0 means nothing is pending.
     */
    private PublishSubject<Integer> dataSubject = PublishSubject.create();

    ShopContract.ShopDataSource presenter;
    BadgeView msgBadge;
    MinePresenter cmsPresenter;
    private SmoothScrollLayoutManager layoutManager;

    MutableLiveData<GrowthInfo> growthData = new MutableLiveData<>();

    @Override
    protected Object getTopBarLayout() {
        return getHeaderLayoutId();
    }

    @Override
    protected Object getContentLayout4() {
        return getLayoutId();
    }

    /**
     * Subclasses can override this to swap the page layout.
     */
    protected Integer getLayoutId() {
        return R.layout.fragment_shop_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shopViewModel = ViewModelHelper.getViewModel(this, ShopMainViewModel.class);
        saveMaterialViewModel = ViewModelHelper.getViewModel(this, SaveMaterialPostViewModel.class);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        SocialModel.SocialInfo socialInfo = JsonCacheUtils.getPersistentCache("social_info", SocialModel.SocialInfo.class);
        // With no cached social info, the tools entrance keeps its visibility from the layout.
        // Only level 3 shows it.
        if (socialInfo != null) {
            if (socialInfo.sociallevel == 3) {
                imgQuataRoEntrance.setVisibility(View.VISIBLE);
            } else {
                imgQuataRoEntrance.setVisibility(View.GONE);
            }
        }

        presenter = new ShopPresenter(this, this);
        cmsPresenter = new MinePresenter(this, this);
        ShopMainItemHelper itemHelper = new ShopMainItemHelper();

        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        // View type 0 keeps up to 10 recycled views instead of RecyclerView's default of 5.
        pool.setMaxRecycledViews(0, 10);

        mRecyclerView.setRecycledViewPool(pool);
        layoutManager = new SmoothScrollLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new ShopMainAdapter(itemHelper);

        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getAdapter() == null) {
                    return;
                }
                // The last item is flagged so the helper can give it a different bottom offset.
                int count = adapter.getItemCount();
                int pos = parent.getChildAdapterPosition(view);

                itemHelper.getItemOffsets(outRect, adapter.getDatas().get(pos), pos == count - 1);
            }
        });

        initTopBar();
        initBadge();
        // Registered here and unregistered in onDestroyView, so events reach this fragment only
        // while its view exists.
        EventBus.register(this);
        srlLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //首屏get请求，并且同时MMZShopCms 请求
                loadAllData();
            }
        });
        srlLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more always continues the pool whose id the adapter currently holds.
                shopViewModel.loadMoreByPool(adapter.poolIdLiveData.getValue());
            }
        });

        // Each change of pool id, as when a tab is switched, reloads the list from the start of
        // that pool.
        adapter.poolIdLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String poolId) {
                shopViewModel.refreshByPool(poolId);
            }
        });

        adapter.setTabClickListener(new ShopRecommendHeaderView.OnTabClickListener() {
            @Override
            public void onTabClick(View v, int pos, int lastPos) {
                tabSubject.onNext(1);
            }
        });

        mStickyHeaderLayout.setRecyclerView(mRecyclerView);
        // Scroll to the recommend header only when both flags are 1: a tab was clicked and new
        // list data then arrived. If data arrives with no pending tab click, such as after a
        // pull-to-refresh, the data flag is reset so that a later tab click waits for the next
        // load.
        Observable.combineLatest(tabSubject, dataSubject, new BiFunction<Integer, Integer, Boolean>() {
            @Override
            public Boolean apply(Integer tab, Integer list) throws Exception {
                if (tab == 0 && list == 1) {
                    //说明刷新了，下一次取来再刷新
                    dataSubject.onNext(0);
                }
                if (tab == 1 && list == 1) {
                    return true;
                }
                return false;
            }
        }).compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean needOperation) throws Exception {
                if (!needOperation) {
                    return;
                }
                // Reset both flags first so that this scroll runs once per tab-click and
                // data-arrival pair.
                tabSubject.onNext(0);
                dataSubject.onNext(0);

                // pos + 2 is the recommend header's own index. For example, with the header at
                // index 5, pos is 3 and the scroll target is 5.
                int pos = adapter.getDatas().indexOf(adapter.getViewTypes().recommendHeaderBean) - 2;
                int allItemCount = adapter.getItemCount();
                // Jump straight to the header only when at least three items remain from it to the
                // end. For example, 20 items with the header at 5 leaves 15. Otherwise the list is
                // too short to put the header at the top.
                if (allItemCount - (pos + 2) > 2) {
                    mRecyclerView.scrollToPosition(pos + 2);
                    // The short delay lets the layout settle after scrollToPosition, so
                    // findViewByPosition can return the header view.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            View headerView = mRecyclerView.getLayoutManager().findViewByPosition(pos + 2);
                            // If the header lies under the top bar, len is negative and scrolls
                            // the content down until the header's top meets the bar's bottom. For
                            // example, a top of 40 and a bar height of 120 gives a scroll of -80.
                            if (headerView != null && headerView.getTop() < flBar.getHeight()) {
                                headerView.getTop();
                                int len = headerView.getTop() - flBar.getHeight();
                                mRecyclerView.smoothScrollBy(0, len);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Sticky header positions are recomputed after the smooth
                                        // scroll has been posted, not in the same pass.
                                        mStickyHeaderLayout.updateHeaderPositions();
                                    }
                                }, 1);
                            }
                        }
                    }, 10);
                } else {
                    // The large negative offset lays the last item out as far up as the layout
                    // allows, which amounts to scrolling to the end of a short list.
                    layoutManager.scrollToPositionWithOffset(allItemCount - 1, -3000);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mStickyHeaderLayout.updateHeaderPositions();
                        }
                    }, 10);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        // combineLatest emits nothing until both subjects have emitted once, so both start at 0
        // here. This must come after the subscription above, because a PublishSubject does not
        // replay earlier values to later subscribers.
        tabSubject.onNext(0);
        dataSubject.onNext(0);
    }

    private void initBadge() {
        msgBadge = new BadgeView(getContext(), ivMsg);
        msgBadge.setTextColor(Color.WHITE);
        msgBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        msgBadge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        msgBadge.setBadgeMargin(20, 20);
        msgBadge.setAlpha(1f);
        msgBadge.setBadgeBackgroundColor(0xFFFF397E);
    }

    private void initTopBar() {
        // Top padding equal to the status bar height keeps the bar's icons below the status bar.
        // The white background starts fully transparent and fades in as the list scrolls.
        flBar.setPadding(0, DensityUtil.getStatusBarHeight(getContext()), 0, 0);
        flBar.setBackgroundColor(ContextCompat.getColor(hostActivity, R.color.white));
        flBar.getBackground().setAlpha(0);
        ivMsg.setImageResource(R.mipmap.mmz_icon_msg);
        ivShare.setImageResource(R.drawable.mmz_icon_share_white);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Background alpha follows the scroll offset at one step per pixel, clamped to
                // 0..255. An offset of 100 gives 100, and anything from 255 pixels on is fully
                // opaque.
                int yOffset = recyclerView.computeVerticalScrollOffset();
                if (yOffset < 0) {
                    yOffset = 0;
                }
                int alpha = Math.min(Math.abs(yOffset), 255);
                flBar.getBackground().setAlpha(alpha);
                updateHeaderStyle(alpha);
            }
        });
    }

    private void updateHeaderStyle(int alpha) {
        // The bar switches to its dark icons and title only at full opacity, reached after 255
        // pixels of scroll. Below that it keeps the light icons.
        if (255 == alpha) {
            //滑得差不多了，出现内容实心效果
            ivMsg.setImageResource(R.mipmap.mmz_icon_msg_black);
            ivShare.setImageResource(R.drawable.mmz_icon_share_black);
            imgQuataRoEntrance.setImageResource(R.mipmap.mmz_icon_total_tools_entrance_black);
            bottomView.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            //没滑出效果出现空心效果
            ivMsg.setImageResource(R.mipmap.mmz_icon_msg);
            ivShare.setImageResource(R.drawable.mmz_icon_share_white);
            imgQuataRoEntrance.setImageResource(R.mipmap.mmz_icon_total_tools_entrance);
            bottomView.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The adapter is created in initData, so this method relies on initData having run first.
        // Passing null with refresh set starts the adapter from an empty state.
        adapter.updateDatas(null, true);
        shopViewModel.networkState.observe(this, new Observer<NetworkState>() {
            @Override
            public void onChanged(NetworkState networkState) {

                proxyState(networkState);
            }

            public void proxyState(NetworkState networkState) {
                // Any status other than RUNNING closes the refresh and load-more indicators and
                // hides the progress view.
                if (networkState.status != NetworkState.Status.RUNNING) {
                    srlLayout.finishRefresh();
                    srlLayout.finishLoadMore();
                }

                if (networkState.status == NetworkState.Status.RUNNING) {
                    showLoadingProgress();
                } else {
                    hideLoadingProgress();
                }
                if (networkState.status == NetworkState.Status.FAILED) {
                    ToastHelper.showToast(requireContext(), networkState.message);
                }
                if (networkState.status == NetworkState.Status.DATA_EMPTY) {
                }
            }
        });
        shopViewModel.shopBar.observe(this, new Observer<ShopBarModel.ShopBar>() {
            @Override
            public void onChanged(ShopBarModel.ShopBar shopBar) {

                proxyShopBar(shopBar);
            }

            public void proxyShopBar(ShopBarModel.ShopBar shopBar) {

                adapter.setShopInfo(shopBar);
            }
        });
        shopViewModel.profitNow.observe(this, new Observer<ProfitNowModel.ProfitNow>() {
            @Override
            public void onChanged(ProfitNowModel.ProfitNow now) {

                proxyProfit(now);
            }

            public void proxyProfit(ProfitNowModel.ProfitNow now) {

                adapter.setProfit(now);
            }
        });
        shopViewModel.saleDataTip.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String data) {
                proxySaleData(data);
            }

            public void proxySaleData(String data) {
                adapter.setSaleData(data);
            }
        });
        shopViewModel.relationship.observe(this, new Observer<MMZRelationShipModel.DataBean>() {
            @Override
            public void onChanged(MMZRelationShipModel.DataBean dataBean) {

                proxyRelationship(dataBean);
            }

            public void proxyRelationship(MMZRelationShipModel.DataBean relationship) {
                adapter.setRelationShopModel(relationship);
            }
        });
        shopViewModel.shopCms.observe(this, new Observer<MMZShopCmsModel>() {
            @Override
            public void onChanged(MMZShopCmsModel shopCmsModel) {

                proxyCms(shopCmsModel);
            }

            public void proxyCms(MMZShopCmsModel shopCmsModel) {
                adapter.setShopCmsModel(shopCmsModel);
            }
        });
        adapter.savePostLiveData.observe(this, new Observer<ItemMaterialPostBean>() {
            @Override
            public void onChanged(ItemMaterialPostBean item) {

                proxySavePost(item);
            }

            public void proxySavePost(ItemMaterialPostBean item) {

                TrackingHelper.trackEventWithValue("100", "100012", "200019", null, RequestParams.newStringParams().put("skuid", item.getSkuId() + "").put("materialid", item.getId() + "").build());

                // Saving waits for storage permission. A denial leaves the post unsaved without
                // any message.
                PermissionRequest.of(KwShopMainFragment.this).permissions(Permissions.STORAGE).callback(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        TrackingHelper.trackEventWithValue("100", "100012", "200019", null, RequestParams.newStringParams().put("skuid", item.getSkuId() + "").put("materialid", item.getId() + "").build());
                        saveMaterialViewModel.savePost(item);
                    }

                    @Override
                    public void onDenied() {

                    }
                }).request();
            }
        });
        adapter.sharePostLiveData.observe(this, new Observer<ItemMaterialPostBean>() {
            @Override
            public void onChanged(ItemMaterialPostBean item) {

                proxySharePost(item);
             }

            public void proxySharePost(ItemMaterialPostBean item) {

                TrackingHelper.trackEventWithValue("100", "100012", "200020", null, RequestParams.newStringParams().put("skuid", item.getSkuId() + "").put("materialid", item.getId() + "").build());
                shopViewModel.copyShareContent(item);
            }
        });
        saveMaterialViewModel.networkState.observe(this, new Observer<NetworkState>() {
            @Override
            public void onChanged(NetworkState networkState) {

                proxySaveState(networkState);
            }

            public void proxySaveState(NetworkState state) {

                if (state.status == NetworkState.Status.RUNNING) {
                    showLoadingProgress();
                } else {
                    hideLoadingProgress();
                }
            }
        });
        saveMaterialViewModel.resultLiveData.observe(this, new Observer<SaveResult>() {
            @Override
            public void onChanged(SaveResult saveResult) {

                proxySaveResult(saveResult);
            }

            public void proxySaveResult(SaveResult saveResult) {

                // On success, the share dialog is given the files that the save just downloaded.
                // On failure, only the result message is shown.
                if (saveResult.success) {
                    //拉起分享弹窗

                    CustomShareMaterialPostFragment shareFragment = new CustomShareMaterialPostFragment();
                    shareFragment.setDownloadFiles(saveMaterialViewModel.getDownloadPicResult().files);
                    shareFragment.show(getChildFragmentManager(), "");
                } else {
                    AppServices.getInstance().getToast().show(requireActivity(), saveResult.message);
                }
            }
        });
        shopViewModel.items.observe(this, new Observer<LevelList<ItemMaterialPostBean>>() {
            @Override
            public void onChanged(LevelList<ItemMaterialPostBean> itemMaterialPostBeanLevelList) {

                proxyItems(itemMaterialPostBeanLevelList);
            }

            public void proxyItems(LevelList<ItemMaterialPostBean> lists) {
                // On a refresh, move to the recommend header before the data is replaced. The
                // signal that follows then lets a pending tab click scroll the header into place.
                if (lists.isRefresh()) {
                    int pos = adapter.getDatas().indexOf(adapter.getViewTypes().recommendHeaderBean);
                    mRecyclerView.scrollToPosition(pos);
                }
                adapter.updateDatas(lists.getData(), lists.isRefresh());
                // Tells the tab/data combiner that fresh items are in the adapter.
                dataSubject.onNext(1);
            }
        });
        shopViewModel.loading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {

                proxyLoading(loading);
            }

            public void proxyLoading(Boolean loading) {

                // Load-more is enabled or disabled to match the loading value emitted by the view
                // model.
                srlLayout.setEnableLoadMore(loading);
            }
        });
        growthData.observe(this, new Observer<GrowthInfo>() {
            @Override
            public void onChanged(GrowthInfo growthInfo) {
                proxyGrowthInfo(growthInfo);
            }

            public void proxyGrowthInfo(GrowthInfo growthInfo) {
                adapter.setGrowthBean(growthInfo);
            }
        });
        shopViewModel.selectedItem.observe(this, new Observer<ItemMaterialPostBean>() {
            @Override
            public void onChanged(ItemMaterialPostBean item) {
                openShare(item);
            }

            public void openShare(ItemMaterialPostBean item) {

                Router.getInstance().build("share_material")
                        .withObject(ItemMaterialPostBean.class.getName(), item)
                        .navigate(requireContext());
            }
        });

        loadAllData();
        loadGrowth();
    }

    /**
     * 加载所需数据
     */
    private void loadAllData() {
        loadGrowth();
        loadShopInfo();
        loadShopBar();
        loadSaleData();
        loadProfit();
        loadRelationship();
    }

    private void loadGrowth() {
        GrowthManager.loadGrowthInfo(growthData);
    }

    /**
     * A status event refreshes only the shop info, not the rest of the page.
     */
    public void onEventMainThread(StatusEvent sticky) {
        loadShopInfo();
    }

    private void loadRelationship() {
        shopViewModel.getSocialRelationship();
    }

    private void loadShopInfo() {
        shopViewModel.getShopInfo();
    }

    private void loadShopBar() {
        shopViewModel.loadProfitNow();
    }

    private void loadProfit() {
        shopViewModel.loadShopCms();
    }

    private void loadSaleData() {
        shopViewModel.getSaleData();
    }

    @OnClick({R.id.iv_msg, R.id.iv_share, R.id.tv_manager_entrance})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_manager_entrance:
                TrackingHelper.trackEventWithValue("100", "100012",
                        "200002", null, null);
                RouteNavigator.openH5WithInterceptor(hostActivity, "statisticsHome");
                break;
            case R.id.iv_msg:
                TrackingHelper.trackEventWithValue("100", "100012", "200001", null, null);
                Router.getInstance().build("/kids/social/standard").withCharSequence("target", "/kids/social/msg").navigate(getContext());
                break;
            case R.id.iv_share:
                // Falls back to an empty ShopBar when nothing is cached.
                ShopBarModel.ShopBar shop = JsonCacheUtils.getCache("shop_bar", ShopBarModel.ShopBar.class);
                if (shop == null) {
                    shop = new ShopBarModel.ShopBar();
                }
                // The store id stays 0 when the adapter has no shop info yet.
                int storeId = 0;
                ShopMainAdapter adapter = this.adapter;
                if (adapter != null && adapter.getShopInfo() != null) {
                    storeId = this.adapter.getShopInfo().getId();
                }
                ShareHelper.shareStore("6", storeId, hostActivity, getChildFragmentManager());
                break;
        }
    }

    /**
     * Returning null means no header layout. Subclasses can override this to supply one.
     */
    protected Integer getHeaderLayoutId() {
        return null;
    }

    @Override
    protected void saveState(Bundle outState) {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.unregister(this);
    }

    public void onEventMainThread(final KWIMUnreadAmout unreadAmout) {
        if (null != unreadAmout) {
            KWIMTabTipEnum kwTabTipEnum = unreadAmout.getKwimTabTipEnum();
            if (null != kwTabTipEnum) {
                // IM_POINT shows a dot: a badge whose text is a single space, with no number.
                if (KWIMTabTipEnum.IM_POINT.equals(kwTabTipEnum)) {
                    msgBadge.setText(" ");
                    msgBadge.show();
                } else if (KWIMTabTipEnum.IM_NUM.equals(kwTabTipEnum)) {
                    String showNumber;
                    // Counts of 100 and above show as "99+". For example, 120 becomes "99+" and 99
                    // stays "99".
                    if (kwTabTipEnum.getKwTipNum() < 100) {
                        showNumber = kwTabTipEnum.getKwTipNum() + "";
                    } else {
                        showNumber = "99+";
                    }
                    msgBadge.setText(showNumber);
                    msgBadge.show();
                } else if (KWIMTabTipEnum.IM_GONE.equals(kwTabTipEnum)) {
                    msgBadge.hide();
                }
            }
        }
    }

    /**
     * Only the speed of smoothScrollToPosition is changed; other scrolling behaves like a plain
     * LinearLayoutManager.
     */
    public class SmoothScrollLayoutManager extends LinearLayoutManager {


        public SmoothScrollLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                final int position) {
            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // Milliseconds per pixel. At 480 dpi this is 0.5 ms per pixel, so a 1000-pixel
                    // scroll takes about 500 ms. The LinearSmoothScroller default is 25f /
                    // densityDpi, so this scroll is roughly ten times slower.
                    return 240f / displayMetrics.densityDpi;
                }
            };
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }
}
