/*
 * One shared instance keeps the options between calls. setOptions then start hands them to
 * AlbumGalleryLauncher, and a start without setOptions passes null or whatever an earlier caller
 * left.
 */
package com.quarinex.socialeb.ui.material.picpicker;

import android.app.Activity;

import com.quarinex.album.AlbumMediaOptions;

/**
 * Opens the material album picker with the given options; the pick comes back to the activity's
 * onActivityResult under the request code.
 */
public class PhotoPicker {

    private static final PhotoPicker INSTANCE = new PhotoPicker();

    /**
     * Never cleared, so a later start reuses the last options given.
     */
    private AlbumMediaOptions options;

    public static PhotoPicker getInstance() {
        return INSTANCE;
    }

    public PhotoPicker setOptions(AlbumMediaOptions options) {
        this.options = options;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        AlbumGalleryLauncher.create().setMediaOptions(options).launch(activity, requestCode);
    }
}
