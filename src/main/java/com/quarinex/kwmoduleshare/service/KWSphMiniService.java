/*
 * Retrofit interface that GETs an SPHMiniModel from a caller-supplied URL, sending platform
 * number, type and withpublic as query parameters.
 */
package com.quarinex.kwmoduleshare.service;

import com.quarinex.kwmoduleshare.model.SPHMiniModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface KWSphMiniService {

    @GET
    public Observable<SPHMiniModel> getAuthAppList(@Url String url, @Query("_platform_num") String platformNum, @Query("type") String type, @Query("withpublic") String withPublic);
}
