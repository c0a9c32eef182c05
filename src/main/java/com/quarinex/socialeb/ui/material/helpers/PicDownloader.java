/*
 * Wraps a list of urls as an RxJava source that emits one DownloadResult and then completes. The
 * static download does the work and is shared with VideoDownloader, which only changes the folder
 * and suffix. Each url is fetched with a blocking call, its bytes are written to a new file in the
 * public folder, and the path is recorded. The first failure sets error and ends the loop, so
 * later urls are never tried.
 */
package com.quarinex.socialeb.ui.material.helpers;

import android.os.Environment;

import com.quarinex.component.function.net.ApiClient;
import com.quarinex.kwmoduleshare.service.KwDownLoadService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;
import okhttp3.ResponseBody;

/**
 * Downloads a post's pictures into the pictures folder, one after another; the result lists the
 * files saved and, when one failed, stops there with the error.
 */
public class PicDownloader implements ObservableOnSubscribe<DownloadResult> {

    private final List<String> urls;

    public PicDownloader(List<String> urls) {
        this.urls = urls;
    }

    @Override
    public void subscribe(ObservableEmitter<DownloadResult> emitter) {
        // Failures inside the loop arrive in the result rather than through onError, so a
        // subscriber must check error. The calling thread waits until every file is done.
        emitter.onNext(download(urls, Environment.DIRECTORY_PICTURES, ".jpg"));
        emitter.onComplete();
    }

    static DownloadResult download(List<String> urls, String type, String suffix) {
        DownloadResult result = new DownloadResult();
        File dir = Environment.getExternalStoragePublicDirectory(type);
        // If the folder cannot be made, the FileOutputStream below throws and the loop records the
        // error.
        dir.mkdirs();
        for (int i = 0; i < urls.size(); i++) {
            try {
                // the body is read before blockingFirst ends the call, which would close its stream
                byte[] bytes = ApiClient.create(KwDownLoadService.class).downLoadVideo(urls.get(i))
                        .map(new Function<ResponseBody, byte[]>() {
                            @Override
                            public byte[] apply(ResponseBody body) throws Exception {
                                return body.bytes();
                            }
                        }).blockingFirst();
                // The millisecond stamp plus index i keeps names apart within one call: at stamp
                // 500, the second url becomes material_500_1.jpg.
                File file = new File(dir, "material_" + System.currentTimeMillis() + "_" + i + suffix);
                OutputStream out = new FileOutputStream(file);
                out.write(bytes);
                out.close();
                result.files.add(file.getAbsolutePath());
            } catch (Exception e) {
                result.error = "下载失败";
                // Stops at the first failure: with three urls and the second failing, files holds
                // one path and the third url is never fetched.
                break;
            }
        }
        return result;
    }
}
