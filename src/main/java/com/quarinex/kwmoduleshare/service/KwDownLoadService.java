/*
 * Downloads a given URL by GET; @Streaming leaves the body unbuffered so large files are read as a
 * stream.
 */
package com.quarinex.kwmoduleshare.service;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface KwDownLoadService {

    @GET
    @Streaming
    Observable<ResponseBody> downLoadVideo(@Url String url);

}
