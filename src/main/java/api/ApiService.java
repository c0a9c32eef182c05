/*
 * Declares Retrofit GET calls to a full URL that return the body either as text or as a
 * KWKeepRespModel.
 */
package api;

import com.quarinex.component.function.net.KWKeepRespModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiService {

    @GET
    Observable<String> requestText(@Url String url);

    @GET
    Observable<KWKeepRespModel> requestKeepResponse(@Url String url);
}
