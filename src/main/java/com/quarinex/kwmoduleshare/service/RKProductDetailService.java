package com.quarinex.kwmoduleshare.service;

import com.quarinex.socialeb.ui.product.model.ProductDetailModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The reply is parsed straight into ProductDetailModel, and item keys go in the map.
 */
public interface RKProductDetailService {

    ////////查询在线商品详细信息///////////
    @FormUrlEncoded
    @POST("https://item.shop.example/item/comm")
    Observable<ProductDetailModel> rkGetOnlineProductDetailInfo(@FieldMap Map<String, String> param);

}
