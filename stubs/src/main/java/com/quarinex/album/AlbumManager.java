// Stand-in for the maker's album (gallery picker) library; the device gallery is not part of this build: picker entry used by older callers; same as AlbumPicker.
package com.quarinex.album;

import android.app.Activity;

public class AlbumManager {
    private static final AlbumManager INSTANCE = new AlbumManager();

    public static AlbumManager getInstance() {
        return INSTANCE;
    }

    public AlbumManager setPreview(Object preview) {
        AlbumPicker.getInstance().setPreview(preview);
        return this;
    }

    public AlbumManager setOptions(AlbumMediaOptions options) {
        AlbumPicker.getInstance().setOptions(options);
        return this;
    }

    public void start(Activity activity, int requestCode) {
        AlbumPicker.getInstance().startForResult(activity, requestCode);
    }
}
