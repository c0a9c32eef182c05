// Stand-in for the maker's album (gallery picker) library; the device gallery is not part of this build: picker entry: opens AlbumGalleryActivity with the options for a result.
package com.quarinex.album;

import android.app.Activity;
import android.content.Intent;

public class AlbumPicker {
    private static final AlbumPicker INSTANCE = new AlbumPicker();
    private Object preview;
    private AlbumMediaOptions options = new AlbumMediaOptions.Builder().build();

    public static AlbumPicker getInstance() {
        return INSTANCE;
    }

    public AlbumPicker setPreview(Object preview) {
        this.preview = preview;
        return this;
    }

    public AlbumPicker setOptions(AlbumMediaOptions options) {
        this.options = options;
        return this;
    }

    public void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AlbumGalleryActivity.class);
        intent.putExtra(AlbumGalleryActivity.EXTRA_MEDIA_OPTIONS, options);
        activity.startActivityForResult(intent, requestCode);
    }
}
