/*
 * Uploads one image to the picture domain's V2 stream endpoint through the manager's Volley queue.
 * upload builds the request with three callbacks: the response callback parses the JSON reply and
 * stores its download URL in task.pictureUrl, the error callback reports a Volley failure, and the
 * progress callback reports a percentage. buildUploadRequest may first decode, adjust and save the
 * image as a temporary JPEG, then builds the URL from the manager's picture domain and bucket,
 * attaches the file and queues the request. Every step reads its settings from the
 * HybridUploadManager passed to the constructor.
 */
package app.upload;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quarinex.component.bitmap.BitmapUtil;
import com.quarinex.component.file.FilePathUtil;
import com.quarinex.fileupdownload.file.UploadTask;
import com.quarinex.fileupdownload.file.upload.UploadListener;
import com.quarinex.fileupdownload.http.KWUploadPictureResponse;
import com.quarinex.fileupdownload.http.KWUploadSignInfo;

import java.io.File;

import org.json.JSONObject;

import media.MediaUtil;
import request.MultipartRequest;
import request.UploadRequest;

public class PictureUploaderV2 extends BaseUploader {

    /**
     * The first %s takes manager.pictureDomain and the second manager.pictureBucket; a fileId
     * parameter may be appended afterwards.
     */
    private static final String UPLOAD_URL_FORMAT = "https://%s/pic/stream/uploadV2.do?bucket=%s";

    public PictureUploaderV2(HybridUploadManager manager) {
        super(manager);
    }

    @Override
    public void upload(final UploadTask task, KWUploadSignInfo signInfo, final UploadListener listener) {
        // The sign info is not used for pictures; the request is tagged with this uploader and no
        // earlier requests are cancelled.
        buildUploadRequest(task.path, task.getCloudFileName(), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (listener != null) {
                            String downloadUrl = "";
                            // An empty reply, a missing content object or an empty download URL
                            // all leave downloadUrl empty and lead to the failure branch.
                            if (response != null && !"".equals(response.toString())) {
                                KWUploadPictureResponse kuuPictureResponse =
                                        JSON.parseObject(response.toString(), KWUploadPictureResponse.class);
                                if (kuuPictureResponse != null && kuuPictureResponse.getContent() != null && !TextUtils
                                        .isEmpty(kuuPictureResponse.getContent().getDownloadUrl())) {
                                    downloadUrl = kuuPictureResponse.getContent().getDownloadUrl();
                                }
                            }
                            if (!downloadUrl.isEmpty()) {
                                task.pictureUrl = downloadUrl;
                                listener.onUploadSuccess(task);
                            } else {
                                listener.onUploadFailed(0, "图片上传失败 返回url是空-v2：" + task.path);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (listener != null && error != null) {
                            // A null error is dropped without notifying the listener.
                            listener.onUploadFailed(0, "VolleyError-v2: " + error.getMessage() + ": " + task.path);
                        }
                    }
                }, new MultipartRequest.ProgressListener() {
                    @Override
                    public void onProgress(String id, long progress, long total) {
                        if (listener != null) {
                            // The percentage uses long arithmetic before the cast; for example 512
                            // of 2048 bytes gives 51200 / 2048 = 25.
                            listener.onUploadProgress(task, progress, total, (int) (progress * 100L / total));
                        }
                    }
                }, PictureUploaderV2.this, false, null);
    }



    public UploadRequest buildUploadRequest(String path,String configPath, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
            MultipartRequest.ProgressListener progressListener, Object tag, boolean isCanceAllPrevious, RequestQueue.RequestFilter requestFilter) {

        // 需要处理时，先处理图片并另存为临时文件
        int size = BitmapUtil.getAdjustment(path);
        // A non-zero value from getAdjustment is passed to BitmapUtil.adjust; zero uploads the
        // file at path unchanged.
        if (size != 0) {
            // 处理后图片的保存路径
            String imagePath = FilePathUtil.getFilePath(manager.context, "picture", "upload", ".jpg");
            Bitmap src =  MediaUtil.decodeBitmap(Uri.parse(path),manager.context);
            src = BitmapUtil.adjust(size, src);
            boolean result = MediaUtil.saveBitmap(imagePath, src);

            // The adjusted bitmap is recycled once saved, since only the file on disk is uploaded.
            if (src != null && !src.isRecycled()) {
                src.recycle();
            }

            // If saving fails, the original path is uploaded instead of the temporary file.
            if (result) {
                path = imagePath;
            }
        }

        File file = new File(path);
        String urlFormat = UPLOAD_URL_FORMAT;
        String url = String.format(urlFormat, manager.pictureDomain, manager.pictureBucket);
        // The cloud file name is appended as the fileId parameter only when it is non-empty.
        if(!TextUtils.isEmpty(configPath)){
            url+="&fileId="+configPath;
        }

        UploadRequest request = new UploadRequest(url, listener, errorListener);
        // The multipart part is named after the file's own name, which is the temporary JPEG's
        // name when the image was adjusted.
        request.addFile(file.getName(), path);
        request.setNeedBinaryParam(false);
        request.setTag(tag);
        if (progressListener != null) {
            request.setProgressListener(progressListener);
        }

        RequestQueue queue = manager.getPictureUploadRequestQueue();
        // If the queue is null the request is still built and returned but never sent, so no
        // callback fires.
        if (queue != null) {
            // Earlier requests are cancelled only when the flag is set and a filter is given.
            if (isCanceAllPrevious && requestFilter != null) {
                queue.cancelAll(requestFilter);
            }
            queue.add(request);
        }
        return request;
    }
}
