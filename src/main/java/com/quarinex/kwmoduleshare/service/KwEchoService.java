package com.quarinex.kwmoduleshare.service;

import com.quarinex.kwmoduleshare.model.KwEchoResponseModel;

import io.reactivex.Observable;

import java.util.Map;

import ra.d_2;
import ra.e_2;
import ra.o_2;

public interface KwEchoService {

    /**
     * Parameters go in one string map, and the reply is parsed into KwEchoResponseModel.
     */
    @e_2
    @o_2(a = "https://echo.shop.example/service/coded-string")
    public Observable<KwEchoResponseModel> getScene(@d_2 Map<String,String> map);

}
