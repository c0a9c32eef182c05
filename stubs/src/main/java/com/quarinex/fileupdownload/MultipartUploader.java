// Stand-in for the maker's file uploader.
// Sends the file as a multipart POST through the app's network client (OkHttp/Retrofit) and hands back the
// address the server answers with.
package com.quarinex.fileupdownload;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.fileupdownload.file.KWFileType;
import com.quarinex.fileupdownload.file.UploadTask;
import com.quarinex.fileupdownload.file.upload.UploadListener;
import com.quarinex.fileupdownload.file.upload.Uploader;
import com.quarinex.fileupdownload.http.KWUploadSignInfo;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

public class MultipartUploader implements Uploader {

    interface UploadApi {
        @Multipart
        @POST
        Observable<String> upload(@Url String url, @Part MultipartBody.Part file, @PartMap Map<String, RequestBody> fields);
    }

    private final String url;
    private final Map<String, String> fields;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final CompositeDisposable running = new CompositeDisposable();

    public MultipartUploader(String url, Map<String, String> fields) {
        this.url = url;
        this.fields = fields;
    }

    /** The file's address in a reply: data.url, data.downloadUrl, content.downloadUrl or url. */
    static String addressOf(String body) {
        JSONObject obj = JSON.parseObject(body);
        if (obj == null) {
            return null;
        }
        int code = obj.getIntValue(obj.containsKey("errno") ? "errno" : "code");
        if (code != 0) {
            return null;
        }
        for (String holder : new String[]{"data", "content"}) {
            Object inner = obj.get(holder);
            if (inner instanceof String && ((String) inner).startsWith("http")) {
                return (String) inner;
            }
            if (inner instanceof JSONObject) {
                JSONObject in = (JSONObject) inner;
                for (String key : new String[]{"url", "downloadUrl", "fileUrl"}) {
                    if (!TextUtils.isEmpty(in.getString(key))) {
                        return in.getString(key);
                    }
                }
            }
        }
        return obj.getString("url");
    }

    @Override
    public void upload(final UploadTask task, KWUploadSignInfo signInfo, final UploadListener listener) {
        final File file = task.path == null ? null : new File(task.path);
        if (file == null || !file.isFile()) {
            if (listener != null) {
                listener.onUploadFailed(-1, "file not found: " + task.path);
            }
            return;
        }
        if (listener != null) {
            listener.onUploadStart(task);
        }
        String mime = task.fileType == KWFileType.VIDEO ? "video/*" : task.fileType == KWFileType.PHOTO || task.fileType == KWFileType.GIF ? "image/*" : "application/octet-stream";
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse(mime), file));
        Map<String, RequestBody> parts = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (e.getValue() != null) {
                parts.put(e.getKey(), RequestBody.create(MediaType.parse("text/plain"), e.getValue()));
            }
        }
        if (task.fileType != null) {
            parts.put("type", RequestBody.create(MediaType.parse("text/plain"), task.fileType.name().toLowerCase()));
        }
        running.add(ApiClient.create(UploadApi.class).upload(url, part, parts)
                .subscribeOn(Schedulers.io())
                .subscribe(body -> {
                    String address = addressOf(body);
                    main.post(() -> {
                        if (listener == null) {
                            return;
                        }
                        if (TextUtils.isEmpty(address)) {
                            listener.onUploadFailed(-1, body);
                        } else {
                            task.url = address;
                            task.remoteUrl = address;
                            listener.onUploadProgress(task, file.length(), file.length(), 100);
                            listener.onUploadSucceed(task);
                            listener.onUploadResult(task, body);
                        }
                        listener.onUploadFinished(task);
                    });
                }, e -> main.post(() -> {
                    if (listener != null) {
                        listener.onUploadFailed(-1, String.valueOf(e.getMessage()));
                        listener.onUploadFinished(task);
                    }
                })));
    }

    @Override
    public void cancelAll() {
        running.clear();
    }
}
