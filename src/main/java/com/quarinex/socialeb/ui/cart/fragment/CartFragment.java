/*
 * Shows the shopping cart and handles every edit the user makes to it. Each load first resolves
 * the default delivery address, then posts through CartApi with the account's uid and skey, or as
 * a guest. updateCart turns the server's blocks into the flat row list that CartGoodsAdapter
 * draws. Recommendation sections are added page by page from the load-more listener. Row actions
 * return through the CartActionListener methods, and a successful response (errno 0) rebuilds the
 * list. entityId and channelId come from the last summary and are sent with later requests;
 * selectedCount gates checkout and the edit actions; two LiveData values drive edit mode and the
 * empty layout.
 */
package com.quarinex.socialeb.ui.cart.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quarinex.component.base.RespModel;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.eventbus.LoginEvent;
import com.quarinex.component.eventbus.ProductAddToCartEvent;
import com.quarinex.component.function.net.HttpCallback;
import com.quarinex.component.function.net.KidException;
import com.quarinex.component.function.net.NetRequest.ResponseCallback;
import com.quarinex.component.function.statistic.TrackEvent;
import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.eventbus.CartSelectChangeEvent;
import com.quarinex.socialeb.ui.cart.activity.CartChangeBuyActivity;
import com.quarinex.socialeb.eventbus.ShowMsgEvent;
import com.quarinex.socialeb.eventbus.SilentEvent;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.address.model.AddressRespModel;
import com.quarinex.socialeb.ui.base.ButterBaseFragment;
import com.quarinex.socialeb.ui.base.component.TitleBar;
import com.quarinex.socialeb.ui.bigdata.model.RecommendRespModel;
import com.quarinex.socialeb.ui.bigdata.model.RecommendRespModel.RecommendModel;
import com.quarinex.socialeb.ui.cart.adapter.CartGoodsAdapter;
import com.quarinex.socialeb.ui.cart.event.CartEvent;
import com.quarinex.socialeb.ui.cart.model.CartAllRecommendInfo;
import com.quarinex.socialeb.ui.cart.model.CartBaseInfo;
import com.quarinex.socialeb.ui.cart.model.CartBlock;
import com.quarinex.socialeb.ui.cart.model.CartChildItem;
import com.quarinex.socialeb.ui.cart.model.CartCornerModel;
import com.quarinex.socialeb.ui.cart.model.CartGiftInfo;
import com.quarinex.socialeb.ui.cart.model.CartGiftModel;
import com.quarinex.socialeb.ui.cart.model.CartItem;
import com.quarinex.socialeb.ui.cart.model.CartOftenShopInfo;
import com.quarinex.socialeb.ui.cart.model.CartPlaceholderModel;
import com.quarinex.socialeb.ui.cart.model.CartProductInfo;
import com.quarinex.socialeb.ui.cart.model.CartProductWrapper;
import com.quarinex.socialeb.ui.cart.model.CartPromotionItem;
import com.quarinex.socialeb.ui.cart.model.CartSectionModel;
import com.quarinex.socialeb.ui.cart.model.CartSellerModel;
import com.quarinex.socialeb.ui.cart.model.CartShopSpecInfo;
import com.quarinex.socialeb.ui.cart.model.CartSpaceModel;
import com.quarinex.socialeb.ui.cart.model.CartSpacerModel;
import com.quarinex.socialeb.ui.cart.model.CartSummary;
import com.quarinex.socialeb.ui.cart.model.CartTextModel;
import com.quarinex.socialeb.ui.cart.model.CartTipDetail;
import com.quarinex.socialeb.ui.cart.model.CartTipModel;
import com.quarinex.socialeb.ui.cart.model.SellerCheckModel;
import com.quarinex.socialeb.ui.cart.view.CartLimitationPopup;
import com.quarinex.socialeb.ui.cart.view.WrapContentLinearLayoutManager;
import com.quarinex.socialeb.ui.dialog.ConfirmDialogMaodou;
import com.quarinex.socialeb.ui.dialog.DetailAddressAndWheelDialog;
import com.quarinex.socialeb.ui.dialog.DialogForCartFare;
import com.quarinex.socialeb.ui.dialog.SpecSelectDialog;
import com.quarinex.socialeb.ui.home.activity.MMZHomeActivity;
import com.quarinex.socialeb.ui.home.model.EndModel;
import com.quarinex.socialeb.ui.product.activity.ProductDetailsActivity;
import com.quarinex.socialeb.ui.product.dialog.SpecificationsDialog;
import com.quarinex.socialeb.ui.product.model.AddProductModel;
import com.quarinex.socialeb.ui.product.model.ProductGiftModel;
import com.quarinex.socialeb.ui.product.model.SelectSpecificationModel;
import com.quarinex.socialeb.util.AppPreferences;
import com.quarinex.socialeb.util.DensityUtil;
import com.quarinex.socialeb.util.RequestParams;
import com.quarinex.socialeb.util.ShareEarnKeyUtil;
import com.quarinex.socialeb.util.StringUtils;
import com.quarinex.socialeb.util.ToastHelper;
import com.quarinex.socialeb.view.StickyHeaderLayout;
import com.quarinex.socialeb.view.empty.StateLayout;

import app.account.Account;
import app.account.AccountManager;

import app.address.util.AddressCacheManager;

import cart.api.CartApi;

import app.cart.helper.CartHelper;

import cart.CartRecommendRepository;

import app.constants.ApiUrls;
import app.constants.TrackingHelper;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.network.ProductRequests;

import recommend.RecommendApi;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import services.AppServices;

/**
 * Implements the adapter's action listener, the fast-clean dialog callback and the quantity dialog
 * listener, so the adapter and both dialogs call straight back into this fragment.
 */
public class CartFragment extends ButterBaseFragment implements View.OnClickListener,
        CartGoodsAdapter.CartActionListener, CartFastCleanDialog.FastCleanDialogCallBack,
        CartNumSelectDialog.NumChangeListener {

    private RecyclerView listView;
    private TextView totalPriceTv;
    private TextView discountTv;
    private TextView toCheckTv;
    private RelativeLayout goToCheckLayout;
    private RelativeLayout editLayout;
    private RelativeLayout bottomBannerLayout;
    private ViewGroup totalPriceLayout;
    private CartGoodsAdapter goodsAdapter;
    private TextView withoutFreightTv;
    private TextView selectAllTv;
    private TextView editSelectAllTv;
    private TextView cartSelectAllTv;
    private TextView editSelectAllBtn;
    private CartApi cartApi;
    private CartRecommendRepository repository;
    private CartHostCallback callBack;
    private ProductRequests productRequests;
    private RecommendApi recommendApi;
    private ViewGroup blackGoldTipsLayout;
    private ViewGroup blackGoldOpenLayout;
    private TextView blackGoldTipsTv;
    /**
     * Copied from the summary's num in updateSummary; checkSelected blocks checkout, delete and
     * move actions while this is below 1.
     */
    private int selectedCount;
    private CartLimitationPopup cartPopup;
    /**
     * Rebuilt on every updateCart: each cart product id followed by a pipe, for example ids 101
     * and 102 give "101|102|".
     */
    private StringBuilder cartSkuIds;
    /**
     * Reset on every updateCart and extended by appendRecommend with each recommended skuid plus a
     * pipe.
     */
    private StringBuilder recommendSkuIds;
    /**
     * Set by appendRecommend to whether the last page returned at least the page size of 6; a
     * shorter page ends paging.
     */
    private boolean hasMoreRecommend;
    /**
     * Number of recommendation pages appended so far; updateCart resets it to 0 on a relocation
     * load so the next load-more starts over with section headers.
     */
    private int recommendPage;
    private boolean recommendLoading;
    private boolean pendingRefresh;
    private boolean reserved;
    /**
     * The flag CartHelper.ensureAddPlaceholder returned on the last rebuild; also passed to the
     * recommendation repository and to the recommendation type code used in tracking.
     */
    private boolean empty;
    private MutableLiveData<Boolean> emptyLiveData = new MutableLiveData<>();
    /**
     * Stays -1 until a summary arrives; the add-to-cart, spec and coupon paths then send the
     * strings "8000" and "1" instead, while the CartApi calls pass the raw value.
     */
    private int entityId = -1;    //商家信息
    private int channelId = -1;   //渠道信息
    /**
     * Set in initView so setUserVisibleHint reloads the cart only after the helpers exist.
     */
    private boolean loaded;
    private ImageView goToTopIv;
    private TextView fastCleanTv;
    /**
     * Cleared once requestCart receives tip data.
     */
    private boolean tipsPending = true;
    /**
     * Starts as an empty instance so the default callback's getCartTips has something to convert
     * before tips load; requestCart swaps in the server's tip data.
     */
    private CartTipModel.CartTipInfo cartTipInfo = new CartTipModel.CartTipInfo();
    /**
     * Taken from each summary and handed to the adapter through getWeightDes.
     */
    private List<CartSummary.ModuleDes> weightDesList;
    /**
     * The counts are taken from the two id lists after CartHelper.markSecKillAndDepreciate has
     * filled them on a relocation load.
     */
    private int removableCount, movableCount;
    /**
     * Filled by CartHelper.markSecKillAndDepreciate and passed, with the movable list, to
     * CartHelper.scrollToBanner in trackExposure.
     */
    private List<Integer> removableIds = new ArrayList<>();
    private List<Integer> movableIds = new ArrayList<>();
    /**
     * Incremented on each adapter edit click and passed to CartHelper.scrollToBanner.
     */
    private int editClickCount = 0;
    /**
     * Ids waiting to be moved while the user logs in; a LoginEvent with code 116 reloads with
     * pendingAdd set, and updateCartView then sends them through addProductsToCart.
     */
    private List<Integer> pendingSkuIds;
    /**
     * Seeded with false in initView; the title's right text toggles it and its observer calls
     * setEdit, so every edit-mode change goes through this value.
     */
    private MutableLiveData<Boolean> editModeLiveData = new MutableLiveData<>();

    /**
     * Ends the load-more footer and clears recommendLoading before looking at the result, so both
     * outcomes stop the spinner.
     */
    private HttpCallback recommendCallback = new HttpCallback<RecommendRespModel>() {
        @Override
        public void onSuccess(RecommendRespModel model) {
            if (goodsAdapter == null) {
                return;
            }
            goodsAdapter.removeLoadMoreFooter();
            recommendLoading = false;
            // A non-zero errno is reported through onFail with the server message, so no rows are
            // added.
            if (model.getErrno() != 0) {
                onFail(new KidException(model.getErrmsg()));
            } else {
                // appendRecommend changes the adapter's list, so a full refresh follows.
                appendRecommend(model);
                goodsAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFail(KidException e) {
            goodsAdapter.removeLoadMoreFooter();
            recommendLoading = false;
        }
    };

    /**
     * Installed by initView when no host callback was set before then.
     */
    CartHostCallback defaultCallBack = new CartHostCallback() {
        @Override
        public void onTitleCountChanged(int count) {
            // A positive count is shown in parentheses after the title, for example 3 gives the
            // title followed by "(3)"; zero or less shows the plain title.
            if (count > 0) {
                titlebar.setTitle("购物车(" + count + ")");
            } else {
                titlebar.setTitle("购物车");
            }
        }

        @Override
        public CartTipDetail getCartTips() {
            // Converts cartTipInfo, which holds an empty model until requestCart has loaded tip
            // data.
            return CartHelper.toTipItem(cartTipInfo);
        }

        @Override
        public void onLoadState(boolean success, int state) {
        }

        @Override
        public boolean isH5Cart() {
            // Returning false lets showFastClean open its dialog.
            return false;
        }
    };

    @BindView(R.id.titlebar)
    TitleBar titlebar;

    @Override
    protected Object getTopBarLayout() {
        // Both layout hooks delegate to protected getters, so a subclass can supply other layout
        // resources.
        return getTitleBarLayoutRes();
    }

    @Override
    protected Object getContentLayout4() {
        return getContentLayoutRes();
    }

    /**
     * A callback set before initView is kept; initView installs defaultCallBack only when this is
     * still null.
     */
    public void setCallBack(CartHostCallback callBack) {
        this.callBack = callBack;
    }

    protected CartFragment getHostFragment() {
        // Used by onRecommendAddToCart to bind its request to this fragment's lifecycle.
        return this;
    }

    protected Integer getTitleBarLayoutRes() {
        return R.layout.layout_titlebar;
    }

    protected Integer getContentLayoutRes() {
        return R.layout.fragment_cart;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Configures the title bar: title, status-bar top padding, back handling, and a right text
        // that toggles edit mode.
        titlebar.setTitleRes(R.string.cart)
                .setTitlePaddingTop(DensityUtil.getStatusBarHeight(getContext()))
                .setBackVisibility(View.VISIBLE)
                .setBackClickListener(new TitleBar.BackClickListener() {
                    @Override
                    public void onBackClick() {
                        // Inside the home activity, back switches to the first home page with
                        // refresh turned off; in any other activity it finishes the activity.
                        if (getActivity() instanceof MMZHomeActivity) {
                            Router.getInstance().build("kwhome").withInt("page_index", 0)
                                    .withBoolean("page_refersh", false).navigate(getContext());
                        } else {
                            getActivity().finish();
                        }
                    }
                })
                .setRightTextVisibility(View.VISIBLE)
                .setRightTextSize(14.0F)
                .setRightTextListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unboxes the current value, which relies on initView having seeded it
                        // with false.
                        editModeLiveData.setValue(!editModeLiveData.getValue());
                    }
                });


        // The back arrow is hidden while the cart is a page of the home activity.
        if (getActivity() instanceof MMZHomeActivity) {
            titlebar.setBackVisibility(View.GONE);
        } else {
            titlebar.setBackVisibility(View.VISIBLE);
        }
        // The loading view stays until requestCart's callback hides the state layout or shows its
        // error view.
        mStateLayout.showLoading();
        initViews();
        // The adapter gets this fragment as its action listener, so each row action comes back to
        // the overridden methods below.
        goodsAdapter = new CartGoodsAdapter(getContext(), this);
        listView.setAdapter(goodsAdapter);
        // The sticky header layout follows this list's scrolling; refreshHeaderLayout clears its
        // headers after each rebuild.
        mirrHeaderLayout.setRecyclerView(listView);
        // Reports an exposure for each child view that becomes attached and carries a tag;
        // RecommendTrackTask ignores any tag that is not a RecommendRespModel, and it runs at once
        // on the calling thread.
        listView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                Object object = view.getTag();
                if (object != null) {
                    new RecommendTrackTask(object, true).run();
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The seed must come before observe, so the first callback sees false and the title toggle
        // never unboxes null.
        editModeLiveData.setValue(false);
        editModeLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean editMode) {
                // Reads the LiveData again rather than the parameter; both hold the same value
                // here.
                setEdit(editModeLiveData.getValue());
            }
        });
        emptyLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean empty) {
                // An empty cart leaves edit mode, then hides the edit text and the bottom bar; a
                // non-empty cart shows both again.
                if (empty) {
                    //退出编辑模式
                    editModeLiveData.setValue(false);
                }
                titlebar.setRightTextVisibility(empty ? View.GONE : View.VISIBLE);
                bottomBannerLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
            }
        });

        // onDestroy cancels and nulls these helpers; the private getters then return fresh
        // instances when called.
        cartApi = new CartApi();
        repository = new CartRecommendRepository();
        productRequests = new ProductRequests();
        recommendApi = new RecommendApi();
        // A host callback set before this point is kept; otherwise the default serves.
        if (callBack == null) setCallBack(defaultCallBack);

        // Registers the onEventMainThread handlers; onDestroy unregisters them.
        EventBus.register(this);
        loaded = true;
        // First load: reLocation clears the recommendation sections and recomputes the seckill
        // ids, appendRecommend allows the fast-clean check, and loadTip fetches tips before the
        // cart.
        requestCart(true, false, true, true);
        // Retry shows the loading view again and reloads with tips, without relocation.
        mStateLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mStateLayout.setVisibility(View.VISIBLE);
                mStateLayout.showLoading();
                requestCart(false, false, false, true);
            }
        });
    }

    @BindView(R.id.state_layout)
    StateLayout mStateLayout;

    @BindView(R.id.srf_layout)
    RefreshLayout mSrfLayout;

    @BindView(R.id.mirr_header_layout)
    StickyHeaderLayout mirrHeaderLayout;

    private void initViews() {

        listView = (RecyclerView) findView(R.id.list_view);
        // The list uses WrapContentLinearLayoutManager for its layout.
        listView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        if (getActivity() != null) {
            // Adjust-pan keeps the window from resizing when the keyboard opens.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        selectAllTv = (TextView) findView(R.id.select_all);
        selectAllTv.setOnClickListener(this);
        cartSelectAllTv = (TextView) findView(R.id.cart_select_all_tv);
        cartSelectAllTv.setOnClickListener(this);

        editSelectAllBtn = (TextView) findView(R.id.cart_edit_select_all);
        editSelectAllBtn.setOnClickListener(this);

        editSelectAllTv = (TextView) findView(R.id.cart_edit_select_all_tv);
        editSelectAllTv.setOnClickListener(this);

        findView(R.id.cart_edit_move_to_attention).setOnClickListener(this);
        findView(R.id.cart_edit_delete).setOnClickListener(this);

        goToCheckLayout = (RelativeLayout) findView(R.id.go_to_check);
        bottomBannerLayout = (RelativeLayout) findView(R.id.cart_bottom_banner);
        editLayout = (RelativeLayout) findView(R.id.cart_edit_rl);
        totalPriceTv = (TextView) findView(R.id.totl_pr);
        discountTv = (TextView) findView(R.id.discount_tv);
        toCheckTv = (TextView) findView(R.id.to_check);
        toCheckTv.setOnClickListener(this);
        totalPriceLayout = (ViewGroup) findView(R.id.total_price_rl);
        withoutFreightTv = (TextView) findView(R.id.cart_without_feight_tv);

        // Pull-to-refresh is off; the bottom load-more gesture only drives recommendation paging.
        mSrfLayout.setEnableRefresh(false);
        mSrfLayout.setEnableLoadMore(true);
        mSrfLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more fetches the next recommendation page; once the last page has been
                // added it only ends the spinner.
                if (recommendPage > 0 && !hasMoreRecommend) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                // The empty flag is passed as the repository's firstPage argument; the page index
                // itself comes from recommendPage.
                loadRecommend(empty);
            }
        });

        goToTopIv = (ImageView) findView(R.id.cart_go_to_top_iv);
        goToTopIv.setOnClickListener(this);

        fastCleanTv = (TextView) findView(R.id.cart_edit_fast_clean);
        // Prefixes the fast-clean label with its icon through CartHelper.
        CartHelper.setIconPrefix(hostActivity, fastCleanTv, hostActivity.getString(R.string.cart_fast_clean), R.drawable.cart_edit_fast_clean_icon);
        fastCleanTv.setOnClickListener(this);

        // Clicks on both black-gold layouts are dispatched in onClick by view id.
        blackGoldTipsLayout = (ViewGroup) findView(R.id.black_gold_tips_rl);
        blackGoldOpenLayout = (ViewGroup) findView(R.id.black_gold_to_open_rl);

        blackGoldOpenLayout.setOnClickListener(this);
        blackGoldTipsTv = (TextView) findView(R.id.black_gold_tips_tv);

        blackGoldTipsLayout.setOnClickListener(this);

    }


    //编辑模式切换
    public void setEdit(boolean edit) {
        // The right text is set even when no adapter exists yet; everything after that needs the
        // adapter.
        titlebar.setRightText(edit ? "完成" : "编辑");
        if (goodsAdapter == null) {
            return;
        }
        goodsAdapter.setEdit(edit);
        // When both bottom bars are hidden, as updateCartView leaves them for an empty cart,
        // toggling keeps them hidden and skips the tracking call.
        if (View.GONE == editLayout.getVisibility() && View.GONE == goToCheckLayout.getVisibility()) {
            return;
        }
        // Exactly one of the edit bar and the checkout bar is shown; updateSummary applies the
        // same rule on each rebuild.
        editLayout.setVisibility(edit ? View.VISIBLE : View.GONE);
        goToCheckLayout.setVisibility(edit ? View.GONE : View.VISIBLE);
        TrackingHelper.trackEventWithValue("100", "100031", "200005", null, null);

    }

    public boolean isEmpty() {
        return empty;
    }

    public boolean isEdit() {
        // The edit flag lives in the adapter and is set through setEdit.
        return goodsAdapter.isEdit();
    }

    public CartGoodsAdapter getCartGoodsAdapter() {
        return goodsAdapter;
    }

    public void setReportPointActive(boolean is) {
        // Reloads without tips; the flag is passed as appendRecommend, so true can open the
        // fast-clean dialog when the summary's warning is 3.
        requestCart(false, false, is, true);
    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();

        // Checkout is blocked by checkSelected when nothing is selected; logged-in users get the
        // default web page and guests are sent to login with request code 0.
        if (viewId == R.id.to_check) {
            if (checkSelected()) {
                return;
            }
            if (AccountManager.getInstance().isLogin()) {
                TrackingHelper.trackEventWithValue("100", "100031", "200004", null, null);
                RouteNavigator.openDefaultH5(getActivity());
            } else {
                openLogin(provideId(), 0);
            }
        } else if (viewId == R.id.select_all || viewId == R.id.cart_select_all_tv) {
            // The button's current selected state is passed as fromEdit, so a fully selected cart
            // calls the postShopSpec endpoints and any other state calls postShopOften; the
            // tracking code is chosen from the same state.
            requestCartRefresh(v.isSelected());
            TrackingHelper.trackEventWithValue("100", "100031",
                    !v.isSelected() ? "200002" : "200003", null, null);
        } else if (viewId == R.id.cart_edit_select_all || viewId == R.id.cart_edit_select_all_tv) {
            // The edit bar's select-all sends the same request without tracking.
            requestCartRefresh(v.isSelected());
        } else if (viewId == R.id.cart_edit_move_to_attention) {
            CartHelper.trackCartEvent("200374", "");
            if (checkSelected()) {
                return;
            }
            if (goodsAdapter == null) {
                return;
            }
            // Collects the selected ids at click time and sends them through addProductsToCart
            // with no hint.
            List<Integer> list = CartHelper.collectSelectedIds(goodsAdapter.getModels());
            addProductsToCart(list, false);
        } else if (viewId == R.id.cart_edit_delete) {
            CartHelper.trackCartEvent("200375", "");
            if (checkSelected()) {
                return;
            }
            if (goodsAdapter == null) {
                return;
            }
            List<Integer> list = CartHelper.collectSelectedIds(goodsAdapter.getModels());
            // More than one id asks for confirmation first; exactly one is deleted at once through
            // onDeleteClick; an empty list does nothing.
            if (list.size() > 1) {
                confirmDeleteSelected();
            } else if (list.size() == 1) {
                onDeleteClick(list.get(0));
            }
        } else if (viewId == R.id.cart_go_to_top_iv) {
            if (listView != null) {
                listView.scrollToPosition(0);
            }
        } else if (viewId == R.id.cart_edit_fast_clean) {
            CartHelper.trackCartEvent("200376", "");
            showFastClean();
        } else if (viewId == R.id.cart_promotion_banner_rl) {
            trackExposure();
        } else if (viewId == R.id.black_gold_to_open_rl) {
            if (callBack == null) {
                return;
            }
            CartHelper.trackCartEvent("200765", "");
            // The target URL is read from the callback's current tips.
            RouteNavigator.openH5(hostActivity, callBack.getCartTips().getBlackGoldUrl());
        } else if (viewId == R.id.black_gold_tips_rl) {
            if (callBack == null) {
                return;
            }
            // A tap on the tips row is only tracked.
            CartHelper.trackCartEvent("200766", "");
        }
    }

    public void onEventMainThread(CartSelectChangeEvent event) {
        if (event == null) {
            return;
        }
        // Handles only events tagged with this fragment's provideId that carry cart data; the
        // embedded data is rebuilt directly, without another request.
        if (event.getEventid() != provideId() || event.getCartBaseInfo() == null) {
            return;
        }
        updateCart(event.getCartBaseInfo(), false, false, false, false);
    }

    public void onEventMainThread(CartEvent cartEvent) {
        // Any CartEvent reloads the cart together with its tips.
        requestCart(false, false, false, true);
    }


    public void onEventMainThread(ProductAddToCartEvent event) {
        if (event == null) {
            return;
        }
        // Both branches reload without tips; only an event tagged with this fragment's id also
        // shows the added toast.
        if (provideId() == event.getEventid()) {
            ToastHelper.showToastSafe(hostActivity, hostActivity.getString(R.string.added_ok));
            requestCart(false, false, false, false);

        } else {
            requestCart(false, false, false, false);
        }
    }

    public void onEventMainThread(ShowMsgEvent event) {
        if (event == null) {
            return;
        }
        // The add-to-cart paths in this class post this event with false when they have already
        // shown the server's message, so the toast appears only once.
        if (event.isShowMsg()) {
            ToastHelper.showToastSafe(hostActivity, hostActivity.getString(R.string.added_ok));
        }
        requestCart(false, false, false, false);
    }

    public void onLoginResult(int requestCode) {
        // Passes this fragment's provideId and the request code on to reLogin.
        reLogin(provideId(), requestCode);
    }

    public void onEventMainThread(LoginEvent event) {
        if (event.getEventid() != provideId() || goodsAdapter == null) {
            return;
        }
        // Code 116 is the request code addProductsToCart uses when it needs a login, so this
        // reload sets pendingAdd and the stored ids are sent again.
        if (event.getCode() == 116) {
            requestCart(false, true, false, true);
        }
    }

    @Override
    public void moveToAttention(List<Integer> skuIds) {
        if (skuIds == null || skuIds.size() < 1) {
            return;
        }
        // Moves started from the adapter pass true, so the later rebuild posts a SilentEvent.
        addProductsToCart(skuIds, true);
    }

    @Override
    public void deleteSelected(List<Integer> skuIds) {//删除商品
        if (skuIds == null || skuIds.size() < 1) {
            return;
        }
        // Deletes started from the adapter pass true, so the rebuild posts a SilentEvent.
        deleteProducts(skuIds, true);
    }

    @Override
    public List<Object> getCartInfo() {

        // Never returns null; without an adapter or models the caller gets a new empty list.
        if (goodsAdapter != null && goodsAdapter.getModels() != null) {
            return goodsAdapter.getModels();
        }
        return new ArrayList<>();
    }

    @Override
    public List<CartSummary.ModuleDes> getWeightDes() {
        return weightDesList;
    }


    @Override
    protected void saveState(Bundle outState) {

    }

    @Override
    protected void restoreState(Bundle savedState) {

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming visible after initView reloads the cart without tips.
        if (isVisibleToUser && loaded) {
            requestCart(false, false, false, false);
        }
        if (!isVisibleToUser) {
            // Becoming hidden always leaves edit mode; a null value is also set to false.
            if (editModeLiveData.getValue() == null || editModeLiveData.getValue()) {
                editModeLiveData.setValue(false);
            }
        }

        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void onResume() {
        if (getUserVisibleHint()) {

            if (tipsPending) {

            }
        }
        super.onResume();
    }

    /**
     * Turns one cart response into adapter rows: blocks of type 1 and 2 in server order, type 99
     * blocks at the end, then the address rows, the tip header and the spacers, and finally the
     * bottom bars. The boolean flags are passed through to updateCartView.
     */
    private void updateCart(CartBaseInfo result, boolean pendingAdd, boolean reLocation, boolean appendRecommend, boolean showHint) {

        // A detached fragment or a missing callback, adapter or result drops the response without
        // any message.
        if (goodsAdapter == null || result == null || callBack == null || !isAdded() || getActivity() == null) {
            return;
        }
        CartSummary data = result.getData();
        // A response without data shows the network-error toast and leaves the current rows
        // unchanged.
        if (data == null) {
            ToastHelper.showToastSafeRes(getActivity(), R.string.network_error);
            return;
        }
        // The title count comes from tNum, not from the selected count.
        callBack.onTitleCountChanged(data.getTNum());
        // Both id strings start empty here; addProductItems, the type-99 loop and appendRecommend
        // then extend them.
        cartSkuIds = new StringBuilder();
        recommendSkuIds = new StringBuilder();
        // Later quantity, select, delete and add requests send these two ids.
        entityId = data.getEntityId();
        channelId = data.getChannelId();
        weightDesList = data.getModuleDes();
        int warning = data.getWarning();
        List<CartBlock> blockList = data.getBlockList();
        List<Object> cartList = new ArrayList<>();
        List<CartProductInfo> blackGoldProducts = null;
        // Only the cart rows are cleared here; the often-shop, shop-spec and recommendation
        // sections are dropped only on a relocation load.
        goodsAdapter.clearCartModels();
        if (blockList != null && !blockList.isEmpty()) {
            for (CartBlock block : blockList) {
                int bType = block.getType();
                // Products from type 99 blocks are collected across all blocks and drawn as one
                // group after every other block.
                if (bType == 99) {
                    if (blackGoldProducts == null) {
                        blackGoldProducts = new ArrayList<>();
                    }
                    blackGoldProducts.addAll(block.getItems());
                } else if (bType == 1) {//夸店
                    // Row order: spacer, a multi-store header, then for each sub-block a seller
                    // header and its products, then one check row with the block totals.
                    cartList.add(new CartSpaceModel());
                    CartSellerModel placeholder = new CartSellerModel();
                    placeholder.setMultiStore(true);
                    placeholder.setName(block.getName());
                    placeholder.setDesc(block.getDesc());
                    placeholder.setUrl(block.getUrl());
                    placeholder.setDType(block.getDType());
                    placeholder.setPmType(block.getPmType());
                    placeholder.setPmId(block.getNo());
                    cartList.add(placeholder);

                    List<CartProductInfo> crossProduct = new ArrayList<>();
                    List<CartBlock.CartBlockSubInfo> sonBlockList = block.getSubList();
                    // The sub-block list is iterated without a null check.
                    for (CartBlock.CartBlockSubInfo sonBlock : sonBlockList) {

                        CartSellerModel sellerModel = new CartSellerModel();
                        sellerModel.setType(sonBlock.getSType());
                        sellerModel.setName(sonBlock.getName());
                        sellerModel.setSub(true);
                        sellerModel.setId(sonBlock.getNo());
                        sellerModel.setUrl(sonBlock.getUrl());
                        sellerModel.setCanGetTickets(1 == sonBlock.getGetTickets());
                        sellerModel.setProductInfos(sonBlock.getItems());
                        cartList.add(sellerModel);

                        //设置店铺id
                        placeholder.setSellerId(sellerModel.getId());
                        addProductItems(sonBlock.getItems(), cartList, true);
                        crossProduct.addAll(sonBlock.getItems());
                    }

                    // The header is checked only when every product in the block is selected; a
                    // block with no products stays checked, because the loop never clears the
                    // flag.
                    boolean allSelected = true;
                    for (CartProductInfo info : crossProduct) {
                        if (!info.isSelect()) {
                            allSelected = false;
                            break;
                        }
                    }

                    placeholder.setIsCd(allSelected);
                    placeholder.setProductInfos(crossProduct);

                    SellerCheckModel checkModel = new SellerCheckModel();
                    checkModel.setTariff(block.getTariff());
                    checkModel.setDiscount(block.getDiscount());
                    checkModel.setPrice(block.getPrice());
                    checkModel.setFType(block.getFType());
                    checkModel.setFare(block.getFare());
                    // Only check rows whose fType is 2 carry the block's product list.
                    if (block.getFType() == 2) {
                        checkModel.setProductInfos(crossProduct);
                    }

                    // CartHelper.markLastLongLine runs before the check row is appended, so it
                    // sees the block's last product row.
                    CartHelper.markLastLongLine(cartList);
                    cartList.add(checkModel);

                } else if (bType == 2) {//单店
                    // Row order: spacer, a seller header, then each sub-block's rows, then any
                    // block-level items, then one check row.
                    cartList.add(new CartSpaceModel());
                    CartSellerModel cartSellerModel = new CartSellerModel();
                    cartSellerModel.setName(block.getName());
                    cartSellerModel.setId(block.getNo());
                    cartSellerModel.setType(block.getSType());
                    cartSellerModel.setUrl(block.getUrl());
                    cartSellerModel.setDType(block.getDType());
                    cartSellerModel.setCanGetTickets(1 == block.getGetTickets());
                    cartSellerModel.setMultiStore(false);
                    cartList.add(cartSellerModel);

                    List<CartBlock.CartBlockSubInfo> subList = block.getSubList();

                    List<CartProductInfo> productList = new ArrayList<>();
                    if (subList != null && subList.size() > 0) {
                        for (CartBlock.CartBlockSubInfo blockInfo : subList) {
                            // A type 5 sub-block adds plain product rows; any other type adds a
                            // gift or promotion header, its products marked as cross-store, and
                            // then its gifts whose select is 1.
                            if (blockInfo.getType() == 5) {
                                addProductItems(blockInfo.getItems(), cartList, false);
                            } else {
                                CartGiftModel giftModel = new CartGiftModel();
                                giftModel.setId(blockInfo.getNo());
                                giftModel.setDesc(blockInfo.getName());
                                giftModel.setOp(blockInfo.getDesc());
                                giftModel.setType(blockInfo.getPmType());
                                giftModel.setBType(blockInfo.getType());
                                giftModel.setUrl(blockInfo.getUrl());
                                giftModel.setLimit(blockInfo.getGLimit());
                                giftModel.setCartGiftInfos(blockInfo.getGList());
                                giftModel.setSatisfyPromotion(blockInfo.isSatisfyPromotion());
                                giftModel.setSellerId(block.getNo());
                                cartList.add(giftModel);
                                addProductItems(blockInfo.getItems(), cartList, true);

                                List<CartGiftInfo> giftList = blockInfo.getGList();

                                if (giftList != null) {
                                    List<CartGiftInfo> displays = new ArrayList<>();
                                    for (CartGiftInfo giftInfo : giftList) {
                                        if (giftInfo.getSelect() == 1) {
                                            displays.add(giftInfo);
                                        }
                                    }
                                    if (displays.size() > 0) {
                                        cartList.addAll(displays);
                                    }
                                }
                            }

                            // Products from every sub-block type count toward the seller's
                            // select-all state.
                            productList.addAll(blockInfo.getItems());
                        }
                    }

                    // Block-level items come after all sub-block rows and also count toward
                    // select-all.
                    if (block.getItems() != null && block.getItems().size() > 0) {
                        addProductItems(block.getItems(), cartList, false);
                        productList.addAll(block.getItems());
                    }

                    boolean allSelected = true;
                    for (CartProductInfo info : productList) {
                        if (!info.isSelect()) {
                            allSelected = false;
                            break;
                        }
                    }
                    cartSellerModel.setIsCd(allSelected);
                    cartSellerModel.setProductInfos(productList);

                    SellerCheckModel productModel = new SellerCheckModel();

                    int discount = block.getDiscount();
                    int price = block.getPrice();
                    int sType = block.getSType();
                    productModel.setTariff(block.getTariff());
                    productModel.setDiscount(discount);
                    productModel.setPrice(price);
                    // Sets the seller's type again from the same sType the header already
                    // received.
                    cartSellerModel.setType(sType);
                    productModel.setAdinfo(block.getFDesc());
                    productModel.setFare(block.getFare());
                    productModel.setFType(block.getFType());
                    if (block.getFType() == 2) {
                        productModel.setProductInfos(productList);
                    }

                    CartHelper.markLastLongLine(cartList);
                    cartList.add(productModel);
                }
            }

            //额外添加黑金品列表
            if (blackGoldProducts != null && blackGoldProducts.size() > 0) {
                CartSpaceModel spaceModel = new CartSpaceModel();
                cartList.add(spaceModel);

                cartList.add(new CartPlaceholderModel());
                for (CartProductInfo info : blackGoldProducts) {
                    // These ids are added here, because type 99 products do not pass through
                    // addProductItems.
                    cartSkuIds.append(info.getId()).append("|");
                    CartProductWrapper modelWrapper = new CartProductWrapper();
                    modelWrapper.setProductInfo(info);
                    cartList.add(modelWrapper);
                }

                // A corner row closes the type 99 group.
                cartList.add(new CartCornerModel(12.0F, 0, 0, 6, 6));
            }

        } else {
            // With no blocks at all a single spacer row is added, and ensureAddPlaceholder then
            // decides the empty state.
            cartList.add(new CartSpacerModel());
        }

        empty = CartHelper.ensureAddPlaceholder(cartList);

        // The emptyLiveData observer leaves edit mode and hides the edit text and bottom bar when
        // the cart is empty.
        emptyLiveData.setValue(empty);

        if (!empty) {
            // Only a non-empty cart gets address rows, and after them a spacer at index 0 that
            // stays at the very top.
            CartHelper.loadAddressesInto(cartList);
            cartList.add(0, new CartSpaceModel());
        }

        if (!empty) {
            // The tip header combines the callback's tips with a promotion banner text built from
            // the rows already added.
            CartHelper.addTipHeader(hostActivity, cartList, callBack.getCartTips(), CartHelper.buildPromotionBannerText(hostActivity, cartList));
        }

        // A relocation load also drops the three recommendation sections and resets paging to 0,
        // so the next load-more fetches the first page with headers, and it recomputes the seckill
        // and price-drop ids from the new rows.
        if (reLocation) {
            goodsAdapter.clearOftenShopModels();
            goodsAdapter.clearShopSpecModels();
            goodsAdapter.clearRecommendModels();
            recommendPage = 0;
            updateSelectionIds(cartList);
        }
        // The rows are handed to the adapter before updateCartView, which may return early to
        // replay pending ids.
        goodsAdapter.setCartData(cartList);

        updateCartView(cartList, data, pendingAdd, reLocation, appendRecommend, showHint, warning);

        if (!empty) {
            // Two trailing spacers are added to the same list object after it was handed to the
            // adapter.
            cartList.add(new CartSpaceModel());
            cartList.add(new CartSpaceModel());
        }

        // The sticky headers are cleared 100 ms after each rebuild.
        refreshHeaderLayout();
    }

    private void addProductItems(List<CartProductInfo> infoList, List<Object> cartList, boolean isCross) {
        // Every id is added to cartSkuIds; type 6 products are expanded into child rows,
        // change-buy products get a gift section, and all other products get their own row
        // followed by their gifts.
        for (CartProductInfo info : infoList) {
            cartSkuIds.append(info.getId()).append("|");
            if (info.getType() == 6) {//组合品
                addProductWithChildren(info, cartList, isCross);
                CartHelper.addGiftItems(getContext(), cartList, info, isCross);
            } else if (info.isChangeBuy()) {
                //换购品
                CartHelper.addGiftSection(getContext(), cartList, info);
            } else {
                info.setShowBG(isCross);
                cartList.add(info);
                //添加赠品
                CartHelper.addGiftItems(getContext(), cartList, info, isCross);
            }
        }
    }

    /**
     * Adds three kinds of row for a combination product: a parent row, one row per child, and a
     * promotion row with the quantity controls.
     */
    private void addProductWithChildren(CartProductInfo info, List<Object> cartList, boolean isCross) {
        CartItem product = new CartItem();
        product.setSelected(info.isSelect());
        product.setSkuid(info.getId());
        product.setName(info.getTitle());
        product.setShowBG(isCross);
        product.setPic(info.getPic());
        product.setSell(info.getSell());
        product.setWeight(info.getWeight());
        product.setBuyTime(info.getBuyTime());
        product.setbGoldReturnPrice(info.getBGoldReturn());
        product.setBGoldReturn(info.isBGoldReturn());
        product.setUC(info.getUC());
        cartList.add(product);
        int childNum = 0;
        for (CartProductInfo.CartSubProduct cart : info.getCList()) {
            CartChildItem child = new CartChildItem();
            child.setName(cart.getTitle());
            child.setAttr(cart.getAttr());
            child.setChildskuid(cart.getId());
            // The child quantities are summed so the parent's shown count covers every unit: 2
            // bundles of children with quantities 1 and 3 give a childNum of 4 and a shown num of
            // 8.
            childNum += cart.getNum();
            child.setNum(cart.getNum());
            child.setPic(cart.getPic());
            child.setShowBG(isCross);
            cartList.add(child);
        }
        product.setNum(info.getNum() * childNum);
        CartPromotionItem promotion = new CartPromotionItem();
        // The promotion row keeps the bundle count itself, along with the child total, the min and
        // max limits and the selection.
        promotion.setNum(info.getNum());
        promotion.setChildTotal(childNum);
        promotion.setSkuid(info.getId());
        promotion.setSellprice(info.getSell());
        promotion.setMax(info.getMax());
        promotion.setMin(info.getMin());
        promotion.setShowBG(isCross);
        promotion.setTimes(info.getTimes());
        promotion.setSkuid(info.getId());
        promotion.setSelected(info.isSelect());
        cartList.add(promotion);
    }

    private void updateCartView(List<Object> cartList, CartSummary data, boolean pendingAdd, boolean reLocation,
                                boolean appendRecommend, boolean showHint, int warning) {

        // Nothing is done without a callback, an adapter or any rows.
        if (callBack == null || goodsAdapter == null || cartList == null || cartList.size() < 1) {
            return;
        }

        // While moves wait for login, the stored ids are sent again and the summary is not
        // updated, since that path later rebuilds the cart through deleteAndToast.
        if (pendingAdd) {
            addProductsToCart(pendingSkuIds, false);
            return;
        }
        if (showHint) {
            // Only the delete and move paths started from the adapter set showHint.
            EventBus.post(new SilentEvent());
        }

        // An empty cart reports a failed load state and hides both bottom bars, which makes
        // setEdit leave them hidden.
        if (empty) {
            callBack.onLoadState(false, 0);
            goToCheckLayout.setVisibility(View.GONE);
            editLayout.setVisibility(View.GONE);
        } else {
            updateSummary(data);
            callBack.onLoadState(true, 0);
        }

        //登录状态下，进入购物车，开启快速清场
        if (AccountManager.getInstance().isLogin()) {
            // Only loads flagged as relocation or appendRecommend check the warning: the first
            // load with warning 3 opens the dialog, while a plain refresh with both flags false
            // never does.
            boolean needClean = (reLocation || appendRecommend) && (3 == warning);
            if (needClean) {
                showFastClean();
            }
        }
    }


    private void updateSummary(CartSummary data) {
        if (data == null) {
            return;
        }
        // Fills the price and discount views before the selection state.
        updatePriceViews(data);
        //设置选中商品数量
        selectedCount = data.getNum();
        // All four select-all controls share the summary's isCd flag; only a value of 1 marks them
        // selected.
        selectAllTv.setSelected(data.getIsCd() == 1);
        cartSelectAllTv.setSelected(data.getIsCd() == 1);
        editSelectAllBtn.setSelected(data.getIsCd() == 1);
        editSelectAllTv.setSelected(data.getIsCd() == 1);

        // A tariff other than -1 selects the global label for the freight text.
        if (data.getTariff() != -1) {
            withoutFreightTv.setText(R.string.global_checksum);
        } else {
            withoutFreightTv.setText(R.string.without_feight);
        }
        // The bottom bars follow the adapter's edit mode, so a rebuild keeps whichever bar the
        // user had.
        if (goodsAdapter.isEdit()) {
            goToCheckLayout.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
        } else {
            goToCheckLayout.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
        }
    }

    private void showOftenShop(CartOftenShopInfo info) {
        if (goodsAdapter == null || info == null) {
            return;
        }
        // When the helper yields nothing the method returns, so no section header is added without
        // rows.
        List<RecommendRespModel> recommendList = CartHelper.buildOftenShopRecommend(info);
        if (recommendList == null || recommendList.isEmpty()) {
            return;
        }
        List<Object> oftenShopList = new ArrayList<>();
        oftenShopList.add(new CartSpaceModel());
        CartSectionModel title = new CartSectionModel();
        // Section header type 0 marks the often-shop section; showShopSpec uses 1 and
        // appendRecommend uses 2.
        title.setType(0);
        oftenShopList.add(title);
        oftenShopList.addAll(recommendList);
        goodsAdapter.appendOftenShopModels(oftenShopList);
    }

    private void showShopSpec(CartShopSpecInfo shopSpecInfo) {
        if (goodsAdapter == null || shopSpecInfo == null) {
            return;
        }
        List<Object> recommendList = CartHelper.buildShopSpecRecommend(shopSpecInfo);
        if (recommendList == null || recommendList.isEmpty()) {
            return;
        }
        List<Object> cartList = new ArrayList<>();
        cartList.add(new CartSpaceModel());
        CartSectionModel title = new CartSectionModel();
        title.setType(1);
        cartList.add(title);
        cartList.addAll(recommendList);
        goodsAdapter.appendShopSpecModels(cartList);
    }

    private void appendRecommend(RecommendRespModel recommendRespModel) {

        if (goodsAdapter == null || recommendRespModel == null) {
            return;
        }
        List<RecommendModel> models = recommendRespModel.getRmdlist();
        // A page shorter than the requested 6 items means no more pages.
        hasMoreRecommend = models.size() >= 6;

        SparseArray<List<RecommendModel>> recommendArray = new SparseArray<>();
        //每行2个商品
        int count = 0;
        for (RecommendModel model : models) {

            // Packs two items per row: five models give rows 0 [a, b], 1 [c, d] and 2 [e], so
            // length is 3.
            int row = count / 2;
            if (recommendArray.get(row) == null) {
                recommendArray.put(row, new ArrayList<RecommendModel>());
            }
            recommendArray.get(row).add(model);
            count++;
            recommendSkuIds.append(model.getSkuid()).append("|");
        }

        int length = recommendArray.size();
        List<Object> itemList = new ArrayList<>();
        // Only the first page adds a spacer and a type 2 header; an empty first page adds nothing
        // and leaves recommendPage at 0, so the next load-more asks for page 0 again.
        if (recommendPage == 0) {
            if (count == 0) {
                return;
            }
            itemList.add(new CartSpaceModel());
            CartSectionModel sectionModel = new CartSectionModel();
            sectionModel.setType(2);
            itemList.add(sectionModel);
        }
        for (int i = 0; i < length; i++) {
            RecommendRespModel twoModel = new RecommendRespModel();
            twoModel.setType(2);
            // Rows are numbered across pages as page times 3 plus the row index plus 1, matching
            // the three rows a full page of 6 fills: page 1 gives rows 4, 5 and 6.
            twoModel.setRow(recommendPage * 3 + (i + 1));
            twoModel.setMsgid(recommendRespModel.getMsgid());
            twoModel.setRmdlist(recommendArray.get(i));
            itemList.add(twoModel);
        }

        // A short page ends the list with an end marker row.
        if (!hasMoreRecommend) {
            EndModel endModel = new EndModel();
            itemList.add(endModel);
        }
        goodsAdapter.appendRecommendModels(itemList);
        // The page count goes up only after rows were appended.
        recommendPage++;
    }

    //获取购物车
    private void requestCart(boolean reLocation, final boolean pendingAdd,
                             final boolean appendRecommend,
                             final boolean loadTip) {

        // reLocation, pendingAdd and appendRecommend are passed through to updateCart; loadTip
        // fetches the cart tips before the address and the cart.
        final ResponseCallback<CartBaseInfo> mCallback = new HttpCallback<CartBaseInfo>() {

            @Override
            public void onSuccess(CartBaseInfo result) {
                // A null result is mapped to 233 so it falls to the default branch and reaches
                // onFail with no message.
                int errno = result != null ? result.getErrno() : 233;
                switch (errno) {
                    case 0:
                        // On success the rows are rebuilt, the load-more spinner stops and the
                        // state layout is hidden.
                        updateCart(result, pendingAdd, reLocation, appendRecommend, false);
                        mSrfLayout.finishLoadMore();
                        mStateLayout.setVisibility(View.GONE);
                        break;
                    case 1024:
                        mSrfLayout.finishLoadMore();
                        mStateLayout.setVisibility(View.GONE);
                        // errno 1024 hides the state layout and calls onLoginResult with request
                        // code 0.
                        onLoginResult(0);
                        break;
                    default:
                        onFail(new KidException(result != null ? result.getErrmsg() : null));
                        break;
                }
            }

            @Override
            public void onFail(KidException obj) {

                mSrfLayout.finishLoadMore();
                // Any failure shows the state layout's error view; its retry listener from
                // initView reloads with tips.
                mStateLayout.setVisibility(View.VISIBLE);
                mStateLayout.showError();
            }
        };


        if (loadTip) {
            repository.getCartTipInfo()
                    .onErrorReturn(new Function<Throwable, CartTipModel>() {
                        @Override
                        public CartTipModel apply(Throwable t) throws Exception {
                            return new CartTipModel();
                        }
                    })
                    .flatMap(new Function<CartTipModel, ObservableSource<AddressRespModel.AddressEntity>>() {
                        @Override
                        public ObservableSource<AddressRespModel.AddressEntity> apply(CartTipModel model) throws Exception {
                            // Tips are stored, and tipsPending cleared, only when the response has
                            // data; the chain then moves on to the default address.
                            if (model != null && model.getData() != null) {
                                cartTipInfo = model.getData();
                                tipsPending = false;
                            }
                            return AddressCacheManager.getInstance().ensureDefaultAddress();
                        }
                    })
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<AddressRespModel.AddressEntity>() {
                        @Override
                        public void accept(AddressRespModel.AddressEntity entity) throws Exception {
                            AccountManager am = AccountManager.getInstance();
                            if (am.isLogin()) {
                                Account info = am.getAccount();
                                // Logged-in users post with uid and skey; guests use the promotion
                                // endpoint. Both send the region and address ids of the resolved
                                // address.
                                getCartApi().postCartCouponList(info.getUid(), info.getSkey(), "1",
                                        entity.getRegionid(), entity.getAddrid(), mCallback);
                            } else {
                                getCartApi().postCartPromotion("1", entity.getRegionid(), entity.getAddrid(), mCallback);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // An error while resolving the tips or the address shows the same
                            // error view as a failed cart request.
                            mSrfLayout.finishLoadMore();
                            mStateLayout.setVisibility(View.VISIBLE);
                            mStateLayout.showError();
                        }
                    });


            // Returns here so the tip chain and the plain address chain below never both run.
            return;
        }
        AddressCacheManager.getInstance().ensureDefaultAddress()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddressRespModel.AddressEntity>() {
                    @Override
                    public void accept(AddressRespModel.AddressEntity entity) throws Exception {
                        AccountManager am = AccountManager.getInstance();
                        if (am.isLogin()) {
                            Account info = am.getAccount();
                            getCartApi().postCartCouponList(info.getUid(), info.getSkey(), "1",
                                    entity.getRegionid(), entity.getAddrid(), mCallback);
                        } else {
                            getCartApi().postCartPromotion("1", entity.getRegionid(), entity.getAddrid(), mCallback);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mSrfLayout.finishLoadMore();
                        mStateLayout.setVisibility(View.VISIBLE);
                        mStateLayout.showError();
                    }
                });
    }

    //请求推荐商品数据
    private void loadRecommend(boolean firstPage) {


        // One combined request: shop-spec items page 0 size 3, often-shop items page 0 size 6, and
        // recommendations at recommendPage size 6. The first page also adds the often-shop and
        // shop-spec sections before the recommendations; later pages only append recommendations.
        repository.fetchAllRecommend(
                getCartApi().buildShopSpecParams(0, 3),
                getCartApi().buildOftenShopParams(0, 6),
                firstPage,
                getRecommendApi().buildRecommendParams(recommendPage, 6, -1))
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CartAllRecommendInfo>() {
                    @Override
                    public void accept(CartAllRecommendInfo cartAllRecommendInfo) throws Exception {
                        if (recommendPage == 0) {
                            showOftenShop(cartAllRecommendInfo.getCartOftenShopInfo());

                            showShopSpec(cartAllRecommendInfo.getCartShopSpecInfo());
                        }

                        appendRecommend(cartAllRecommendInfo.getRecommendRespModel());

                        goodsAdapter.notifyDataSetChanged();
                        mSrfLayout.finishLoadMore();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed load only stops the spinner, leaving paging where it was.
                        mSrfLayout.finishLoadMore();
                    }
                });
    }

    //通知获取推荐商品数据
    private void loadRecommendFirstPage() {
        getRecommendApi().postRecommendPage(recommendPage, 6, cartSkuIds.toString(), recommendSkuIds.toString(), recommendCallback);
    }

    private void loadMoreRecommend() {
        getRecommendApi().postMoreRecommend(recommendPage, 6, recommendSkuIds.toString(), recommendCallback);
    }

    @Override
    public void onNumberClick(String skuid, final int quantity, final View view) {

        // The callback shows progress on start; every outcome re-enables the quantity view and
        // hides progress.
        final ResponseCallback<CartBaseInfo> callback = new ResponseCallback<CartBaseInfo>() {

            @Override
            public void onStart() {


                showLoadingProgress();
            }

            @Override
            public void onSuccess(CartBaseInfo result) {
                hideLoadingProgress();
                view.setEnabled(true);
                switch (result.getErrno()) {
                    case 0:
                        String errorMessage = result.getErrmsg();
                        // A success that carries a message still rebuilds the cart after showing
                        // the message at the top.
                        if (!TextUtils.isEmpty(errorMessage)) {
                            ToastHelper.showTopShortToastSafe(getActivity(), errorMessage);
                        }
                        updateCart(result, false, false, false, false);
                        break;
                    case 1024:
                        // errno 1024 calls onLoginResult with request code 0.
                        onLoginResult(0);
                        break;
                    default:
                        onFail(new KidException(result.getErrmsg()));
                        break;
                }
            }

            @Override
            public void onFail(KidException obj) {
                view.setEnabled(true);

                hideLoadingProgress();
                ToastHelper.showToastSafe(getActivity(), obj.getMessage());
            }
        };
        requestChangeCount(skuid, quantity, callback);
    }

    /**
     * Sends the new count with the entity and channel ids from the last summary and the resolved
     * region; an address error is dropped without any message.
     */
    private void requestChangeCount(final String skuid, final int count,
                                    final ResponseCallback<CartBaseInfo> callback) {

        AddressCacheManager.getInstance().ensureDefaultAddress()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddressRespModel.AddressEntity>() {
                    @Override
                    public void accept(AddressRespModel.AddressEntity entity) {
                        AccountManager am = AccountManager.getInstance();
                        if (am.isLogin()) {
                            Account info = am.getAccount();
                            getCartApi().postRecommendWithPage(info.getUid(), info.getSkey(), skuid, count, entityId,
                                    channelId, entity.getRegionid(), callback);
                        } else {
                            getCartApi().postRecommendByEntity(skuid, count, entityId, channelId, entity.getRegionid(), callback);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    @Override
    public void onAddClick(final String id, boolean isPay, final View view, View global) {

        // isPay selects both the tracking code and, in requestChangeSelect, which endpoint pair is
        // used.
        TrackingHelper.trackEventWithValue("100", "100031",
                isPay ? "200009" : "200010",
                null,
                RequestParams.newStringParams()
                        .put("skuid", id)
                        .build());


        final ResponseCallback<CartBaseInfo> callback = new ResponseCallback<CartBaseInfo>() {

            @Override
            public void onStart() {


                showLoadingProgress();
            }

            @Override
            public void onSuccess(CartBaseInfo result) {
                hideLoadingProgress();
                view.setEnabled(true);
                int errno = result.getErrno();
                switch (errno) {
                    case 0:
                        String errorMsg = result.getErrmsg();
                        // Unlike onNumberClick, a success that carries a message is handled as a
                        // failure: the message is shown and the cart is not rebuilt.
                        if (TextUtils.isEmpty(errorMsg)) {
                            updateCart(result, false, false, false, false);
                        } else {
                            onFail(new KidException(errorMsg));
                        }
                        break;
                    case 1024:
                        onLoginResult(0);
                        break;
                    default:
                        onFail(new KidException(result.getErrmsg()));
                        break;
                }
            }

            @Override
            public void onFail(KidException obj) {
                view.setEnabled(true);
                hideLoadingProgress();


                ToastHelper.showToastSafe(getActivity(), obj.getMessage());
            }
        };
        requestChangeSelect(id, isPay, view, global, callback);
    }

    private void requestChangeSelect(final String skuid, final boolean isPay,
                                     final View view, final View global,
                                     final ResponseCallback<CartBaseInfo> callback) {

        // Picks one of four endpoints from login state and isPay; logged-in calls add uid and
        // skey.
        AddressCacheManager.getInstance().ensureDefaultAddress()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddressRespModel.AddressEntity>() {
                    @Override
                    public void accept(AddressRespModel.AddressEntity entity) throws Exception {
                        AccountManager am = AccountManager.getInstance();
                        if (am.isLogin()) {
                            Account info = am.getAccount();
                            if (isPay) {
                                getCartApi().postRecommendGoods(info.getUid(), info.getSkey(), skuid, entityId, channelId, entity.getRegionid(), callback);
                            } else {
                                getCartApi().postRecommendGoodsUser(info.getUid(), info.getSkey(), skuid, entityId, channelId, entity.getRegionid(), callback);
                            }
                        } else {
                            if (isPay) {
                                getCartApi().postRecommendGoodsByPage(skuid, entityId, channelId, entity.getRegionid(), callback);
                            } else {
                                getCartApi().postRecommendByPage(skuid, entityId, channelId, entity.getRegionid(), callback);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @Override
    public void onLimitTipClick(final ViewGroup limitLayout, final TextView limitTv, int limit) {
        // Shows the limit text, then hides it 2000 ms later if it is still visible.
        if (limitLayout != null && limitTv != null) {
            limitLayout.setVisibility(View.VISIBLE);
            limitTv.setText(hostActivity.getString(R.string.kill_product_limitation, Integer.valueOf(limit)));
            //2秒后自动隐藏
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (limitLayout.getVisibility() == View.VISIBLE) {
                        limitLayout.setVisibility(View.GONE);
                    }
                }
            }, 2000L);
        }
    }

    @Override
    public void onDeleteClick(final int id) {

        // Tracks the delete with the sku id as a string.
        TrackingHelper.trackEventWithValue("100", "100031",
                "200011",
                null,
                RequestParams.newStringParams()
                        .put("skuid", id + "")
                        .build());


        final ResponseCallback<CartBaseInfo> mCallback = new ResponseCallback<CartBaseInfo>() {

            @Override
            public void onStart() {


                showLoadingProgress();
            }

            @Override
            public void onSuccess(CartBaseInfo result) {
                hideLoadingProgress();
                int errno = result.getErrno();
                switch (errno) {
                    case 0:
                        // The rows are rebuilt before the delete toast.
                        updateCart(result, false, false, false, false);
                        ToastHelper.showToastSafeRes(getActivity(), R.string.delete_ok);
                        break;
                    case 1024:
                        onLoginResult(0);
                        break;
                    default:
                        onFail(new KidException(result.getErrmsg()));
                        break;
                }
            }

            @Override
            public void onFail(KidException obj) {
                hideLoadingProgress();

                ToastHelper.showToastSafe(getActivity(), obj.getMessage());
            }
        };


        // A single id is sent as a string to the same endpoints that deleteProducts uses for
        // lists.
        AddressCacheManager.getInstance().ensureDefaultAddress()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddressRespModel.AddressEntity>() {
                    @Override
                    public void accept(AddressRespModel.AddressEntity entity) throws Exception {
                        AccountManager am = AccountManager.getInstance();
                        if (am.isLogin()) {
                            Account info = am.getAccount();
                            getCartApi().postRecommendSpecUser(info.getUid(), info.getSkey(), String.valueOf(id), entityId, channelId, entity.getRegionid(), mCallback);
                        } else {
                            getCartApi().postRecommendSpecByPage(String.valueOf(id), entityId, channelId, entity.getRegionid(), mCallback);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Ids are joined by CartHelper.joinIds; fromToAttention is passed to updateCart as showHint,
     * so a rebuild can post a SilentEvent.
     */
    private void deleteProducts(final List<Integer> ids, final boolean fromToAttention) {
        //点击了删除
        TrackingHelper.trackEventWithValue("100", "100031", "200006", null, null);

        final ResponseCallback<CartBaseInfo> mCallback = new ResponseCallback<CartBaseInfo>() {

            @Override
            public void onStart() {


                showLoadingProgress();
            }

            @Override
            public void onSuccess(CartBaseInfo result) {
                hideLoadingProgress();
                int errno = result.getErrno();
                switch (errno) {
                    case 0:
                        updateCart(result, false, false, false, fromToAttention);
                        ToastHelper.showToastSafeRes(getActivity(), R.string.delete_ok);
                        break;
                    case 1024:
                        onLoginResult(0);
                        break;
                    default:
                        onFail(new KidException(result.getErrmsg()));
                        break;
                }
            }

            @Override
            public void onFail(KidException obj) {
                hideLoadingProgress();
                ToastHelper.showToastSafe(getActivity(), obj.getMessage());
            }
        };
        AddressCacheManager.getInstance().ensureDefaultAddress()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddressRespModel.AddressEntity>() {
                    @Override
                    public void accept(AddressRespModel.AddressEntity entity) throws Exception {
                        AccountManager am = AccountManager.getInstance();
                        if (am.isLogin()) {
                            Account info = am.getAccount();
                            getCartApi().postRecommendSpecUser(info.getUid(), info.getSkey(), CartHelper.joinIds(ids), entityId, channelId, entity.getRegionid(), mCallback);
                        } else {
                            getCartApi().postRecommendSpecByPage(CartHelper.joinIds(ids), entityId, channelId, entity.getRegionid(), mCallback);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Only called after addProductsToCart has succeeded, which showed progress in its onStart and
     * did not hide it, so this callback shows none itself and hides it when done.
     */
    private void deleteAndToast(final List<Integer> ids, final String toast, final boolean fromToAttention) {
        final ResponseCallback<CartBaseInfo> mCallback = new ResponseCallback<CartBaseInfo>() {

            @Override
            public void onStart() {


            }

            @Override
            public void onSuccess(CartBaseInfo result) {
                hideLoadingProgress();
                int errno = result.getErrno();
                switch (errno) {
                    case 0:
                        updateCart(result, false, false, false, fromToAttention);
                        // The given message is shown on success, on errno 1024 and on failure
                        // alike.
                        ToastHelper.showToastSafe(getActivity(), toast);
                        break;
                    case 1024:
                        onLoginResult(0);
                        ToastHelper.showToastSafe(getActivity(), toast);
                        break;
                    default:
                        onFail(new KidException(result.getErrmsg()));
                        break;
                }
            }

            @Override
            public void onFail(KidException obj) {
                hideLoadingProgress();
                ToastHelper.showToastSafe(getActivity(), toast);
            }
        };
        AddressCacheManager.getInstance().ensureDefaultAddress()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddressRespModel.AddressEntity>() {
                    @Override
                    public void accept(AddressRespModel.AddressEntity entity) throws Exception {
                        AccountManager am = AccountManager.getInstance();
                        if (am.isLogin()) {
                            Account info = am.getAccount();
                            getCartApi().postRecommendSpecUser(info.getUid(), info.getSkey(), CartHelper.joinIds(ids), entityId, channelId, entity.getRegionid(), mCallback);
                        } else {
                            getCartApi().postRecommendSpecByPage(CartHelper.joinIds(ids), entityId, channelId, entity.getRegionid(), mCallback);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Logged in, the ids are joined with pipes and sent to queryProductAttributes; on errno 0 the
     * same ids are then deleted from the cart through deleteAndToast with the server's message.
     * Guests store the ids and are sent to login with request code 116.
     */
    private void addProductsToCart(final List<Integer> ids, final boolean fromToAttention) {


        AccountManager instance = AccountManager.getInstance();
        if (instance.isLogin()) {
            Account account = instance.getAccount();
            getAddCartApi().queryProductAttributes(account.getUid(), account.getSkey(), CartHelper.joinIdsPipe(ids),
                    entityId == -1 ? "8000" : String.valueOf(entityId),
                    channelId == -1 ? "1" : String.valueOf(channelId),

                    new HttpCallback<AddProductModel>() {

                        @Override
                        public void onStart() {


                            showLoadingProgress();
                        }

                        @Override
                        public void onSuccess(AddProductModel result) {

                            int errno = result.getErrno();

                            switch (errno) {
                                case 0:
                                    // CartHelper.textOrDefault supplies the message when the
                                    // server's is empty.
                                    deleteAndToast(ids, CartHelper.textOrDefault(result.getErrmsg(), errno), fromToAttention);
                                    break;
                                case 1024:
                                    // errno 1024 stores the ids and calls onLoginResult with 116,
                                    // so the LoginEvent handler reloads with pendingAdd and the
                                    // move is sent again.
                                    pendingSkuIds = ids;
                                    onLoginResult(116);
                                    break;
                                default:
                                    onFail(new KidException(CartHelper.textOrDefault(result.getErrmsg(), errno)));
                                    break;
                            }
                        }

                        @Override
                        public void onFail(KidException obj) {

                            // Only failures hide progress here; on success deleteAndToast hides
                            // it.
                            hideLoadingProgress();

                            ToastHelper.showToastSafe(getActivity(), obj.getMessage());
                        }
                    });
        } else {
            pendingSkuIds = ids;
            openLogin(provideId(), 116);
        }
    }

    private void addToCartByVisitor(final String skuIds) {
        // Guest add with the visitor key, the region and the entity and channel defaults; a server
        // message is shown here, and the ShowMsgEvent then carries false so no second toast
        // appears.
        AddressCacheManager.getInstance().ensureDefaultAddress()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddressRespModel.AddressEntity>() {
                    @Override
                    public void accept(AddressRespModel.AddressEntity entity) throws Exception {
                        getAddCartApi().queryProductItem(AppPreferences.getVisitKey(), skuIds, entity.getRegionid(), null,
                                entityId == -1 ? "8000" : String.valueOf(entityId),
                                channelId == -1 ? "1" : String.valueOf(channelId), new HttpCallback<RespModel>() {
                                    @Override
                                    public void onStart() {
                                        showLoadingProgress();
                                    }

                                    @Override
                                    public void onSuccess(RespModel model) {
                                        hideLoadingProgress();
                                        if (model.getErrno() != 0) {
                                            onFail(new KidException(CartHelper.textOrDefault(model.getErrmsg(), model.getErrno())));
                                        } else {
                                            if (!TextUtils.isEmpty(model.getErrmsg())) {
                                                ToastHelper.showToastSafe(hostActivity, model.getErrmsg());
                                                EventBus.post(new ShowMsgEvent(false));
                                            } else {
                                                EventBus.post(new ShowMsgEvent(true));
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFail(KidException e) {
                                        hideLoadingProgress();
                                        ToastHelper.showToastSafe(hostActivity, e.getMessage());
                                    }
                                });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    private void addRecommendToCart(RecommendModel model) {
        if (model == null) {
            return;
        }
        // 以 | 拼接加购参数，末位为分享key（为空时填0）
        final StringBuilder params = new StringBuilder();
        String shareKey = ShareEarnKeyUtil.getShareKey();
        Object shareKeyValue = shareKey;
        // With skuid 123 and no share key the string becomes "123|1|0|1|0|0|0|0|0|", ending with a
        // pipe.
        params.append(model.getSkuid());
        params.append("|");
        params.append(1);
        params.append("|");
        params.append(0);
        params.append("|");
        params.append(1);
        params.append("|");
        params.append(0);
        params.append("|");
        params.append(0);
        params.append("|");
        params.append(0);
        params.append("|");
        params.append(0);
        params.append("|");
        params.append(TextUtils.isEmpty(shareKey) ? Integer.valueOf(0) : shareKeyValue);
        params.append("|");
        // Guests go through the visitor endpoint, which skips the logged-in request below.
        if (!AccountManager.getInstance().isLogin()) {
            addToCartByVisitor(params.toString());
            return;
        }
        AddressCacheManager.getInstance().ensureDefaultAddress()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddressRespModel.AddressEntity>() {
                    @Override
                    public void accept(AddressRespModel.AddressEntity entity) throws Exception {
                        Account account = AccountManager.getInstance().getAccount();
                        // Logged-in adds also send the visitor key and report the outcome through
                        // the same ShowMsgEvent scheme as the guest path.
                        getAddCartApi().queryProductInfo(account.getUid(), account.getSkey(), AppPreferences.getVisitKey(),
                                params.toString(), entity.getRegionid(), null,
                                entityId == -1 ? "8000" : String.valueOf(entityId),
                                channelId == -1 ? "1" : String.valueOf(channelId), new HttpCallback<RespModel>() {
                                    @Override
                                    public void onStart() {
                                        showLoadingProgress();
                                    }

                                    @Override
                                    public void onSuccess(RespModel model) {
                                        hideLoadingProgress();
                                        if (model.getErrno() != 0) {
                                            onFail(new KidException(CartHelper.textOrDefault(model.getErrmsg(), model.getErrno())));
                                        } else if (!TextUtils.isEmpty(model.getErrmsg())) {
                                            ToastHelper.showToastSafe(hostActivity, model.getErrmsg());
                                            EventBus.post(new ShowMsgEvent(false));
                                        } else {
                                            EventBus.post(new ShowMsgEvent(true));
                                        }
                                    }

                                    @Override
                                    public void onFail(KidException e) {
                                        hideLoadingProgress();
                                        ToastHelper.showToastSafe(hostActivity, e.getMessage());
                                    }
                                });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    //选中购物车商品
    @Override
    public void onSelectChange(final String id, final boolean isPay) {
        // isPay selects the tracking code and, in requestSelect, the endpoint; a success rebuilds
        // the cart, and the select tracking runs right after the request is started.
        TrackingHelper.trackEventWithValue("100", "100031",
                !isPay ? "200012" : "200013",
                null,
                RequestParams.newStringParams()
                        .put("skuid", id)
                        .build());

        final ResponseCallback<CartBaseInfo> mCallback = new ResponseCallback<CartBaseInfo>() {
            @Override
            public void onStart() {
                showLoadingProgress();
            }

            @Override
            public void onSuccess(CartBaseInfo result) {
                hideLoadingProgress();
                int errno = result.getErrno();
                switch (errno) {
                    case 0:
                        updateCart(result, false, false, false, false);
                        break;
                    case 1024:
                        onLoginResult(0);
                        break;
                    default:
                        onFail(new KidException(result.getErrmsg()));
                        break;
                }
            }

            @Override
            public void onFail(KidException obj) {
                hideLoadingProgress();
                ToastHelper.showToastSafe(getActivity(), obj.getMessage());
            }
        };
        requestSelect(id, isPay, mCallback);
        //点击单间选中埋点
        CartHelper.trackCartEvent("20042", id);
    }

    private void requestSelect(final String skuId, final boolean isPay,
                               final ResponseCallback<CartBaseInfo> callback) {

        // Picks one of four endpoints from login state and isPay; an address error is dropped
        // without any message.
        AddressCacheManager.getInstance().ensureDefaultAddress()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddressRespModel.AddressEntity>() {
                    @Override
                    public void accept(AddressRespModel.AddressEntity entity) throws Exception {
                        AccountManager am = AccountManager.getInstance();
                        if (am.isLogin()) {
                            Account info = am.getAccount();
                            if (isPay) {
                                getCartApi().postRecommendOftenGoods(info.getUid(), info.getSkey(), skuId, entityId,
                                        channelId, entity.getRegionid(), callback);
                            } else {
                                getCartApi().postRecommendSpecGoods(info.getUid(), info.getSkey(), skuId, entityId,
                                        channelId, entity.getRegionid(), callback);
                            }
                        } else {
                            if (isPay) {
                                getCartApi().postRecommendOftenPage(skuId, entityId, channelId, entity.getRegionid(), callback);
                            } else {
                                getCartApi().postRecommendSpecPage(skuId, entityId, channelId, entity.getRegionid(), callback);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Rebuilds after select-all or deselect-all; fromEdit is the select-all control's state before
     * the tap.
     */
    private void requestCartRefresh(boolean fromEdit) {
        final ResponseCallback<CartBaseInfo> callback = new ResponseCallback<CartBaseInfo>() {

            @Override
            public void onStart() {

                showLoadingProgress();
            }

            @Override
            public void onSuccess(CartBaseInfo result) {

                hideLoadingProgress();
                int errno = result.getErrno();
                switch (errno) {
                    case 0:
                        updateCart(result, false, false, false, false);
                        break;
                    case 1024:
                        onLoginResult(0);
                        break;
                    default:
                        onFail(new KidException(result.getErrmsg()));
                        break;
                }
            }

            @Override
            public void onFail(KidException obj) {

                hideLoadingProgress();
                ToastHelper.showToastSafe(getActivity(), obj.getMessage());
            }
        };
        requestCartData(fromEdit, callback);
    }

    private void requestCartData(final boolean fromEdit, final ResponseCallback<CartBaseInfo> callback) {

        // fromEdit true calls the postShopSpec endpoints and false calls postShopOften; logged-in
        // calls add uid and skey.
        AddressCacheManager.getInstance().ensureDefaultAddress()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddressRespModel.AddressEntity>() {
                    @Override
                    public void accept(AddressRespModel.AddressEntity entity) throws Exception {
                        AccountManager am = AccountManager.getInstance();
                        if (am.isLogin()) {
                            Account info = am.getAccount();
                            if (fromEdit) {
                                getCartApi().postShopSpec(info.getUid(), info.getSkey(), entityId,
                                        channelId, entity.getRegionid(), callback);
                            } else {
                                getCartApi().postShopOften(info.getUid(), info.getSkey(), entityId,
                                        channelId, entity.getRegionid(), callback);
                            }
                        } else {
                            if (fromEdit) {
                                getCartApi().postShopSpecByPrid(entityId, channelId, entity.getRegionid(), callback);
                            } else {
                                getCartApi().postShopOftenByPrid(entityId, channelId, entity.getRegionid(), callback);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @Override
    public void onNumConfirmed(String id, int num, View view) {

        // The number dialog's confirmed value follows the same path as a direct quantity change.
        onNumberClick(id, num, view);
    }

    @Override
    public void onProductLongClick(final int id) {

        // The confirm button deletes through onDeleteClick; the cancel button only closes the
        // dialog.
        ConfirmDialogMaodou dialog = ConfirmDialogMaodou.newInstance("确定删除该商品吗？",
                "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        onDeleteClick(id);
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        // Showing a dialog fragment after the state has been saved throws, so it opens only while
        // resumed.
        if (isResumed()) {
            dialog.show(getFragmentManager(), null);
        }
    }

    @Override
    public void onQuantityChange(String skuId, int quantity, int multiple, int min, int max, View anchorView) {
        // Opens the number dialog with the row's quantity, multiple and limits; this fragment
        // receives the confirmed value in onNumConfirmed.
        CartNumSelectDialog.newInstance(skuId, anchorView, quantity, multiple, min, max, true, this)
                .show(getActivity().getSupportFragmentManager(), null);
        TrackingHelper.trackEventWithValue("100", "100031",
                "200008",
                null,
                RequestParams.newStringParams()
                        .put("skuid", skuId)
                        .build());
    }

    @Override
    public void onSpecClick(CartProductInfo item) {
        if (item == null) {
            return;
        }

        // The spec dialog gets "8000" and "1" until a summary has supplied the real ids.
        String entityIdtp = this.entityId == -1 ? "8000" : String.valueOf(this.entityId);
        String channelIdp = this.channelId == -1 ? "1" : String.valueOf(this.channelId);
        SpecSelectDialog
                .newInstance(item, this, entityIdtp, channelIdp)
                .show(getFragmentManager(), null);
        TrackingHelper.trackEventWithValue("100", "100031",
                "200007",
                null,
                RequestParams.newStringParams()
                        .put("skuid", "" + item.getId())
                        .build());
    }

    @Override
    public void onProductClick(int id) {

        String skuId = String.valueOf(id);
        Router.getInstance().build("ProductDetail").withString("skuid", skuId).navigate(getContext());
    }

    @Override
    public void onGoShopping() {

        Router.getInstance().build("kwhome").withInt("page_index", 0).withBoolean("page_refersh", false).navigate(getContext());
    }

    @Override
    public void onGiftClick(CartGiftInfo item) {
        if (item == null) {
            return;
        }
        String skuId = String.valueOf(item.getId());
        // Source 1 gifts open a formatted URI through the AppServices router, and only when a
        // router exists; other gifts open the product detail route.
        if (1 == item.getSource()) {
            if (AppServices.getInstance().getRouter() != null) {
                AppServices.getInstance().getRouter().openUri(hostActivity,
                        String.format("https://api.appc.mall.example?cmd=sqmediadetail&goods_id=%s", Integer.valueOf(item.getPopSkuCode())));
            }
        } else {
            Router.getInstance().build("ProductDetail").withString("skuid", skuId).navigate(getContext());
        }
    }

    @Override
    public void onProductGiftClick(ProductGiftModel item) {
        if (item == null) {
            return;
        }
        String skuId = String.valueOf(item.getId());
        // Class items open the same formatted URI as source 1 gifts; others open product detail.
        if (item.isClass()) {
            if (AppServices.getInstance().getRouter() != null) {
                AppServices.getInstance().getRouter().openUri(hostActivity,
                        String.format("https://api.appc.mall.example?cmd=sqmediadetail&goods_id=%s", Integer.valueOf(item.getPopSkuCode())));
            }
        } else {
            Router.getInstance().build("ProductDetail").withString("skuid", skuId).navigate(getContext());
        }
    }


    @Override
    public void onClearAll() {
        if (goodsAdapter == null) {
            return;
        }

        CartHelper.trackCartEvent("200380", "");

        // Deletes every product id the helper collects from the rows, without confirmation and
        // without the hint.
        List<Integer> ids = CartHelper.getProductIds(goodsAdapter.getModels());
        deleteProducts(ids, false);
    }

    @Override
    public void onSellerCheckClick(SellerCheckModel item) {
        if (item == null) {
            return;
        }
        // The check row, with its product list when fType is 2, goes straight to the fare dialog.
        DialogForCartFare.newInstance(item).show(getFragmentManager(), null);
    }


    @Override
    public void onRecommendAddToCart(final RecommendModel item, final ImageView imageView, final TextView mNameTv, final TextView mPriceTv, final ViewGroup anchor, final View global) {

        // Fetches a single recommendation (page -1, size 1) and writes it into the tapped item and
        // its views in place; the scale-out animation starts right away, without waiting for the
        // response.
        repository.fetchRecommend(empty, getRecommendApi().buildRecommendParams(-1, 1, -1))
                .compose(getHostFragment().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RecommendRespModel>() {
                    @Override
                    public void accept(RecommendRespModel model) throws Exception {
                        // A null or failed response leaves the item as it was; an empty list shows
                        // the server message.
                        if (model == null || model.getErrno() != 0) {
                            return;
                        }
                        List<RecommendModel> list = model.getRmdlist();
                        if (list != null && list.size() > 0) {
                            RecommendModel rmd = list.get(0);
                            item.setPicurl(rmd.getPicurl());
                            item.setSkuname(rmd.getSkuname());
                            item.setMarketprice(rmd.getMarketprice());
                            item.setSellprice(rmd.getSellprice());
                            item.setSkuid(rmd.getSkuid());
                            item.setGlobal(rmd.getGlobal());
                            item.setChannelid(rmd.getChannelid());
                            item.setStoreid(rmd.getStoreid());
                            CartHelper.loadImage(hostActivity, rmd.getPicurl(), imageView);
                            mNameTv.setText(rmd.getSkuname());
                            mPriceTv.setText(hostActivity.getString(R.string.price_no_space, StringUtils.formatAmount(rmd.getSellprice())));

                        } else {
                            ToastHelper.showToastSafe(hostActivity, model.getErrmsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });

        CartHelper.animateScaleOut(global, anchor);
    }


    @Override
    public void onLinkClick(String url) {

        RouteNavigator.openH5(getActivity(), url);
    }


    @Override
    public void onEditClick() {
        // Each edit click tracks exposure first and then bumps the counter used by the next call.
        trackExposure();
        editClickCount++;
    }


    @Override
    public void onAddressClick() {
        // Any address picked in the dialog reloads the cart with tips.
        showAddressDialog();
        TrackingHelper.trackEventWithValue("100", "100031",
                "200001",
                null,
                null);
    }

    @Override
    public void onRecommendTrack(String SkuId, String entityId, RecommendRespModel model) {
        if (model == null) {
            return;
        }

        // The tracking value joins sku id, row and message id with underscores: sku 123 on row 4
        // gives "123_4_" followed by the message id.
        CartHelper.trackCartEvent(CartHelper.getRecommendTypeCode(model, empty),
                SkuId + "_" + model.getRow() + "_" + model.getMsgid());

        // Opens the detail activity directly with the sku and entity id extras.
        Intent intent = new Intent(hostActivity, ProductDetailsActivity.class);
        intent.putExtra("skuid", SkuId);
        intent.putExtra("entity_id", entityId);
        hostActivity.startActivity(intent);
    }

    @Override
    public void onRecommendClick(RecommendModel model) {
        if (model == null) {
            return;
        }

        CartHelper.trackCartEvent("200379", model.getSkuid());

        // A specification of 0 opens the spec dialog; any other value adds one unit directly.
        if (model.getSpecification() == 0) {
            showSpecDialog(model.getSkuid());
        } else {
            addRecommendToCart(model);
        }
    }


    @Override
    public void onPromotionBannerClick(int position, CartTextModel placeholderModel) {

        // 删除促销banner item
        goodsAdapter.getAllModels().remove(placeholderModel);
        goodsAdapter.notifyItemRemoved(position);
        refreshHeaderLayout();
    }

    private void refreshHeaderLayout() {
        // The sticky headers are cleared 100 ms later; the null check covers a header view that is
        // gone by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mirrHeaderLayout != null) {
                    mirrHeaderLayout.removeHeaders();
                }
            }
        }, 100L);
    }

    @Override
    public void onShopSelectChange(List<CartProductInfo> recommend, boolean isSelect) {
        // The guard keeps the substring below safe, since an empty list would give an empty
        // string.
        if (recommend == null || recommend.size() <= 0) {
            return;
        }
        StringBuilder skuIdBuilder = new StringBuilder();
        for (CartProductInfo goodInfo : recommend) {
            // Ids are joined with commas and the trailing comma is cut: ids 1, 2 and 3 give
            // "1,2,3".
            skuIdBuilder.append(goodInfo.getId()).append(",");
        }
        String skuId = skuIdBuilder.toString();
        String skuIds = skuId.substring(0, skuId.length() - 1);
        // isSelect is passed as onSelectChange's isPay flag.
        onSelectChange(skuIds, isSelect);
    }

    @Override
    public void onShopHeaderClick(CartSellerModel item) {
        if (item == null) {
            return;
        }
        CartHelper.trackCartEvent("20041", "");
        // With a URL, pmType 23 opens the coupon dialog and any other pmType opens the URL;
        // without a URL the pmId is used as a search.
        if (!TextUtils.isEmpty(item.getUrl())) {
            if (23 == item.getPmType()) {
                //打开领券弹窗
                String sellerId = item.getSellerId();
                String pmId = item.getPmId();
                String entityIdp = entityId == -1 ? "8000" : String.valueOf(entityId);
                String channelIdp = channelId == -1 ? "1" : String.valueOf(channelId);
                CartSatisfyGetCouponDialog
                        .newInstance(sellerId, pmId, entityIdp, channelIdp, item.getUrl())
                        .show(getFragmentManager(), null);
            } else {
                RouteNavigator.openH5(getActivity(), item.getUrl());
            }
        } else {
            RouteNavigator.openHomeSearchResult(hostActivity, item.getPmId());
        }
    }

    @Override
    public void onPromotionClick(CartGiftModel model) {
        if (model == null) {
            return;
        }
        if (model.getType() == 7) {
            // A swap-buy header opens the gift picker; its pick comes back as CartSelectChangeEvent.
            CartChangeBuyActivity.start(hostActivity, null, model.getProductGiftModels(), model.getDesc(), true,
                    model.getChangeBuyLimit(), model.getId(), model.getMainSkuId(), entityId, channelId);
            return;
        }
        // Other promotions open their URL, or search by the promotion id when the URL is empty.
        String url = model.getUrl();
        if (!TextUtils.isEmpty(url)) {
            RouteNavigator.openH5(getActivity(), url);
        } else {
            RouteNavigator.openHomeSearchResult(hostActivity, model.getId());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels and drops the request helpers; a later call through a getter gets a fresh
        // instance.
        EventBus.unregister(this);
        if (cartApi != null) {
            cartApi.cancel();
            cartApi = null;
        }
        if (productRequests != null) {
            productRequests.cancel();
            productRequests = null;
        }

        if (recommendApi != null) {
            recommendApi.cancel();
            recommendApi = null;
        }
    }

    private boolean checkSelected() {

        // Returns true when the action must stop, after showing the nothing-selected toast.
        if (selectedCount < 1) {
            ToastHelper.showToastSafeRes(getActivity(), R.string.cart_no_product_selected);
            return true;
        }
        return false;
    }

    private void confirmDeleteSelected() {

        ConfirmDialogMaodou dialog = ConfirmDialogMaodou.newInstance("确定删除选中商品吗？",
                "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (goodsAdapter == null) {
                            return;
                        }
                        // The ids are collected again when the user confirms, so any selection
                        // change while the dialog was open is included.
                        List<Integer> list = CartHelper.collectSelectedIds(goodsAdapter.getModels());
                        deleteProducts(list, false);
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        // Opens only while resumed, for the same state-loss reason as onProductLongClick.
        if (isResumed()) {
            dialog.show(getFragmentManager(), null);
        }
    }

    void trackExposure() {
        // Hands the list and the seckill and price-drop ids to CartHelper.scrollToBanner.
        CartHelper.scrollToBanner(
                hostActivity, listView, removableIds, movableIds,
                editClickCount);

    }

    private void updateSelectionIds(List<Object> objectList) {

        if (goodsAdapter == null) {
            return;
        }
        // A null argument falls back to the adapter's current models.
        List<Object> list = objectList == null ? goodsAdapter.getModels() : objectList;
        CartHelper.markSecKillAndDepreciate(hostActivity, list, removableIds, movableIds);
        removableCount = removableIds.size();
        movableCount = movableIds.size();
    }

    private void showFastClean() {
        // Opens only with an adapter, a callback that is not an H5 cart, and a resumed fragment.
        if (goodsAdapter != null && callBack != null && !callBack.isH5Cart() && isResumed()) {
            CartFastCleanDialog dialog = new CartFastCleanDialog();
            dialog.setCallBack(this);
            dialog.show(getFragmentManager(), null);
        }
    }

    private void showSpecDialog(String skuId) {
        SelectSpecificationModel model = new SelectSpecificationModel();
        // The spec dialog gets the defaults "1" and "8000" until a summary has arrived, plus this
        // fragment's provideId.
        model.setChannelid(channelId == -1 ? "1" : String.valueOf(channelId));
        model.setEntityid(entityId == -1 ? "8000" : String.valueOf(entityId));
        model.setFromEntityId("0");
        model.setProvideId(provideId());
        SpecificationsDialog specDialog = SpecificationsDialog.newInstance(skuId, false, model);
        specDialog.show(getFragmentManager(), null);
    }

    private CartApi getCartApi() {

        // After onDestroy these getters return a new helper on each call instead of the cancelled
        // one.
        return cartApi == null ? new CartApi() : cartApi;
    }

    private RecommendApi getRecommendApi() {

        return recommendApi == null ? new RecommendApi() : recommendApi;
    }

    private ProductRequests getAddCartApi() {

        return productRequests == null ? new ProductRequests() : productRequests;
    }

    private void showAddressDialog() {


        DetailAddressAndWheelDialog.newInstance(new DetailAddressAndWheelDialog.OnDetailAddressClickListener() {
            @Override
            public void onAddressSelected(AddressRespModel.AddressEntity address) {
                requestCart(false, false, false, true);
            }
        }, this).show(getFragmentManager(), null);


    }

    public void dismissPopup() {
        if (cartPopup != null && cartPopup.isShowing()) {
            cartPopup.dismiss();
        }
    }

    @Override
    public void onTipClick(int productId, String source) {
        // Tip clicks use the same tracking and product page as onTrackClick.
        onTrackClick(String.valueOf(productId), source);
    }

    @Override
    public void onTrackClick(String productNum, String source) {
        CartHelper.trackCartEvent(source, String.valueOf(productNum));
        // Opens the product page built from recommendProdUrl with the product number and "8000".
        RouteNavigator.openH5(getActivity(), String.format(ApiUrls.WebUrls.recommendProdUrl, String.valueOf(productNum), "8000"));
    }

    @Override
    public void onRemoveItem(String url) {
        // Shares the tracking code 20041 with shop header clicks.
        CartHelper.trackCartEvent("20041", "");
        RouteNavigator.openH5(getActivity(), url);
    }

    @Override
    public void onShopHeaderLongClick(CartSellerModel model) {
        if (goodsAdapter == null) {
            return;
        }
        if (model != null) {
            AccountManager accountManager = AccountManager.getInstance();
            // Logged-in users get the coupon dialog with the seller's joined product infos and a
            // picture map built from the rows; guests are sent to login with request code 0.
            if (accountManager.isLogin()) {
                //弹出领卷dialog
                CartGetCouponDialog
                        .newInstance(CartHelper.joinProductInfos(model.getProductInfos()), "8000",
                                CartHelper.buildCouponPicMap(goodsAdapter.getModels()))
                        .show(getFragmentManager(), null);
            } else {
                openLogin(provideId(), 0);
            }
        }
    }

    @Override
    public boolean isH5Cart() {
        return false;
    }


    /**
     * Reports a tracking event for one recommendation row; the model is serialized to JSON as the
     * related product, and the exposure and click events differ only in which timestamp is set.
     */
    private class RecommendTrackTask implements Runnable {

        private Object data;
        private boolean isExposure;

        private RecommendTrackTask(Object data, boolean isExposure) {
            this.data = data;
            this.isExposure = isExposure;
        }

        @Override
        public void run() {
            // Tags of any other type are ignored.
            if (data instanceof RecommendRespModel) {
                RecommendRespModel model = (RecommendRespModel) data;
                String related_prd = JSON.toJSONString(model);
                if (isExposure) {
                    AppServices.getInstance().getTrackClient().report(
                            new TrackEvent.Builder()
                                    .setBusinessType("001")
                                    .setEventType(CartHelper.getRecommendTypeCode(model, empty))
                                    .setRelatedProduct(related_prd)
                                    .setActionCode("100101")
                                    .setExposureTime(String.valueOf(System.currentTimeMillis()))
                                    .setPageType("10012")
                                    .setRow(Integer.valueOf(model.getRow()))
                                    .setMsgId(model.getMsgid())
                                    .build()
                    );
                } else {
                    AppServices.getInstance().getTrackClient().report(
                            new TrackEvent.Builder()
                                    .setBusinessType("001")
                                    .setEventType(CartHelper.getRecommendTypeCode(model, empty))
                                    .setRelatedProduct(related_prd)
                                    .setActionCode("100101")
                                    .setClickTime(String.valueOf(System.currentTimeMillis()))
                                    .setPageType("10012")
                                    .setRow(Integer.valueOf(model.getRow()))
                                    .setMsgId(model.getMsgid())
                                    .build()
                    );
                }
            }
        }
    }

    private void updatePriceViews(CartSummary data) {
        if (data == null) {
            return;
        }
        int price = data.getPrice();
        int totalDiscount = data.getTotalDiscount();
        int discount = data.getDiscount();
        int cDiscount = data.getCDiscount();
        // The shown total is price minus totalDiscount, so price 12000 and totalDiscount 2000
        // format 10000.
        totalPriceTv.setText(StringUtils.formatAmount(price - totalDiscount));
        discountTv.setText(CartHelper.buildDiscountText(hostActivity, totalDiscount, discount, cDiscount));
        if (totalPriceLayout instanceof RelativeLayout) {
            // New layout params are set on each call, so the centering rule is added only when
            // there is no discount and disappears once a discount returns.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (totalDiscount <= 0) {
                // 无优惠时隐藏优惠文案，合计栏垂直居中
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                discountTv.setVisibility(View.GONE);
            } else {
                discountTv.setVisibility(View.VISIBLE);
            }
            totalPriceLayout.setLayoutParams(params);
        }
    }

    /**
     * The host's hooks: the title count, the cart tips, the load result, and whether the cart is
     * an H5 cart, which blocks the fast-clean dialog.
     */
    public interface CartHostCallback {
        void onLoadState(boolean success, int state);

        void onTitleCountChanged(int count);

        CartTipDetail getCartTips();

        boolean isH5Cart();
    }
}
