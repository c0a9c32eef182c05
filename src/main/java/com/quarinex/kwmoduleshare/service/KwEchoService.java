/*
 * Retrofit interface that posts caller-built form fields to a fixed echo endpoint and emits the
 * reply parsed as a KwEchoResponseModel.
 */
package com.quarinex.kwmoduleshare.service;

import com.quarinex.kwmoduleshare.model.KwEchoResponseModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface KwEchoService {

    @FormUrlEncoded
    @POST("https://echo.shop.example/service/coded-string")
    public Observable<KwEchoResponseModel> getScene(@FieldMap Map<String,String> map);

}
