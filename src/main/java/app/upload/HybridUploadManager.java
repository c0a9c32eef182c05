/*
 * Uploads local files, sending photos through a shared Volley picture queue and other types
 * through a sign-info request followed by an uploader chosen by file type. The Builder collects
 * settings, and the private constructor validates them, applies the retry default and creates the
 * picture queue, sign service and FileUploadManager, so an instance is usable only once build()
 * returns. upload and uploadPrivate wrap their arguments in an UploadTask and hand it to
 * dispatchUpload, which checks the path and picks the picture or signed route. The uploaders get
 * this manager and read its fields and picture queue, while cancel, release and stop act on that
 * queue and on fileManager.
 */
package app.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.quarinex.component.function.net.HttpCallback;
import com.quarinex.component.function.net.KidException;
import com.quarinex.fileupdownload.file.FileUploadManager;
import com.quarinex.fileupdownload.file.KWFileType;
import com.quarinex.fileupdownload.file.UploadTask;
import com.quarinex.fileupdownload.file.upload.KWUploadVersion;
import com.quarinex.fileupdownload.file.upload.UploadListener;
import com.quarinex.fileupdownload.file.upload.Uploader;
import com.quarinex.fileupdownload.http.KWUploadSignInfo;
import com.quarinex.fileupdownload.http.KWUploadSignInfoResponse;
import com.quarinex.fileupdownload.http.UploadSignService;

import java.io.File;

import request.RequestQueueFactory;

/**
 * 混合数据（图片、文件等）上传管理器
 */
public class HybridUploadManager extends UploadManager {

    protected Context context;
    /**
     * Handles non-photo transfers; cancel, deleteFile and cancelFile pass it task ids looked up in
     * tasks by file path.
     */
    protected FileUploadManager fileManager;
    protected String fileBucketApp;
    protected String fileBucketSource;
    protected String fileBucketSignDomain;
    protected String pictureDomain;
    protected String pictureBucket;
    protected String tencentAppId;
    /**
     * Read by createPictureUploader, where only V1 selects PictureUploaderV1, so a null set
     * through the builder selects V2.
     */
    protected KWUploadVersion uploadVersion = KWUploadVersion.V1;

    /**
     * Shared with the picture uploaders through getPictureUploadRequestQueue and built with the
     * retry count after its default is applied.
     */
    private RequestQueue pictureUploadRequestQueue;
    private UploadSignService signInfoClient;

    /**
     * All values are copied first and then checked in order, and the first empty required value
     * throws IllegalArgumentException before any queue or service is created.
     */
    private HybridUploadManager(HybridUploadManager.Builder builder) {
        this.context = builder.context;
        this.mainThread = builder.mainThread;
        this.pictureBucket = builder.pictureBucket;
        this.fileBucketApp = builder.fileBucketApp;
        this.fileBucketSource = builder.fileBucketSource;
        this.fileBucketSignDomain = builder.fileBucketSignDomain;
        this.tencentAppId = builder.tencentAppId;
        this.maxRetries = builder.maxRetries;
        this.pictureDomain = builder.pictureDomain;
        this.uploadVersion = builder.uploadVersion;

        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        if (TextUtils.isEmpty(tencentAppId)) {
            throw new IllegalArgumentException("tencent upload appId must not be null");
        }
        if (TextUtils.isEmpty(pictureDomain)) {
            throw new IllegalArgumentException("picture upload domain must not be null");
        }
        if (TextUtils.isEmpty(pictureBucket)) {
            throw new IllegalArgumentException("picture upload bucket must not be null");
        }
        // These three values feed getSignInfo in fetchSignInfoAndUpload; with skipFileParams set
        // they are not checked and are passed on as set, possibly null.
        if (!builder.skipFileParams) {
            if (TextUtils.isEmpty(fileBucketApp)) {
                throw new IllegalArgumentException("file upload bucket param app must not be null");
            }
            if (TextUtils.isEmpty(fileBucketSource)) {
                throw new IllegalArgumentException("file upload bucket param source must not be null");
            }
            if (TextUtils.isEmpty(fileBucketSignDomain)) {
                throw new IllegalArgumentException("file upload bucket sign domain must not be null");
            }
        }
        // The handler is created on the main looper only when mainThread is true; otherwise it
        // keeps whatever value the superclass gives it.
        if (mainThread) {
            handler = new Handler(Looper.getMainLooper());
        }
        //设置默认的最大重试次数，以防没有设置时未初始化的情况
        if (maxRetries <= 0) {
            maxRetries = 3;
        }
        // Created after the default above, so the queue always gets a retry count of at least 1;
        // for example a builder value of -1 becomes 3.
        pictureUploadRequestQueue = RequestQueueFactory.newRequestQueue(context, maxRetries);
        signInfoClient = new UploadSignService();
        // Built last, so a failed check never creates a FileUploadManager.
        fileManager = new FileUploadManager(context, tencentAppId);
    }

    @Override
    public String upload(KWFileType type, String filePath, UploadListener listener) {
        // A null cloud file name means PictureUploaderV2 adds no fileId parameter to its URL.
        return upload(type, filePath, null, listener);
    }

    @Override
    public String upload(KWFileType type, String filePath, String cloudFileName, UploadListener listener) {
        UploadTask task = new UploadTask();
        task.fileType = type;
        task.path = filePath;
        task.setCloudFileName(cloudFileName);
        dispatchUpload(task, uploadVersion, listener);
        // Always returns null; success and failure reach the caller only through the listener.
        return null;
    }

    @Override
    public String uploadPrivate(KWFileType type, String filePath, String cloudFileName, UploadListener listener) {
        UploadTask task = new UploadTask();
        task.fileType = type;
        task.path = filePath;
        // The isPrivate flag is the only difference from upload; it travels inside the task to
        // whichever uploader is chosen.
        task.isPrivate = true;
        task.setCloudFileName(cloudFileName);
        dispatchUpload(task, uploadVersion, listener);
        return null;
    }

    @Override
    public boolean cancel(KWFileType type, String filePath) {
        // The filter accepts every request, so cancelling any photo cancels all queued picture
        // requests, not only the one for filePath, and the method returns true.
        if (type == KWFileType.PHOTO) {
            if (pictureUploadRequestQueue != null) {
                pictureUploadRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
                    @Override
                    public boolean apply(Request<?> request) {
                        return true;
                    }
                });
            }
        } else {
            // Only a String stored under the path is treated as a FileUploadManager task id, and
            // its cancel result is returned; otherwise the method returns true.
            if (hasTask(filePath)) {
                Object res = tasks.get(filePath);
                if (res instanceof String) {
                    return fileManager.cancelUpload((String) res);
                }
            }
        }
        return true;
    }

    @Override
    public void release() {
        // release cancels queued picture requests but leaves the queue running, whereas stop halts
        // the queue; both release fileManager.
        if (pictureUploadRequestQueue != null) {
            pictureUploadRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
        }
        fileManager.release();
    }

    @Override
    public void stop() {

        if (pictureUploadRequestQueue != null) {
            pictureUploadRequestQueue.stop();
        }
        fileManager.release();
    }

    @Override
    public boolean deleteFile(String filePath){

        if (hasTask(filePath)) {
            Object res = tasks.get(filePath);
            if (res instanceof String) {
                fileManager.deleteTask((String) res);
            }
        }
        // Returns false whether or not a task was found and deleted.
        return false;
    }

    @Override
    public boolean cancelFile(String filePath){

        if (hasTask(filePath)) {
            Object res = tasks.get(filePath);
            if (res instanceof String) {
                fileManager.cancelTask((String) res);
            }
        }
        return false;
    }

    private void dispatchUpload(UploadTask task, KWUploadVersion version, UploadListener listener) {
        // The wrapper, not the raw listener, receives both the early failures below and every
        // uploader callback.
        ListenerWrapper wrapper = new ListenerWrapper(listener);
        // Checks run in order and each reports code 0; for example a path that does not exist
        // gives "文件不存在: " followed by the path, and nothing is uploaded.
        if (task == null) {
            wrapper.onUploadFailed(0, "文件信息错误");
            return;
        }
        if (TextUtils.isEmpty(task.path)) {
            wrapper.onUploadFailed(0, "文件路径为空");
            return;
        }
        File f = new File(task.path);
        if (!f.exists()) {
            wrapper.onUploadFailed(0, "文件不存在: " + task.path);
            return;
        }
        // Only PHOTO skips the sign-info request; VIDEO, GIF and every other type need a signature
        // first.
        if (task.fileType == KWFileType.PHOTO) {
            // 上传图片
            uploadPicture(task, version, wrapper);
        } else {
            // 上传普通文件，先获取签名
            fetchSignInfoAndUpload(task, version, wrapper);
        }
    }

    /**
     * Public and callable directly, which bypasses the null, empty-path and file-existence checks
     * in dispatchUpload.
     */
    public void fetchSignInfoAndUpload(final UploadTask task, final KWUploadVersion version, final UploadListener listener) {
        signInfoClient.getSignInfo(fileBucketSignDomain, fileBucketApp, fileBucketSource,
                new HttpCallback<KWUploadSignInfoResponse>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(KWUploadSignInfoResponse response) {
                        // Both success() and non-null data are required; any other response is
                        // routed to onFail so it reports the same message as a network failure.
                        if (response.success() && response.getData() != null) {
                            // 获取签名成功，进行上传
                            uploadByType(task, response.getData(), version, listener);
                        } else {
                            onFail(new KidException());
                        }
                    }

                    @Override
                    public void onFail(KidException e) {
                        // Every signing failure reports code 0 with a fixed message, and the
                        // exception is not passed on.
                        if (listener != null) {
                            listener.onUploadFailed(0, "签名获取失败");
                        }
                    }
                });
    }

    private void uploadPicture(final UploadTask task, final KWUploadVersion version, final UploadListener listener) {
        createPictureUploader(version).upload(task, null, listener);
    }

    private Uploader createPictureUploader(KWUploadVersion version) {
        // V1 maps to PictureUploaderV1 and any other value, null included, to PictureUploaderV2; a
        // new uploader is built for each call.
        return version == KWUploadVersion.V1 ? new PictureUploaderV1(this) : new PictureUploaderV2(this);
    }

    private void uploadByType(final UploadTask task, final KWUploadSignInfo signInfo, KWUploadVersion version, final UploadListener listener) {
        Uploader uploader = null;
        // A video also gets a picture uploader so VideoUploader can upload its cover image before
        // the video file.
        if (task.fileType == KWFileType.VIDEO) {
            Uploader pictureUploader = createPictureUploader(version);

            uploader = new VideoUploader(this, pictureUploader);
        } else if (task.fileType == KWFileType.GIF) {
            uploader = new GifUploader(this);
        } else {
            // Every type other than VIDEO and GIF, photos excepted as they never reach here, goes
            // through DefaultFileUploader with the signature.
            uploader = new DefaultFileUploader(this);
        }
        uploader.upload(task, signInfo, listener);
    }

    public RequestQueue getPictureUploadRequestQueue() {
        return pictureUploadRequestQueue;
    }

    /**
     * Defaults are three retries, V1 uploads, mainThread false and file-parameter checks on;
     * build() throws IllegalArgumentException if a required value is missing.
     */
    public static class Builder {

        private boolean mainThread;
        private Context context;
        private String fileBucketApp;
        private String fileBucketSource;
        private String fileBucketSignDomain;
        private String pictureBucket;
        private String tencentAppId;
        private int maxRetries = 3;
        private String pictureDomain;
        private boolean skipFileParams;
        private KWUploadVersion uploadVersion = KWUploadVersion.V1;

        public Builder() {
        }

        public HybridUploadManager build() {
            return new HybridUploadManager(this);
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public HybridUploadManager.Builder setMaxRetries(int maxRetries) {
            this.maxRetries = maxRetries;
            return this;
        }

        public HybridUploadManager.Builder setMainThread(boolean mainThread) {
            this.mainThread = mainThread;
            return this;
        }

        public HybridUploadManager.Builder setFileBucketApp(String fileBucketApp) {
            this.fileBucketApp = fileBucketApp;
            return this;
        }

        public HybridUploadManager.Builder setFileBucketSource(String fileBucketSource) {
            this.fileBucketSource = fileBucketSource;
            return this;
        }

        public HybridUploadManager.Builder setFileBucketSignDomain(String fileBucketSignDomain) {
            this.fileBucketSignDomain = fileBucketSignDomain;
            return this;
        }

        public HybridUploadManager.Builder setPictureBucket(String pictureBucket) {
            this.pictureBucket = pictureBucket;
            return this;
        }

        public HybridUploadManager.Builder setTencentAppId(String tencentAppId) {
            this.tencentAppId = tencentAppId;
            return this;
        }

        public HybridUploadManager.Builder setPictureDomain(String domain) {
            this.pictureDomain = domain;
            return this;
        }

        public HybridUploadManager.Builder setSkipFileParams(boolean skipFileParams) {
            this.skipFileParams = skipFileParams;
            return this;
        }

        public HybridUploadManager.Builder setUploadVersion(KWUploadVersion version) {
            this.uploadVersion = version;
            return this;
        }

    }
}
