// Stand-in for the maker's upload signature info (cloud bucket signing).
package com.quarinex.fileupdownload.http;

import java.io.Serializable;

public class KWUploadSignInfo implements Serializable {
    private String sign;
    private String bucket;
    private String path;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
