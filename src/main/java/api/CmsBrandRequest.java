/*
 * Declares one parameterless Retrofit GET of a static CMS JSON file, read into the brand bean.
 */
package api;

import com.example.kwmodulesearch.model.CMSBrandBean;

import io.reactivex.Observable;
import retrofit2.http.GET;

/** The CMS brand list of the category page. */
public interface CmsBrandRequest {

    @GET("https://cms.shop.example/publish/996/brand.json")
    Observable<CMSBrandBean> getCmsBrands();
}
