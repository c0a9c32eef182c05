package app.splash.net;

import io.reactivex.Observable;

import http.GET;
import http.UrlParam;

/**
 * Each call takes the full URL and emits the body as a String; callers parse it.
 */
public interface SplashApi {


    @GET
    Observable<String> fetchSplashAd(@UrlParam String url);

    @GET
    Observable<String> fetchTabConfig(@UrlParam String url);

}
