/*
 * Sends HTTP requests through one shared OkHttp client and delivers each result on the main thread
 * while a progress dialog is shown. init must run first, because it builds the client with its
 * header interceptor and creates the main-thread Handler that the callbacks in sendRequest post
 * to. Every request passes through HeaderInterceptor, which reloads the gateway values into the
 * public static fields and stamps them, a nonce and a timestamp onto the request. uploadFile
 * builds a multipart form and hands it to sendRequest, which shows the dialog, runs the call
 * asynchronously and dismisses the dialog before calling ResponseCallback.
 */
package app.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.koo.koosdk.KOOWebActivity;
import com.koo.koosdk.utils.NonceUtil;
import com.koo.koosdk.utils.GalleryUtil;
import com.koo.koosdk.utils.ToastUtil;
import com.koo.koosdk.utils.GatewayConfig;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpManager {
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile HttpManager instance;
    /**
     * These statics are overwritten by HeaderInterceptor on every request, so they hold the values
     * sent with the latest request rather than anything assigned beforehand.
     */
    public static String appId="";
    public static String platform="";
    public static String tenantId="";
    public static String token="";
    public static String deviceId="";
    public static String userAgent="";

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }
    /**
     * client and handler stay null until init runs, so sendRequest needs init to have been called
     * first.
     */
    private OkHttpClient client;
    private Context context;
    /**
     * One dialog is shared by all requests and is replaced only when a request comes from a
     * different activity, so overlapping requests from one activity share it.
     */
    private ProgressDialog progressDialog;
    private Handler handler;

    public void uploadFile(Activity activity, File sourceFile, String uploadUrl, Map<String, String> bodymap, ResponseCallback callback) {
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        if (bodymap != null) {
            for (Map.Entry<String, String> entry : bodymap.entrySet()) {
                multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        // The file name is sent both as its own plain field and as the filename of the file part,
        // and the part is labelled image/jpg whatever the file holds.
        multipartBuilder.addFormDataPart("photoFileName", sourceFile.getName());
        multipartBuilder.addFormDataPart("photoFile", sourceFile.getName(), RequestBody.create(MediaType.parse("image/jpg"), sourceFile));
        Request request = new Request.Builder().url(uploadUrl).post(multipartBuilder.build()).build();
        HttpManager.getInstance().sendRequest(activity, request, callback);
    }

    public void sendRequest(Activity activity, Request request, ResponseCallback responseCallback) {
        // A dialog belongs to the activity it was built with, so a request from another activity
        // gets a new dialog.
        if (progressDialog == null || progressDialog.getOwnerActivity() != activity) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setOwnerActivity(activity);
        }
        showDialog();
        // enqueue runs the call on OkHttp's own threads, so both callbacks below run off the main
        // thread.
        HttpManager.getInstance().getClient().newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                try {
                    // Posting moves the log, dismiss, toast and onFailure2 onto the main thread,
                    // where UI calls are allowed.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            GalleryUtil.log("HttpManageronFailure:==== " + e.getMessage());
                            dismissDialog();
                            ToastUtil.show(e.getMessage());
                            //桥接
                            responseCallback.onFailure2(call, e);
                        }
                    });

                } catch (Exception e1) {

                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read here, off the main thread, and any error while reading
                    // falls into the catch below.
                    final String content = response.body().string();
                    GalleryUtil.log("HttpManageronResponse:==== " + content);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            responseCallback.onSuccess(content);
                        }
                    });
                } catch (Exception exception) {
                    // Non-IO exceptions are wrapped, so body-read errors take the same path as
                    // network errors: log, dismiss, toast and onFailure2.
                    onFailure(call, exception instanceof IOException ? (IOException) exception : new IOException(exception));
                }
            }
        });
    }
    private class HeaderInterceptor implements Interceptor {
        private Context context;

        public HeaderInterceptor(Context context) {
            this.context = context;
        }
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            // The old User-Agent is removed first, so the addHeader below leaves exactly one.
            builder.removeHeader("User-Agent");
            // The config is read on every request, so a changed token or tenant takes effect on
            // the next call without another init.
            HashMap<String, String> map = GatewayConfig.getInstance().getConfig("");
            appId = map.get("appid");
            tenantId = map.get("tenantid");
            deviceId = map.get("deviceid");
            token = map.get("token");
            platform = map.get("platform");
            userAgent = KOOWebActivity.userAgent;
            if (!TextUtils.isEmpty(userAgent)) {
                builder.addHeader("User-Agent", userAgent);
            }
            if (!TextUtils.isEmpty(appId)) {
                builder.header("X-GW-APPID", appId);
            }
            if (!TextUtils.isEmpty(platform)) {
                builder.header("X-GW-PLATFORM", platform);
            }
            if (!TextUtils.isEmpty(tenantId)) {
                builder.header("X-GW-TENANTID", tenantId);
            }
            // The nonce and timestamp are always set, unlike the fields above and below, which are
            // skipped when empty.
            builder.header("X-GW-NONCESTR", NonceUtil.create());
            if (!TextUtils.isEmpty(deviceId)) {
                builder.header("X-GW-DEVICEID", deviceId);
            }
            // The timestamp is sent in whole seconds, for example 1234567 ms becomes "1234".
            builder.header("X-GW-TIMESTAMP", System.currentTimeMillis()/1000 + "");
            String id = token;
            if (!TextUtils.isEmpty(id)) {
                builder.header("X-GW-TOKEN", id);
            }
    		Response response = chain.proceed(builder.build());
            return response;
        }
    }
    /**
     * Sets JVM-wide keep-alive properties and builds the single client and handler used by every
     * later request.
     */
    public void init(Context context) {
        this.context = context;
        // http长链接
        System.setProperty("http.keepAlive", "true");
        // 60 * 1000L gives 60000 ms.
        System.setProperty("http.keepAliveDuration", String.valueOf(60 * 1000L));
        //设置拦截器
        HeaderInterceptor just = new HeaderInterceptor(context);

        //创建OkHttpClient对象,并设置超时时间等属性
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(just)
                .build();
        // The main looper makes every handler.post in sendRequest run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }


    public OkHttpClient getClient() {
        return client;
    }

    /**
     * Both methods are called on the main thread after the dialog has been dismissed.
     */
    public interface ResponseCallback {
        void onSuccess(String data);

        void onFailure2(Call call, IOException exception);
    }

    /**
     * Failures are only logged, for example when the owning activity is finishing or the dialog
     * has not yet been created.
     */
    public void showDialog() {
        try {
            progressDialog.show();
        } catch (Exception ex) {
            Log.e("HttpManager", "showDialog: " + ex.getMessage());
        }
    }

    public void dismissDialog() {
        try {
            progressDialog.dismiss();
        } catch (Exception ex) {
            Log.e("HttpManager", "showDialog: " + ex.getMessage());
        }
    }

}
