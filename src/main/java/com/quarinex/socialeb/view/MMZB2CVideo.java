/*
 * Product video player built from four stacked children: a VideoView at the bottom, then a cover
 * image, a centred play button and a share button in the bottom-end corner. setCoverAndVideoUrl
 * stores the URL and start position, and startAt, resume and pause switch the overlays and report
 * through VideoListener. The started flag records whether the VideoView has a URI loaded;
 * completion and release clear it, so the next play loads the URI again and seeks from scratch.
 * Taps on the cover or the share button go to VideoClickListener as a Bundle.
 */
package com.quarinex.socialeb.view;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.util.ImageLoader2;

/**
 * 商品详情视频：封面 + 播放按钮 + 分享按钮，点击播放按钮用 VideoView 播放。
 * mode 1 为页面内播放，mode 2 为悬浮窗播放（由宿主移动视图）。
 */
public class MMZB2CVideo extends FrameLayout {

    /** 播放状态回调 */
    public interface VideoListener {
        void onStartPlay();

        void onPlaying();

        void onResumePlay();

        void onPausePlay();

        void onCompletePlay();
    }

    /**
     * Adds no methods, so an implementation of this or of PlayStateListener can be passed anywhere
     * a VideoListener is expected.
     */
    public interface VideoCallback extends VideoListener {
    }

    public interface PlayStateListener extends VideoCallback {
    }

    /** 点击回调：bundle 的 view 为 "scale_narrow_large"（点视频）或 "iv_video_share"（点分享，带 video_url） */
    public interface VideoClickListener {
        void onVideoClick(Bundle bundle);
    }

    public interface OnEventListener extends VideoClickListener {
        void handleEvent(Bundle bundle);

        @Override
        default void onVideoClick(Bundle bundle) {
            handleEvent(bundle);
        }
    }

    public interface VideoWindowListener {
        /**
         * Called with the player and a mode value; this class only stores the listener set through
         * setVideoWindow.
         */
        void onVideoStateChanged(MMZB2CVideo playerVideo, int mode);
    }

    private final VideoView videoView;
    private final ImageView coverView;
    private final ImageView playView;
    private final ImageView shareView;
    private VideoListener videoListener;
    private VideoClickListener clickListener;
    private VideoWindowListener windowListener;
    private String videoUrl;
    private int mode = 1;
    /**
     * True from the first startAt until completion or release; while true, the VideoView keeps its
     * URI and resume is allowed.
     */
    private boolean started;
    /**
     * Position in milliseconds used when the play button starts playback and when setSeek stops
     * it.
     */
    private int seekOnStart;

    public MMZB2CVideo(Context context) {
        this(context, null);
    }

    public MMZB2CVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        // Children are added from back to front, so the cover hides the video surface and both
        // buttons stay on top of it.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playView = new ImageView(context);
        playView.setImageResource(R.drawable.icon_video_play);
        addView(playView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        shareView = new ImageView(context);
        // The share button gets the id R.id.iv_normal_share, while its click bundle uses the
        // string "iv_video_share".
        shareView.setId(R.id.iv_normal_share);
        shareView.setImageResource(R.drawable.icon_video_share);
        addView(shareView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        playView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A paused video continues from its current position; otherwise playback starts at
                // seekOnStart.
                if (started) {
                    resume();
                } else {
                    startAt(seekOnStart);
                }
            }
        });
        OnClickListener surfaceClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("view", "scale_narrow_large");
                    clickListener.onVideoClick(bundle);
                }
            }
        };
        // Only the cover reports "scale_narrow_large"; once playback hides the cover, taps reach
        // the VideoView instead.
        coverView.setOnClickListener(surfaceClick);
        videoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap pauses only while playing; a tap on a paused video does nothing, and the
                // play button resumes it.
                if (videoView.isPlaying()) {
                    pause();
                }
            }
        });
        shareView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("view", "iv_video_share");
                    bundle.putString("video_url", videoUrl);
                    clickListener.onVideoClick(bundle);
                }
            }
        });
        videoView.setOnCompletionListener(mp -> {
            // Clearing started means the next play reloads the URI and seeks to seekOnStart, and
            // the cover comes back to show the video has ended.
            started = false;
            coverView.setVisibility(VISIBLE);
            playView.setVisibility(VISIBLE);
            if (videoListener != null) {
                videoListener.onCompletePlay();
            }
        });
    }

    public void setVideoBg(int colorRes) {
        setBackgroundResource(colorRes);
    }

    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    public void setVideoClickListener(VideoClickListener listener) {
        this.clickListener = listener;
    }

    public void setVideoWindow(VideoWindowListener listener) {
        this.windowListener = listener;
    }

    /**
     * @param coverBgRes  封面底色
     * @param seekOnStart 开始播放的位置（毫秒）
     * @param autoPlay    是否自动播放（页面可见时）
     */
    public void setCoverAndVideoUrl(String coverUrl, String videoUrl, int coverBgRes, int seekOnStart, boolean autoPlay, boolean visible) {
        // Switching to a different URL while loaded stops the old playback and shows the cover
        // again; the same URL keeps the current playback.
        if (started && !TextUtils.equals(this.videoUrl, videoUrl)) {
            release();
            coverView.setVisibility(VISIBLE);
            playView.setVisibility(VISIBLE);
        }
        this.videoUrl = videoUrl;
        this.seekOnStart = seekOnStart;
        coverView.setBackgroundResource(coverBgRes);
        ImageLoader2.display(coverUrl, coverView);
        // Autoplay needs both flags, so a page that is not visible only loads the cover.
        if (autoPlay && visible) {
            startAt(seekOnStart);
        }
    }

    public void startAt(int position) {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        // The URI is set only once per started cycle, so calling startAt again while loaded only
        // seeks and restarts.
        if (!started) {
            videoView.setVideoURI(Uri.parse(videoUrl));
            started = true;
        }
        // Seeks before start so playback begins at the requested millisecond position.
        videoView.seekTo(position);
        videoView.start();
        coverView.setVisibility(GONE);
        playView.setVisibility(GONE);
        // onStartPlay and onPlaying always fire together, including when startAt is called on a
        // video that is already loaded.
        if (videoListener != null) {
            videoListener.onStartPlay();
            videoListener.onPlaying();
        }
    }

    /** 切换页面时同步进度：visible 且 resumePlay 时从 seek 处继续播放，否则停在 seekOnStart */
    public void setSeek(int seekOnStart, boolean visible, boolean resumePlay, int seek) {
        this.seekOnStart = seekOnStart;
        // A visible page with resumePlay continues from seek. Otherwise a loaded video is paused
        // and moved back to the new seekOnStart; nothing happens if it is not loaded.
        if (visible && resumePlay) {
            startAt(seek);
        } else if (started) {
            pause();
            // Runs even when pause returned early because the video was not playing, so the
            // position is reset either way.
            videoView.seekTo(seekOnStart);
        }
    }

    public int getSeekProgress() {
        // Returns 0 until a video is loaded, so callers cannot tell "not started" apart from
        // position 0.
        return started ? videoView.getCurrentPosition() : 0;
    }

    public boolean getPlayerOn() {
        return started && videoView.isPlaying();
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void resume() {
        // Without a loaded URI there is nothing to resume; startAt is the entry point.
        if (!started) {
            return;
        }
        // Continues from the VideoView's own position without seeking.
        videoView.start();
        coverView.setVisibility(GONE);
        playView.setVisibility(GONE);
        if (videoListener != null) {
            videoListener.onResumePlay();
        }
    }

    public void pause() {
        // Does nothing unless a loaded video is actually playing, so onPausePlay fires only on a
        // real pause.
        if (!started || !videoView.isPlaying()) {
            return;
        }
        videoView.pause();
        // The cover stays hidden on pause, so the paused frame remains visible under the play
        // button.
        playView.setVisibility(VISIBLE);
        if (videoListener != null) {
            videoListener.onPausePlay();
        }
    }

    public void release() {
        // Only stops playback and clears started; the overlays are left as they are, and
        // setCoverAndVideoUrl shows them itself after calling this.
        videoView.stopPlayback();
        started = false;
    }
}
