package app.api;

import com.example.kwmodulesearch.model.CMSHotDefaultKeyBean;
import com.quarinex.socialeb.ui.home.model.SOSearchProductResponseModule;

import io.reactivex.Observable;

import http.GET;
import http.QueryParam;
import http.UrlParam;

public interface SearchApi {

    /**
     * The whole search request goes in the single query parameter req.
     */
    @GET("https://eagleapi.shop.example/eagle-web/search/query.do")
    Observable<SOSearchProductResponseModule> querySearchProducts(
           @QueryParam("req") String req);

    @GET
    Observable<CMSHotDefaultKeyBean> fetchHotKeys(
            @UrlParam String url
    );

}
