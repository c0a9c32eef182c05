/*
 * Uploads a video after making sure it has a cover image URL. If the task already has one, the
 * video goes straight to DefaultFileUploader; otherwise a thumbnail is made from the video,
 * uploaded as a photo through the delegate picture uploader, and its URL is stored on the task
 * before the video itself is uploaded. The same sign info and listener are carried to the final
 * file upload.
 */
package app.upload;

import android.text.TextUtils;

import com.quarinex.fileupdownload.file.KWFileType;
import com.quarinex.fileupdownload.file.UploadTask;
import com.quarinex.fileupdownload.file.upload.UploadListener;
import com.quarinex.fileupdownload.file.upload.Uploader;
import com.quarinex.fileupdownload.http.KWUploadSignInfo;

import media.MediaUtil;

public class VideoUploader extends BaseUploader {
    /**
     * The picture uploader used for the cover; HybridUploadManager supplies the V1 or V2 one.
     */
    Uploader delegate;

    public VideoUploader(HybridUploadManager manager, Uploader delegate) {
        super(manager);
        this.delegate = delegate;
    }

    @Override
    public void upload(final UploadTask task, final KWUploadSignInfo signInfo, final UploadListener listener) {
        // A task that already has a cover URL skips the thumbnail step entirely.
        if (!TextUtils.isEmpty(task.getVideoCoverUrl())) {
            uploadVideoFile(task, signInfo, listener);
            return;
        }
        // 先上传视频封面图，成功后再上传视频文件
        final String imagePath = MediaUtil.getVideoThumbnailPath(manager.context, task.path);
        // The cover task has no cloud file name, so its picture upload adds no fileId.
        final UploadTask coverTask = new UploadTask();
        coverTask.path = imagePath;
        coverTask.fileType = KWFileType.PHOTO;
        delegate.upload(coverTask, null, new UploadListener() {
            @Override
            public void onUploadFailed(int code, String msg) {
                if (listener != null) {
                    listener.onUploadFailed(code, "视频封面图上传失败：" + coverTask.path);
                }
            }

            @Override
            public void onUploadStart(UploadTask coverResult) {
                if (listener != null) {
                    listener.onUploadStart(task);
                }
            }

            @Override
            public void onUploadProgress(UploadTask coverResult, long length, long finished, int progress) {
            }

            @Override
            public void onUploadResult(UploadTask coverResult, String result) {

            }

            @Override
            public void onUploadSuccess(UploadTask coverResult) {
                // A null cover result fails the whole upload with code 0 and the video file is not
                // sent.
                if (coverResult != null) {
                    task.setVideoCoverUrl(coverResult.pictureUrl);
                    uploadVideoFile(task, signInfo, listener);
                } else {
                    if (listener != null) {
                        listener.onUploadFailed(0, "视频封面图上传失败：" + coverTask.path);
                    }
                }
            }
        });
    }

    private void uploadVideoFile(final UploadTask task, final KWUploadSignInfo signInfo, final UploadListener listener) {
        // A new DefaultFileUploader is created for each video, using the same manager, sign info
        // and listener.
        DefaultFileUploader fileUploader = new DefaultFileUploader(manager);
        fileUploader.upload(task, signInfo, listener);
    }
}
