// Stand-in for the maker's media (video) uploader.
// Holds its settings and sends files through the default uploader of FileUploadManager.
package media;

import android.content.Context;

import com.quarinex.fileupdownload.FileUploadManager;
import com.quarinex.fileupdownload.file.KWFileType;
import com.quarinex.fileupdownload.file.upload.UploadListener;

import mediacallback.MediaListener;

public class MediaUploader {
    private final Context context;
    private final boolean compress;
    private final MediaListener listener;
    private final String token;

    public MediaUploader(Context context, boolean compress, MediaListener listener, String token) {
        this.context = context;
        this.compress = compress;
        this.listener = listener;
        this.token = token;
    }

    public MediaListener getListener() {
        return listener;
    }

    public void upload(String path, UploadListener uploadListener) {
        FileUploadManager.getInstance().getUploadManager().upload(KWFileType.VIDEO, path, uploadListener);
    }
}
