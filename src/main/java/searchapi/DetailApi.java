/*
 * Retrofit interface with two GET calls on absolute URLs, which bypass the base URL; each takes
 * its query params as a map and emits one parsed model through RxJava.
 */
package searchapi;

import com.example.kwmodulesearch.model.KwGetDetailCountModel;
import com.example.kwmodulesearch.model.KwGetDetailModel;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/** The inventory (stock-taking) activity and its product count. */
public interface DetailApi {

    @GET("https://w.shop.example/rkhy/community/inventory/detail")
    Observable<KwGetDetailModel> getDetail(@QueryMap Map<String, String> params);

    @GET("https://w.shop.example/rkhy/community/inventory/count")
    Observable<KwGetDetailCountModel> getDetailCount(@QueryMap Map<String, String> params);
}
