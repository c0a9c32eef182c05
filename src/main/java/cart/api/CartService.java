/*
 * Declares the Retrofit endpoints for the cart module; each method takes its full URL at call time
 * through @Url and returns an RxJava Observable that emits the parsed response model.
 */
package cart.api;

import com.quarinex.component.base.RespModel;
import com.quarinex.socialeb.ui.bigdata.model.RecommendRespModel;
import com.quarinex.socialeb.ui.cart.model.CartCouponInfo;
import com.quarinex.socialeb.ui.cart.model.CartOftenShopInfo;
import com.quarinex.socialeb.ui.cart.model.CartSatisfyGetCouponInfo;
import com.quarinex.socialeb.ui.cart.model.CartShopSpecInfo;
import com.quarinex.socialeb.ui.cart.model.CartTipModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * cart module service
 *
 */
public interface CartService {

    @GET
    Observable<CartTipModel> getCartTipInfo(@Url String url);

    @FormUrlEncoded
    @POST
    Observable<CartSatisfyGetCouponInfo> getSatisfyGetCoupon(@Url String url,
                                                             @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<CartCouponInfo> getCartCoupon(@Url String url,
                                             @FieldMap Map<String, String> params);

    /**
     * Generic cart write whose response is parsed only as the base RespModel.
     */
    @FormUrlEncoded
    @POST
    Observable<RespModel> postCartAction(@Url String url,
                                         @FieldMap Map<String, String> params);

    /**
     * getRecommendList and getRecommendPage share the same parameters and response type; they
     * differ only by name.
     */
    @FormUrlEncoded
    @POST
    Observable<RecommendRespModel> getRecommendList(@Url String url,
                                                    @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<RecommendRespModel> getRecommendPage(@Url String url,
                                                    @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<CartOftenShopInfo> getOftenShops(@Url String url,
                                                @FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST
    Observable<CartShopSpecInfo> getShopSpecs(@Url String url,
                                              @FieldMap Map<String, String> params);
}
