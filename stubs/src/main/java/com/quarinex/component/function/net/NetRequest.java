// Stand-in for the maker's component library: form GET/POST requests answered through ResponseCallback, parsed with fastjson.
package com.quarinex.component.function.net;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class NetRequest {

    public interface ResponseCallback<T> {
        void onStart();

        void onSuccess(T t);

        void onFail(KidException e);
    }

    public interface CookieGenerator {
        Map<String, String> generateCookies(Map<String, String> params);
    }

    public interface HeaderGenerator {
        Map<String, String> generateHeaders(Map<String, String> params);
    }

    private static volatile CookieGenerator cookieGenerator;
    private static volatile HeaderGenerator headerGenerator;
    private static volatile long timeout = 15000;
    private static volatile String baseUrl = "";

    private NetRequest() {
    }

    /** Takes the app's network settings (NetConfig); later requests use them. */
    public static void setConfig(CookieGenerator cookies, HeaderGenerator headers, long timeoutMillis, String base) {
        cookieGenerator = cookies;
        headerGenerator = headers;
        if (timeoutMillis > 0) {
            timeout = timeoutMillis;
        }
        baseUrl = base;
        ApiClient.reset();
    }

    static long getTimeout() {
        return timeout;
    }

    static String getBaseUrl() {
        return baseUrl;
    }

    public static <T> void get(String url, Map<String, String> params, ResponseCallback<T> callback) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            fail(callback, new KidException("bad url: " + url));
            return;
        }
        HttpUrl.Builder b = parsed.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    b.addQueryParameter(e.getKey(), e.getValue());
                }
            }
        }
        request(new Request.Builder().url(b.build()).get().build(), callback);
    }

    public static <T> void get(String url, ResponseCallback<T> callback) {
        get(url, null, callback);
    }

    public static <T> void post(String url, Map<String, String> params, ResponseCallback<T> callback) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            fail(callback, new KidException("bad url: " + url));
            return;
        }
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    form.add(e.getKey(), e.getValue());
                }
            }
        }
        request(new Request.Builder().url(parsed).post(form.build()).build(), callback);
    }

    private static <T> void fail(ResponseCallback<T> callback, KidException e) {
        if (callback != null) {
            callback.onStart();
            callback.onFail(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> void request(final Request request, final ResponseCallback<T> callback) {
        if (callback != null) {
            callback.onStart();
        }
        final Type type = responseType(callback);
        Observable.fromCallable(() -> {
            try (Response response = ApiClient.client().newCall(request).execute()) {
                ResponseBody body = response.body();
                String text = body == null ? "" : body.string();
                if (!response.isSuccessful()) {
                    throw new KidException("HTTP " + response.code(), KidException.TYPE_SERVER);
                }
                if (type == String.class || type == Object.class) {
                    return (Object) text;
                }
                Object parsed = JSON.parseObject(text, type);
                if (parsed == null) {
                    throw new KidException("empty reply", KidException.TYPE_SERVER);
                }
                return parsed;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (callback != null) {
                        callback.onSuccess((T) result);
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onFail(throwable instanceof KidException
                                ? (KidException) throwable : new KidException(throwable));
                    }
                });
    }

    /** The T of the callback's class (anonymous or named), or String when it can't be told. */
    private static Type responseType(Object callback) {
        if (callback == null) {
            return String.class;
        }
        Type t = find(callback.getClass(), new HashMap<TypeVariable<?>, Type>());
        return t instanceof Class || t instanceof ParameterizedType ? t : String.class;
    }

    private static Type find(Class<?> c, Map<TypeVariable<?>, Type> bindings) {
        List<Type> supers = new ArrayList<>(Arrays.asList(c.getGenericInterfaces()));
        if (c.getGenericSuperclass() != null) {
            supers.add(c.getGenericSuperclass());
        }
        for (Type st : supers) {
            Class<?> raw;
            Map<TypeVariable<?>, Type> next = new HashMap<>();
            if (st instanceof ParameterizedType) {
                ParameterizedType p = (ParameterizedType) st;
                raw = (Class<?>) p.getRawType();
                TypeVariable<?>[] vars = raw.getTypeParameters();
                Type[] args = p.getActualTypeArguments();
                for (int i = 0; i < vars.length && i < args.length; i++) {
                    Type a = args[i];
                    next.put(vars[i], a instanceof TypeVariable && bindings.containsKey(a) ? bindings.get(a) : a);
                }
            } else if (st instanceof Class) {
                raw = (Class<?>) st;
            } else {
                continue;
            }
            if (raw == ResponseCallback.class) {
                return next.get(ResponseCallback.class.getTypeParameters()[0]);
            }
            Type found = find(raw, next);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Adds the config's headers and cookies, made from the request's params. */
    static Request sign(Request request) {
        CookieGenerator cookies = cookieGenerator;
        HeaderGenerator headers = headerGenerator;
        if (cookies == null && headers == null) {
            return request;
        }
        Map<String, String> params = new LinkedHashMap<>();
        HttpUrl url = request.url();
        for (String name : url.queryParameterNames()) {
            params.put(name, url.queryParameter(name));
        }
        if (request.body() instanceof FormBody) {
            FormBody form = (FormBody) request.body();
            for (int i = 0; i < form.size(); i++) {
                params.put(form.name(i), form.value(i));
            }
        }
        Request.Builder b = request.newBuilder();
        if (headers != null) {
            Map<String, String> h = headers.generateHeaders(params);
            if (h != null) {
                for (Map.Entry<String, String> e : h.entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) {
                        b.header(e.getKey(), e.getValue());
                    }
                }
            }
        }
        if (cookies != null) {
            Map<String, String> c = cookies.generateCookies(params);
            if (c != null && !c.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> e : c.entrySet()) {
                    if (e.getKey() == null || e.getValue() == null) {
                        continue;
                    }
                    if (sb.length() > 0) {
                        sb.append("; ");
                    }
                    sb.append(e.getKey()).append('=').append(e.getValue());
                }
                b.header("Cookie", sb.toString());
            }
        }
        return b.build();
    }
}
