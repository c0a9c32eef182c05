package com.quarinex.kwmoduleshare.service;

import com.quarinex.kwmoduleshare.model.rkmodel.RKProductDetailModel;

import io.reactivex.Observable;

import java.util.Map;

import ra.d_2;
import ra.e_2;
import ra.o_2;

/**
 * The reply is parsed straight into RKProductDetailModel, and item keys go in the map.
 */
public interface RKProductDetailService {

    ////////查询在线商品详细信息///////////
    @e_2
    @o_2(a = "https://item.shop.example/item/comm")
    Observable<RKProductDetailModel> rkGetOnlineProductDetailInfo(@d_2 Map<String, String> param);

}
