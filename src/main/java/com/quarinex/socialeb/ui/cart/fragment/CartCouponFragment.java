/*
 * Loads coupon data for one sku info string and entity id and flattens it into headers, coupon
 * rows and a footer. It also handles the actions the adapter reports on those rows. Receiving a
 * coupon calls the repository, then updates the tapped row's views from the response code.
 * Toggling a batch inserts or removes a product row right below it, and using a coupon opens a web
 * page or the home screen. A LoginEvent carrying this fragment's id reloads the list, which ties a
 * login opened from a receive attempt back to a fresh load.
 */
package com.quarinex.socialeb.ui.cart.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.DataService;
import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.base.ItemListFragment;
import com.quarinex.component.base.PageCallback;
import com.quarinex.component.base.RespModel;
import com.quarinex.socialeb.ui.dialog.ConfirmDialogMaodou;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.eventbus.LoginEvent;
import com.quarinex.component.function.net.KidException;
import com.quarinex.component.util.StatisticsUtils;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.cart.adapter.CartCouponAdapter;
import com.quarinex.socialeb.ui.cart.model.CartAvailableCoupon;
import com.quarinex.socialeb.ui.cart.model.CartAvailableCouponItem;
import com.quarinex.socialeb.ui.cart.model.CartAvailableHeader;
import com.quarinex.socialeb.ui.cart.model.CartBatch;
import com.quarinex.socialeb.ui.cart.model.CartCanGetCoupon;
import com.quarinex.socialeb.ui.cart.model.CartCanGetCouponItem;
import com.quarinex.socialeb.ui.cart.model.CartCouponInfo;
import com.quarinex.socialeb.ui.cart.model.CartCouponModel;
import com.quarinex.socialeb.ui.cart.model.CartFooterModel;
import com.quarinex.socialeb.ui.cart.model.CartReceiveHeader;
import com.quarinex.socialeb.ui.home.activity.HomeActivity;
import com.quarinex.socialeb.ui.product.model.ViewTypeConfig;
import com.quarinex.socialeb.util.ToastHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.cart.helper.CartHelper;
import cart.CartCouponRepository;
import com.quarinex.socialeb.util.StringUtils;

public class CartCouponFragment extends ItemListFragment<AdapterItem> implements View.OnClickListener, CartCouponAdapter.OnCouponActionListener {
    /**
     * Both come from the fragment arguments in onCreate and are sent with every coupon request.
     */
    private String skuInfo;
    private String entityId;
    /**
     * Created in onCreate, so loads and receive calls must not run before that.
     */
    private CartCouponRepository couponApi;
    CartCouponAdapter adapter;
    /**
     * Map handed to each CartCouponModel built in onToggleProducts; newInstance replaces the empty
     * default with the caller's map.
     */
    private SparseArray<String> skuPicMap = new SparseArray<>();
    /**
     * Told onFinish just before HomeActivity is started from onUseCoupon; may be null.
     */
    CouponCallBack callBack;

    interface CouponCallBack {
        void onFinish();
    }

    /**
     * Only the two strings go into the arguments Bundle. The map and callback are set as plain
     * fields, which the framework does not restore if it recreates the fragment.
     */
    public static CartCouponFragment newInstance(String skuInfo, String entityId, SparseArray<String> map, CouponCallBack callBack) {
        CartCouponFragment fragment = new CartCouponFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sku_info", skuInfo);
        bundle.putString("entity_id", entityId);
        fragment.setArguments(bundle);
        fragment.setSkuIdPicDictionary(map);
        fragment.setCallBack(callBack);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.couponApi = new CartCouponRepository();
        // Registered here and unregistered in onDestroy, so onEventMainThread receives LoginEvent
        // for the whole fragment lifetime.
        EventBus.register(this);
        Bundle bundle = getArguments();
        // Without arguments, skuInfo and entityId stay null and are sent as such.
        if (bundle == null) return;
        skuInfo = bundle.getString("sku_info");
        entityId = bundle.getString("entity_id");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    @Override
    protected ItemAdapter<AdapterItem> createAdapter() {
        adapter = new CartCouponAdapter(getActivity(), this);
        return adapter;
    }

    @Override
    protected DataService<AdapterItem> createService() {
        return new DataService<AdapterItem>() {
            @Override
            public void getPageData(int page, int size, PageCallback<AdapterItem> callback) {
                // Page and size are ignored; one request returns the whole coupon list.
                loadCoupons(callback);
            }
        };
    }

    private void loadCoupons(PageCallback<AdapterItem> callback) {
        // bindToLifecycle ties the request to the fragment's lifecycle. The call runs on the io
        // scheduler and results arrive on the main thread, where the page callback and views may
        // be touched.
        couponApi.fetchCouponInfo(skuInfo, entityId)
                .compose(this.<CartCouponInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CartCouponInfo>() {
                    @Override
                    public void accept(CartCouponInfo couponInfo) throws Exception {
                        onCouponsLoaded(couponInfo);
                    }

                    private void onCouponsLoaded(CartCouponInfo couponInfo) {
                        List<AdapterItem> items = buildItems(couponInfo);
                        callback.onSuccess(0, 0, items);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }

                    private void onError(Throwable throwable) {
                        // Errors that are already KidException pass through; any other throwable
                        // is wrapped using its message.
                        if (throwable instanceof KidException) {
                            callback.onFail((KidException) throwable);
                        } else {
                            callback.onFail(new KidException(throwable.getMessage()));
                        }
                    }
                });
    }

    /**
     * Returns an empty list unless the data and both coupon lists are non-null, even when one of
     * them has entries. Each section gets its header only when its list is non-empty and its total
     * count is positive. For example, two receivable coupons with a positive total and an empty
     * available list give a receive header, two rows and a footer, four items in all.
     */
    private List<AdapterItem> buildItems(CartCouponInfo couponInfo) {
        List<AdapterItem> items = new ArrayList<>();
        if (couponInfo == null || couponInfo.getData() == null || couponInfo.getData().getReceiveCoupons() == null || couponInfo.getData().getAvailableCoupons() == null) {
            return items;
        }
        if (!couponInfo.getData().getReceiveCoupons().isEmpty() && couponInfo.getData().getReceiveTotalNum() > 0) {
            items.add(new CartReceiveHeader());
            for (CartCouponInfo.CartCouponData.CartCanGetCoupon coupon : couponInfo.getData().getReceiveCoupons()) {
                items.add(new CartCanGetCouponItem(coupon));
            }
        }
        if (!couponInfo.getData().getAvailableCoupons().isEmpty() && couponInfo.getData().getAvailableTotalNum() > 0) {
            items.add(new CartAvailableHeader());
            for (CartCouponInfo.CartCouponData.CartAvailableCoupon coupon : couponInfo.getData().getAvailableCoupons()) {
                items.add(new CartAvailableCouponItem(coupon));
            }
        }
        // The footer is added only when at least one section was added, so an empty result stays
        // empty.
        if (!items.isEmpty()) {
            items.add(new CartFooterModel());
        }
        return items;
    }

    private void showError(KidException e) {
        // Hides the progress shown by onGetCoupon before the toast.
        hideLoadingProgress();
        ToastHelper.showToastSafe(getActivity(), e.getMessage());
    }

    private void showOverDialog() {
        ConfirmDialogMaodou dialog = ConfirmDialogMaodou.newInstance(getResources().getString(R.string.product_common_coupon_over),
                getResources().getString(R.string.product_common_coupon_over_btn), null);
        dialog.setCancelable(false);
        // Without an attached activity, the dialog is built but never shown.
        if (getActivity() == null) return;
        dialog.show(getActivity().getSupportFragmentManager(), null);
    }


    private void trackExposure(String skuId, String shopId) {
        StatisticsUtils.report("090101", "001", "10008", "", skuId, shopId);
    }


    @Override
    public void onClick(View view) {
        if (view != null && adapter == null) {

        }
    }

    @Override
    public void onGetCoupon(final View view, final CartCanGetCoupon item) {
        // The progress stays up until onResponse or showError hides it.
        showLoadingProgress();
        CartHelper.trackCartEvent("200761", "");
        // The tapped coupon's batch code and the entity id go to the repository, and the tapped
        // row view is passed on to handleReceiveResult.
        couponApi.fetchBatchResult(item.getBatchCode(), entityId).compose(this.<RespModel>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RespModel>() {
                    @Override
                    public void accept(RespModel result) throws Exception {
                        onResponse(result);
                    }

                    public void onResponse(RespModel result) throws Exception {
                        hideLoadingProgress();
                        handleReceiveResult(view, result, item);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }

                    private void onError(Throwable throwable) throws Exception {
                        // Every failure is wrapped in a new KidException carrying only the
                        // message.
                        showError(new KidException(throwable.getMessage()));
                    }
                });
    }

    @Override
    public void onToggleProducts(int position) {
        if (adapter == null) return;
        CartBatch cartBatch;
        List<AdapterItem> items = adapter.getItems();
        // Ignores positions outside the adapter's current list.
        if (items == null || items.isEmpty() || position >= items.size() || position < 0) return;
        CartHelper.trackCartEvent("200762", "");
        AdapterItem item = items.get(position);
        if (item instanceof CartBatch) {
            cartBatch = (CartBatch) item;
            // The show flag flips before the sku list check, so a batch with no skus still changes
            // state but never gets a product row.
            cartBatch.setProductShow(!cartBatch.isProductShow());
            if (cartBatch.getAvailableSkuList() == null || cartBatch.getAvailableSkuList().isEmpty())
                return;
            // The product row sits directly under its batch. For example, showing a batch at
            // position 3 inserts a CartCouponModel at 4 in the adapter's own list and notifies
            // that one insert. Hiding it removes position 4 only if that entry is a
            // CartCouponModel.
            int pos = position + 1;
            if (cartBatch.isProductShow()) {
                CartCouponModel cartCouponModel = new CartCouponModel();
                cartCouponModel.setListWithPics(cartBatch.getAvailableSkuList(), skuPicMap);
                items.add(pos, cartCouponModel);
                adapter.notifyItemInserted(pos);
            } else {
                if (items.size() > pos) {
                    if (items.get(pos) instanceof CartCouponModel) {
                        items.remove(pos);
                        adapter.notifyItemRemoved(pos);
                    }
                }
            }
        }
    }

    @Override
    public void onUseCoupon(CartAvailableCoupon item) {
        if (item == null) return;

        CartHelper.trackCartEvent("200763", "");
        // Sources 0 and 2 open the coupon url in an H5 page when one is present. Without a url,
        // only range type 0 finishes through the callback and opens HomeActivity, and other range
        // types do nothing. Every other source goes straight to the callback and HomeActivity.
        if (item.getSource() == 0 || item.getSource() == 2) {
            if (!StringUtils.isEmpty(item.getUrl())) {
                //h5
                RouteNavigator.openH5(getActivity(), item.getUrl());
            } else {
                if (item.getRangeType() == 0) {
                    if (callBack != null) callBack.onFinish();
                    startActivity(new Intent(getActivity(), HomeActivity.class));
                }
            }
        } else {
            if (callBack != null) callBack.onFinish();
            startActivity(new Intent(getActivity(), HomeActivity.class));
        }
    }

    /**
     * Expects the tapped row view to contain both coupon image views, since it looks them up by id
     * without null checks.
     */
    private void handleReceiveResult(View view, RespModel result, CartCanGetCoupon item) {
        ImageView tvCouponGone = (ImageView) view.findViewById(R.id.tv_coupon_gone);
        ImageView tvCouponBtn = (ImageView) view.findViewById(R.id.tv_coupon_btn);
        // Errno 0 counts one receive against leftTimes and posts a ViewTypeConfig event, and when
        // the count reaches 0 the button is hidden and the gone image shown. For example,
        // leftTimes 1 becomes 0 and the row switches at once, while leftTimes 3 becomes 2 and the
        // button stays.
        if (result.getErrno() == 0) {
            ToastHelper.showToastSafe(getActivity(), getString(R.string.coupon_get_success));
            item.setLeftTimes(item.getLeftTimes() - 1);
            EventBus.post(new ViewTypeConfig(ViewTypeConfig.FIRST_CODE));
            if (item.getLeftTimes() == 0) {
                tvCouponBtn.setVisibility(View.GONE);
                tvCouponGone.setVisibility(View.VISIBLE);
                tvCouponGone.setImageResource(R.drawable.product_detail_coupon_gone);
            }
        } else if (result.getErrno() == 30741) {
            // For errno 30741, the row is marked used up, the button hidden, the none image shown
            // and the server message toasted.
            item.setLeftTimes(0);
            tvCouponBtn.setVisibility(View.GONE);
            tvCouponGone.setVisibility(View.VISIBLE);
            tvCouponGone.setImageResource(R.drawable.product_detail_coupon_none);
            showError(new KidException(result.getErrmsg()));
        } else if (result.getErrno() == 30736) {
            // Errno 30736 also zeroes leftTimes and shows the none image, but leaves the button as
            // it is and shows the confirm dialog instead of a toast.
            item.setLeftTimes(0);
            tvCouponGone.setVisibility(View.VISIBLE);
            tvCouponGone.setImageResource(R.drawable.product_detail_coupon_none);
            showOverDialog();
        } else if (result.getErrno() == 1024) {
            //弹出登录框
            RouteNavigator.openLogin(getActivity(), provideId(), 112);
        } else {
            // Any other errno toasts the server message through showError.
            showError(new KidException(result.getErrmsg()));
        }
    }

    /**
     * Only a LoginEvent whose id equals provideId, the id given to openLogin when a receive needed
     * login, reloads the list.
     */
    public void onEventMainThread(LoginEvent event) {
        if (event.getEventid() != provideId()) return;
        onRefresh();
    }

    public void setSkuIdPicDictionary(SparseArray<String> map) {
        this.skuPicMap = map;
    }

    public void setCallBack(CouponCallBack callBack) {
        this.callBack = callBack;
    }
}
