/*
 * Retrofit interface for three form-encoded POSTs to one digital host: a poster background
 * returned as raw bytes, share info parsed as KwCmsWeChatResponseModel, and a share report parsed
 * as KwRkShareReportRespModel.
 */
package com.quarinex.kwmoduleshare.service;

import com.quarinex.kwmoduleshare.model.KwCmsWeChatResponseModel;
import com.quarinex.kwmoduleshare.model.KwRkShareReportRespModel;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface KwDigitalService {

    /**
     * The reply is not parsed, so the caller reads the image bytes from the ResponseBody itself.
     */
    @FormUrlEncoded
    @POST("https://digital.shop.example/pic/shareImage/posterImageV2")
    public Observable<ResponseBody> getPostBackground(@FieldMap Map<String,String> param);


    @FormUrlEncoded
    @POST("https://digital.shop.example/pic/shareImage")
    Observable<KwCmsWeChatResponseModel> getShareWeChatInfo(@FieldMap Map<String, String> param);


    @FormUrlEncoded
    @POST("https://digital.shop.example/event/activity/reportActivityShare")
    Observable<KwRkShareReportRespModel> kwRkShareReport(@FieldMap Map<String, String> param);
}
