/*
 * Retrofit interface that posts caller-built form fields to a fixed getKey endpoint and emits the
 * reply parsed as a KwKeyRespModel.
 */
package com.quarinex.kwmoduleshare.service;

import com.quarinex.kwmoduleshare.model.KwKeyRespModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface KwActiveService {

    @FormUrlEncoded
    @POST("https://mallback.shop.example/share/commercialInterface/getKey.do")
    public Observable<KwKeyRespModel> kwQueryShareKey(@FieldMap Map<String, String> param);

}
