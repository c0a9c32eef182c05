/*
 * Declares one GET that sends the uid and skuId as query parameters and answers with the join bean
 * as an Observable.
 */
package api;

import com.example.kwmodulesearch.model.KwSocialebSkuJoinModel;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Whether the reseller's store already has a product. */
public interface SkuJoinApi {

    @GET("https://shop.shop.example/store/product/join")
    Observable<KwSocialebSkuJoinModel> querySkuJoin(@Query("uid") String uid, @Query("skuId") String skuId);
}
