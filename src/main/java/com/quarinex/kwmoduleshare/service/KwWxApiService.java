/*
 * POSTs a caller-built raw request body to a caller-supplied URL and hands the reply back unparsed
 * as a ResponseBody.
 */
package com.quarinex.kwmoduleshare.service;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface KwWxApiService {
    @POST
    public Observable<ResponseBody> kwQueryMiniCode(@Url String url, @Body RequestBody body);
}
