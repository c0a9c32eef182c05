// Stand-in for the maker's upload library: the picture server's reply ({"content":{"downloadUrl":...}}).
package com.quarinex.fileupdownload.http;

import java.io.Serializable;

public class KWUploadPictureResponse implements Serializable {
    private Content content;

    public Content getContent() { return content; }
    public void setContent(Content content) { this.content = content; }

    public static class Content implements Serializable {
        private String downloadUrl;

        public String getDownloadUrl() { return downloadUrl; }
        public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
    }
}
