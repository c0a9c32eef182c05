package com.quarinex.kwmoduleshare.service;

import com.quarinex.kwmoduleshare.model.KwCmsWeChatResponseModel;
import com.quarinex.kwmoduleshare.model.KwRkShareReportRespModel;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import ra.d_2;
import ra.e_2;
import ra.o_2;

public interface KwDigitalService {

    /**
     * The poster background comes back as a raw body rather than a parsed model.
     */
    @e_2
    @o_2(a = "https://digital.shop.example/pic/shareImage/posterImageV2")
    public Observable<ResponseBody> getPostBackground(@d_2 Map<String,String> param);


    @e_2
    @o_2(a = "https://digital.shop.example/pic/shareImage")
    Observable<KwCmsWeChatResponseModel> getShareWeChatInfo(@d_2 Map<String, String> param);


    /**
     * rkShareReport in RKCommonShareService uses this same address but parses the reply into a
     * different model.
     */
    @e_2
    @o_2(a = "https://digital.shop.example/event/activity/reportActivityShare")
    Observable<KwRkShareReportRespModel> kwRkShareReport(@d_2 Map<String, String> param);
}
