/*
 * Turns raw JSON reply strings into typed objects or lists inside an RxJava chain. Each of the
 * four transformers wraps the text in ContentDataResponse and posts a ReLoginEvent when that
 * response asks for it. It then picks the payload by errno and code and hands it to parseObject or
 * parseList. A non-success status becomes an ApiException thrown inside map, which RxJava delivers
 * downstream as onError. The result variants read a "result" field inside content, while the data
 * variants parse data directly.
 */
package com.quarinex.kwmodulepopshop.util.parsedata;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.eventbus.ReLoginEvent;
import com.quarinex.socialeb.ui.base.data.ContentDataResponse;
import com.quarinex.socialeb.ui.base.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseTransformers {

    /**
     * 转换返回结果
     * 解析{"code":"0","message":"ok","content": {"result": "XXX"}}
     */
    public static <T> ObservableTransformer<String, T> transformResultObject(final Class<T> respClass) {
        // Each call builds a new transformer whose map function captures only respClass.
        return new ObservableTransformer<String, T>() {
            @Override
            public ObservableSource<T> apply(Observable<String> observable) {
                return observable.map(new Function<String, T>() {
                    @Override
                    public T apply(String json) throws Exception {
                        ContentDataResponse resp = new ContentDataResponse(json);
                        // The event is posted but processing continues, so the same reply can
                        // still return a value or throw.
                        if (resp.reLogin()) {
                            ReLoginEvent token = new ReLoginEvent();
                            EventBus.post(token);
                        }
                        // errno -1 marks the code-based envelope: code 0 or 1001 counts as success
                        // and any other code is thrown with that code. errno 0 parses data, and
                        // any other errno is thrown with the errno itself as the error code.
                        if (resp.getErrno() == -1) {
                            if (resp.getCode() == 0 || resp.getCode() == 1001) {
                                // Throws JSONException when content is not a JSON object or lacks
                                // "result". getString turns a nested object or array back into
                                // JSON text, which parseObject then reads.
                                JSONObject jsonObject = new JSONObject(resp.getContent());
                                String result = jsonObject.getString("result");
                                return parseObject(result, respClass);
                            } else {
                                throw new ApiException(resp.getCode(), resp.getMessage());
                            }
                        } else if (resp.getErrno() == 0) {
                            return parseObject(resp.getData(), respClass);
                        } else {
                            throw new ApiException(resp.getErrno(), resp.getMessage());
                        }

                    }
                });
            }
        };
    }

    /**
     * 转换返回结果
     * 解析{"code":"0","message":"ok","content":{"result": [XX,XX,XX...]}}
     */
    public static <T> ObservableTransformer<String, List<T>> transformResultList(final Class<T> respClass) {
        // Same status rules as transformResultObject; only the final step goes through parseList,
        // so a null from parseArray becomes an empty list.
        return new ObservableTransformer<String, List<T>>() {
            @Override
            public ObservableSource<List<T>> apply(Observable<String> observable) {
                return observable.map(new Function<String, List<T>>() {
                    @Override
                    public List<T> apply(String json) throws Exception {
                        ContentDataResponse resp = new ContentDataResponse(json);
                        if (resp.reLogin()) {
                            ReLoginEvent token = new ReLoginEvent();
                            EventBus.post(token);
                        }
                        if (resp.getErrno() == -1) {
                            if (resp.getCode() == 0 || resp.getCode() == 1001) {
                                JSONObject jsonObject = new JSONObject(resp.getContent());
                                // e.g. content {"result":[{...},{...}]} yields the array text,
                                // which is parsed into a two-element list.
                                String result = jsonObject.getString("result");
                                return parseList(result, respClass);
                            } else {
                                throw new ApiException(resp.getCode(), resp.getMessage());
                            }
                        } else if (resp.getErrno() == 0) {
                            return parseList(resp.getData(), respClass);
                        } else {
                            throw new ApiException(resp.getErrno(), resp.getMessage());
                        }
                    }
                });
            }
        };
    }

    /**
     * 转换返回结果
     * 解析{"errmsg":"","errno":0,"data": {"key":""}}
     */
    public static <T> ObservableTransformer<String, T> transformDataObject(final Class<T> respClass) {
        return new ObservableTransformer<String, T>() {
            @Override
            public ObservableSource<T> apply(Observable<String> observable) {
                return observable.map(new Function<String, T>() {
                    @Override
                    public T apply(String json) throws Exception {
                        ContentDataResponse resp = new ContentDataResponse(json);
                        if (resp.reLogin()) {
                            ReLoginEvent token = new ReLoginEvent();
                            EventBus.post(token);
                        }
                        // Both success branches take the payload from data; code is checked only
                        // when errno is -1.
                        if (resp.getErrno() == -1) {
                            if (resp.getCode() == 0 || resp.getCode() == 1001) {
                                return parseObject(resp.getData(), respClass);
                            } else {
                                throw new ApiException(resp.getCode(), resp.getMessage());
                            }
                        } else if (resp.getErrno() == 0) {
                            return parseObject(resp.getData(), respClass);
                        } else {
                            throw new ApiException(resp.getErrno(), resp.getMessage());
                        }

                    }
                });
            }
        };
    }

    /**
     * 转换返回结果
     * 解析{"errmsg":"","errno":0,"data": [XX,XX,XX...]}
     */
    public static <T> ObservableTransformer<String, List<T>> transformDataList(final Class<T> respClass) {
        return new ObservableTransformer<String, List<T>>() {
            @Override
            public ObservableSource<List<T>> apply(Observable<String> observable) {
                return observable.map(new Function<String, List<T>>() {
                    @Override
                    public List<T> apply(String json) throws Exception {
                        ContentDataResponse resp = new ContentDataResponse(json);
                        if (resp.reLogin()) {
                            ReLoginEvent token = new ReLoginEvent();
                            EventBus.post(token);
                        }
                        if (resp.getErrno() == -1) {
                            if (resp.getCode() == 0 || resp.getCode() == 1001) {
                                // Code 1001 is accepted alongside 0, the same as in the other
                                // transformers.
                                return parseList(resp.getData(), respClass);
                            } else {
                                throw new ApiException(resp.getCode(), resp.getMessage());
                            }
                        } else if (resp.getErrno() == 0) {
                            return parseList(resp.getData(), respClass);
                        } else {
                            throw new ApiException(resp.getErrno(), resp.getMessage());
                        }

                    }
                });
            }
        };
    }

    /**
     * Classes are matched by name. JSONObject and JSONArray are built with org.json, and empty
     * input gives an empty instance while malformed text throws JSONException. String returns the
     * text as is, null included, and any other class goes to fastjson. The casts to T are
     * unchecked.
     */
    public static <T> T parseObject(String json, Class<T> clazz) throws JSONException {
        if (TextUtils.equals(clazz.getName(), JSONObject.class.getName())) {
            return TextUtils.isEmpty(json) ? ((T) new JSONObject()) : ((T) new JSONObject(json));
        } else if (TextUtils.equals(clazz.getName(), JSONArray.class.getName())) {
            return TextUtils.isEmpty(json) ? ((T) new JSONArray()) : ((T) new JSONArray(json));
        } else if (TextUtils.equals(clazz.getName(), String.class.getName())) {
            return ((T) json);
        }
        return JSON.parseObject(json, clazz);
    }

    /**
     * Uses fastjson parseArray. When it yields null, an immutable empty list is returned instead,
     * so callers never receive null but must not add to that list.
     */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        List<T> list = JSON.parseArray(json, clazz);
        return list == null ? Collections.<T>emptyList() : list;
    }


}
