package com.quarinex.kwmoduleshare.service;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import ra.a_2;
import ra.o_2;
import ra.y_2;

public interface KwWxApiService {
    /**
     * Both the address and the body come from the caller, and the reply is returned as raw bytes.
     */
    @o_2
    public Observable<ResponseBody> kwQueryMiniCode(@y_2 String url, @a_2 RequestBody body);
}
