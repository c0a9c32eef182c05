/*
 * Retrofit declaration of the store-page endpoints, which PopServiceImpl forwards to one to one.
 * Each returns a cold Observable that only sends its request when subscribed, so the caller
 * decides the threads and when the call runs.
 */
package app.brivalor.api;

import com.example.kwmodulesearch.model.SearchResponseBean;
import com.quarinex.kwmodulepopshop.bean.ProductNewCountResBean;
import com.quarinex.kwmodulepopshop.bean.PsdSortListResultBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface PopApi {

    @GET("https://bdyn.mall.example/api/v1/feeds/shop/stats")
    Observable<String> getShopFeedStats(@Query("shop_id") String shop_id);

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("https://ase.mall.example/ase-web/product/queryPopProductIndexAndPm.do")
    Observable<SearchResponseBean> searchProducts(@FieldMap Map<String, String> param);

    /**
     * The storeId argument is sent as the sellerId query parameter.
     */
    @GET("http://popapi.mall.example/popapi-web/storeApi/getStoreNavigation.do")
    Observable<PsdSortListResultBean> getStoreNavigation(@Query("sellerId") String storeId);

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("https://ase.mall.example/ase-web/product/queryPopCount.do")
    Observable<ProductNewCountResBean> getProductNewCount(@FieldMap Map<String, String> param);

    /**
     * This form post has no explicit Content-Type header, so Retrofit's default form content type
     * is used.
     */
    @FormUrlEncoded
    @POST("http://popapi.mall.example/popapi-web/storeApi/detailNew.do")
    Observable<String> getStoreDetail(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("https://attention.mall.example/attention/CheckShopList")
    Observable<String> checkShopAttention(@FieldMap Map<String, String> param);

    /**
     * Setting and removing a follow use GET with query parameters, while checking one posts a
     * form.
     */
    @GET("https://attention.mall.example/attention/SetAttentionShop")
    Observable<String> setShopAttention(@QueryMap Map<String, String> map);

    @GET("https://attention.mall.example/attention/DelAttentionShop")
    Observable<String> cancelShopAttention(@QueryMap Map<String, String> map);
}
