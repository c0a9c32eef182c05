// Stand-in for the maker's video-and-image module (kwmodelvideoandimage): the gallery's video player,
// a cover with a play button over Android's own VideoView (the real one wraps a licensed player SDK).
package com.quarinex.kwmodelvideoandimage.view;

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

import com.bumptech.glide.Glide;

public class B2CVideo extends FrameLayout {

    public static final int STATUS_IDLE = 0;
    public static final int STATUS_PLAYING = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_COMPLETED = 3;

    /** Player state callbacks. */
    public interface VideoListener {
        void onPrepared();

        void onPlaying();

        void onResumed();

        void onFullScreen();

        void onCompleted();
    }

    public interface VideoStateListener extends VideoListener {
    }

    /** Taps on the video; the bundle's "view" names what was tapped. */
    public interface VideoClickListener {
        void onVideoClick(Bundle bundle);
    }

    /** Player mode changes (inline, full screen). */
    public interface OnVideoStateListener {
        void onVideoStateChanged(B2CVideo video, int state);
    }

    private final VideoView videoView;
    private final ImageView coverView;
    private final ImageView playView;
    private VideoListener videoListener;
    private VideoClickListener clickListener;
    private String coverUrl;
    private String videoUrl;
    private int seekOnStart;
    private boolean started;
    private int status = STATUS_IDLE;

    public B2CVideo(Context context) {
        this(context, null);
    }

    public B2CVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playView = new ImageView(context);
        playView.setImageResource(android.R.drawable.ic_media_play);
        addView(playView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        playView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (started) {
                    resume();
                } else {
                    start(seekOnStart);
                }
            }
        });
        OnClickListener surfaceClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("view", "surface_container");
                    clickListener.onVideoClick(bundle);
                }
            }
        };
        coverView.setOnClickListener(surfaceClick);
        videoView.setOnClickListener(surfaceClick);
        videoView.setOnCompletionListener(mp -> {
            started = false;
            status = STATUS_COMPLETED;
            showCover();
            if (videoListener != null) {
                videoListener.onCompleted();
            }
        });
    }

    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    public void setVideoClickListener(VideoClickListener listener) {
        this.clickListener = listener;
    }

    /** Shows the cover; plays from seekOnStart (ms) at once when autoPlay and visible. */
    public void setCoverAndVideoUrl(String coverUrl, String videoUrl, int coverBgRes, int seekOnStart, boolean autoPlay, boolean visible) {
        this.coverUrl = coverUrl;
        this.videoUrl = videoUrl;
        this.seekOnStart = seekOnStart;
        if (coverBgRes != 0) {
            coverView.setBackgroundResource(coverBgRes);
        }
        refreshCover();
        if (autoPlay && visible) {
            start(seekOnStart);
        }
    }

    public void showCover() {
        coverView.setVisibility(VISIBLE);
        playView.setVisibility(VISIBLE);
    }

    public void refreshCover() {
        if (!TextUtils.isEmpty(coverUrl)) {
            Glide.with(getContext()).load(coverUrl).into(coverView);
        }
    }

    private void start(int position) {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        if (!started) {
            videoView.setVideoURI(Uri.parse(videoUrl));
            started = true;
            if (videoListener != null) {
                videoListener.onPrepared();
            }
        }
        videoView.seekTo(position);
        videoView.start();
        status = STATUS_PLAYING;
        coverView.setVisibility(GONE);
        playView.setVisibility(GONE);
        if (videoListener != null) {
            videoListener.onPlaying();
        }
    }

    public int getPlayStatus() {
        return status;
    }

    public int getSeekProgress() {
        return started ? videoView.getCurrentPosition() : seekOnStart;
    }

    public boolean getPlayerOn() {
        return started && status == STATUS_PLAYING;
    }

    public void resume() {
        if (!started || status != STATUS_PAUSED) {
            return;
        }
        videoView.start();
        status = STATUS_PLAYING;
        coverView.setVisibility(GONE);
        playView.setVisibility(GONE);
        if (videoListener != null) {
            videoListener.onResumed();
        }
    }

    public void pause() {
        if (!started || status != STATUS_PLAYING) {
            return;
        }
        videoView.pause();
        status = STATUS_PAUSED;
        playView.setVisibility(VISIBLE);
    }

    public void release() {
        videoView.stopPlayback();
        started = false;
        status = STATUS_IDLE;
    }
}
