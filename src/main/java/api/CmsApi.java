/*
 * Declares one parameterless Retrofit GET of a static CMS JSON file, returned as an Observable of
 * its bean.
 */
package api;

import com.example.kwmodulesearch.model.CMSHotDefaultKeyBean;

import io.reactivex.Observable;
import retrofit2.http.GET;

/** The CMS search configuration that carries the result list's advert. */
public interface CmsApi {

    @GET("https://cms.shop.example/publish/982/config/hotword.json")
    Observable<CMSHotDefaultKeyBean> getHotDefaultKey();
}
