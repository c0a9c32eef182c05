// Stand-in for the maker's upload listener.
// The library and the app's uploaders call it under several names; each name forwards to the next so a listener
// that overrides any one of them is told.
package com.quarinex.fileupdownload.file.upload;

import com.quarinex.fileupdownload.file.UploadTask;

public abstract class UploadListener {
    public void onUploadStart(UploadTask task) {
        onStart(task);
    }

    public void onStart(UploadTask task) {
    }

    public void onUploadProgress(UploadTask task, long total, long current, int percent) {
        onProgress(task, total, current, percent);
    }

    public void onProgress(UploadTask task, long total, long current, int percent) {
    }

    public void onUploadSucceed(UploadTask task) {
        onUploadSuccess(task);
    }

    public void onUploadSuccess(UploadTask task) {
        onSuccess(task);
    }

    public void onSuccess(UploadTask task) {
    }

    public void onUploadResult(UploadTask task, String result) {
        onUploadMessage(task, result);
    }

    public void onUploadMessage(UploadTask task, String message) {
        onComplete(task, message);
    }

    public void onComplete(UploadTask task, String result) {
    }

    public void onUploadFinished(UploadTask task) {
    }

    public void onUploadFailed(int code, String msg) {
        onError(code, msg);
    }

    public void onError(int code, String msg) {
    }

    public void onUploadCanceled(UploadTask task) {
    }
}
