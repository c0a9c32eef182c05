/*
 * Full-screen image viewer built on the album ImagePreviewActivity that shows a list of URL
 * strings passed in the intent. start10 packs the start index and URL list as extras, and
 * initPreview reads the list before the base setup. Each page loads its URL with Glide into a
 * zoomable PhotoView. Tapping on or outside the photo slides the title bar out of view or back.
 */
package com.quarinex.socialeb.ui.preview;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.github.chrisbanes.photoview.PhotoView;
import com.quarinex.album.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

public class MMZPicPreviewActivity extends ImagePreviewActivity<String> {

    private ArrayList<String> photos;

    /**
     * The "data" extra is read back in initPreview, and "index" is left to the base activity.
     */
    public static void start10(Context context, int imgPos, ArrayList<String> urls) {
        Intent intent = new Intent(context, MMZPicPreviewActivity.class);
        intent.putExtra("index", imgPos);
        intent.putExtra("data", urls);
        context.startActivity(intent);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Hides the action view and the bottom bar, leaving only the title bar, which the tap
        // handlers toggle.
        actionView.setVisibility(View.GONE);
        findViewById(com.quarinex.socialeb.R.id.bottom).setVisibility(View.GONE);
    }

    @Override
    public void initPreview(Bundle bundle) {
        // The list is read before super.initPreview, so getPreviewData returns it rather than null
        // from then on.
        photos = getIntent().getStringArrayListExtra("data");
        super.initPreview(bundle);
    }

    @Override
    protected void onAction() {

    }

    @Override
    protected void onClose() {
        finish();
    }

    @Override
    public void initExtras(Bundle bundle) {

    }

    @Override
    protected List<String> getPreviewData() {
        return photos;
    }

    @Override
    protected void bindPreviewItem(View view, Bundle savedInstanceState, int previewIndex) {

        // previewList is the base class's list for the pager.
        final String url = previewList.get(previewIndex);

        PhotoView imageView = view.findViewById(com.quarinex.socialeb.R.id.iv_image);

        ImageView videoView = view.findViewById(com.quarinex.socialeb.R.id.img_video);

        RequestBuilder<Drawable> siteBuilder = Glide.with(context)
                .load(url)
                .placeholder(com.quarinex.socialeb.R.drawable.icon_default_item_2);

        siteBuilder.into(imageView);

        imageView.setOnPhotoTapListener(this);
        imageView.setOnOutsidePhotoTapListener(this);

        // Pages only show images here, so the video marker is always hidden.
        videoView.setVisibility(View.GONE);
    }

    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
        toggleToolbar();
    }

    @Override
    public void onOutsidePhotoTap(ImageView view) {
        toggleToolbar();
    }

    private void toggleToolbar() {
        // A bar at rest (0) moves up by its own height, and any other position returns to 0. For
        // example, a 120 px bar goes to -120 and then back to 0 on the next tap.
        int y = titleBar.getTranslationY() == 0 ? -titleBar.getHeight() : 0;
        titleBar.animate()
                .translationY(y)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

}
