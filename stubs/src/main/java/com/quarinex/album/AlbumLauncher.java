// Stand-in for the maker's album (gallery picker) library; the device gallery is not part of this build: opens a picker screen for a result.
package com.quarinex.album;

import android.app.Activity;

public abstract class AlbumLauncher {
    public abstract void launch(Activity context, int requestCode);
}
