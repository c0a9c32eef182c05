/*
 * Declares one Retrofit call that reads the babies as an RxJava Observable; the caller's map
 * supplies every query parameter.
 */
package api;

import com.example.kwmodulesearch.model.BabyRespModel;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/** The signed-in user's babies, for the result page's baby filter. */
public interface BabyInfoApi {

    @GET("https://user.shop.example/baby/info")
    Observable<BabyRespModel> getBabyInfo(@QueryMap Map<String, String> params);
}
