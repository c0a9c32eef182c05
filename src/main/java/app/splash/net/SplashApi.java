/*
 * Retrofit interface whose two GET calls take a full URL and emit the raw response body as a
 * String.
 */
package app.splash.net;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface SplashApi {


    @GET
    Observable<String> fetchSplashAd(@Url String url);

    @GET
    Observable<String> fetchTabConfig(@Url String url);

}
