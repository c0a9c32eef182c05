/*
 * Downloads the materials that were shared and publishes the DownloadResult on downloadLiveData,
 * but only when every item was fetched. Each item's content is used as its download URL. A single
 * video item goes through the video downloader; any other list goes through the picture
 * downloader, including several items that contain videos. Incomplete downloads and stream errors
 * are reported through showError instead of the LiveData.
 */
package com.quarinex.socialeb.ui.material.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.quarinex.socialeb.ui.base.vm.BaseViewModel;
import com.quarinex.socialeb.ui.material.helpers.MaterialItem;
import com.quarinex.socialeb.ui.material.helpers.DownloadResult;
import com.quarinex.socialeb.ui.material.helpers.PicDownloader;
import com.quarinex.socialeb.ui.material.helpers.VideoDownloader;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxutil.RxSchedulers;

public class ShareMaterialSuccessViewModel extends BaseViewModel {
    /**
     * Only receives complete results, where the number of files equals the number of material
     * items.
     */
    public final MutableLiveData<DownloadResult> downloadLiveData = new MutableLiveData<>();

    public void downloadMaterials(List<MaterialItem> materialItems) {
        showIdle();
        List<String> urls = new ArrayList<>();
        for (MaterialItem itemMaterialBean : materialItems) {
            // Each item's content field is taken as its download URL, kept in the same order as
            // the items.
            urls.add(itemMaterialBean.content);
        }

        // Only exactly one item that is a video selects the video path. For example, two video
        // items fall through to the picture downloader.
        if (materialItems.size() == 1 && materialItems.get(0).isVideo()) {
            Observable.create(new VideoDownloader(urls))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new Consumer<DownloadResult>() {
                        @Override
                        public void accept(DownloadResult downloadResult) throws Exception {
                            if (downloadResult.files != null && downloadResult.files.size() == materialItems.size()) {
                                downloadLiveData.setValue(downloadResult);
                                // showLoading() is called only on success. Every failure path
                                // calls showError() instead and leaves downloadLiveData unchanged.
                                showLoading();
                            } else {
                                showError("视频下载失败");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            showError("视频下载失败");
                        }
                    });
        } else {
            Observable.create(new PicDownloader(urls))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new Consumer<DownloadResult>() {
                        @Override
                        public void accept(DownloadResult downloadResult) throws Exception {
                            // Same completeness check as the video path: 3 items with 2 downloaded
                            // files give the picture failure message.
                            if (downloadResult.files != null && downloadResult.files.size() == materialItems.size()) {
                                downloadLiveData.setValue(downloadResult);
                                showLoading();
                            } else {
                                showError("图片下载失败");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            showError("图片下载失败");
                        }
                    });
        }
    }
}
