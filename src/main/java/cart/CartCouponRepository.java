/*
 * Builds the form parameters for two cart coupon requests and sends them through CartService. One
 * request fetches coupon info for a list of items, and the other submits a coupon batch code. Both
 * return Observables. A coupon-info response with a nonzero errno becomes a KidException error
 * instead of an emitted item.
 */
package cart;

import androidx.collection.ArrayMap;

import com.quarinex.component.base.RespModel;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.component.function.net.KidException;
import com.quarinex.socialeb.ui.cart.model.CartCouponInfo;

import app.account.AccountManager;
import app.constants.ApiUrls;
import cart.api.CartService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public class CartCouponRepository {
    /**
     * 获取购物车优惠券
     */
    public Observable<CartCouponInfo> fetchCouponInfo(String items, String entityId) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // uid and skey are added only when the user is logged in, so a guest request carries just
        // the fixed fields and the caller's fields.
        if (AccountManager.getInstance().isLogin()) {
            params.put("uid", AccountManager.getInstance().getAccount().getUid());
            params.put("skey", AccountManager.getInstance().getAccount().getSkey());
        }
        params.put("source", "1");
        params.put("items", items);
        params.put("platformid", "1");
        params.put("channelid", "1");
        params.put("entityid", entityId);
        params.put("businesstype", "1");
        return ApiClient.create(CartService.class).getCartCoupon(ApiUrls.cartCouponsUrl, params)
                .filter(new Predicate<CartCouponInfo>() {
                    @Override
                    public boolean test(CartCouponInfo cartCouponInfo) throws Exception {
                        // Throwing inside the filter ends the stream with a KidException that
                        // carries errmsg. A nonzero errno, for example 1024, therefore reaches
                        // subscribers through onError and never through onNext.
                        if (cartCouponInfo.getErrno() != 0) {
                            throw new KidException(cartCouponInfo.getErrmsg());
                        }
                        return true;
                    }
                }).flatMap(new Function<CartCouponInfo, ObservableSource<CartCouponInfo>>() {
                    @Override
                    public ObservableSource<CartCouponInfo> apply(CartCouponInfo cartCouponInfo) throws Exception {
                        // Each response is re-emitted as-is, so the result matches the filtered
                        // stream.
                        return Observable.just(cartCouponInfo);
                    }
                });
    }


    /**
     * 按批次号提交优惠券请求
     */
    public Observable<RespModel> fetchBatchResult(String batchCode, String entityId) {

        ArrayMap<String, String> params = new ArrayMap<>();
        // Unlike fetchCouponInfo, this method reads uid and skey without a login check.
        params.put("uid", AccountManager.getInstance().getAccount().getUid());
        params.put("skey", AccountManager.getInstance().getAccount().getSkey());
        params.put("source", "1");
        params.put("batchcode", batchCode);
        params.put("platformid", "1");
        params.put("entityid", entityId);
        params.put("channelid", "1");

        // No errno check is applied here; the caller gets the raw RespModel and must inspect it.
        return ApiClient.create(CartService.class).postCartAction(ApiUrls.cartReceiveCouponUrl, params)
                .flatMap(new Function<RespModel, ObservableSource<RespModel>>() {
                    @Override
                    public ObservableSource<RespModel> apply(RespModel model) throws Exception {
                        return Observable.just(model);
                    }
                });
    }

}
