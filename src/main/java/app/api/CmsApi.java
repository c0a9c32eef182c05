/*
 * Retrofit declarations for two form-encoded POST calls whose full URL the caller supplies; each
 * sends its params map as form fields and emits the parsed model through an RxJava Observable.
 */
package app.api;

import com.quarinex.socialeb.cms4.cms4model.Cms4Model340031;
import com.quarinex.socialeb.ui.home.model.CullingkillModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface CmsApi {

    @FormUrlEncoded
    @POST
    Observable<CullingkillModel> queryCullingkill(
            @Url String url,
            @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST
     Observable<Cms4Model340031> queryCms4Model(
            @Url String url,
            @FieldMap Map<String, Object> params);

}
