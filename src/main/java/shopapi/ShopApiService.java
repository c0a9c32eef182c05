/*
 * Describes Retrofit calls for shop statistics, product search and counts, store detail and
 * navigation, and shop attention checks. GET calls pass values in the query string, POST calls
 * send form-encoded fields from a map, and each answer comes back as an RxJava Observable.
 */
package shopapi;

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

/**
 * Unlike BriroRoService, each address is fixed here and cannot be chosen by the caller.
 */
public interface ShopApiService {

    /**
     * 店铺专属接口接口
     */
    @GET("https://feeds.shop.example/api/v1/feeds/shop/stats")
    Observable<String> fetchShopStats(@Query("shop_id") String sellerId);

    /**
     * The explicit Content-Type header replaces the plain form type so that the body is declared
     * as utf-8; queryPopCount below does the same.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("https://search.shop.example/ase-web/motherearn/queryPopProductIndexAndPm.do")
    Observable<SearchResponseBean> queryPopProductIndex(@FieldMap Map<String, String> params);

    /**
     * 获取店铺导航
     */
    @GET("http://popapi.shop.example/popapi-web/storeApi/getStoreNavigation.do")
    Observable<PsdSortListResultBean> fetchNavigation(@Query("sellerId") String sellerId);

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("https://search.shop.example/ase-web/motherearn/queryPopCount.do")
    Observable<ProductNewCountResBean> queryPopCount(@FieldMap Map<String, String> params);

    /**
     * There is no charset header here, so the form body goes out with Retrofit's default form
     * content type.
     */
    @FormUrlEncoded
    @POST("http://popapi.shop.example/popapi-web/storeApi/detailNew.do")
    Observable<String> fetchStoreDetail(@FieldMap Map<String, String> params);

    /**
     * 检测店铺关注
     */
    @FormUrlEncoded
    @POST("https://attention.shop.example/attention/CheckShopList")
    Observable<String> checkShopList(@FieldMap Map<String, String> params);

    /**
     * Setting and removing attention are GETs, so all the map entries go into the query string.
     */
    @GET("https://attention.shop.example/attention/SetAttentionShop")
    Observable<String> setAttentionShop(@QueryMap Map<String, String> params);

    @GET("https://attention.shop.example/attention/DelAttentionShop")
    Observable<String> delAttentionShop(@QueryMap Map<String, String> params);

}
