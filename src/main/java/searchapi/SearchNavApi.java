/*
 * Retrofit interface with two GET calls on the same host, one for the top navigation list and one
 * for a single category's details; each takes a query map and emits one parsed bean.
 */
package searchapi;

import com.example.kwmodulesearch.model.NavMainBean;
import com.example.kwmodulesearch.model.NavNodeBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/** The category page's navigation: the top list and one category's sub-navigation. */
public interface SearchNavApi {

    @GET("https://category2.shop.example/category/GetTopSearchNav")
    Observable<NavMainBean> getMainNav(@QueryMap Map<String, String> params);

    @GET("https://category2.shop.example/category/GetSearchNavDetail")
    Observable<NavNodeBean> getSubNav(@QueryMap Map<String, String> params);
}
