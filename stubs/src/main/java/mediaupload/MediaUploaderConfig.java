// Stand-in for the maker's media uploader config: build() gives the MediaUploader.
package mediaupload;

import android.content.Context;

import media.MediaUploader;
import mediacallback.MediaListener;

public class MediaUploaderConfig {
    public static class Builder {
        private Context context;
        private boolean compress;
        private MediaListener listener;
        private String token;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setCompress(boolean compress) {
            this.compress = compress;
            return this;
        }

        public Builder setListener(MediaListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public MediaUploader build() {
            return new MediaUploader(context, compress, listener, token);
        }
    }
}
