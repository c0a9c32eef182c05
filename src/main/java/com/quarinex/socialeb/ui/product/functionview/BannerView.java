/*
 * Builds a square product media banner: a ViewPager filled by ProductPicAdapter, with a bottom bar
 * of video/image tabs and a page counter drawn over it, plus optional corner images. setData turns
 * picture and detail lists into ProductImageOrVideoModel pages, puts any video first, and passes
 * the pages to the adapter together with two visibility listeners. The pager's page-change
 * listener then keeps the counter and the tab selection in step with the current page. While a
 * video starts, plays or resumes, the play-state listener hides the bottom bar and the corner
 * images; pausing or completing shows them again. The host context must be a BaseActivity, because
 * the adapter is built from its fragment manager.
 */
package com.quarinex.socialeb.ui.product.functionview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.quarinex.component.util.DensityUtil;
import com.quarinex.component.util.StatisticsUtils;
import com.quarinex.kwmodelvideoandimage.model.ProductImageOrVideoModel;
import com.quarinex.kwmodelvideoandimage.util.ActivityUtils;
import com.quarinex.kwmodelvideoandimage.view.B2CVideo;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.BaseActivity;
import com.quarinex.socialeb.ui.product.activity.MMZAnimationImageActivity;
import com.quarinex.socialeb.ui.product.adapter.ProductPicAdapter;
import com.quarinex.socialeb.ui.product.model.PD_DetailList;
import com.quarinex.socialeb.ui.product.model.PD_PicList;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.util.ScreenUtil;
import com.quarinex.socialeb.view.MMZB2CVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for its own two tabs and as a B2CVideo state listener.
 */
public class BannerView extends FrameLayout implements View.OnClickListener, B2CVideo.OnVideoStateListener {

    private ViewPager viewPager;
    private ProductPicAdapter adapter;
    private View bottomBar;
    private ImageView bottomLeftImage;
    private ImageView topRightImage;
    private ImageView videoTab;
    private ImageView imageTab;
    private TextView numberText;
    private List<ProductImageOrVideoModel> mediaList;
    private String productId;
    private B2CVideo.VideoListener videoListener;
    /**
     * Total page count from the last setData call, used as the second number in the counter.
     */
    private int mediaCount;
    /**
     * Counter format with the 1-based current page first and the total second, for example 2/5.
     */
    private String pageFormat = "%d/%d";

    /**
     * Handed to the adapter's pages so that video playback controls the overlays: the three active
     * states hide the bar and corner images, and pause or completion brings them back.
     */
    private MMZB2CVideo.PlayStateListener videoVisibilityListener = new MMZB2CVideo.PlayStateListener() {
        @Override
        public void onStartPlay() {
            setAllViewVisible(View.GONE);
        }

        @Override
        public void onPlaying() {
            setAllViewVisible(View.GONE);
        }

        @Override
        public void onResumePlay() {
            setAllViewVisible(View.GONE);
        }

        @Override
        public void onPausePlay() {
            setAllViewVisible(View.VISIBLE);
        }

        @Override
        public void onCompletePlay() {
            setAllViewVisible(View.VISIBLE);
        }
    };

    /**
     * Relays whatever visibility MMZAnimationImageActivity reports straight to the same overlays.
     */
    private MMZAnimationImageActivity.VisibilityListener animationListener = new MMZAnimationImageActivity.VisibilityListener() {
        @Override
        public void onVisibilityChanged(int visibility) {
            setAllViewVisible(visibility);
        }
    };


    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The pager is added before the bottom bar, so in this FrameLayout the bar and any corner
     * images added later draw above the pages.
     */
    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The height is set to the screen width so the banner is square.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenWidth()));
        initViewPager();
        initTabs();
    }

    private void initViewPager() {
        viewPager = new ViewPager(getContext());
        viewPager.setId(R.id.view_pager);
        addView(viewPager);
        DensityUtil.setViewSizeRatio(getContext(), 1, 1, viewPager);
        // Casting the context to BaseActivity means this view can only be created inside a
        // BaseActivity; any other context throws ClassCastException here.
        adapter = new ProductPicAdapter(((BaseActivity) getContext()).getSupportFragmentManager(), (BaseActivity) getContext());
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position is 0-based, so the counter shows position + 1; for example, the
                // third of five pages shows 3/5.
                numberText.setText(String.format(pageFormat, position + 1, mediaCount));
                trackEvent("20028", productId);
                // Page 0 selects the video tab and every other page selects the image tab, which
                // matches setData putting the video at index 0.
                if (position == 0) {
                    videoTab.setSelected(true);
                    imageTab.setSelected(false);
                } else {
                    videoTab.setSelected(false);
                    imageTab.setSelected(true);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initTabs() {
        // The bar is inflated without a parent, so its layout root's XML params are not applied;
        // the explicit params below, 24dp high and bottom-aligned with a 12 margin, take their
        // place.
        bottomBar = LayoutInflater.from(getContext()).inflate(R.layout.product_detail_video_bottom, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen._24dp));
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen._12);
        bottomBar.setLayoutParams(layoutParams);
        addView(bottomBar);
        videoTab = (ImageView) bottomBar.findViewById(R.id.iv_video);
        imageTab = (ImageView) bottomBar.findViewById(R.id.iv_image);
        numberText = (TextView) bottomBar.findViewById(R.id.tv_number);
        // Both tabs route to onClick below, which switches pages by view id.
        videoTab.setOnClickListener(this);
        imageTab.setOnClickListener(this);
    }

    /**
     * Rebuilds the whole page list on each call: images in their given order, then each usable
     * video inserted at the front. A null pictures or details list is treated as empty, and the
     * counter and tabs are reset to match the new list.
     */
    public void setData(String productId, List<PD_PicList> pictures, List<PD_DetailList> details) {
        this.productId = productId;
        ArrayList<ProductImageOrVideoModel> mediaModels = new ArrayList<>();
        mediaModels.clear();
        // Ends up holding the first non-empty picture URL, which becomes the video's screenshot.
        String imageUrl = null;
        for (int i = 0; pictures != null && i < pictures.size(); i++) {
            String url = pictures.get(i).getUrl();
            ProductImageOrVideoModel imageOrVideoModel = new ProductImageOrVideoModel();
            imageOrVideoModel.setUrl(url);
            // Picture pages get type 0 and video pages get type 1, and the adapter receives both
            // kinds in one list.
            imageOrVideoModel.setType(0);
            mediaModels.add(imageOrVideoModel);
            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = url;
            }
        }
        boolean addVideo = false;
        for (int i = 0; details != null && i < details.size(); i++) {
            PD_DetailList detail = details.get(i);
            if (detail == null) {
                continue;
            }
            // detail channel 6 carries the video as JSON; it is shown before the images
            if (detail.getDetailchannel() == 6) {
                String info = detail.getDetailinfo();
                if (!TextUtils.isEmpty(info)) {
                    ProductImageOrVideoModel product = JSON.parseObject(info, ProductImageOrVideoModel.class);
                    if (!TextUtils.isEmpty(product.getUrl())) {
                        product.setType(1);
                        // The screenshot is the first picture URL at 800 by 800; with no pictures,
                        // imageUrl is still null when passed here.
                        product.setScreenShotUrl(ImageLoader2.getSizedImageUrl(imageUrl, 800, 800));
                        // Inserting at index 0 puts the video before every image; if several
                        // details carry a video, the last one found ends up first.
                        mediaModels.add(0, product);
                        addVideo = true;
                    }
                }
            }
        }

        if (addVideo) {
            videoTab.setVisibility(VISIBLE);
            videoTab.setSelected(true);
            imageTab.setSelected(false);
            // An offscreen limit equal to the page count keeps every page alive once created; for
            // example, 1 video plus 4 images gives a limit of 5.
            viewPager.setOffscreenPageLimit(mediaModels.size());
            viewPager.setCurrentItem(0);
        } else {
            // Without a video both tabs are hidden, so the bar shows only the counter.
            videoTab.setVisibility(View.GONE);
            imageTab.setVisibility(View.GONE);
        }
        mediaList = mediaModels;
        adapter.setData(mediaModels, productId, videoVisibilityListener, animationListener);
        mediaCount = mediaModels.size();
        // Math.min(1, mediaCount) gives 0/0 for an empty list and 1/N otherwise, for example 1/5.
        numberText.setText(String.format(pageFormat, Math.min(1, mediaCount), mediaCount));
    }

    /**
     * Replaces any earlier bottom-left overlay: the old view is removed first, and an empty url
     * leaves no overlay shown. The new image is 95dp square and sits 30dp from the bottom and left
     * edges.
     */
    public void loadBottomLeftImage(String url) {
        if (bottomLeftImage != null) {
            removeView(bottomLeftImage);
        }
        if (!TextUtils.isEmpty(url)) {
            bottomLeftImage = new ImageView(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtil.dp2px(getContext(), 95), DensityUtil.dp2px(getContext(), 95));
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.bottomMargin = DensityUtil.dp2px(getContext(), 30);
            layoutParams.leftMargin = DensityUtil.dp2px(getContext(), 30);
            bottomLeftImage.setLayoutParams(layoutParams);
            addView(bottomLeftImage);
            ImageLoader2.displayImage(url, bottomLeftImage);
        }
    }

    /**
     * Works the same way as loadBottomLeftImage, with an 80dp image placed at the top end, 20dp in
     * from the right edge.
     */
    public void loadTopRightImage(String url) {
        if (topRightImage != null) {
            removeView(topRightImage);
        }
        if (!TextUtils.isEmpty(url)) {
            topRightImage = new ImageView(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtil.dp2px(getContext(), 80), DensityUtil.dp2px(getContext(), 80));
            layoutParams.gravity = Gravity.END;
            layoutParams.rightMargin = DensityUtil.dp2px(getContext(), 20);
            topRightImage.setLayoutParams(layoutParams);
            addView(topRightImage);
            ImageLoader2.displayImage(url, topRightImage);
        }
    }

    /**
     * Only forwards the position to adapter.setVideoPlaying; the pager, counter and tabs are not
     * changed here.
     */
    public void setPageIndex(int position) {
        adapter.setVideoPlaying(position);
    }

    private void onRootAttached(ViewGroup viewGroup) {

    }

    private void release() {
    }

    /**
     * Moves the pager to position, then forwards duration, b and playerType to adapter.seekVideo;
     * when there is no pager it returns before reaching the adapter.
     */
    public void selectMediaAt(int position, int duration, boolean b, int playerType) {
        if (viewPager == null) {
            return;
        }
        viewPager.setCurrentItem(position);
        adapter.seekVideo(duration, b, playerType);
    }

    /**
     * Resolves the hosting Activity through ActivityUtils and returns its android.R.id.content
     * view, or null when either one is missing.
     */
    private ViewGroup getActivityRootView() {
        Activity activity = ActivityUtils.getActivity(getContext());
        if (activity == null) {
            return null;
        }
        ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
        if (viewGroup != null) {
            return viewGroup;
        }
        return null;
    }

    /**
     * Every event sends the same three fixed codes plus productId; only key and value change from
     * call to call.
     */
    private void trackEvent(String key, String value) {
        StatisticsUtils.onEvent("090101", "001", "10008", productId, key, value);
    }

    private boolean isDetached(View v) {
        return v.getParent() == null;
    }

    /**
     * Playback stops only because the adapter clears its fragments.
     */
    public void stopPlayback() {
        adapter.clearFragments();
    }

    /**
     * The bottom bar always exists after construction, while the corner images exist only once
     * they have been loaded, hence the null checks.
     */
    private void setAllViewVisible(int visible) {
        bottomBar.setVisibility(visible);
        if (bottomLeftImage != null) {
            bottomLeftImage.setVisibility(visible);
        }

        if (topRightImage != null) {
            topRightImage.setVisibility(visible);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_video) {
            // Clicking an already selected tab does nothing; the video tab jumps to page 0 and the
            // image tab to page 1, which is the first image when a video leads.
            if (!videoTab.isSelected()) {
                viewPager.setCurrentItem(0);
            }

        } else if (id == R.id.iv_image) {
            if (!imageTab.isSelected()) {
                viewPager.setCurrentItem(1);
            }
        }
    }

    @Override
    public void onVideoStateChanged(B2CVideo b2CVideo, int state) {
        getActivityRootView();
    }


}
