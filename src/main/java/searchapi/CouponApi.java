/*
 * Retrofit interface whose absolute URL in @GET replaces any base URL; the query params come from
 * the caller's map.
 */
package searchapi;

import com.example.kwmodulesearch.mvp.CouponModel;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/** The coupon a searched keyword hands out (cid, uid when signed in). */
public interface CouponApi {

    @GET("https://coupon.shop.example/coupon/get")
    Observable<CouponModel> getCoupon(@QueryMap Map<String, String> params);
}
