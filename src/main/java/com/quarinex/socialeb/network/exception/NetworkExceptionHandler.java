/*
 * Turns any throwable from a network call into a KRetrofitException that holds a user-facing
 * message and a negative error code. The throwable is logged first. Its type then picks one of
 * five fixed code and message pairs.
 */
package com.quarinex.socialeb.network.exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import org.json.JSONException;

import log.LogUtil;
import retrofit2.HttpException;

/**
 * 网络异常处理
 */
public class NetworkExceptionHandler {

    /**
     * The checks run top to bottom and the first match wins. A timeout such as
     * SocketTimeoutException is an InterruptedIOException, so it gets -1003. A null argument
     * matches no instanceof test and falls through to -1004.
     */
    public static KRetrofitException handleException(Throwable e){
        LogUtil.log("handleException:", e);
        KRetrofitException kRetrofitException;
        if (e instanceof HttpException) {
            kRetrofitException = new KRetrofitException("网络异常，请检查您的网络状态", -1001);
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            kRetrofitException = new KRetrofitException("网络连接异常，请检查您的网络状态", -1002);
        } else if (e instanceof InterruptedIOException) {
            kRetrofitException = new KRetrofitException("网络连接超时，请检查您的网络状态，稍后重试", -1003);
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            kRetrofitException = new KRetrofitException("错误的数据格式", -1000);
        } else {
            kRetrofitException = new KRetrofitException("网络异常，请检查您的网络状态", -1004);
        }
        return kRetrofitException;
    }
}
