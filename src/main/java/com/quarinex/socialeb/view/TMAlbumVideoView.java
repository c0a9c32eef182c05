/*
 * Video view that shows a cover image with a play control and creates its player and video surface
 * on the first startPlay. A click, the end-of-play event and window attach and detach drive the
 * start, pause, resume and stop methods. These keep isStarted and isPaused in step with what is
 * visible: cover and control while stopped, control only while paused, neither while playing.
 * stopPlay(true) tears the player down so the next start rebuilds it; stopPlay(false) keeps it.
 * PlayStateListener hears each transition.
 */
package com.quarinex.socialeb.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.util.FileUtil;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.util.ToastHelper;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 腾讯云视频播放 UI 界面
 *
 * @see {@link TXLivePlayer} 播放控制类
 * @see {@link TXLivePlayConfig} 播放器配置类
 * @see {@link TXCloudVideoView} 播放控件
 */
@Deprecated
public class TMAlbumVideoView extends ConstraintLayout {

    private static final String TAG = "TMAlbumVideoView";

    private PlayStateListener stateListener;
    private ITXLivePlayListener playListener;

    /**
     * Both stay null until startPlay first builds them, and stopPlay(true) sets them back to null.
     */
    private TXLivePlayer livePlayer;
    private TXLivePlayConfig playConfig;
    private TXCloudVideoView videoView;

    private String playUrl;
    private ImageView coverImageView;
    private ImageView controlImageView;
    private View loadingView;

    /**
     * Starts at 0, which matches no strategy constant, so the first setCacheStrategy call is never
     * skipped by the unchanged-value check.
     */
    private int cacheStrategy = 0;// {CACHE_STRATEGY_SMOOTH=1:极速,CACHE_STRATEGY_FAST=2:流畅,CACHE_STRATEGY_AUTO=3:自动}
    private boolean fillMode;//是否满屏显示的标志
    private boolean loopPlayEnd = true;//播放结束后是否重新播放
    private boolean loopPlayEnabled = true;//视频循环播放的状态，默认为true

    /**
     * Set by this view's play methods. Writing them from outside puts the flags out of step with
     * the player and the visible controls.
     */
    public boolean isStarted;
    public boolean isPaused;
    /**
     * When true, a click toggles pause and detaching pauses. When false, a click stops playback
     * and detaching tears the player down.
     */
    public boolean pauseWhenDetached;//是否需要recyclerview滚动时暂停播放

    private static final int CACHE_STRATEGY_SMOOTH = 1;  // 极速
    private static final int CACHE_STRATEGY_FAST = 2;  // 流畅
    private static final int CACHE_STRATEGY_AUTO = 3;  // 自动
    private static final int RENDER_MODE_ADJUST = 1;  // 画面显示模式
    private static final int CACHE_TIME = 5; // 缓存时间
    private static final int MIN_CACHE_TIME = 5;
    private static final int MAX_CACHE_TIME = 10;

    DisplayImageOptions displayImageOptions;

    public TMAlbumVideoView(Context context) {
        this(context, null);
    }

    public TMAlbumVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TMAlbumVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // One placeholder serves loading, an empty URI and failure. RGB_565 uses 2 bytes per pixel
        // instead of 4 for ARGB_8888.
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_default_item_2)
                .showImageForEmptyUri(R.drawable.icon_default_item_2)
                .showImageOnFail(R.drawable.icon_default_item_2)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(DefaultConfigurationFactory.createBitmapDisplayer())
                .build();

        initView();

    }

    private void initView() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.video_view, this);

        coverImageView = view.findViewById(R.id.iv_cover);
        controlImageView = view.findViewById(R.id.iv_control);
        loadingView = findViewById(R.id.loadingLayout);

        playConfig = new TXLivePlayConfig();
        // playConfig outlives player rebuilds, so the cache folder, the two-item limit and the
        // strategy settings carry over to each new player.
        playConfig.setCacheFolderPath(Environment.getExternalStorageDirectory().getPath() + "/txcache");
        playConfig.setMaxCacheItems(2);

        // Reacts to four player events and ignores all others.
        playListener = new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                if (event == -2301) {//网络断开
                    showLoading();
                    ToastHelper.showToast(getContext().getApplicationContext(), "网络异常，请检查网络");
                } else if (event == 2006) {//视频播放结束
                    // stopPlay(false) resets the flags and UI but keeps the player, so the loop
                    // restart below reuses it instead of rebuilding the video view.
                    stopPlay(false);
                    coverImageView.setVisibility(View.VISIBLE);

                    if (loopPlayEnd) startPlay();//允许视频循环播放
                } else if (event == 2007) {//视频正在加载
                    showLoading();
                } else if (event == 2004) {//视频开始播放
                    hideLoading();
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {
            }
        };

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setOnClik();
            }
        });

    }

    //视频框的点击事件
    public void setOnClik() {
        // When not started, a click starts playback. When started, it toggles pause if
        // pauseWhenDetached is set, and otherwise stops while keeping the player.
        if (isStarted) {
            if (pauseWhenDetached) {//是否判断Recyclerview滚动时暂停播放
                if (isPaused) {
                    resumePlay();
                } else {
                    pausePlay();
                }
            } else {
                stopPlay(false);
            }
        } else {
            startPlay();
        }
    }

    /**
     * @param uri : video address
     * @param url : image url
     */
    public void setUriAndCoverImageUrl(String uri, String url) {
        setUriAndCoverImageUrl(uri, url, null, true, null);
    }

    /**
     * The cover is loaded on every call. The URI is stored, and the old player torn down, only
     * when uri is non-empty. fillMode is read only when a player is built, so the teardown lets
     * the new value apply on the next start.
     */
    public void setUriAndCoverImageUrl(String uri, String url, ImageView.ScaleType imageScaleType, boolean fillMode, ImageLoadingListener imageLoadingListener) {
        if (imageScaleType != null) coverImageView.setScaleType(imageScaleType);
        this.fillMode = fillMode;
        ImageLoader2.displayImage(url, coverImageView, displayImageOptions, imageLoadingListener);
        if (!TextUtils.isEmpty(uri)) {
            playUrl = uri;
            stopPlay(true);
        }
    }

    public void setUriAndCoverImageUrl(String uri, String url, ImageView.ScaleType imageScaleType) {
        setUriAndCoverImageUrl(uri, url, imageScaleType, true, null);
    }

    public void setUriAndCoverImageUrl(String uri, String url, ImageView.ScaleType imageScaleType, boolean fillMode) {
        setUriAndCoverImageUrl(uri, url, imageScaleType, fillMode, null);

    }

    public void setUriAndCoverImageUrl(String uri, String url, ImageLoadingListener imageLoadingListener) {
        setUriAndCoverImageUrl(uri, url, null, true, imageLoadingListener);
    }

    public void setCoverImageViewScaleType(ImageView.ScaleType scaleType) {
        if (scaleType != null) coverImageView.setScaleType(scaleType);
    }

    //外部的回调函数，比如修改UI
    public void setOnTmalbumVideoViewListener(PlayStateListener listener) {
        stateListener = listener;
    }

    public void startPlay() {

        if (TextUtils.isEmpty(playUrl))
            return;

        int errCode = -1;
        int playType = -1;

        if (playUrl.startsWith("http")) {
            if (playUrl.contains(".flv")) {//flv 点播
                playType = 2;
            } else if (playUrl.contains(".m3u8")) {//hls 点播
                playType = 3;
            } else if (playUrl.toLowerCase().contains(".mp4")) {//mp4 点播
                playType = 4;
            } else {
                ToastHelper.showToast(getContext().getApplicationContext(), "播放地址不合法，点播目前仅支持flv,hls,mp4播放方式!");
                return;
            }
        } else if (playUrl.startsWith("rtmp://")) {//rtmp 直播
            playType = 0;
        } else {
            if (!FileUtil.exists(playUrl)) {
                ToastHelper.showToast(getContext().getApplicationContext(), "播放地址不合法，本地找不到指定文件");
                return;
            }
            playType = 6;//本地文件
        }

        if (livePlayer == null) {
            videoView = new TXCloudVideoView(getContext());
            videoView.setId(R.id.video_view);
            // Index 0 places the video beneath the cover, control and loading views, so they draw
            // on top of it.
            addView(videoView, 0);

            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(this);
            constraintSet.connect(videoView.getId(), ConstraintSet.TOP, 0, ConstraintSet.TOP);
            constraintSet.connect(videoView.getId(), ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM);
            constraintSet.connect(videoView.getId(), ConstraintSet.RIGHT, 0, ConstraintSet.RIGHT);
            constraintSet.connect(videoView.getId(), ConstraintSet.LEFT, 0, ConstraintSet.LEFT);
            // A size of 0 with all four edges tied to the parent makes the video fill the layout.
            constraintSet.constrainHeight(videoView.getId(), 0);
            constraintSet.constrainWidth(videoView.getId(), 0);
            constraintSet.applyTo(this);

            livePlayer = new TXLivePlayer(getContext());
            livePlayer.setPlayerView(videoView);
            livePlayer.setRenderRotation(0);
            if (this.fillMode)
                livePlayer.setRenderMode(0);
            else
                livePlayer.setRenderMode(RENDER_MODE_ADJUST);
            // This must run after livePlayer exists, because setCacheStrategy calls setConfig on
            // it. On later rebuilds it returns early, and the setConfig below still applies the
            // kept playConfig.
            setCacheStrategy(CACHE_STRATEGY_AUTO);//默认自动模式
        }

        if (playType == 3 || playType == 4) {
            livePlayer.enableHardwareDecode(false);// hls、mp4 点播使用软解
        }

        // Set on every start so that a newly built player receives them.
        livePlayer.setConfig(playConfig);
        livePlayer.setPlayListener(playListener);
        errCode = livePlayer.startPlay(playUrl, playType);

        // A non-zero result leaves every flag and view unchanged and notifies no one.
        if (errCode == 0) {
            controlImageView.setImageResource(R.drawable.tm_album_first_play_icon);
            isStarted = true;
            coverImageView.setVisibility(View.GONE);
            controlImageView.setVisibility(View.GONE);
            if (stateListener != null) stateListener.onStart();
            // Loading is shown only for http types; rtmp and local files skip it. Event 2004 hides
            // it once playback begins.
            if (playType != 6 && playType != 0) {
                showLoading();
            }
        }
    }

    public void resumePlay() {
        // Acts only on a started, paused view, and changes isPaused only if a player exists.
        if (!isStarted || !isPaused)
            return;
        if (livePlayer != null) {
            isPaused = false;
            controlImageView.setVisibility(View.GONE);
            livePlayer.resume();
            if (stateListener != null) stateListener.onResume();
        }
    }

    public void pausePlay() {
        // Only a started view that is not paused can pause. Pausing shows the control and hides
        // any loading indicator.
        if (!isStarted || isPaused)
            return;
        if (livePlayer != null) {
            isPaused = true;
            controlImageView.setVisibility(View.VISIBLE);
            hideLoading();
            livePlayer.pause();
            if (stateListener != null) stateListener.onPause();
        }
    }

    /**
     * Always resets the flags, shows the cover and control, and fires onStop, even when nothing
     * was playing, as happens when a new URI is set.
     */
    public void stopPlay(boolean clearLastFrame) {

        if (clearLastFrame) {
            if (livePlayer != null) {
                // Clearing the listener first means events from the discarded player no longer
                // reach playListener.
                livePlayer.setPlayListener(null);
                livePlayer.setPlayerView(null);
                livePlayer.setConfig(null);
                livePlayer.stopPlay(true);
            }
            if (videoView != null) removeView(videoView);
            videoView = null;
            livePlayer = null;
        }
        if (livePlayer != null) {
            livePlayer.stopPlay(false);
        }
        hideLoading();
        isStarted = false;
        isPaused = false;
        controlImageView.setImageResource(R.drawable.tm_album_first_play_icon);
        coverImageView.setVisibility(View.VISIBLE);
        controlImageView.setVisibility(View.VISIBLE);
        if (stateListener != null) stateListener.onStop();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.i(TAG, "attach  " + this.toString());
        //手动滑动的时候recycleview滑动的RecycleView回调此方法
        if (isStarted && pauseWhenDetached) {
            // Resumes what onDetachedFromWindow paused, such as a row scrolled back into view.
            // Without pauseWhenDetached, detaching stopped playback, so isStarted is false and
            // nothing happens here.
            resumePlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.i(TAG, "detach  " + this.toString());
        if (isStarted) {
            if (pauseWhenDetached) {
                pausePlay();
            } else {
                stopPlay(true);
            }
        }
    }

    public void destroy() {
        Log.i(TAG, "destory  " + this.toString());
        // Must run before stopPlay(true), which removes the video view and nulls videoView.
        if (videoView != null)
            videoView.onDestroy();
        stopPlay(true);
        if (stateListener != null) stateListener.onDestroy();
    }

    /**
     * 设置网络缓冲策略：1 极速，2 流畅，3 自动
     */
    public void setCacheStrategy(int nCacheStrategy) {
        // Needs livePlayer to exist, since each listed case calls setConfig on it. An unknown
        // value is stored but changes no setting.
        if (cacheStrategy == nCacheStrategy)
            return;
        cacheStrategy = nCacheStrategy;

        switch (nCacheStrategy) {

            case CACHE_STRATEGY_SMOOTH:
                playConfig.setAutoAdjustCacheTime(true);
                playConfig.setMaxAutoAdjustCacheTime(1.0f);
                playConfig.setMinAutoAdjustCacheTime(1.0f);
                livePlayer.setConfig(playConfig);
                break;
            case CACHE_STRATEGY_FAST:
                playConfig.setAutoAdjustCacheTime(false);
                playConfig.setCacheTime(5);
                livePlayer.setConfig(playConfig);
                break;

            case CACHE_STRATEGY_AUTO:
                playConfig.setAutoAdjustCacheTime(true);
                playConfig.setMaxAutoAdjustCacheTime((float) MAX_CACHE_TIME);
                playConfig.setMinAutoAdjustCacheTime((float) MIN_CACHE_TIME);
                livePlayer.setConfig(playConfig);
                break;

            default:
                break;
        }
    }

    private void showLoading() {
        if (loadingView != null) loadingView.setVisibility(VISIBLE);
    }

    private void hideLoading() {
        if (loadingView != null) loadingView.setVisibility(GONE);
    }

    /**
     * 设置视频是否循环播放，在播放结束的时候会触发
     */
    public void setIsLoopPlayEvtPlayEnd(boolean loopPlayEnd) {
        // Read by the end-of-play event handler, which restarts playback while this is true.
        this.loopPlayEnd = loopPlayEnd;
    }

    /**
     * onStart follows a successful startPlay, onPause and onResume follow the pause toggles,
     * onStop follows every stopPlay, and onDestroy comes after destroy's final stop.
     */
    public interface PlayStateListener {
        void onStart();

        void onPause();

        void onResume();

        void onStop();

        void onDestroy();
    }
}
