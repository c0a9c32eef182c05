// Stand-in for the maker's download callback.
package filecallback;

import com.quarinex.fileupdownload.file.UploadTask;

public interface DownloadCallback {
    void onStart(String url);

    void onCancel(String localPath);

    void onSuccess(String localPath, UploadTask task);

    void onFail(String localPath, UploadTask task, String msg);

    void onProgress(String localPath, long count, long current, int type);
}
