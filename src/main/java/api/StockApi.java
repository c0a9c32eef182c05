/*
 * Declares one GET that sends the caller's map as the query string and reads the stock bean as an
 * Observable.
 */
package api;

import com.example.kwmodulesearch.model.KwStockModel;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/** Stock of a product in the stores near the user. */
public interface StockApi {

    @GET("https://store.shop.example/stock/query")
    Observable<KwStockModel> queryStock(@QueryMap Map<String, String> params);
}
