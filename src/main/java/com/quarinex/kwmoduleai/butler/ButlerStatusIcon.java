/*
 * Holds the floating icon's numeric status and loads the matching image into its ImageView with
 * Glide. Callers set a status and then pass it to applyStatus, which reloads the image only when
 * it differs from the last state applied; updateIcon loads an image without changing either stored
 * value.
 */
package com.quarinex.kwmoduleai.butler;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;

import app.tracking.TrackHelper;

public class ButlerStatusIcon {

    /**
     * Each left-side value is its right-side value plus 11. WAKE and SPEAK, and their left forms,
     * share a value. Every value is used as an index into ButlerIconRes.iconIds.
     */
    static final int DEFAULT = 0;
    static final int DEFAULT_LEFT = 11;
    static final int WAKE = 6;
    static final int WAKE_LEFT = 17;
    static final int WAKE_UP_DRAG = 4;
    static final int WAKE_UP_DRAG_LEFT = 15;
    static final int LOCAL_DRAT = 5;
    static final int LOCAL_DRAT_LEFT = 16;
    static final int SPEAK = 6;
    static final int SPEAK_LEFT = 17;
    public static final int QUIET = 3;
    public static final int QUIET_LEFT = 14;
    static final int MUSIC_CAN_PLAY = 8;
    static final int MUSIC_CAN_PLAY_LEFT = 19;
    static final int MUSIC_CAN_PAUSE = 7;
    static final int MUSIC_CAN_PAUSE_LEFT = 18;
    static final int STORY_CAN_PLAY = 10;
    static final int STORY_CAN_PLAY_LEFT = 21;
    static final int STORY_CAN_PAUSE = 9;
    static final int STORY_CAN_PAUSE_LEFT = 20;
    private ImageView imageView;
    private int status;
    /**
     * Last state passed to applyStatus; it starts at 0, which equals DEFAULT, so a first
     * applyStatus(DEFAULT) loads nothing.
     */
    private int lastStatus;

    public ButlerStatusIcon(ImageView imageView) {
        this.imageView = imageView;
        this.status = DEFAULT;
    }

    public void updateIcon(int state) {
        loadIcon(state);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void applyStatus(int state) {
        if (lastStatus == state) {
            return;
        }
        lastStatus = state;
        // Each change into a pause-capable music or story state is tracked once.
        if (lastStatus == MUSIC_CAN_PAUSE_LEFT
                || lastStatus == MUSIC_CAN_PAUSE
                || lastStatus == STORY_CAN_PAUSE_LEFT
                || lastStatus == STORY_CAN_PAUSE) {
            TrackHelper.trackAction("20017");
        }
        loadIcon(state);
    }


    private void loadIcon(int state) {
        if (imageView == null) {
            return;
        }
        // state must be a valid index into iconIds. Any earlier request is cleared before the new
        // resource loads, using the default GIF decode format and caching the source data on disk.
        int id = ButlerIconRes.iconIds[state];
        Glide.with(imageView).clear(imageView);
        Glide.with(imageView).load(Integer.valueOf(id)).apply(new RequestOptions().set(GifOptions.DECODE_FORMAT, DecodeFormat.DEFAULT)).diskCacheStrategy(DiskCacheStrategy.DATA).into(imageView);
    }

}
