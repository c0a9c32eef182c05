/*
 * Turns any throwable into an ApiException with a user-facing message and may show that message as
 * a toast through AppServices. An ApiException passes through unchanged, and any other throwable
 * is mapped by its type in toApiException.
 */
package com.quarinex.socialeb.ui.base.exception;

import android.content.Context;
import android.net.ParseException;

import com.google.gson.JsonParseException;

import services.AppServices;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ToastErrorHandler implements ErrorHandler {
    private static final String tag= ToastErrorHandler.class.getSimpleName();
    Context context;
    /**
     * Defaults to true, so the one-argument constructor always shows toasts.
     */
    private boolean showToast=true;

    public ToastErrorHandler(Context context) {
        this.context = context;
    }

    public ToastErrorHandler(Context context, boolean showToast) {
        this.context = context;
        this.showToast = showToast;
    }

    @Override
    public void handle(Throwable throwable) {
        // With a null context nothing happens, not even the conversion.
        if (context != null) {
            // An existing ApiException keeps its own message and code.
            ApiException exception = throwable instanceof ApiException ?
                    ((ApiException) throwable) :
                    toApiException(throwable);
            if (showToast) {
                AppServices.getInstance().getToast().show(context, exception.getMessage());
            }
        }
    }

    /**
     * Branch order matters: ConnectException, UnknownHostException and InterruptedIOException are
     * IOException subclasses, so they must be checked before the generic IOException branch. For
     * example, a SocketTimeoutException is an InterruptedIOException and gets the timeout message.
     * Every mapped result uses the default code -1.
     */
    public static ApiException toApiException(Throwable e) {
        if (e instanceof HttpException) {
            return new ApiException("网络异常，请检查您的网络状态");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ApiException("网络连接异常，请检查您的网络状态");
        } else if (e instanceof InterruptedIOException) {
            return new ApiException("网络连接超时，请检查您的网络状态，稍后重试");
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            return new ApiException("错误的数据格式");
        } else if (e instanceof IOException) {
            return new ApiException("服务暂不可用");
        } else if (e instanceof com.alibaba.fastjson.JSONException) {
            return new ApiException("数据解析失败，请稍后重试");
        } else if (e instanceof OutOfMemoryError) {
            return new ApiException("内存不足");
        }else if (e instanceof NullPointerException) {
            return new ApiException("空数据，请稍后再试");
        }else {
            return new ApiException("网络异常，请检查您的网络状态");
        }
    }
}
