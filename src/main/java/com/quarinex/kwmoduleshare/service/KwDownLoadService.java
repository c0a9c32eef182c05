package com.quarinex.kwmoduleshare.service;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import ra.f_2;
import ra.w_2;
import ra.y_2;

public interface KwDownLoadService {

    /**
     * The body is returned raw; the caller reads the video bytes from it.
     */
    @f_2
    @w_2
    Observable<ResponseBody> downLoadVideo(@y_2 String url);

}
