// Stand-in for the maker's uploader builder.
// A multipart uploader to https://<imsHost>/upload carrying the app, module, file type, source and token fields.
package upload;

import android.content.Context;

import com.quarinex.fileupdownload.MultipartUploader;
import com.quarinex.fileupdownload.file.upload.KWUploadVersion;
import com.quarinex.fileupdownload.file.upload.Uploader;

import java.util.LinkedHashMap;
import java.util.Map;

public class UploadBuilder {
    public static class Builder {
        private Context context;
        private int sourceType;
        private KWUploadVersion version = KWUploadVersion.V1;
        private boolean compress;
        private String fileType;
        private String token;
        private String imsHost;
        private String appDataHost;
        private String appName;
        private String module;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setSourceType(int sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        public Builder setVersion(KWUploadVersion version) {
            this.version = version;
            return this;
        }

        public Builder setCompress(boolean compress) {
            this.compress = compress;
            return this;
        }

        public Builder setFileType(String fileType) {
            this.fileType = fileType;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setImsHost(String imsHost) {
            this.imsHost = imsHost;
            return this;
        }

        public Builder setAppDataHost(String appDataHost) {
            this.appDataHost = appDataHost;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setModule(String module) {
            this.module = module;
            return this;
        }

        public Uploader build() {
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("app", appName);
            fields.put("module", module);
            fields.put("fileType", fileType);
            fields.put("source", String.valueOf(sourceType));
            fields.put("version", version.name());
            fields.put("token", token);
            return new MultipartUploader("https://" + imsHost + "/upload", fields);
        }
    }
}
