/*
 * Streams an APK from the link extra into a cache file, reports progress by broadcast, and opens
 * WifiDownloadActivity with the file when done. The downloading flag keeps onStartCommand to one
 * download at a time. The request runs on the io scheduler, where save writes the file and emits
 * percentages. Success or error arrives on the main thread, which clears the flag and stops the
 * service.
 */
package com.quarinex.moduleupdate.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.quarinex.component.function.net.ApiClient;
import com.quarinex.moduleupdate.activity.WifiDownloadActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloads the new APK named by the "link" extra, broadcasting "<pkg>_config_action_apk_progress"
 * with the percent in "content" (an empty "content" when it fails), then offers to install it.
 */
public class KWDownloadService extends Service {

    interface DownloadApi {
        @Streaming
        @GET
        Observable<ResponseBody> download(@Url String url);
    }

    /**
     * Set before the request starts and cleared on the main thread in both outcomes. While it is
     * true, further start commands return at once.
     */
    private boolean downloading;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String link = intent == null ? null : intent.getStringExtra("link");
        if (TextUtils.isEmpty(link) || downloading) {
            return START_NOT_STICKY;
        }
        downloading = true;
        // Uses the external cache and falls back to the internal cache when that is unavailable.
        // Every download overwrites the same update.apk.
        final File file = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "update.apk");
        ApiClient.create(DownloadApi.class).download(link)
                .map(new Function<ResponseBody, File>() {
                    @Override
                    public File apply(ResponseBody body) throws Exception {
                        save(body, file);
                        return file;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File apk) throws Exception {
                        downloading = false;
                        WifiDownloadActivity.start(KWDownloadService.this, apk);
                        stopSelf();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        downloading = false;
                        sendProgress("");
                        stopSelf();
                    }
                });
        return START_NOT_STICKY;
    }

    private void save(ResponseBody body, File file) throws Exception {
        long total = body.contentLength();
        long done = 0;
        int percent = -1;
        byte[] buffer = new byte[8192];
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                // done is a long, so done * 100 cannot overflow for large files. With total
                // 1,000,000 and done 8192 this gives 0; it reaches 1 at 10,000 bytes. An unknown
                // length (contentLength -1) keeps p at 0 throughout.
                int p = total > 0 ? (int) (done * 100 / total) : 0;
                // Broadcasts only when the whole percent changes, instead of once per 8 KB buffer.
                if (p != percent) {
                    percent = p;
                    sendProgress(String.valueOf(p));
                }
            }
        } finally {
            out.close();
            in.close();
        }
        // Sent after both streams are closed, so receivers get "100" even when the length was
        // unknown and progress stayed at 0.
        sendProgress("100");
    }

    private void sendProgress(String percent) {
        Intent intent = new Intent(String.format("%s_config_action_apk_progress", getPackageName()));
        // setPackage limits delivery to this app's own receivers.
        intent.setPackage(getPackageName());
        intent.putExtra("content", percent);
        sendBroadcast(intent);
    }
}
