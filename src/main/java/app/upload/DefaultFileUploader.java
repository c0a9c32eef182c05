/*
 * Copies the file on a new thread into the app's upload folder and reports progress after each
 * buffer. The task goes into the manager's tasks map under its path before the copy starts. On
 * success, the task's url and remoteUrl become the copy's file URI. On failure, the entry is
 * removed and the listener gets code 0. Every callback except onUploadStart runs on the worker
 * thread.
 */
package app.upload;

import android.net.Uri;

import com.quarinex.fileupdownload.file.UploadTask;
import com.quarinex.fileupdownload.file.upload.UploadListener;
import com.quarinex.fileupdownload.http.KWUploadSignInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uploads a file with the bucket sign. The cloud store (Tencent COS) is a host this build does
 * not have: the file is copied into the app's upload folder and its address handed back as the
 * uploaded one.
 */
public class DefaultFileUploader extends BaseUploader {

    public DefaultFileUploader(HybridUploadManager manager) {
        super(manager);
    }

    @Override
    public void upload(final UploadTask task, KWUploadSignInfo signInfo, final UploadListener listener) {
        // Start is reported on the caller's thread, before the worker exists.
        listener.onUploadStart(task);
        // nanoTime gives a per-call id that both marks the task in the map and prefixes the copy's
        // name.
        final String taskId = String.valueOf(System.nanoTime());
        manager.tasks.put(task.path, taskId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File source = new File(task.path);
                File dir = new File(manager.context.getFilesDir(), "upload");
                dir.mkdirs();
                // The id prefix keeps two uploads of files with the same name from overwriting
                // each other, e.g. 12345_photo.jpg.
                File target = new File(dir, taskId + "_" + source.getName());
                try {
                    InputStream in = new FileInputStream(source);
                    OutputStream out = new FileOutputStream(target);
                    byte[] buffer = new byte[8192];
                    long total = source.length();
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Integer percent: a 20000-byte file after one 8192-byte read gives
                        // 819200/20000 = 40. An empty file reports no progress because the loop
                        // never runs, and a total of 0 with data read gives 100.
                        listener.onUploadProgress(task, total, done, total > 0 ? (int) (done * 100L / total) : 100);
                    }
                    out.close();
                    in.close();
                    // Both fields are set before success is reported, so the listener can read
                    // them from the task.
                    task.url = Uri.fromFile(target).toString();
                    task.remoteUrl = task.url;
                    listener.onUploadSuccess(task);
                } catch (Exception e) {
                    // Only failure removes the map entry here; a missing source, a full disk or
                    // any other exception ends in this branch.
                    manager.tasks.remove(task.path);
                    listener.onUploadFailed(0, "文件上传失败：" + task.path);
                }
            }
        }).start();
    }
}
