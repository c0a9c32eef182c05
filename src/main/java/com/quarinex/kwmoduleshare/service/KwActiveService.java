package com.quarinex.kwmoduleshare.service;

import com.quarinex.kwmoduleshare.model.KwKeyRespModel;

import io.reactivex.Observable;

import java.util.Map;

import ra.d_2;
import ra.e_2;
import ra.o_2;

public interface KwActiveService {

    /**
     * All request parameters travel in one string map, so callers choose every key.
     */
    @e_2
    @o_2(a = "http://mallback.shop.example/share/commercialInterface/getKey.do")
    public Observable<KwKeyRespModel> kwQueryShareKey(@d_2 Map<String, String> param);

}
