/*
 * Plays a playlist of songs or stories through one MediaPlayer and drives a small floating control
 * panel drawn as a system overlay window. setPlaylist stores a list and passes an action code to
 * dispatchAction. Play, next and previous only move currentIndex and announce the title through
 * the ButlerViewCallback; playAudio is what loads the current entry, prepares it asynchronously
 * and leaves onPrepared to start it. When a track completes, the index advances, and audio-focus
 * changes pause, duck or release the player. The overlay stays attached and is hidden by shrinking
 * it to 1x1 pixel, then shown by letting it wrap its content on the left or right edge.
 */
package com.quarinex.kwmoduleai.butler.voice;

import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;

import com.quarinex.component.function.ai.response.KWAISearchResponseWithAce;
import com.quarinex.kwmoduleai.R;
import com.quarinex.kwmoduleai.butler.ButlerViewCallback;

import aihelper.AiHelper;
import app.tracking.TrackHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A single object acts as the focus, player and view listener, so every callback works on the same
 * state: mediaPlayer, currentIndex, the two pause flags and one layoutParams object that all
 * window updates edit in place.
 */
public class ButlerAudioPlayer implements AudioManager.OnAudioFocusChangeListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, View.OnClickListener, View.OnTouchListener {

    private WindowManager windowManager;
    private LayoutInflater inflater;
    private ButlerViewCallback listener;
    private MediaPlayer mediaPlayer;
    private View rootView;

    private AudioManager audioManager;

    /**
     * Replaced only when setPlaylist receives a non-empty list, so a null or empty list keeps the
     * old playlist and its position.
     */
    private List<KWAISearchResponseWithAce.AudioModel> audioModels;

    /**
     * Built by createLayoutParams, then mutated by shrinkWindow, moveToSide and expandWindow
     * before each updateViewLayout call.
     */
    private WindowManager.LayoutParams layoutParams;
    /**
     * Every root view inflated by initViews, including ones from a re-inflation in expandWindow,
     * so detachViews can remove them all.
     */
    private List<View> views = new ArrayList<>();

    /**
     * Values for mediaType; notifyCurrentAudio compares against the literals 1 and 2 to pick the
     * song or story announcement.
     */
    public static int TYPE_SONG = 1;
    public static int TYPE_STORY = 2;
    /**
     * Set by setPlaylist and reset to 0 by releasePlayer; with 0, notifyCurrentAudio hands
     * showMessage a null message.
     */
    private int mediaType;

    /**
     * May leave the list's range after next or previous; notifyCurrentAudio wraps both ends, while
     * playAudio wraps only past the end.
     */
    private int currentIndex;

    /**
     * True only after pausePlayback actually paused a playing player; resumePlayback does nothing
     * unless it is set.
     */
    private boolean paused;

    /**
     * Marks a pause caused by a transient focus loss, so a later AUDIOFOCUS_GAIN resumes only that
     * kind of pause and not a user pause.
     */
    private boolean pausedForFocus;

    private static ButlerAudioPlayer INSTANCE;

    /**
     * Returns null until createInstance has run.
     */
    public static ButlerAudioPlayer getInstance() {
        return INSTANCE;
    }

    /**
     * Each call builds a new instance, whose constructor inflates and attaches its own overlay.
     */
    public static void createInstance() {
        INSTANCE = new ButlerAudioPlayer();
    }

    /**
     * Requires the application from AiHelper to be available already; initViews runs here, so the
     * overlay exists at 1x1 as soon as the instance does.
     */
    private ButlerAudioPlayer() {
        windowManager = (WindowManager) AiHelper.getApplication().getSystemService(Context.WINDOW_SERVICE);
        inflater = (LayoutInflater) AiHelper.getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        audioManager = (AudioManager) AiHelper.getApplication().getSystemService(Context.AUDIO_SERVICE);
        initViews();
    }

    /**
     * Creates the player on first use and again after releasePlayer nulls the field; listeners are
     * attached only at creation.
     */
    private void initMediaPlayer() {
        if (null == mediaPlayer) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
        }
    }

    /**
     * The panel holds a right-hand and a left-hand copy of the same controls; clicks on both
     * copies and outside touches are routed back to this object.
     */
    private void initViews() {
        rootView = inflater.inflate(R.layout.butler_sing, null);
        views.add(rootView);
        windowManager.addView(rootView, createLayoutParams());

        rootView.findViewById(R.id.cl_right_root).setOnClickListener(this);
        rootView.findViewById(R.id.iv_right_start).setOnClickListener(this);
        rootView.findViewById(R.id.iv_right_pause).setOnClickListener(this);
        rootView.findViewById(R.id.iv_right_next).setOnClickListener(this);
        rootView.findViewById(R.id.iv_right_close).setOnClickListener(this);
        // ACTION_OUTSIDE arrives here because of FLAG_WATCH_OUTSIDE_TOUCH, and onTouch shrinks the
        // panel on it.
        rootView.setOnTouchListener(this);

        rootView.findViewById(R.id.cl_left_root).setOnClickListener(this);
        rootView.findViewById(R.id.iv_left_start).setOnClickListener(this);
        rootView.findViewById(R.id.iv_left_pause).setOnClickListener(this);
        rootView.findViewById(R.id.iv_left_next).setOnClickListener(this);
        rootView.findViewById(R.id.iv_left_close).setOnClickListener(this);
    }

    /**
     * The 1x1 starting size keeps the overlay attached but effectively hidden; expandWindow reads
     * the width to tell whether it is already expanded.
     */
    private WindowManager.LayoutParams createLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        // Android O and later require TYPE_APPLICATION_OVERLAY for app overlays; older releases
        // use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        layoutParams.width = 1;
        layoutParams.height = 1;
        layoutParams.gravity = Gravity.END | Gravity.TOP;
        layoutParams.windowAnimations = R.style.ButlerWindowAlpha;
        layoutParams.y = AiHelper.getApplication().getResources().getDimensionPixelOffset(R.dimen.dp_60);
        // Not focusable and not touch-modal, so touches outside the panel reach the app below,
        // while still being reported here as ACTION_OUTSIDE.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        return layoutParams;
    }

    @Override
    public void onClick(View view) {
        // Left and right ids share a branch because only one side is shown at a time; every branch
        // shrinks the panel, so any button press also hides the controls.
        int id = view.getId();
        if (id == R.id.cl_left_root || id == R.id.cl_right_root) {
            shrinkWindow();
        } else if (id == R.id.iv_left_start || id == R.id.iv_right_start) {
            shrinkWindow();
            resumePlayback();
            if (listener != null) {
                listener.setVoiceState(mediaType);
            }
        } else if (id == R.id.iv_left_pause || id == R.id.iv_right_pause) {
            shrinkWindow();
            pausePlayback();
            if (listener != null) {
                listener.setDisplayMode(mediaType);
            }
        } else if (id == R.id.iv_left_next || id == R.id.iv_right_next) {
            shrinkWindow();
            // With three items, index 2 becomes 3 and notifyCurrentAudio wraps it to 0; the player
            // is stopped but not released, and nothing new loads until playAudio runs.
            currentIndex++;
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            notifyCurrentAudio();
        } else if (id == R.id.iv_left_close || id == R.id.iv_right_close) {
            // Close releases the player, which also zeroes mediaType and abandons focus, then asks
            // the callback to clear its content.
            paused = false;
            shrinkWindow();
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                releasePlayer();
            }
            if (listener != null) {
                listener.clearContent();
            }
        }
    }

    public void setTouchListener(ButlerViewCallback listener) {
        this.listener = listener;
    }

    /**
     * Resizes only while attached, since updateViewLayout throws for a view the window manager
     * does not hold.
     */
    public void shrinkWindow() {
        if (ViewCompat.isAttachedToWindow(rootView)) {
            layoutParams.width = 1;
            layoutParams.height = 1;
            windowManager.updateViewLayout(rootView, layoutParams);
        }
    }

    public boolean isVisible() {
        return null != layoutParams && layoutParams.width > 1;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public int getType() {
        return mediaType;
    }

    /**
     * Shows one side and hides the other, then swaps that side's start/pause button to match
     * isPlaying; with no player, nothing changes at all.
     */
    private void setPanelVisibility(int right, int left) {
        if (null != rootView && null != mediaPlayer) {
            rootView.findViewById(R.id.cl_right_root).setVisibility(right);
            rootView.findViewById(R.id.cl_left_root).setVisibility(left);

            if (right == View.VISIBLE) {
                if (mediaPlayer.isPlaying()) {
                    rootView.findViewById(R.id.iv_right_pause).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.iv_right_start).setVisibility(View.GONE);
                } else {
                    rootView.findViewById(R.id.iv_right_pause).setVisibility(View.GONE);
                    rootView.findViewById(R.id.iv_right_start).setVisibility(View.VISIBLE);
                }
            }

            if (left == View.VISIBLE) {
                if (mediaPlayer.isPlaying()) {
                    rootView.findViewById(R.id.iv_left_pause).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.iv_left_start).setVisibility(View.GONE);
                } else {
                    rootView.findViewById(R.id.iv_left_pause).setVisibility(View.GONE);
                    rootView.findViewById(R.id.iv_left_start).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Side 0 anchors top-left with the left panel; any other value anchors top-right with the
     * right panel, and margin becomes the offset from the top.
     */
    public void moveToSide(int side, int margin) {
        if (ViewCompat.isAttachedToWindow(rootView)) {
            if (side == 0) {
                layoutParams.gravity = Gravity.START | Gravity.TOP;
                setPanelVisibility(View.GONE, View.VISIBLE);
            } else {
                layoutParams.gravity = Gravity.END | Gravity.TOP;
                setPanelVisibility(View.VISIBLE, View.GONE);
            }
            layoutParams.y = margin;
            windowManager.updateViewLayout(rootView, layoutParams);
        }
    }

    /**
     * Side -1 means left and -2 means right; any other value keeps the current gravity and panel
     * visibility but still expands and applies margin.
     */
    public void expandWindow(int side, int margin) {
        if (ViewCompat.isAttachedToWindow(rootView)) {
            // Already expanded, so a second call with a different side or margin is ignored.
            if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                return;
            }

            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.y = margin;

            if (side == -1) {
                layoutParams.gravity = Gravity.START | Gravity.TOP;
                setPanelVisibility(View.GONE, View.VISIBLE);
            } else if (side == -2) {
                layoutParams.gravity = Gravity.END | Gravity.TOP;
                setPanelVisibility(View.VISIBLE, View.GONE);
            }
            windowManager.updateViewLayout(rootView, layoutParams);
        } else {
            // A detached overlay is replaced by a newly inflated one at 1x1; the expansion is not
            // applied in this call.
            initViews();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // With a callback, the next title is only announced; without one, the next item plays
        // directly, and playAudio wraps an index past the end to 0.
        currentIndex++;
        if (listener != null) {
            notifyCurrentAudio();
        } else {
            playAudio();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Starts the field, not the argument, so a player released and nulled while preparing is
        // not started.
        if (null != this.mediaPlayer) {
            this.mediaPlayer.start();
        }
        if (listener != null) {
            listener.setVoiceState(mediaType);
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer skips onCompletion and the
        // playlist does not advance.
        return true;
    }

    /**
     * The type is always replaced even when the list is kept; the action then runs against
     * whichever list is current.
     */
    public void setPlaylist(int type, int action, List<KWAISearchResponseWithAce.AudioModel> audioModels) {
        this.mediaType = type;
        if (null != audioModels && !audioModels.isEmpty()) {
            this.audioModels = audioModels;
            this.currentIndex = 0;
        }
        dispatchAction(action);
    }

    public void dispatchAction(int action) {
        switch (action) {
            // stop
            case 0:
                stopPlayback();
                if (listener != null) {
                    listener.clearContent();
                }
                TrackHelper.trackAction("20021");
                break;
            // next
            case 2:
                currentIndex++;
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                notifyCurrentAudio();
                TrackHelper.trackAction("20020");
                break;
            // previous
            case 3:
                // From index 0 this gives -1, which notifyCurrentAudio wraps to the last item,
                // e.g. 2 in a three-item list; unlike next, the player is not stopped.
                currentIndex--;
                notifyCurrentAudio();
                break;
            // pause
            case 4:
                pausePlayback();
                if (listener != null) {
                    listener.setDisplayMode(mediaType);
                }
                TrackHelper.trackAction("20019");
                break;
            // play
            case 1:
                // Play only announces the current item; loading is done by playAudio.
                notifyCurrentAudio();
                TrackHelper.trackAction("20019");
                break;
            default:
                break;
        }

    }

    /**
     * Wraps currentIndex in both directions and announces the title with the song or story string
     * for mediaType, without touching the player; an empty playlist shows the not-understood tip
     * instead.
     */
    private void notifyCurrentAudio() {
        paused = false;
        if (null == audioModels || audioModels.isEmpty()) {
            if (listener != null) {
                listener.showTips(new String[]{AiHelper.getApplication().getString(R.string.butler_not_understand)});
            }
            return;
        }
        if (currentIndex >= audioModels.size()) {
            currentIndex = 0;
        } else if (currentIndex < 0) {
            currentIndex = audioModels.size() - 1;
        }
        // A null entry ends the call silently, with the index left on it.
        KWAISearchResponseWithAce.AudioModel audioModel = audioModels.get(currentIndex);
        if (null == audioModel) {
            return;
        }
        if (listener != null) {
            String message = null;
            if (mediaType == 1) {
                message = String.format(AiHelper.getApplication().getString(R.string.butler_broadcast_song_name), audioModel.getTitle());
            } else if (mediaType == 2) {
                message = String.format(AiHelper.getApplication().getString(R.string.butler_broadcast_story_name), audioModel.getTitle());
            }
            listener.showMessage(message);
        }
    }

    /**
     * Resumes only a pause made by pausePlayback, so it never starts a player that is prepared but
     * not yet started.
     */
    private void resumePlayback() {
        if (null == mediaPlayer || !paused) {
            return;
        }
        mediaPlayer.start();
    }

    /**
     * Focus is requested first, and nothing loads if it is denied; reset lets one player serve
     * every track, and prepareAsync returns at once, leaving onPrepared to start playback.
     */
    public void playAudio() {
        paused = false;
        if (null == audioModels || audioModels.isEmpty()) {
            if (listener != null) {
                listener.hideAll();
            }
            return;
        }

        // A negative index is not handled here; notifyCurrentAudio normalizes it.
        if (currentIndex >= audioModels.size()) {
            currentIndex = 0;
        }

        KWAISearchResponseWithAce.AudioModel audioModel = audioModels.get(currentIndex);
        if (null == audioModel) {
            return;
        }

        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            try {
                initMediaPlayer();
                mediaPlayer.reset();
                // Undoes the 0.5 volume that a ducking focus loss may have set.
                mediaPlayer.setVolume(1, 1);
                // An IOException is only printed; the player stays reset and no onPrepared
                // follows.
                mediaPlayer.setDataSource(AiHelper.getApplication(), Uri.parse(audioModel.getUrl()));
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void pausePlayback() {
        // Clearing this first lets a user pause override an earlier focus pause, so regaining
        // focus won't restart it.
        pausedForFocus = false;
        if (null != mediaPlayer && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
        }
    }

    private void stopPlayback() {
        // Releases the player whether it is playing, paused or still preparing.
        paused = false;
        if (null != mediaPlayer) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            releasePlayer();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
            shrinkWindow();
        }
        return false;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            // focus regained: resume after a transient pause and restore full volume
            case AudioManager.AUDIOFOCUS_GAIN:
                if (pausedForFocus) {
                    pausedForFocus = false;
                    resumePlayback();
                }
                if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                    mediaPlayer.setVolume(1.0f, 1.0f);
                }
                break;
            // Lost focus for an unbounded amount of time: stop playback and release media player
            case AudioManager.AUDIOFOCUS_LOSS:
                if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                releasePlayer();
                if (listener != null) {
                    listener.stopPlayback();
                }
                break;
            // Lost focus for a short time: pause until focus returns
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                    // pausedForFocus has to be set after pausePlayback, because that method clears
                    // it.
                    pausePlayback();
                    pausedForFocus = true;
                }
                break;
            // Lost focus for a short time, but it's ok to keep playing
            // at an attenuated level
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (null != mediaPlayer && mediaPlayer.isPlaying()) mediaPlayer.setVolume(0.5f, 0.5f);
                break;
            default:
                break;
        }
    }

    /**
     * Nulls the player so initMediaPlayer builds a fresh one, resets mediaType to 0 and abandons
     * focus; it also runs when no player exists.
     */
    private void releasePlayer() {
        if (null != mediaPlayer) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        mediaType = 0;
        if (audioManager != null) {
            audioManager.abandonAudioFocus(ButlerAudioPlayer.this);
        }
    }

    /**
     * Does nothing without a player; otherwise it stops and releases without notifying the
     * callback.
     */
    public void stopAndRelease() {
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            releasePlayer();
        }
    }

    public void detachViews() {
        // The callback is cleared first so later player events reach no UI; rootView is also in
        // views, so the final check normally finds it already removed.
        listener = null;
        for (View it : views) {
            if (ViewCompat.isAttachedToWindow(it)) {
                windowManager.removeView(it);
            }
        }
        if (ViewCompat.isAttachedToWindow(rootView)) {
            windowManager.removeView(rootView);
        }
    }

}
