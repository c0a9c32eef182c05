/*
 * Declares the Retrofit calls for listing, publishing, reading, modifying, deleting, checking the
 * status of and reporting material, plus generic POST and GET requests. Every call takes its full
 * URL at call time through @Url and returns the response body as an Observable<String> for the
 * caller to parse. List and publish send a body object, the form-encoded calls send the map as
 * form fields, and requestGet sends the map as query parameters.
 */
package com.quarinex.socialeb.ui.material.service;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface MaterialApi {

    @POST
    Observable<String> fetchMaterialList(@Url String url, @Body MaterialListBody body);

    @POST
    Observable<String> publishMaterial(@Url String url, @Body MaterialPublishBody body);

    @FormUrlEncoded
    @POST
    Observable<String> fetchMaterialDetail(@Url String url, @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST
    Observable<String> modifyMaterial(@Url String url, @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST
    Observable<String> deleteMaterial(@Url String url, @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST
    Observable<String> fetchMaterialStatus(@Url String url, @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST
    Observable<String> reportMaterial(@Url String url, @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST
    Observable<String> requestPost(@Url String url, @FieldMap Map<String, Object> map);

    @GET
    Observable<String> requestGet(@Url String url, @QueryMap Map<String, Object> map);
}
