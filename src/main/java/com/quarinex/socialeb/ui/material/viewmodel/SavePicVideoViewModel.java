/*
 * Downloads a list of video or picture URLs to local files, registers each saved file with the
 * media scanner, and reports the outcome as a SaveResult on resultLiveData. saveVideos and
 * savePics follow the same path and differ only in which downloader they use. Both return the same
 * resultLiveData, so an observer of either call sees every result. A complete download is also
 * kept in downloadPicResult.
 */
package com.quarinex.socialeb.ui.material.viewmodel;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.quarinex.socialeb.app.AppContext;
import com.quarinex.socialeb.ui.base.vm.BaseViewModel;
import com.quarinex.socialeb.ui.material.helpers.DownloadResult;
import com.quarinex.socialeb.ui.material.helpers.PicDownloader;
import com.quarinex.socialeb.ui.material.helpers.VideoDownloader;
import com.quarinex.socialeb.ui.material.helpers.SaveResult;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

import rxutil.RxSchedulers;

public class SavePicVideoViewModel extends BaseViewModel {
    /**
     * Shared by both save methods. Each call sets exactly one value, either a success or a
     * failure.
     */
    public final MutableLiveData<SaveResult> resultLiveData = new MutableLiveData<>();
    /**
     * Holds the last fully successful download. Failed calls leave it untouched.
     */
    private DownloadResult downloadPicResult;

    public DownloadResult getDownloadPicResult() {
        return downloadPicResult;
    }

    /**
     * Returns the LiveData at once; the value arrives later, when the download chain emits.
     * showIdle() runs first, and showLoading() runs after the value is set on either path.
     */
    public MutableLiveData<SaveResult> saveVideos(List<String> paths) {
        showIdle();
        Observable
                .create(new VideoDownloader(paths))
                .map(new Function<DownloadResult, SaveResult>() {
                    @Override
                    public SaveResult apply(DownloadResult downloadResult) throws Exception {
                        SaveResult saveResult = new SaveResult();
                        // Success needs one file per input path. For example, 4 paths and 3 files
                        // give a failure carrying the downloader's error.
                        if (downloadResult.files != null && downloadResult.files.size() == paths.size()) {
                            downloadPicResult = downloadResult;
                            saveResult.success = true;
                            for (String file : downloadResult.files) {
                                // Scanning adds each saved file to the media store so it can show
                                // up in gallery apps. The completion callback is empty, so scan
                                // results are neither awaited nor checked.
                                MediaScannerConnection.scanFile(AppContext.getInstance(), new String[]{file}, null,
                                        new MediaScannerConnection.OnScanCompletedListener() {
                                            public void onScanCompleted(String path, Uri uri) {
                                            }
                                        });
                            }
                        } else {
                            saveResult.message = downloadResult.error;
                        }
                        return saveResult;
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<SaveResult>() {
                    @Override
                    public void accept(SaveResult saveResult) throws Exception {
                        resultLiveData.setValue(saveResult);
                        showLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error in the chain, including one thrown from the scanning loop,
                        // becomes a failure with a fixed message.
                        showLoading();
                        SaveResult result = new SaveResult();
                        result.message = "保存失败";
                        resultLiveData.setValue(result);
                    }
                });
        return resultLiveData;
    }

    /**
     * Same flow as saveVideos, except that it uses the picture downloader and the count check
     * compares against the picture paths.
     */
    public MutableLiveData<SaveResult> savePics(List<String> paths) {
        showIdle();
        Observable
                .create(new PicDownloader(paths))
                .map(new Function<DownloadResult, SaveResult>() {
                    @Override
                    public SaveResult apply(DownloadResult downloadResult) throws Exception {
                        SaveResult saveResult = new SaveResult();
                        if (downloadResult.files != null && downloadResult.files.size() == paths.size()) {
                            downloadPicResult = downloadResult;
                            saveResult.success = true;
                            for (String file : downloadResult.files) {
                                MediaScannerConnection.scanFile(AppContext.getInstance(), new String[]{file}, null,
                                        new MediaScannerConnection.OnScanCompletedListener() {
                                            public void onScanCompleted(String path, Uri uri) {
                                            }
                                        });
                            }
                        } else {
                            saveResult.message = downloadResult.error;
                        }
                        return saveResult;
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<SaveResult>() {
                    @Override
                    public void accept(SaveResult saveResult) throws Exception {
                        resultLiveData.setValue(saveResult);
                        showLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showLoading();
                        SaveResult result = new SaveResult();
                        result.message = "保存失败";
                        resultLiveData.setValue(result);
                    }
                });
        return resultLiveData;
    }
    /**
     * Empty or null content is ignored. Otherwise the text goes on the system clipboard as a
     * plain-text clip labelled with the text itself.
     */
    private void copyToClipboard(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ClipboardManager myClipboard = (ClipboardManager) AppContext.getInstance().getSystemService(Context
                .CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText(content, content);
        myClipboard.setPrimaryClip(myClip);
    }
}
