/*
 * Retrofit service that form-posts originUrl as the url field to an endpoint the caller passes in,
 * and emits the parsed ConvertUrlModel.
 */
package app.share.api;

import com.quarinex.socialeb.ui.share.model.ConvertUrlModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ConvertUrlApi {

    @FormUrlEncoded
    @POST
    Observable<ConvertUrlModel> convertUrl(@Url String url, @Field("url") String originUrl);


}
