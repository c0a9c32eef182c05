/*
 * Declares one GET whose only parameter req is percent-encoded by Retrofit, so the JSON needs no
 * escaping by the caller.
 */
package api;

import com.example.kwmodulesearch.model.KwSocialebSearchProductResponseModule;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The reseller product search; req is the request bean as JSON. */
public interface SocialSearchApi {

    @GET("https://eagleapi.shop.example/eagle-web/search/query.do")
    Observable<KwSocialebSearchProductResponseModule> searchProducts(@Query("req") String req);
}
