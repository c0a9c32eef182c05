/*
 * Retrofit interface grouping five form-encoded POST calls for activity sharing, four on the
 * digital host and one on the store host. Each takes a caller-built field map; the activity share
 * image comes back raw as a ResponseBody, and the others are parsed into their response models.
 * The report call posts to the same URL as the share report in KwDigitalService but parses into
 * RKShareReportResp instead.
 */
package com.quarinex.kwmoduleshare.service;

import com.quarinex.kwmoduleshare.model.rkmodel.RKShareMaterialDescResp;
import com.quarinex.kwmoduleshare.model.rkmodel.RKShareMiniShareImageResp;
import com.quarinex.kwmoduleshare.model.rkmodel.RKShareReportResp;
import com.quarinex.kwmoduleshare.model.rkmodel.RKShareShareDescResp;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RKCommonShareService {

    /**
     * Unlike the other calls here, the reply is not parsed, so the caller reads the image bytes
     * from the ResponseBody.
     */
    @FormUrlEncoded
    @POST("https://digital.shop.example/event/activity/shareimage")
    Observable<ResponseBody> rkGetActivityShareImage(@FieldMap Map<String, String> param);

    /**
     * The only call sent to the store host; the reply is parsed as RKShareMaterialDescResp.
     */
    @FormUrlEncoded
    @POST("https://storeapp.shop.example/mmzstore/material/queryMaterialExist.do")
    Observable<RKShareMaterialDescResp> rkCheckMaterialExist(@FieldMap Map<String, String> param);

    //资料消耗上报
    @FormUrlEncoded
    @POST("https://digital.shop.example/event/activity/reportActivityShare")
    Observable<RKShareReportResp> rkShareReport(@FieldMap Map<String, String> param);

    //取二维码信息
    @FormUrlEncoded
    @POST("https://digital.shop.example/pic/shareImage/activityImage")
    Observable<RKShareMiniShareImageResp> rkGetMiniActivityImage(@FieldMap Map<String, String> param);

    ////////보조자료 조회//////
    @FormUrlEncoded
    @POST("https://digital.shop.example/event/activity/sharedesc")
    Observable<RKShareShareDescResp> rkGetShareDesc(@FieldMap Map<String, String> param);

}
