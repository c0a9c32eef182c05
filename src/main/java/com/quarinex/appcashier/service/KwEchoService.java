package com.quarinex.appcashier.service;

import com.quarinex.appcashier.model.KwStringRespModel;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.Map;

/**
 * Turns a long query string ("data") into a short code id, for mini-program share codes.
 */
public interface KwEchoService {

    @FormUrlEncoded
    @POST("https://short.shopapi.example/echo/StringConvert")
    Observable<KwStringRespModel> kwStringConvert(@FieldMap Map<String, String> params);
}
