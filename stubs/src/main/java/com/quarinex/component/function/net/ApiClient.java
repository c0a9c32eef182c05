// Stand-in for the maker's component library: builds Retrofit services on OkHttp with the app's NetConfig.
package com.quarinex.component.function.net;

import com.alibaba.fastjson.JSON;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class ApiClient {

    private static final String DEFAULT_BASE_URL = "https://localhost/";
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();
    private static volatile Retrofit retrofit;
    private static volatile OkHttpClient client;

    private ApiClient() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> service) {
        Object s = SERVICES.get(service);
        if (s == null) {
            s = retrofit().create(service);
            SERVICES.put(service, s);
        }
        return (T) s;
    }

    /** Drops the built client so the next request takes the current config. */
    public static synchronized void reset() {
        retrofit = null;
        client = null;
        SERVICES.clear();
    }

    static synchronized OkHttpClient client() {
        if (client == null) {
            long timeout = NetRequest.getTimeout();
            client = new OkHttpClient.Builder()
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                    .addInterceptor(chain -> chain.proceed(NetRequest.sign(chain.request())))
                    .addInterceptor(new LocalServerInterceptor())
                    .build();
        }
        return client;
    }

    private static synchronized Retrofit retrofit() {
        if (retrofit == null) {
            String base = NetRequest.getBaseUrl();
            if (base == null || !base.startsWith("http")) {
                base = DEFAULT_BASE_URL;
            } else if (!base.endsWith("/")) {
                base = base + "/";
            }
            retrofit = new Retrofit.Builder()
                    .baseUrl(base)
                    .client(client())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(new JsonConverterFactory())
                    .build();
        }
        return retrofit;
    }

    /** Reply bodies to models and @Body objects to JSON, with fastjson. */
    static final class JsonConverterFactory extends Converter.Factory {
        private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=UTF-8");

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
            if (type == ResponseBody.class) {
                return null;
            }
            if (type == KWKeepRespModel.class) {
                // the body is buffered so it can still be read after the call has ended
                return (Converter<ResponseBody, Object>) body -> {
                    try {
                        return new KWKeepRespModel(ResponseBody.create(body.contentType(), body.bytes()));
                    } finally {
                        body.close();
                    }
                };
            }
            return (Converter<ResponseBody, Object>) body -> {
                try {
                    return JSON.parseObject(body.string(), type);
                } finally {
                    body.close();
                }
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            // by fields: the app's @Body classes (MaterialListBody, MaterialPublishBody) have fields only, no getters
            return (Converter<Object, RequestBody>) value -> RequestBody.create(JSON_TYPE, JSON.toJSONString(value, new com.alibaba.fastjson.serializer.SerializeConfig(true)));
        }
    }
}
