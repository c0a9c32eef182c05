/*
 * A full-screen viewer that pages through a list of images and videos sent by the caller, and
 * returns the current page and video playback state when it closes. The static starters pack the
 * list as JSON, along with other extras, into an intent and launch the activity for a result with
 * a scene transition. onCreate reads those extras and builds a ViewPager whose adapter makes one
 * video or image fragment per model and records it in the fragments map. The fragments report back
 * through EventBus events, filtered by provideId(), which fade the background and finish the
 * activity, and through two listeners that show or hide the page indicator.
 */
package com.quarinex.socialeb.ui.product.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quarinex.component.base.KidBaseFragment;
import com.quarinex.component.dialog.LoadingDialog;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.function.kwim.KwimPage;
import com.quarinex.component.util.DeviceUtils;
import com.quarinex.fileupdownload.file.UploadTask;
import com.quarinex.socialeb.ui.product.fragment.MMZAnimationVideoFragment;
import com.quarinex.kwmodelvideoandimage.model.AnimationBackgroundAlphaEvent;
import com.quarinex.kwmodelvideoandimage.model.AnimationEndEvent;
import com.quarinex.kwmodelvideoandimage.model.AnimationImageEvent;
import com.quarinex.kwmodelvideoandimage.model.ProductImageOrVideoModel;
import com.quarinex.kwmodelvideoandimage.util.MediaModelUtils;
import com.quarinex.kwmodelvideoandimage.view.B2CVideo;
import com.quarinex.socialeb.ui.product.view.DotLinearLayout;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.BaseActivity;
import com.quarinex.socialeb.ui.base.BaseFragment;
import com.quarinex.socialeb.ui.product.fragment.MMZAnimationImageFragment;

import services.AppServices;
import filecallback.DownloadCallback;
import filedownload.VideoSaver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MMZAnimationImageActivity extends BaseActivity implements View.OnClickListener, KwimPage {
    /**
     * Vertical offset written by applyBitmapOffset; being static, it is shared by every instance
     * of the activity.
     */
    private static int imageOffsetY;
    /**
     * Request code used whenever a caller passes 0 as its request code.
     */
    public static final int DEFAULT_REQUEST_CODE = 500;
    /**
     * Keyed by adapter position and filled in getItem; the three video-state getters read only key
     * 0.
     */
    private Map<Integer, KidBaseFragment> fragments;
    private ArrayList<ProductImageOrVideoModel> models;
    private ViewPager viewPager;
    private ImagePagerAdapter pagerAdapter;
    private ImageView closeButton;
    private TextView indexText;
    private View background;
    private int currentIndex;
    private int videoProgressTime;
    private boolean videoPlayerOn;
    /**
     * 0 shows the dot indicator; any other value shows the "current/total" text.
     */
    private int style;
    private DotLinearLayout dotLayout;
    private boolean saveEnabled;
    private boolean needQr = true;
    private TabLayout tabLayout;

    /**
     * An empty list gives "", which readModelsFromIntent treats as no JSON, so it falls back to
     * the Serializable and Parcelable extras.
     */
    public static String listToJson(ArrayList<ProductImageOrVideoModel> list) {
        if (list.isEmpty()) {
            return "";
        } else {
            return new Gson().toJson(list);
        }
    }

    /**
     * Returns null both for empty input and for JSON Gson cannot parse; a null result makes
     * initViews stop before building the pager. The TypeToken supplies the generic list type,
     * which erasure would otherwise lose.
     */
    private ArrayList<ProductImageOrVideoModel> parseModels(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        ArrayList<ProductImageOrVideoModel> models = null;
        try {
            models = new Gson().fromJson(json, new TypeToken<List<ProductImageOrVideoModel>>() {
            }.getType());
        } catch (Exception e) {
            // invalid json yields null
        }

        return models;
    }

    /**
     * @param style 页数指示器类型 true：圆点 false：页数
     */
    public static void startWithModels(Activity activity, int index,
                                       ArrayList<ProductImageOrVideoModel> models,
                                       int videoPlayProgressTime,
                                       boolean videoPlayerOn, boolean style, int requestCode) {
        // The boolean style maps true to 0 (dots) and false to 1 (page text); saving and QR are
        // both turned off.
        startWithJsonAndRequest(activity, index, listToJson(models), videoPlayProgressTime,
                videoPlayerOn, !style ? 1 : 0, requestCode, false, false);
    }

    /**
     * @param style 页数指示器类型 0：圆点 1：页数
     */
    public static void startWithJson(Activity activity, int index, String json,
                                     int videoPlayProgressTime,
                                     boolean videoPlayerOn, int style, boolean isSave, boolean needQr) {
        // Passes request code 0, which startWithJsonAndRequest replaces with DEFAULT_REQUEST_CODE.
        startWithJsonAndRequest(activity, index, json, videoPlayProgressTime,
                videoPlayerOn, style, 0, isSave, needQr);
    }

    /**
     * The extra keys written here must match the ones reportPageView and readModelsFromIntent read
     * back.
     */
    public static void startWithJsonAndRequest(Activity activity, int index, String json,
                                               int videoPlayProgressTime, boolean videoPlayerOn, int style, int requestCode, boolean isSave, boolean needQr) {
        Intent intent = new Intent(activity, MMZAnimationImageActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("image", json);
        intent.putExtra("video_play_progress_time", videoPlayProgressTime);
        intent.putExtra("video_player_on", videoPlayerOn);
        intent.putExtra("style", style);
        intent.putExtra("issave", isSave);
        intent.putExtra("needqr", needQr);


        if (activity == null) {
            return;
        }

        // From API 16 the scene-transition bundle lets shared elements animate into the viewer;
        // older devices start it with the window animation turned off instead.
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            // A requestCode of 0 is replaced, so the caller's onActivityResult sees 500; any
            // non-zero code is passed unchanged.
            activity.startActivityForResult(intent, requestCode != 0 ? requestCode : DEFAULT_REQUEST_CODE,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(activity).toBundle());
        } else {
            activity.startActivityForResult(intent, requestCode != 0 ? requestCode : DEFAULT_REQUEST_CODE);
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * @param style 页数指示器类型 0：圆点 1：页数
     */
    public static void startWithModelsAndFrom(Activity activity, int index,
                                              ArrayList<ProductImageOrVideoModel> models,
                                              int videoPlayProgressTime,
                                              boolean videoPlayerOn, int style, int requestCode, boolean isSave, boolean needQr, int pageFrom) {
        // Same launch as startWithJsonAndRequest, plus "page_from"; a value of 1 turns on the
        // video/image tab bar in initViews.
        Intent intent = new Intent(activity, MMZAnimationImageActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("image", listToJson(models));
        intent.putExtra("video_play_progress_time", videoPlayProgressTime);
        intent.putExtra("video_player_on", videoPlayerOn);
        intent.putExtra("style", style);
        intent.putExtra("issave", isSave);
        intent.putExtra("needqr", needQr);
        intent.putExtra("page_from", pageFrom);


        if (activity == null) {
            return;
        }

        if (android.os.Build.VERSION.SDK_INT >= 16) {
            activity.startActivityForResult(intent, requestCode != 0 ? requestCode : DEFAULT_REQUEST_CODE,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(activity).toBundle());
        } else {
            activity.startActivityForResult(intent, requestCode != 0 ? requestCode : DEFAULT_REQUEST_CODE);
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void initStatusBar() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // reportPageView must run before initViews, because initViews depends on models, style and
        // currentIndex.
        super.onCreate(savedInstanceState);
        // The window fills the screen. It is set before setContentView.
        getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
        setContentView(R.layout.media_activity_image_animation);
        // Registration lets the onEventMainThread handlers receive fragment events; onDestroy
        // unregisters.
        EventBus.register(this);

        reportPageView();
        initViews();
    }

    /**
     * Waits for the first pre-draw pass of the view and then resumes a postponed enter transition
     * on API 21 and above.
     */
    private void awaitPreDraw(final View view) {
        final ViewTreeObserver obs = view.getViewTreeObserver();
        obs.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first makes it fire only once; returning true lets that
                // frame draw.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    startPostponedEnterTransition();
                }
                return true;
            }
        });
    }

    /**
     * Copies the launch extras into fields. The fragments map is created even when there is no
     * intent, so later null checks on it only guard against onDestroy.
     */
    private void reportPageView() {
        Intent intent = getIntent();
        if (intent != null) {
            models = readModelsFromIntent();
            currentIndex = intent.getIntExtra("index", 0);
            videoProgressTime = intent.getIntExtra("video_play_progress_time", 0);
            videoPlayerOn = intent.getBooleanExtra("video_player_on", false);
            style = intent.getIntExtra("style", 0);
            saveEnabled = intent.getBooleanExtra("issave", false);
            needQr = intent.getBooleanExtra("needqr", true);
        }
        fragments = new ArrayMap<>();
    }

    /**
     * Tries three sources in order: a non-empty JSON string, then a Serializable list whose first
     * item is a String (converted from URLs), then a Parcelable list. An empty Serializable list
     * falls through to the Parcelable lookup.
     */
    private ArrayList<ProductImageOrVideoModel> readModelsFromIntent() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("image"))) {
            return parseModels(getIntent().getStringExtra("image"));
        } else {
            Serializable serializable = getIntent().getSerializableExtra("image");
            if (serializable instanceof List) {
                List list = (List) serializable;
                if (!list.isEmpty() && (list.get(0) instanceof String)) {
                    return MediaModelUtils.fromImageUrls(list);
                }
            }
            return getIntent().getParcelableArrayListExtra("image");
        }
    }

    private void initViews() {
        indexText = findViewById(R.id.tv_index);
        background = findViewById(R.id.background);
        viewPager = findViewById(R.id.vp_image);
        closeButton = findViewById(R.id.close);
        tabLayout = findViewById(R.id.tab_layout);
        // The close listener is set before the empty-model check, so the close button works even
        // when there is nothing to show.
        closeButton.setOnClickListener(this);


        if (models == null || models.isEmpty()) {
            return;
        }
        dotLayout = findViewById(R.id.dot_layout);
        if (style == 0) {
            dotLayout.setVisibility(View.VISIBLE);
            indexText.setVisibility(View.GONE);
            dotLayout.setPageCount(models.size());
            dotLayout.setPageScroll(currentIndex);
            // With dots, a single page hides the indicator; for example, one model gives GONE and
            // three models give VISIBLE.
            dotLayout.setVisibility(models.size() > 1 ? View.VISIBLE : View.GONE);
            dotLayout.setViewPager(viewPager);
        } else {
            dotLayout.setVisibility(View.GONE);
            indexText.setVisibility(View.VISIBLE);
            // For example, opening at index 2 of 5 models shows "3/5".
            indexText.setText(String.format("%d/%d", currentIndex + 1, models.size()));
        }

        // Above 15 pages the dots are always hidden; the page text is not affected by this check.
        if (models.size() > 15) {
            dotLayout.setVisibility(View.GONE);
        }
        pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(),
                models);

        // A limit equal to the page count keeps every page's fragment alive, so the fragments map
        // holds all of them.
        viewPager.setOffscreenPageLimit(models.size());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The text is updated even in dot style, where it stays hidden.
                indexText.setText(
                        String.format("%d/%d", position + 1, models.size()));
                if (tabLayout != null && tabLayout.getTabCount() == 2) {
                    // Page 0 maps to tab 0 and every later page maps to tab 1; for example, moving
                    // to page 3 selects tab 1 if it is not already selected.
                    int b = position > 0 ? 1 : 0;
                    if (b != tabLayout.getSelectedTabPosition()) {
                        tabLayout.getTabAt(b).select();

                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        pageFrom = getIntent().getIntExtra("page_from", 0);
        // The tabs appear only when the list holds both type 1 and type 0 models, meaning the set
        // has exactly two labels; otherwise the method returns with the tab bar untouched.
        if (pageFrom == 1) {
            // 同时包含视频和图片时，显示tablayout
            Set<String> s = new HashSet<String>();
            for (ProductImageOrVideoModel model : models) {
                if (model.getType() == 1) {
                    s.add("视频");
                } else if (model.getType() == 0) {
                    s.add("图片");
                }
            }
            String[] titles = new String[]{"视频", "图片"};
            if (s.size() != titles.length) {
                return;
            }
            // Because s.size() is 2 here, both titles are added in fixed order: video first, then
            // image.
            for (int index = 0; index < s.size(); index++) {
                tabLayout.addTab(tabLayout.newTab().setText(titles[index]));
            }
            // The starting tab is selected before the listener is attached, so this selection does
            // not move the pager.
            TabLayout.Tab tab = tabLayout.getTabAt(currentIndex > 0 ? 1 : 0);
            if (tab != null) {
                tab.select();
            }
            tabLayout.setVisibility(View.VISIBLE);
            // The close button is visible only on the first page, and this visibility is kept in
            // sync by onTabSelected.
            closeButton.setVisibility(currentIndex == 0 ? View.VISIBLE : View.GONE);
            tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int pos = tab.getPosition();
                    closeButton.setVisibility(pos == 0 ? View.VISIBLE : View.GONE);
                    // Moves the pager only when the tab and page disagree: choosing tab 1 from
                    // page 0 jumps to page 1, while choosing it on page 4 does nothing because b
                    // is already 1.
                    int b = viewPager.getCurrentItem() > 0 ? 1 : 0;
                    if (b != pos) {
                        viewPager.setCurrentItem(pos);

                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    /**
     * Works out the image's height when it is scaled to the screen width and lifts the view by
     * half the leftover height. For example, on a 1080x1920 screen a 1000x500 bitmap is 540 high,
     * so the offset is (1920-540)/2 = 690 and translationY is -690. A null bitmap is treated as a
     * square.
     */
    public static void applyBitmapOffset(View view, Bitmap bitmap) {
        if (view == null) {
            return;
        }
        int screenWidth = DeviceUtils.getScreenWidth();
        int screenHeight = DeviceUtils.getScreenHeight();
        int bitmapWidth = screenWidth;
        int bitmapHeight = screenWidth;
        if (bitmap != null) {
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
        }
        int height = screenWidth * bitmapHeight / bitmapWidth;
        imageOffsetY = (screenHeight - height) / 2;
        view.setTranslationY(-imageOffsetY);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Only the fragment at position 0 is checked; if that fragment is not a video, the result is
     * false.
     */
    private boolean isVideoPlaying() {
        if (fragments != null && !fragments.isEmpty()) {
            KidBaseFragment first = fragments.get(0);
            if (first instanceof MMZAnimationVideoFragment) {
                MMZAnimationVideoFragment img = (MMZAnimationVideoFragment) first;
                return img.getPlayerOn();
            }
        }
        return false;
    }

    /**
     * Returns 0 when position 0 holds no video fragment.
     */
    private int getVideoStatus2() {
        if (fragments != null && !fragments.isEmpty()) {
            KidBaseFragment first = fragments.get(0);
            if (first instanceof MMZAnimationVideoFragment) {
                MMZAnimationVideoFragment img = (MMZAnimationVideoFragment) first;
                return img.getVideoStatus();
            }
        }
        return 0;
    }

    /**
     * Returns -1 when position 0 holds no video fragment.
     */
    private int getVideoSeekTime() {
        if (fragments != null && !fragments.isEmpty()) {
            KidBaseFragment first = fragments.get(0);
            if (first instanceof MMZAnimationVideoFragment) {
                MMZAnimationVideoFragment img = (MMZAnimationVideoFragment) first;
                return img.getSeekTime();
            }
        }
        return -1;
    }

    @Override
    public void onBackPressed() {
        // Back closes with the current video state and plays the return transition.
        finishWithResult(getVideoStatus2(), isVideoPlaying(), getVideoSeekTime(), true);
    }

    public void onEventMainThread(AnimationImageEvent event) {
        // Events that carry a different id come from another viewer instance and are ignored.
        if (event.getEventid() != provideId()) {
            return;
        }
        // The alpha drops five times faster than the drag as a share of screen height, and is
        // clamped to 0..1 before being set; if the raw value equals the current alpha, nothing is
        // set.
        float s = 1 - Math.abs(event.distanceY / DeviceUtils.getScreenHeight()) * 5;
        if(background.getAlpha() == s){
            return;
        }
        background.setAlpha(s < 0 ? 0 : s > 1 ? 1 : s);
    }

    public void onEventMainThread(AnimationEndEvent event) {
        if (event.getEventid() != provideId()) {
            return;
        }
        // The event's finishAnimation flag decides whether the return transition plays.
        finishWithResult(getVideoStatus2(), isVideoPlaying(), getVideoSeekTime(), event.finishAnimation);
    }

    public void onEventMainThread(AnimationBackgroundAlphaEvent event) {
        if (event.getEventid() != provideId()) {
            return;
        }
        float a = background.getAlpha();
        // The animation starts from the current alpha, so a fade continues from wherever the drag
        // left the background.
        ObjectAnimator animator = ObjectAnimator.ofFloat(background, "alpha", a, event.targetAlpha);
        animator.setStartDelay(event.delay);
        animator.start();
    }

    /**
     * Puts the current page and video state into the result under the keys shown, always with
     * RESULT_OK, then finishes. The shared-element return is used only on API 21 and above when
     * finishAnimation is set.
     */
    private void finishWithResult(int videoStatus, boolean videoPlayerOn, int seekTime, boolean finishAnimation) {
        Intent intent = new Intent();
        intent.putExtra("index", viewPager.getCurrentItem());
        intent.putExtra("video_play_progress_time", seekTime);
        intent.putExtra("video_player_on", videoPlayerOn);
        intent.putExtra("video_player_statue", videoStatus);
        setResult(RESULT_OK, intent);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && finishAnimation) {
            finishAfterTransition();
        } else {
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            // Close reports status 503 with the player off, and finishes without the transition.
            finishWithResult(503, false, getVideoSeekTime(), false);
        }
    }

    @Override
    protected void onDestroy() {
        // The map is cleared and the activity unregisters from EventBus before super.onDestroy.
        if (fragments != null) {
            fragments.clear();
        }
        EventBus.unregister(this);
        super.onDestroy();
    }

    /**
     * While VideoSaver works, shows a non-cancelable loading dialog; cancel, success and failure
     * each hide it, and success and failure also show a toast. Progress callbacks are ignored.
     */
    public void saveVideo(String url) {
        VideoSaver.save(this, url, new DownloadCallback() {
            @Override
            public void onStart(String url) {
                LoadingDialog dialog = new LoadingDialog();
                dialog.setTips(getResources().getString(R.string.video_saving));
                dialog.setCancelable(false);
                showLoadingDialog(dialog);
            }

            @Override
            public void onCancel(String localPath) {
                hideLoadingProgress();
            }

            @Override
            public void onSuccess(String localPath, UploadTask task) {
                hideLoadingProgress();
                AppServices.getInstance().getToast().show(MMZAnimationImageActivity.this, R.string.video_save_success);
            }

            @Override
            public void onFail(String localPath, UploadTask task, String msg) {
                hideLoadingProgress();
                AppServices.getInstance().getToast().show(MMZAnimationImageActivity.this, R.string.video_save_fail);
            }

            @Override
            public void onProgress(String localPath, long count, long current, int type) {

            }
        });
    }


    /**
     * Callback for image fragments, which report a visibility value that is copied to the page
     * indicator.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(int visibility);
    }

    /**
     * When the video on page 0 is prepared, playing or resumed, the indicator is hidden. In dot
     * style, going full screen hides the dots on any page.
     */
    private B2CVideo.VideoStateListener videoListener = new B2CVideo.VideoStateListener() {
        @Override
        public void onPrepared() {
            if (style == 0 && viewPager.getCurrentItem() == 0 && dotLayout != null) {
                dotLayout.setVisibility(View.GONE);
            } else if (style == 1 && indexText != null && viewPager.getCurrentItem() == 0) {
                indexText.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPlaying() {
            if (style == 0 && viewPager.getCurrentItem() == 0 && dotLayout != null) {
                dotLayout.setVisibility(View.GONE);
            } else if (style == 1 && indexText != null && viewPager.getCurrentItem() == 0) {
                indexText.setVisibility(View.GONE);
            }
        }

        @Override
        public void onResumed() {
            if (style == 0 && viewPager.getCurrentItem() == 0 && dotLayout != null) {
                dotLayout.setVisibility(View.GONE);
            } else if (style == 1 && indexText != null && viewPager.getCurrentItem() == 0) {
                indexText.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFullScreen() {
            if (style == 0 && dotLayout != null) {
                dotLayout.setVisibility(View.GONE);
            } else if (style == 1 && indexText != null && viewPager.getCurrentItem() == 0) {
                indexText.setVisibility(View.GONE);
            }
        }

        @Override
        public void onCompleted() {

        }
    };

    /**
     * Copies the reported visibility onto the active indicator, but keeps the dots hidden for more
     * than 15 pages, matching initViews.
     */
    private VisibilityListener imageListener = new VisibilityListener() {
        @Override
        public void onVisibilityChanged(int visibility) {
            if (style == 0 && dotLayout != null) {
                dotLayout.setVisibility(models.size() > 15 ? View.GONE : visibility);
            } else if (style == 1 && indexText != null) {
                indexText.setVisibility(visibility);
            }
        }
    };
    /**
     * Set from "page_from" in initViews and passed to each video fragment by the adapter.
     */
    private int pageFrom;


    /**
     * The state adapter may destroy and recreate page fragments; each getItem call builds a new
     * one and replaces the map entry for that position.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        private List<ProductImageOrVideoModel> models;

        ImagePagerAdapter(FragmentManager fm, List<ProductImageOrVideoModel> models) {
            super(fm);
            this.models = models;
        }

        @Override
        public Fragment getItem(int position) {
            ProductImageOrVideoModel model = models.get(position);
            BaseFragment fragment;
            // Type 1 builds a video fragment; any other type is shown as an image.
            if (model.getType() == 1) {
                fragment = MMZAnimationVideoFragment
                        .newInstance(model, videoProgressTime, provideId(),
                                videoPlayerOn, videoListener, saveEnabled, pageFrom);
            } else {
                fragment = MMZAnimationImageFragment.newInstance(model, provideId(), imageListener,
                        saveEnabled, needQr);
            }
            // Recording the fragment here is what lets the video-state getters find the fragment
            // at position 0.
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // An empty or null list gives zero pages.
            return models != null && !models.isEmpty() ? models.size() : 0;
        }
    }

}
