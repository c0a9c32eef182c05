/*
 * Declares the store calls. The update is a form POST of four named fields, and the two lookups
 * are GETs with the caller's map as query string. Each returns a cold Observable.
 */
package api;

import com.example.kwmodulesearch.model.KwStoreAppModel;
import com.example.kwmodulesearch.model.KwStoreQueryModel;
import com.quarinex.component.base.RespModel;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The reseller's own store: put a product on (type 1) or off (type 2), store stock and the store
 * lookup of the inventory mode.
 */
public interface StoreApi {

    /**
     * Sends uid, skey, skuId and type as form fields; the int type goes as its decimal text, e.g.
     * 2 as "2".
     */
    @FormUrlEncoded
    @POST("https://shop.shop.example/store/product/update")
    Observable<RespModel> updateStoreProduct(@Field("uid") String uid, @Field("skey") String skey,
                                             @Field("skuId") String skuId, @Field("type") int type);

    /**
     * Store stock, read from the query map.
     */
    @GET("https://store.shop.example/store/stock")
    Observable<KwStoreAppModel> getStoreStock(@QueryMap Map<String, String> params);

    /**
     * Store lookup; the answer differs in shape from the stock call.
     */
    @GET("https://store.shop.example/store/query")
    Observable<KwStoreQueryModel> queryStore(@QueryMap Map<String, String> params);
}
