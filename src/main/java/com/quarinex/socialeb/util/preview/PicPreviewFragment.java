/*
 * Image page of the preview pager. The factory packs the Photo into the arguments. Once the view
 * exists, the image is loaded into a zoomable PhotoView, and a tap on it closes the preview.
 */
package com.quarinex.socialeb.util.preview;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.quarinex.album.model.Photo;
import com.quarinex.component.view.photoview.PhotoView;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.util.ImageLoader2;

/**
 *
 *  图片预览
 */
public class PicPreviewFragment extends BasePreviewFragment {

    public static PicPreviewFragment newInstance(Photo photo) {
        PicPreviewFragment fragment = new PicPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_PHOTO, photo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PhotoView photoView = view.findViewById(R.id.iv_image);
        // photo must be non-null here. Its imagePath goes through formatPath before loading.
        ImageLoader2.displayImage(ImageLoader2.formatPath(photo.imagePath),photoView);
        photoView.setOnViewTapListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_scale_image;
    }
}
