// Stand-in for the maker's upload library.
// The cloud file manager (Tencent COS in the product). The cloud host is not part of this build, so it runs no
// tasks: cancelling or dropping one has nothing to stop.
package com.quarinex.fileupdownload.file;

import android.content.Context;

public class FileUploadManager {
    private final Context context;
    private final String appId;

    public FileUploadManager(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public boolean cancelUpload(String taskId) {
        return true;
    }

    public void cancelTask(String taskId) {
    }

    public void deleteTask(String taskId) {
    }

    public void release() {
    }
}
