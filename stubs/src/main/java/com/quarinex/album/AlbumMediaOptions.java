// Stand-in for the maker's album (gallery picker) library; the device gallery is not part of this build: what the picker may select.
package com.quarinex.album;

import java.io.Serializable;

public class AlbumMediaOptions implements Serializable {
    private boolean showCamera = true;
    private boolean crop;
    private boolean multiple;
    private boolean imageEnabled = true;
    private boolean videoEnabled;
    private boolean mixedSelectEnabled;
    private boolean selectedMedia;
    private int maxCount = 1;
    private int maxVideoDuration = 60;

    public boolean isShowCamera() { return showCamera; }
    public boolean isCrop() { return crop; }
    public boolean isMultiple() { return multiple; }
    public boolean isImageEnabled() { return imageEnabled; }
    public boolean isVideoEnabled() { return videoEnabled; }
    public boolean isMixedSelectEnabled() { return mixedSelectEnabled; }
    public boolean hasSelectedMedia() { return selectedMedia; }
    public int getMaxCount() { return maxCount; }
    public int getMaxVideoDuration() { return maxVideoDuration; }

    public static class Builder {
        private final AlbumMediaOptions o = new AlbumMediaOptions();

        public Builder showCamera(boolean v) { o.showCamera = v; return this; }
        public Builder setShowCamera(boolean v) { return showCamera(v); }
        public Builder crop(boolean v) { o.crop = v; return this; }
        public Builder setCrop(boolean v) { return crop(v); }
        public Builder multiSelect() { o.multiple = true; return this; }
        public Builder singleSelect() { o.multiple = false; return this; }
        public Builder setMultiple(boolean v) { o.multiple = v; return this; }
        public Builder withVideo() { o.videoEnabled = true; return this; }
        public Builder withImage() { o.imageEnabled = true; return this; }
        public Builder imageOnly() { o.imageEnabled = true; o.videoEnabled = false; return this; }
        public Builder maxCount(int v) { o.maxCount = v; return this; }
        public Builder setMaxCount(int v) { return maxCount(v); }
        public Builder setMaxVideoDuration(int seconds) { o.maxVideoDuration = seconds; return this; }

        public AlbumMediaOptions build() {
            o.mixedSelectEnabled = o.imageEnabled && o.videoEnabled && o.multiple;
            return o;
        }
    }
}
