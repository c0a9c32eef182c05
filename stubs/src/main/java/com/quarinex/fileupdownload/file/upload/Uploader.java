// Stand-in for the maker's uploader contract.
package com.quarinex.fileupdownload.file.upload;

import com.quarinex.fileupdownload.file.KWFileType;
import com.quarinex.fileupdownload.file.UploadTask;
import com.quarinex.fileupdownload.http.KWUploadSignInfo;

public interface Uploader {
    void upload(UploadTask task, KWUploadSignInfo signInfo, UploadListener listener);

    /** Uploads one local file; returns a task id when the uploader keeps one, else null. */
    default String upload(KWFileType type, String path, UploadListener listener) {
        UploadTask task = new UploadTask();
        task.fileType = type;
        task.path = path;
        upload(task, null, listener);
        return null;
    }

    /** Stops the uploads this uploader has running. */
    default void cancelAll() {
    }

    /** Frees what the uploader holds. */
    default void release() {
        cancelAll();
    }
}
