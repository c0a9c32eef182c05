/*
 * Holds the upload manager that every concrete uploader reads settings and task maps from.
 */
package app.upload;

import com.quarinex.fileupdownload.file.upload.Uploader;

/**
 * An uploader that works with the settings and queues of its manager.
 */
public abstract class BaseUploader implements Uploader {

    protected final HybridUploadManager manager;

    public BaseUploader(HybridUploadManager manager) {
        this.manager = manager;
    }
}
