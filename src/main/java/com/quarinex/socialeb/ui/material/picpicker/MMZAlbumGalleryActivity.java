/*
 * Opens the album grid with a push-up transition and decides what a tap on a grid item does. In
 * multi-pick mode, a video tap does one of three things, depending on the options and the current
 * selection: it opens the preview, returns that single video as the result, or refuses with a
 * toast. A photo tap in that mode opens the preview. In single-pick mode the tapped item goes
 * straight to the base class's picked callbacks.
 */
package com.quarinex.socialeb.ui.material.picpicker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quarinex.album.AlbumGalleryActivity;
import com.quarinex.album.AlbumGalleryPreviewActivity;
import com.quarinex.album.AlbumMediaOptions;
import com.quarinex.album.model.Photo;
import com.quarinex.album.utils.ToastUtil;
import com.quarinex.socialeb.R;

import java.util.ArrayList;

public class MMZAlbumGalleryActivity extends AlbumGalleryActivity {

    public static void start(Activity activity, AlbumMediaOptions options, int requestCode) {
        Intent intent = new Intent(activity, MMZAlbumGalleryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_media_options", options);
        // A positive request code starts for result so the caller receives the picked media; zero
        // or a negative code starts the screen with no result coming back.
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
        // Only the enter animation is replaced; 0 gives the calling screen no exit animation.
        activity.overridePendingTransition(R.anim.album_push_up_in, 0);
    }

    @Override
    protected void onPhotoClick(View v, int position) {
        Photo data = this.getPhoto(position);
        // A position with no photo ends the tap with no effect.
        if (data == null) {
            return;
        }

        if (this.isMultiplePick()) {
            if (data.isVideo()) {
                if (!this.mediaOptions.isVideoEnabled()) {
                    ToastUtil.show(this.context, "不能选择视频");
                } else if (this.mediaOptions.isMixedSelectEnabled() || !this.photoAdapter.isPhotoSelected() && !this.mediaOptions.hasSelectedMedia()) {
                    if (this.mediaOptions.isMixedSelectEnabled()) {
                        AlbumGalleryPreviewActivity.start(this, position, this.photoAdapter.getDatas(), this.previewConfig, this.previewExtra, this.photoAdapter.getCheckList(), 2455);
                    } else if (data.duration > (long)(this.mediaOptions.getMaxVideoDuration() * 1000)) {
                        ToastUtil.show(this.context, "请选择" + this.mediaOptions.getMaxVideoDuration() + "秒以内的视频哦～");
                    } else {
                        // Without mixed selection, a valid video is returned at once as a one-item
                        // list, with its URI also under the standard EXTRA_STREAM key.
                        ArrayList<Photo> datas = new ArrayList<>();
                        datas.add(data);
                        Intent intent = new Intent();
                        intent.putExtra("android.intent.extra.STREAM", data.getMediaUri());
                        intent.putParcelableArrayListExtra("data_album_media", datas);
                        this.setResult(RESULT_OK, intent);
                        this.finish();
                    }
                } else {
                    ToastUtil.show(this.context, "不能同时选择图片和视频");
                }
            } else {
                ArrayList<Photo> photos = new ArrayList<>();
                AlbumMediaOptions options = this.mediaOptions;
                int type;
                // The mode value 3 is used only when video and mixed selection are both enabled;
                // every other combination uses 2.
                if (!options.isVideoEnabled() || !options.isMixedSelectEnabled()) {
                    type = this.collectPreviewPhotos(2, position, photos);
                } else {
                    type = this.collectPreviewPhotos(3, position, photos);
                }
                // The value returned by collectPreviewPhotos goes where the video branch passes
                // the tapped position, and both branches use the same request code for the
                // preview.
                AlbumGalleryPreviewActivity.start(this, type, photos, this.previewConfig, this.previewExtra, this.photoAdapter.getCheckList(), 2455);
            }
        } else if (data.isVideo()) {
            // Single-pick mode: a video goes to onVideoPicked wrapped in a one-item list, and a
            // photo goes to onPhotoPicked.
            ArrayList<Photo> photos = new ArrayList<>();
            photos.add(data);
            this.onVideoPicked(position, photos);
        } else {
            this.onPhotoPicked(data);
        }

    }
}
