/*
 * Uploads the media chosen for a material post and then publishes the post. submitPhotos takes one
 * video or a set of images and fills one slot of paths per item from a remote URL, a cached upload
 * or a fresh upload. recordUploadedPath counts pendingCount down, so uploadResult fires once every
 * slot is filled. The UI then passes that UploadInfo and the text to publish, which sends an image
 * or video body with skuId and the postId set by bindBean. Local paths map to uploaded URLs
 * through ConfigManager, so a reused file is not uploaded twice.
 */
package com.quarinex.socialeb.ui.material.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.quarinex.album.model.Photo;
import com.quarinex.component.util.Logger;
import com.quarinex.fileupdownload.FileUploadManager;
import com.quarinex.fileupdownload.file.KWFileType;
import com.quarinex.fileupdownload.file.UploadTask;
import com.quarinex.fileupdownload.file.upload.KWUploadVersion;
import com.quarinex.fileupdownload.file.upload.UploadListener;
import com.quarinex.fileupdownload.file.upload.Uploader;
import com.quarinex.socialeb.ui.base.vm.BaseViewModel;
import com.quarinex.socialeb.ui.material.beans.ItemMaterialPostBean;
import com.quarinex.socialeb.ui.material.helpers.UploadInfo;
import com.quarinex.socialeb.ui.material.service.MaterialApiProvider;
import com.quarinex.socialeb.ui.material.service.MaterialPublishBody;

import config.ConfigManager;

import configdata.ConfigRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import app.constants.ApiUrls;

import errorhandler.ErrorConsumer;

import transformer.ResponseTransformer;

import rxutil.RxSchedulers;

public class PublishMaterialViewModel extends BaseViewModel {

    public String skuId;
    private String postId;//编辑帖子时由 bindBean 传入

    private UploadInfo uploadInfo;

    private String[] paths;
    /**
     * Slots for a video: index 0 holds the video URL and index 1 its cover URL.
     */
    private final int minIndex = 0;
    private final int maxIndex = 1;

    private int pendingCount = 0;//上传视频和图片用

    public final MutableLiveData<UploadInfo> uploadResult = new MutableLiveData<>();

    public final MutableLiveData<Boolean> publishResult = new MutableLiveData<>();

    /**
     * Set by the first failure of a submission so that only one error is shown; submitPhotos
     * clears it.
     */
    private boolean uploadFailed = false;

    /**
     * Created on first need for a large video and reused afterwards; released in onCleared.
     */
    private Uploader videoUploader = null;


    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void bindBean(ItemMaterialPostBean bean){
        // String concatenation turns both ids into text, whatever type the bean returns.
        this.skuId = "" + bean.getSkuId();
        this.postId = "" + bean.getId();
    }



    public void submitPhotos(List<Photo> selectedList) {
        showIdle();
        uploadFailed = false;
        // A fresh UploadInfo per submission keeps URLs from an earlier submission out of the new
        // result.
        uploadInfo = new UploadInfo();

        // Only a list of exactly one video takes the video path; any other list, even one holding
        // a video among images, is handled as images.
        if (selectedList.size() == 1 && selectedList.get(0).isVideo()) {
            //视频上传
            uploadInfo.mediaType = 2;//1为图片，2为视频
            submitPhoto(selectedList.get(0));
        } else {
            //图片上传
            uploadInfo.mediaType = 1;
            uploadPhotos(selectedList);
        }
    }

    private void submitPhoto(Photo photo) {
        paths = new String[2];//第一个是视频地址，第二个是封面地址

        pendingCount = paths.length;
        // A remote video needs no upload: both slots are recorded at once, so pendingCount drops
        // from 2 to 0 and uploadResult is posted before this method returns.
        if (photo.getMediaUri() != null && photo.getMediaUri().toString().startsWith("http")) {
            //不需要上传的视频
            uploadInfo.coverUrl = photo.imagePath;
            uploadInfo.videoUrl = photo.getMediaUri().toString();
            recordUploadedPath(minIndex, photo.getMediaUri().toString());
            recordUploadedPath(maxIndex, photo.imagePath);
        } else {
            //需要上传的视频
            String cacheVideoPath = ConfigManager.getInstance().query(new ConfigRequest(photo.rawPath));
            String cacheVideoCoverPath = ConfigManager.getInstance().query(new ConfigRequest(coverPath(photo.rawPath)));
            // Both cached URLs must exist to skip the upload; if either is missing, the video is
            // uploaded again and its cover is taken from the upload result.
            if (!TextUtils.isEmpty(cacheVideoPath) && !TextUtils.isEmpty(cacheVideoCoverPath)) {
                uploadInfo.coverUrl = cacheVideoCoverPath;
                uploadInfo.videoUrl = cacheVideoPath;
                recordUploadedPath(minIndex, cacheVideoPath);
                recordUploadedPath(maxIndex, cacheVideoCoverPath);
            } else {
                // Only the video file is uploaded; its success callback fills both slots.
                uploadFile(KWFileType.VIDEO, photo.rawPath, minIndex);
            }
        }

    }

    private String coverPath(String path) {
        // Builds the cache key for a video's cover; /x/v.mp4 becomes /x/v.mp4_cover.
        return path + "_cover";
    }

    private void uploadPhotos(List<Photo> selectedList) {
        // One slot per selected item, so the URLs keep the selection order whatever order the
        // uploads finish in.
        paths = new String[selectedList.size()];

        pendingCount = paths.length;
        for (int i = 0; i < selectedList.size(); i++) {
            Photo photo = selectedList.get(i);
            if (photo.getMediaUri() != null && photo.getMediaUri().toString().startsWith("http")) {
                recordUploadedPath(i, photo.getMediaUri().toString());
                continue;
            }

            //判断文件是否已上传过
            String path = photo.imagePath;

            //检测是否存在对应cfg文件
            String cfgPath = ConfigManager.getInstance().query(new ConfigRequest(path));
            if (!TextUtils.isEmpty(cfgPath)) {
                //已上传过直接取服务器全路径
                recordUploadedPath(i, cfgPath);
            } else {
                //没有上传过执行上传
                uploadFile(KWFileType.PHOTO, path, i);
            }

        }
    }

    /**
     * uploadTaskIndex is the slot the resulting URL is written to; for a video it is unused, since
     * success writes slots 0 and 1 directly.
     */
    private void uploadFile(KWFileType type, String path, int uploadTaskIndex) {
        Uploader uploader = selectUploader(type, path);
        uploader.upload(type, path, new UploadListener() {
            @Override
            public void onUploadCanceled(UploadTask uploadTask) {
                showLoading();
            }

            @Override
            public void onUploadProgress(UploadTask uploadTask, long currentSize, long speed, int percentage) {

            }

            @Override
            public void onUploadSucceed(UploadTask uploadTask) {

                Logger.log("onUploadSucceed : " + uploadTask.url);
                if (type == KWFileType.PHOTO) {
                    //图片上传成功
                    recordUploadedPath(uploadTaskIndex, uploadTask.url);
                    //缓存图片地址
                    ConfigManager.getInstance().save(new ConfigRequest(path, uploadTask.url));
                } else if (type == KWFileType.VIDEO) {
                    //视频上传成功
                    String coverImagePath = uploadTask.getVideoCoverUrl();
                    uploadInfo.coverUrl = coverImagePath;
                    uploadInfo.videoUrl = uploadTask.url;
                    recordUploadedPath(minIndex, uploadTask.url);
                    recordUploadedPath(maxIndex, coverImagePath);

                    //封面路径
                    ConfigManager.getInstance().save(new ConfigRequest(coverPath(path), coverImagePath));
                    //视频路径
                    ConfigManager.getInstance().save(new ConfigRequest(path, uploadTask.url));

                }
            }

            @Override
            public void onUploadMessage(UploadTask uploadTask, String s) {

            }

            @Override
            public void onUploadFailed(int errorCode, String errorMsg) {
                // A failed slot is never recorded, so pendingCount stays above zero and
                // uploadResult is not posted for this submission.
                if (!uploadFailed) {
                    uploadFailed = true;
                    showError("素材上传失败");
                }
            }
        });
    }

    private void recordUploadedPath(int index, String path) {
        paths[index] = path;
        // Each slot must be recorded exactly once; uploadResult is posted only when the count
        // reaches zero.
        pendingCount--;
        if (pendingCount == 0) {
            // Arrays.asList gives a fixed-size list backed by this paths array.
            uploadInfo.pathList = Arrays.asList(paths);
            uploadResult.setValue(uploadInfo);
        }
    }


    public void publish(final UploadInfo info, final String content) {
        showIdle();

        // Wrapping content in just and flatMap defers building the body and sending the request
        // until subscription.
        Observable<String> observable = Observable.just(content)
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        MaterialPublishBody body;
                        // mediaType 2 sends the cover and video URLs; any other value sends the
                        // image URL list.
                        if (info.mediaType == 2) {
                            body = MaterialPublishBody.createVideo(postId, skuId, s, info.coverUrl, info.videoUrl);
                        } else {
                            body = MaterialPublishBody.createImage(postId, skuId, s, info.pathList);
                        }

                        return MaterialApiProvider.get().publishMaterial(ApiUrls.materialPublishUrl, body);
                    }
                });

        observable.compose(ResponseTransformer.single(String.class))
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        publishResult.setValue(true);
                        showLoading();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) throws Exception {
                        // Failure shows one fixed message, and publishResult is not posted.
                        showError("素材发布失败");
                    }
                });

    }

    /**
     * Photos, and videos of at most 20,000,000 bytes, use the shared upload manager; a larger
     * video, such as one of 25,000,000 bytes, goes to videoUploader.
     */
    private Uploader selectUploader(KWFileType uploadType, String targetPath) {
        Uploader targetUploader;
        if (uploadType == KWFileType.VIDEO) {
            File targetFile = new File(targetPath);
            // 判断是否需要分片上传
            if (targetFile.length() > 20000000L) {// 大文件上传
                if (videoUploader == null) {
                    videoUploader = FileUploadManager.getInstance().createUploader(null, null, null, 8, KWUploadVersion.V2, true);
                }
                targetUploader = videoUploader;
            } else {// 非大文件上传
                targetUploader = FileUploadManager.getInstance().getUploadManager();
            }
        } else {
            targetUploader = FileUploadManager.getInstance().getUploadManager();
        }
        return targetUploader;
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        // Only the uploader this class created is cancelled and released; the shared upload
        // manager is not touched.
        if (videoUploader != null) {
            videoUploader.cancelAll();
            videoUploader.release();
            videoUploader = null;
        }
    }
}
