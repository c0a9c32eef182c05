// Stand-in for ScalableVideoView (com.yqritc.scalablevideoview), which no registry serves.
// A TextureView that plays one source through MediaPlayer and can fit the video inside the view.
package com.yqritc.scalablevideoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

public class ScalableVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    private MediaPlayer mediaPlayer;
    private ScalableType scalableType = ScalableType.NONE;

    public ScalableVideoView(Context context) {
        this(context, null);
    }

    public ScalableVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    private MediaPlayer player() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            if (isAvailable()) {
                mediaPlayer.setSurface(new Surface(getSurfaceTexture()));
            }
        }
        return mediaPlayer;
    }

    public void setDataSource(String path) throws IOException {
        player().reset();
        mediaPlayer.setDataSource(path);
    }

    public void setLooping(boolean looping) {
        player().setLooping(looping);
    }

    public void prepareAsync(MediaPlayer.OnPreparedListener listener) throws IllegalStateException {
        player().setOnPreparedListener(listener);
        mediaPlayer.prepareAsync();
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        player().setOnCompletionListener(listener);
    }

    public void setScalableType(ScalableType type) {
        scalableType = type;
        applyScale();
    }

    /**
     * The scale is recomputed only here and when the view's size changes. No video-size listener
     * is set on the player, so nothing rescales once the video's size becomes known, unlike the
     * library, which rescales then.
     */
    private void applyScale() {
        Matrix matrix = new Matrix();
        if (scalableType == ScalableType.FIT_CENTER && mediaPlayer != null) {
            float vw = mediaPlayer.getVideoWidth(), vh = mediaPlayer.getVideoHeight();
            float w = getWidth(), h = getHeight();
            if (vw > 0 && vh > 0 && w > 0 && h > 0) {
                // the texture is stretched to the view; undo that, then fit the video's own size
                float scale = Math.min(w / vw, h / vh);
                matrix.setScale(vw * scale / w, vh * scale / h, w / 2f, h / 2f);
            }
        }
        setTransform(matrix);
    }

    public void seekTo(int msec) {
        player().seekTo(msec);
    }

    public void start() {
        player().start();
    }

    public void pause() {
        player().pause();
    }

    public void stop() {
        player().stop();
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(new Surface(surface));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        applyScale();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }
}
