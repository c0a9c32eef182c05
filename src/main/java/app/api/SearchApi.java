/*
 * Retrofit declarations for search: a product query against a fixed endpoint, which carries the
 * whole request as a single req query string, and a hot-keyword fetch whose URL the caller
 * supplies.
 */
package app.api;

import com.example.kwmodulesearch.model.CMSHotDefaultKeyBean;
import com.quarinex.socialeb.ui.home.model.SOSearchProductResponseModule;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface SearchApi {

    @GET("https://eagleapi.shop.example/eagle-web/search/query.do")
    Observable<SOSearchProductResponseModule> querySearchProducts(
           @Query("req") String req);

    @GET
    Observable<CMSHotDefaultKeyBean> fetchHotKeys(
            @Url String url
    );

}
