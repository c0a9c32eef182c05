package com.quarinex.kwmoduleshare.service;

import com.quarinex.kwmoduleshare.model.KwModifyLinkModel;

import io.reactivex.Observable;

import java.util.Map;

import ra.d_2;
import ra.e_2;
import ra.k_2;
import ra.o_2;

public interface KwShortService {
    /**
     * The cookie text below is fixed for every call and is not built from the map.
     */
    @e_2
    @k_2(a = "Cookie:t=mmzshare")
    @o_2(a = "https://short.shop.example/api/v1/convert")
    public Observable<KwModifyLinkModel> modifyLink(@d_2 Map<String,String> map);
}
