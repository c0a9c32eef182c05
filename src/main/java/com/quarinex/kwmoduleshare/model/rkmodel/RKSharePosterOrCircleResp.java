/*
 * Poster or circle image result. rkGetSharePosterOrCircle fills only bytes, so src, shareDesc and
 * shareKey stay null unless a caller sets them.
 */
package com.quarinex.kwmoduleshare.model.rkmodel;

public class RKSharePosterOrCircleResp {

    /**
     * The array is held by reference: the getter and setter hand over the same array object and
     * never copy it.
     */
    private byte[] bytes;
    private String src;
    private String shareDesc;
    private String shareKey;

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareKey() {
        return shareKey;
    }

    public void setShareKey(String shareKey) {
        this.shareKey = shareKey;
    }
}
