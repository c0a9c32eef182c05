/*
 * Opens the album picker as MMZAlbumGalleryActivity, passing the media options set beforehand;
 * create() and setMediaOptions() are chained before launch().
 */
package com.quarinex.socialeb.ui.material.picpicker;

import android.app.Activity;

import com.quarinex.album.AlbumLauncher;
import com.quarinex.album.AlbumMediaOptions;

public class AlbumGalleryLauncher extends AlbumLauncher {
    private AlbumMediaOptions options;

    public static AlbumGalleryLauncher create() {
        return new AlbumGalleryLauncher();
    }

    public AlbumGalleryLauncher setMediaOptions(AlbumMediaOptions options) {
        this.options = options;
        return this;
    }

    @Override
    public void launch(Activity context, int requestCode) {
        // If setMediaOptions was never called, options is still null and is passed on unchanged as
        // the intent extra.
        MMZAlbumGalleryActivity.start(context, options, requestCode);
    }

}
