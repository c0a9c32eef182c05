/*
 * Presenter for a product page's coupon and cart actions that passes every request to a
 * ProductRequests instance and reports back in one of two ways. Some methods hand a caller's
 * HttpCallback straight to the request layer or wrap it. The coupon methods instead turn responses
 * into event codes sent to the ProductEventCodes view through notifyEvent or notifyError. Each of
 * those view callbacks checks for null first, so after detach or destroy late responses are
 * dropped quietly. Address-dependent calls first obtain an address from AddressCacheManager
 * through RxJava and only then build their request.
 */
package app.product;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.base.RespModel;
import com.quarinex.component.function.net.HttpCallback;
import com.quarinex.component.function.net.KidException;
import com.quarinex.socialeb.ui.address.model.AddressRespModel;
import com.quarinex.socialeb.ui.product.model.AvailableCouponModel;
import com.quarinex.socialeb.ui.product.model.ComponentListResult;
import com.quarinex.socialeb.ui.product.model.PopCouponListModel;
import com.quarinex.socialeb.ui.product.model.PopUserGetCoupon;
import com.quarinex.socialeb.ui.product.model.SelectSpecificationModel;
import com.quarinex.socialeb.util.AppPreferences;
import com.quarinex.socialeb.util.AppUtils;
import com.quarinex.socialeb.util.ShareEarnKeyUtil;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.account.Account;
import app.account.AccountManager;
import app.address.util.AddressCacheManager;
import app.network.ProductRequests;

import location.LocationManager2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class ProductCartPresenter {

    /**
     * Set to null by destroy, and every other method uses it without a check, so destroy must be
     * the last call.
     */
    private ProductRequests api;
    /**
     * Target for coupon event codes; detach and destroy clear it.
     */
    private ProductEventCodes view;

    public ProductCartPresenter(ProductEventCodes view) {
        this.api = new ProductRequests();
        this.view = view;
    }

    /**
     * Clears only the view: pending requests still complete, and calls that took an HttpCallback
     * still reach it.
     */
    public void detach() {
        view = null;
    }

    public void fetchCouponsForProduct(final Context context,
                                       final LifecycleProvider<FragmentEvent> lifecycle, final String productId,
                                       final HttpCallback httpCallback) {
        // The address loads on io and the result arrives on the main thread. bindToLifecycle
        // disposes the chain at the matching fragment event, so a request that is not yet built is
        // never sent.
        AddressCacheManager.getInstance()
                .loadCachedOrRemoteAddress()
                .compose(lifecycle.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddressRespModel.AddressEntity>() {
                    @Override
                    public void accept(AddressRespModel.AddressEntity address) throws Exception {
                        Map<String, String> map = new ArrayMap<>();
                        map.put("pid", productId);
                        // Region and address ids are optional: a null or empty value leaves its
                        // key out instead of sending a blank.
                        String prid = address.getRegionid();
                        if (!TextUtils.isEmpty(prid)) {
                            map.put("prid", prid);
                        }
                        String recvaddid = address.getAddrid();
                        if (!TextUtils.isEmpty(recvaddid)) {
                            map.put("recvaddid", recvaddid);
                        }
                        // uid is sent only for a logged-in user.
                        if (AccountManager.getInstance().isLogin()) {
                            map.put("uid", AccountManager.getInstance().getAccount().getUid());
                        }
                        map.put("detail_source", "1");
                        map.put("version", "1_0_3_0");
                        // The location is looked up separately for each coordinate, and each value
                        // goes into the Map<String, String> as it is.
                        map.put("lng", LocationManager2.getInstance(context).getLocation().getLongitude());
                        map.put("lat", LocationManager2.getInstance(context).getLocation().getLatitude());
                        // The response goes straight to the caller's httpCallback; this presenter
                        // does not inspect it.
                        api.postParams(map, httpCallback);
                    }
                }, new Consumer<Throwable>() {
                    // If the address cannot be loaded, no request is made and httpCallback is
                    // never called, so the caller gets no failure signal.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }

    /**
     * Result code 1 sends EVENT_CODE_1004 with the ComponentListResult; every other outcome ends
     * in EVENT_CODE_1005 with null data.
     */
    public void fetchPopCoupons(String entityid, String channelid) {
        api.querySellerPage(entityid, channelid, new HttpCallback<PopCouponListModel>() {

            @Override
            public void onSuccess(PopCouponListModel data) {
                if (view == null) {
                    return;
                }
                // Any exception while reading the response, such as a null data object, is passed
                // to AppUtils.handleException and then treated like a code other than 1.
                try {
                    if (data.getCode() == 1) {
                        ComponentListResult model = data.getData();
                        view.notifyEvent(ProductEventCodes.EVENT_CODE_1004, model);
                        return;
                    }
                } catch (Exception e) {
                    AppUtils.handleException(e);
                }
                // Reached for a code other than 1 and after an exception, so both share the
                // network-failure path and its 1005 event.
                onFail(null);
            }

            @Override
            public void onFail(KidException error) {
                if (view == null) {
                    return;
                }
                view.notifyError(ProductEventCodes.EVENT_CODE_1005, null);
            }
        });
    }

    /**
     * item is passed back unchanged as the event data with both 1006 and 1007.
     */
    public void receiveCoupon(final int item, String couponid) {
        // The uid is read from the current account without a login check.
        api.queryCocObject(couponid, AccountManager.getInstance().getAccount().getUid(), new HttpCallback<PopUserGetCoupon>() {
            @Override
            public void onSuccess(PopUserGetCoupon data) {
                if (view == null) {
                    return;
                }
                // Success here is code 1001, not the code 1 that fetchPopCoupons checks; every
                // other code, like a transport failure, yields EVENT_CODE_1007.
                if (data.getCode() == 1001) {
                    view.notifyEvent(ProductEventCodes.EVENT_CODE_1006, item);
                } else {
                    view.notifyError(ProductEventCodes.EVENT_CODE_1007, item);
                }
            }

            @Override
            public void onFail(KidException error) {
                if (view == null) {
                    return;
                }
                view.notifyError(ProductEventCodes.EVENT_CODE_1007, item);
            }
        });
    }

    /**
     * This method, queryProductInfo, postRequest and queryByCode are plain pass-throughs, and the
     * caller's callback receives the raw result.
     */
    public void queryCoupons(String urlpath, String cid, HttpCallback httpCallback) {
        api.queryCategorySeller(urlpath, cid, httpCallback);
    }

    public void queryProductInfo(String entityid, int kwtype, String channelid, int num, final int coupanShow, final HttpCallback httpCallback) {
        api.querySkuOptions(entityid, kwtype, channelid, num, coupanShow, httpCallback);
    }

    /**
     * isItemChannel only picks the endpoint, and both branches handle the response in the same
     * way. errno 0 with data sends EVENT_CODE_1027. A non-zero errno or a transport failure sends
     * 1028 with a fixed message. errno 0 with null data sends nothing at all.
     */
    public void fetchAvailableCoupons(String entityid, String channelid, boolean isItemChannel) {
        if (isItemChannel) {
            api.queryItemsChannel(entityid, channelid, new HttpCallback<AvailableCouponModel>() {
                @Override
                public void onSuccess(AvailableCouponModel model) {
                    // A non-zero errno goes through onFail, so it produces the same 1028 event as
                    // a network failure.
                    if (model.getErrno() != 0) {
                        onFail(new KidException());
                        return;
                    }
                    if (model.getData() == null) {
                        return;
                    }
                    if (view != null) {
                        view.notifyEvent(ProductEventCodes.EVENT_CODE_1027, model.getData());
                    }
                }

                @Override
                public void onFail(KidException error) {
                    if (view != null) {
                        view.notifyError(ProductEventCodes.EVENT_CODE_1028, "请求失败");
                    }
                }
            });
        } else {
            api.queryProductAttributes(entityid, channelid, null, new HttpCallback<AvailableCouponModel>() {
                @Override
                public void onSuccess(AvailableCouponModel model) {
                    if (model.getErrno() != 0) {
                        onFail(new KidException());
                        return;
                    }
                    if (model.getData() == null) {
                        return;
                    }
                    if (view != null) {
                        view.notifyEvent(ProductEventCodes.EVENT_CODE_1027, model.getData());
                    }
                }

                @Override
                public void onFail(KidException error) {
                    if (view != null) {
                        view.notifyError(ProductEventCodes.EVENT_CODE_1028, "请求失败");
                    }
                }
            });
        }
    }

    public void postRequest(String entityid, String channelid, HttpCallback<RespModel> httpCallback) {
        api.queryBatchEntity(entityid, channelid, httpCallback);
    }

    public void queryByCode(int skuid, HttpCallback<RespModel> httpCallback) {
        api.querySkuId(skuid, httpCallback);
    }

    /**
     * Builds a pipe-separated item string and posts it, with the endpoint chosen by login state;
     * spMinCeModel must be non-null because it is dereferenced on both paths.
     */
    public void addToCart(String entityid, String channelid, int kwtype,
                          int num, final SelectSpecificationModel spMinCeModel, final HttpCallback callback) {
        StringBuilder optionBuilder = new StringBuilder();
        // A null entityid returns without touching callback, so the caller receives no start,
        // success or failure.
        if (entityid == null) {
            return;
        }
        // kwtype 1 maps to item type "6", and every other value maps to "1".
        String itype = kwtype == 1 ? "6" : "1";
        String mtrid = ShareEarnKeyUtil.getShareKey();
        // Field order: entityid, num, "0", itype, three "1" fields, the source entity id or "0",
        // then the share key or "0". For example, entityid "A", num 2, kwtype 1 and no source or
        // share key give "A|2|0|6|1|1|1|0|0".
        optionBuilder.append(entityid).append("|").append(num).append("|").append("0").
                append("|").append(itype).append("|").append("1").append("|").append("1").
                append("|").append("1").append("|").append(TextUtils.isEmpty(spMinCeModel.getFromEntityId()) ? "0" : spMinCeModel.getFromEntityId()).
                append("|").append(TextUtils.isEmpty(mtrid) ? "0" : mtrid);
        // Guests go straight to addToCartSimple, which sends the visit key but no account
        // credentials.
        if (!AccountManager.getInstance().isLogin()) {
            addToCartSimple(optionBuilder.toString(), channelid, spMinCeModel.getEntityid(), spMinCeModel.getChannelid(), callback);
            return;
        }
        final Account acc = AccountManager.getInstance().getAccount();
        // The logged-in path sends the account's uid and skey along with the visit key.
        api.queryProductInfo(acc.getUid(), acc.getSkey(), AppPreferences.getVisitKey(),
                optionBuilder.toString(), channelid, null, spMinCeModel.getEntityid(),
                spMinCeModel.getChannelid(), new HttpCallback<RespModel>() {
                    @Override
                    public void onStart() {
                        callback.onStart();
                    }

                    @Override
                    public void onSuccess(RespModel result) {
                        // errno 0 counts as success only when errmsg is exactly empty; a null
                        // errmsg is not equal to "" and is reported as a failure.
                        int errno = result.getErrno();
                        switch (errno) {
                            case 0:
                                if (TextUtils.equals("", result.getErrmsg())) {
                                    callback.onSuccess("成功加入购物车");
                                } else {
                                    callback.onFail(new KidException(result.getErrmsg()));
                                }
                                break;
                            // errno 1024 resends the same item string through addToCartSimple, and
                            // that call's outcome is what callback receives.
                            case 1024:
                                addToCartSimple(optionBuilder.toString(), channelid, spMinCeModel.getEntityid(), spMinCeModel.getChannelid(), callback);
                                break;
                            default:
                                callback.onFail(new KidException(result.getErrmsg()));
                                break;
                        }
                    }

                    @Override
                    public void onFail(KidException error) {
                        // The transport error is replaced by a fixed message, so its details do
                        // not reach the caller.
                        callback.onFail(new KidException("加入购物车失败"));
                    }
                });
    }

    /**
     * Works like the logged-in path of addToCart, but first waits for ensureDefaultAddress, sends
     * the address region id in place of channelid, and treats errno 1024 as a plain failure
     * instead of retrying.
     */
    public void addToCartWithAddress(final Context context, final String entityid, final int kwtype, final int num,
                                     final String entityid1, final String channelid, final HttpCallback callback) {
        AddressCacheManager.getInstance()
                .ensureDefaultAddress()
                .compose(((KidBaseActivity) context).bindToLifecycle())
                .subscribe(new Consumer<AddressRespModel.AddressEntity>() {
                    @Override
                    public void accept(AddressRespModel.AddressEntity address) throws Exception {
                        StringBuilder optionBuilder = new StringBuilder();
                        // A null entityid ends quietly without any callback.
                        if (entityid == null) {
                            return;
                        }
                        String itype = kwtype == 1 ? "6" : "1";
                        String mtrid = ShareEarnKeyUtil.getShareKey();
                        // Unlike addToCart, the eighth field is always "0" here rather than a
                        // source entity id.
                        optionBuilder.append(entityid).append("|").append(num).append("|").append("0").
                                append("|").append(itype).append("|").append("1").append("|").append("1").
                                append("|").append("1").append("|").append("0").
                                append("|").append(TextUtils.isEmpty(mtrid) ? "0" : mtrid);

                        // The account is read without a login check.
                        Account acc = AccountManager.getInstance().getAccount();
                        api.queryProductInfo(acc.getUid(), acc.getSkey(), AppPreferences.getVisitKey(),
                                optionBuilder.toString(), address.getRegionid(), null, entityid1,
                                channelid, new HttpCallback<RespModel>() {
                                    @Override
                                    public void onStart() {
                                        callback.onStart();
                                    }

                                    @Override
                                    public void onSuccess(RespModel result) {
                                        int errno = result.getErrno();
                                        switch (errno) {
                                            case 0:
                                                if (TextUtils.equals("", result.getErrmsg())) {
                                                    callback.onSuccess("成功加入购物车");
                                                } else {
                                                    callback.onFail(new KidException(result.getErrmsg()));
                                                }
                                                break;
                                            case 1024:
                                                callback.onFail(new KidException("加入购物车失败"));
                                                break;
                                            default:
                                                callback.onFail(new KidException(result.getErrmsg()));
                                                break;
                                        }
                                    }

                                    @Override
                                    public void onFail(KidException error) {
                                        callback.onFail(new KidException("加入购物车失败"));
                                    }
                                });
                    }
                }, new Consumer<Throwable>() {
                    // A failure to get the address is reported with the same fixed message as a
                    // failed request.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onFail(new KidException("加入购物车失败"));
                    }
                });
    }

    /**
     * Sends the item list with only the visit key. Success needs errno 0 and an exactly empty
     * errmsg, and a non-zero errno reports errmsg as the failure.
     */
    private void addToCartSimple(String itemList, String dest, String entityid, String channelid, final HttpCallback callback) {
        api.queryProductItem(AppPreferences.getVisitKey(), itemList, dest,
                null, entityid, channelid, new HttpCallback<RespModel>() {
                    @Override
                    public void onStart() {
                        callback.onStart();
                    }

                    @Override
                    public void onSuccess(RespModel data) {
                        if (data.getErrno() != 0) {
                            callback.onFail(new KidException(data.getErrmsg()));
                            return;
                        }
                        if (TextUtils.equals("", data.getErrmsg())) {
                            callback.onSuccess("加入购物车成功");
                        } else {
                            callback.onFail(new KidException(data.getErrmsg()));
                        }
                    }

                    @Override
                    public void onFail(KidException error) {
                        callback.onFail(new KidException("加入购物车失败"));
                    }
                });
    }

    /**
     * Cancels outstanding requests through api.cancel and clears both references; the null check
     * makes a second destroy do nothing.
     */
    public void destroy() {
        if (api != null) {
            api.cancel();
            api = null;
        }
        view = null;
    }
}
