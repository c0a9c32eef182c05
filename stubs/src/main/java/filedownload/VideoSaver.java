// Stand-in for the maker's video saver.
// Downloads the video through the app's network client into the public Movies folder (app-specific when that is
// not writable) and reports the local path.
package filedownload;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.quarinex.component.function.net.ApiClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import filecallback.DownloadCallback;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public class VideoSaver {
    interface DownloadApi {
        @Streaming
        @GET
        Observable<ResponseBody> download(@Url String url);
    }

    public static void save(final Context context, final String url, final DownloadCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "movies");
        }
        dir.mkdirs();
        final File target = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
        callback.onStart(url);
        ApiClient.create(DownloadApi.class).download(url)
                .subscribeOn(Schedulers.io())
                .subscribe(body -> {
                    long total = body.contentLength();
                    long done = 0;
                    try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(target)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                            done += n;
                        }
                    }
                    final long size = done;
                    main.post(() -> {
                        callback.onProgress(target.getAbsolutePath(), total, size, 0);
                        callback.onSuccess(target.getAbsolutePath(), null);
                    });
                }, e -> main.post(() -> callback.onFail(target.getAbsolutePath(), null, String.valueOf(e.getMessage()))));
    }
}
