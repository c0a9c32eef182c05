// Stand-in for the maker's video preview plug-in handed to the album picker.
package com.quarinex.universalmedia.video.ui;

public class KWAlbumVidewPreview {
}
