/*
 * Retrofit interface that posts caller-built form fields to a fixed convert endpoint, adding the
 * same fixed Cookie header to every call, and parses the reply as a KwModifyLinkModel.
 */
package com.quarinex.kwmoduleshare.service;

import com.quarinex.kwmoduleshare.model.KwModifyLinkModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface KwShortService {
    @FormUrlEncoded
    @Headers("Cookie:t=mmzshare")
    @POST("https://short.shop.example/api/v1/convert")
    public Observable<KwModifyLinkModel> modifyLink(@FieldMap Map<String,String> map);
}
