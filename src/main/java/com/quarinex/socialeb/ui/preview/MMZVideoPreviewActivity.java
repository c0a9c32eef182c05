/*
 * Plays a single video picked from the album full screen. start puts a Photo into the intent.
 * initData turns its media URI and image path into a ProductImageOrVideoModel and places a
 * VideoFragment into the root frame. onCreate draws the content behind a transparent status bar.
 */
package com.quarinex.socialeb.ui.preview;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.quarinex.album.model.Photo;
import com.quarinex.kwmodelvideoandimage.model.ProductImageOrVideoModel;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseActivity;
import com.quarinex.socialeb.ui.product.fragment.VideoFragment;

public class MMZVideoPreviewActivity extends ButterBaseActivity {

    @BindView(R.id.fl_root)
    FrameLayout flRoot;

    /**
     * The extra key is spelled exactly as initData reads it, so the two strings must stay
     * identical.
     */
    public static void start(Context context, Photo videoAndImageModel) {
        Intent intent = new Intent(context, MMZVideoPreviewActivity.class);
        intent.putExtra("video_and_iamge_model", videoAndImageModel);
        context.startActivity(intent);
    }

    @Override
    protected Object getContentLayout() {
        // The content layout is activity_root, which provides the fl_root container that initData
        // replaces with the fragment.
        return reportPageView();
    }

    @Override
    protected Object getTitleBarLayout() {
        return getTitleBarLayoutId();
    }

    protected Integer reportPageView() {
        return R.layout.activity_root;
    }

    protected Integer getTitleBarLayoutId() {
        // Returning null means no title bar layout is given to the base activity.
        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lays the content out behind the status bar with dark status icons. The color value 0
            // makes the bar fully transparent, and this applies only on Lollipop and later.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(0);
        }
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Photo videoAndImageModel = intent.getParcelableExtra("video_and_iamge_model");
        ProductImageOrVideoModel imgOrVideoModel = new ProductImageOrVideoModel();
        imgOrVideoModel.setType(1);
        // The Photo's media URI becomes the play URL, and its image path becomes the screenshot
        // shown before playback.
        imgOrVideoModel.setUrl(videoAndImageModel.getMediaUri().toString());
        imgOrVideoModel.setScreenShotUrl(videoAndImageModel.imagePath);
        VideoFragment videoFragment = VideoFragment.newInstance(imgOrVideoModel, null, null, true);
        // replace swaps out anything already in fl_root under the "VideoFragment" tag.
        getSupportFragmentManager().beginTransaction().
                replace(R.id.fl_root, videoFragment, "VideoFragment").commit();
    }
}
