// Stand-in for Tencent LiteAV player (com.tencent.rtmp), which no registry serves.
// Plays the url through android's MediaPlayer and reports LiteAV's events: 2004 play begin,
// 2006 play end, 2007 loading, -2301 network/stream failure.
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    public static final int PLAY_EVT_PLAY_END = 2006;
    public static final int PLAY_EVT_PLAY_LOADING = 2007;
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;

    private final Context context;
    private TXCloudVideoView playerView;
    private TXLivePlayConfig config;
    private ITXLivePlayListener listener;
    private MediaPlayer mediaPlayer;
    private int renderRotation;
    private int renderMode;
    private boolean hardwareDecode;

    public TXLivePlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
        attachSurface();
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
        if (playerView != null) playerView.setRotation(rotation);
    }

    public void setRenderMode(int mode) {
        // The mode is only stored and never applied here, whereas LiteAV scales the picture by it.
        renderMode = mode;
    }

    public boolean enableHardwareDecode(boolean enable) {
        hardwareDecode = enable;
        return true;
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    /** Returns 0 when playback was started, -1 for an empty url or a source that can't be opened. */
    public int startPlay(String url, int type) {
        // The type argument and the stored config are ignored in this stub, while LiteAV uses the
        // type to choose how the url is played (RTMP, FLV and so on).
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        release();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
        } catch (Exception e) {
            release();
            return -1;
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                event(PLAY_EVT_PLAY_BEGIN);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                event(PLAY_EVT_PLAY_END);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                event(PLAY_ERR_NET_DISCONNECT);
                return true;
            }
        });
        attachSurface();
        event(PLAY_EVT_PLAY_LOADING);
        mediaPlayer.prepareAsync();
        return 0;
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.pause();
    }

    public void resume() {
        if (mediaPlayer != null) mediaPlayer.start();
    }

    /**
     * clearLastFrame is ignored and the player is simply released, whereas LiteAV clears the last
     * shown frame when it is true.
     */
    public int stopPlay(boolean clearLastFrame) {
        release();
        return 0;
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void event(int code) {
        // Every event carries an empty Bundle, unlike LiteAV, which fills in the event's
        // description.
        if (listener != null) listener.onPlayEvent(code, new Bundle());
    }

    private void attachSurface() {
        if (mediaPlayer == null || playerView == null) return;
        TextureView tv = playerView.getTextureView();
        if (tv.isAvailable()) {
            mediaPlayer.setSurface(new Surface(tv.getSurfaceTexture()));
        } else {
            tv.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    if (mediaPlayer != null) mediaPlayer.setSurface(new Surface(surface));
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });
        }
    }
}
