// Stand-in for the maker's upload entry point: the app supplies the factory that builds uploaders.
package com.quarinex.fileupdownload;

import android.app.Application;
import android.content.Context;

import com.quarinex.fileupdownload.file.upload.KWUploadVersion;
import com.quarinex.fileupdownload.file.upload.Uploader;

import media.MediaUploader;
import mediacallback.MediaListener;

public class FileUploadManager {
    private static final FileUploadManager INSTANCE = new FileUploadManager();

    private Application application;
    private UploaderFactory factory;
    private Uploader uploadManager;

    public interface UploaderFactory {
        Uploader createUploader(Context context, String appName, String module, String fileType, int salesPlatformId,
                KWUploadVersion version, boolean compress);

        MediaUploader createMediaUploader(Context context, boolean compress, MediaListener listener);
    }

    public static FileUploadManager getInstance() {
        return INSTANCE;
    }

    public FileUploadManager setApplication(Application application) {
        this.application = application;
        return this;
    }

    public FileUploadManager setUploaderFactory(UploaderFactory factory) {
        this.factory = factory;
        uploadManager = null;
        return this;
    }

    public Uploader createUploader(String appName, String module, String fileType, int salesPlatformId,
            KWUploadVersion version, boolean compress) {
        if (factory == null) {
            throw new IllegalStateException("FileUploadManager has no UploaderFactory");
        }
        return factory.createUploader(application, appName, module, fileType, salesPlatformId, version, compress);
    }

    /** The default uploader (the factory's defaults, V1, compressed). */
    public synchronized Uploader getUploadManager() {
        if (uploadManager == null) {
            uploadManager = createUploader(null, null, null, 0, KWUploadVersion.V1, true);
        }
        return uploadManager;
    }

    public MediaUploader createMediaUploader(Context context, boolean compress, MediaListener listener) {
        return factory == null ? null : factory.createMediaUploader(context, compress, listener);
    }
}
