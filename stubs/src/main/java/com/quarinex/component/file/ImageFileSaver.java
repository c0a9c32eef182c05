// Stand-in for the maker's component library: saves a bitmap as a JPEG in the pictures folder and tells the gallery.
package com.quarinex.component.file;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class ImageFileSaver {

    public interface Callback {
        void onSuccess(String path);

        void onFailure(Throwable e);
    }

    private ImageFileSaver() {
    }

    public static void saveToGallery(final Context context, final Bitmap bitmap, final Callback callback) {
        final Context app = context.getApplicationContext();
        Observable.fromCallable(() -> {
            File dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = new File(app.getFilesDir(), Environment.DIRECTORY_PICTURES);
            }
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return file.getPath();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> {
                    if (callback != null) {
                        callback.onSuccess(path);
                    }
                }, e -> {
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                });
    }
}
