/*
 * Declares one GET that sends the caller's map as the query string and reads the store info bean
 * as an Observable.
 */
package api;

import com.example.kwmodulesearch.model.KWStoreInfoModel;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/** A store's base info, shown as the search result's store advert. */
public interface StoreInfoApi {

    @GET("https://store.shop.example/store/info")
    Observable<KWStoreInfoModel> getStoreInfo(@QueryMap Map<String, String> params);
}
