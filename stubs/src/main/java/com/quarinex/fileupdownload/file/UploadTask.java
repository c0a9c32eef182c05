// Stand-in for the maker's upload task: the local file and, once uploaded, its address on the server.
package com.quarinex.fileupdownload.file;

public class UploadTask {
    public KWFileType fileType;
    public String path;
    public boolean isPrivate;
    /** Server address of the uploaded file. */
    public String url;
    public String remoteUrl;
    public String pictureUrl;
    private String cloudFileName;
    private String videoCoverUrl;

    public String getCloudFileName() {
        return cloudFileName;
    }

    public void setCloudFileName(String cloudFileName) {
        this.cloudFileName = cloudFileName;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }
}
