package com.quarinex.kwmoduleshare.service;

import com.quarinex.kwmoduleshare.model.rkmodel.RKShareMaterialDescResp;
import com.quarinex.kwmoduleshare.model.rkmodel.RKShareMiniShareImageResp;
import com.quarinex.kwmoduleshare.model.rkmodel.RKShareReportResp;
import com.quarinex.kwmoduleshare.model.rkmodel.RKShareShareDescResp;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import ra.d_2;
import ra.e_2;
import ra.o_2;

/**
 * The addresses ending in reportActivityShare and shareImage paths are also used by
 * KwDigitalService, so a server change there affects both interfaces.
 */
public interface RKCommonShareService {

    /**
     * The activity share image comes back as a raw body, not a model.
     */
    @e_2
    @o_2(a = "https://digital.shop.example/event/activity/shareimage")
    Observable<ResponseBody> rkGetActivityShareImage(@d_2 Map<String, String> param);

    @e_2
    @o_2(a = "https://storeapp.shop.example/mmzstore/material/queryMaterialExist.do")
    Observable<RKShareMaterialDescResp> rkCheckMaterialExist(@d_2 Map<String, String> param);

    //资料消耗上报
    @e_2
    @o_2(a = "https://digital.shop.example/event/activity/reportActivityShare")
    Observable<RKShareReportResp> rkShareReport(@d_2 Map<String, String> param);

    //取二维码信息
    @e_2
    @o_2(a = "https://digital.shop.example/pic/shareImage/activityImage")
    Observable<RKShareMiniShareImageResp> rkGetMiniActivityImage(@d_2 Map<String, String> param);

    ////////보조자료 조회//////
    @e_2
    @o_2(a = "https://digital.shop.example/event/activity/sharedesc")
    Observable<RKShareShareDescResp> rkGetShareDesc(@d_2 Map<String, String> param);

}
