/*
 * Declares one GET that sends the caller's map as the query string and reads the list of
 * selectable stores.
 */
package api;

import com.example.kwmodulesearch.model.KwSelectStoreModel;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/** Stores that sell a product. */
public interface StoreSelectApi {

    @GET("https://store.shop.example/store/select")
    Observable<KwSelectStoreModel> selectStores(@QueryMap Map<String, String> params);
}
