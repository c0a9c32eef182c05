/*
 * Shows a draggable icon in a system overlay window and turns taps, long presses and drags into
 * calls on a ButlerViewCallback. The constructor measures sizes first; initView then builds the
 * ImageView, wires its listeners and adds it with layout params that later code reads and changes
 * in place. A drag flows from onTouch to dragTo to snapToEdge, which clamps y, animates toward the
 * nearer side and, when the animation ends, turns touch back on and reports the new position. The
 * icon's look is held in a ButlerStatusIcon and chosen from the side the icon sits on and from
 * ButlerAudioPlayer's playback state.
 */
package com.quarinex.kwmoduleai.butler;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.quarinex.component.util.DensityUtil;
import com.quarinex.kwmoduleai.R;
import com.quarinex.kwmoduleai.butler.voice.ButlerAudioPlayer;

import aihelper.AiHelper;
import app.tracking.TrackHelper;
import butler.util.ButlerPrefs;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the view's touch listener; snapToEdge detaches it while the snap animation runs and
 * onAnimationEnd attaches it again.
 */
public class ButlerFloatWindow implements View.OnTouchListener {

    private WindowManager windowManager;
    /**
     * Static, so every instance shares this one field, and each initView call replaces it with a
     * new view.
     */
    private static ImageView floatView;
    /**
     * Assigned by createLayoutParams and then changed in place on every move; x and y are pixel
     * offsets from the screen's top-left corner because of the gravity set there.
     */
    private WindowManager.LayoutParams layoutParams;
    private Context context;
    private int iconWidth;
    private int iconHeight;
    /**
     * Upper bound for every y clamp in snapToEdge, and the position resetY returns to.
     */
    private int initialY;
    /**
     * Lower bound for y in snapToEdge when neither voice box is shown.
     */
    private int maxY;

    /**
     * Finger offset inside the icon at ACTION_DOWN; dragTo subtracts it so the icon keeps the same
     * grip point under the finger.
     */
    private float downX;
    private float downY;
    /**
     * Raw screen position of the last drag step that was applied; it only updates when a step
     * passes the touch slop, so small moves add up until one does.
     */
    private float lastRawX;
    private float lastRawY;
    private int touchSlop;
    /**
     * Set by dragTo once a drag step applies and cleared only when the snap animation ends, so the
     * click and long-click handlers ignore the drag gesture and any tap made during the animation.
     */
    private boolean moved = false;
    private ButlerViewCallback callback;
    private ButlerStatusIcon statusIcon;
    /**
     * Every view added to the window manager, so that removeAllViews can take them all off.
     */
    private List<View> attachedViews;

    /**
     * initDimensions must run before initView, which uses the window manager and sizes it sets;
     * initView also calls callback.setPosition with no null check.
     */
    ButlerFloatWindow(ButlerViewCallback callback) {
        this.context = AiHelper.getApplication();
        this.callback = callback;
        attachedViews = new ArrayList<>();
        initDimensions();
        initView();
    }

    private void initDimensions() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // If dip2px gives 3 px per dp, the icon is 225 by 300 px and initialY is 300 px, and on a
        // 2000 px tall screen maxY is 2000 − 810 = 1190.
        iconWidth = DensityUtil.dip2px(context, 75);
        iconHeight = DensityUtil.dip2px(context, 100);
        initialY = DensityUtil.dip2px(context, 100);
        maxY = DensityUtil.getScreenHeight(context) - DensityUtil.dip2px(context, 270);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private void initView() {
        // Removes any views an earlier call added, so repeated calls do not leave old icons in the
        // window manager.
        removeAllViews();
        floatView = new ImageView(context);
        floatView.setLayoutParams(new WindowManager.LayoutParams(iconWidth, iconHeight));
        statusIcon = new ButlerStatusIcon(floatView);
        // Only draws the icon; the stored status stays DEFAULT.
        updateVoiceStatus();
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracked before any guard, so taps that are then ignored are counted too.
                TrackHelper.trackAction("20001");
                // A tap that ends a drag, or comes during the snap animation, does nothing.
                if (moved) {
                    return;
                }
                if (callback == null || statusIcon == null) {
                    return;
                }

                // While an audio player instance holds a media player, a tap stops playback and
                // closes voice input instead of opening the speak box.
                if (ButlerAudioPlayer.getInstance() != null && ButlerAudioPlayer.getInstance().getMediaPlayer() != null) {
                    callback.stopPlayback();
                    callback.closeVoiceInput();
                    TrackHelper.trackAction("20018");
                    return;
                }

                if (callback.isSpeaking2()) {
                    return;
                }
                // While listening, a tap cancels it and puts the icon back in the idle state for
                // its side.
                if (callback.isListening()) {
                    statusIcon.setStatus(getDirection() == -1 ? ButlerStatusIcon.DEFAULT_LEFT : ButlerStatusIcon.DEFAULT);
                    statusIcon.applyStatus(statusIcon.getStatus());
                    callback.stopPlayback();
                } else if (statusIcon.getStatus() == ButlerStatusIcon.WAKE_LEFT || statusIcon.getStatus() == ButlerStatusIcon.WAKE) {
                    callback.showSpeakBox(statusIcon.getStatus() == ButlerStatusIcon.WAKE_LEFT ? "left" : "right", layoutParams.y);
                    statusIcon.setStatus(statusIcon.getStatus() == ButlerStatusIcon.WAKE_LEFT ? ButlerStatusIcon.DEFAULT_LEFT : ButlerStatusIcon.DEFAULT);
                    statusIcon.applyStatus(statusIcon.getStatus());
                } else if (statusIcon.getStatus() == ButlerStatusIcon.DEFAULT_LEFT || statusIcon.getStatus() == ButlerStatusIcon.DEFAULT) {
                    callback.showSpeakBox(statusIcon.getStatus() == ButlerStatusIcon.DEFAULT_LEFT ? "left" : "right", layoutParams.y);
                    statusIcon.setStatus(statusIcon.getStatus() == ButlerStatusIcon.DEFAULT_LEFT ? ButlerStatusIcon.QUIET_LEFT : ButlerStatusIcon.QUIET);
                    statusIcon.applyStatus(statusIcon.getStatus());
                    Observable.timer(2, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    if (ButlerService.isAppBackGround()) {
                                        return;
                                    }
                                    if (callback.isListening()) {
                                        // The side comes from whatever status is set at that
                                        // moment, not from the status chosen on the tap.
                                        statusIcon.setStatus(statusIcon.getStatus() == ButlerStatusIcon.QUIET_LEFT ? ButlerStatusIcon.SPEAK_LEFT : ButlerStatusIcon.SPEAK);
                                        statusIcon.applyStatus(statusIcon.getStatus());
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                }
                            });

                }
            }
        });

        floatView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unhandled, so it is ignored after a drag,
                // when the voice switch is off, or while the butler is speaking or the voice box
                // is showing.
                if (moved) {
                    return false;
                }
                if (!ButlerPrefs.getButlerVoiceSwitch()) {
                    return false;
                }
                if (callback == null) {
                    return false;
                }
                if (callback.isSpeaking2() || callback.isVoiceShowing()) {
                    return false;
                }
                // Shows the wake icon, resets and hides the voice UI with a tip, and stores the
                // time of this long press in ButlerPrefs.
                TrackHelper.trackAction("20004");
                setHiddenStatus();
                callback.resetVoiceBox();
                callback.showTip(context.getString(R.string.butler_tip3));
                callback.hideAll();
                ButlerPrefs.setButlerLastLongPressCloseTime(System.currentTimeMillis());
                // Consuming the long press keeps the click listener from also firing for the same
                // gesture.
                return true;
            }
        });
        attachedViews.add(floatView);
        // createLayoutParams assigns the layoutParams field as a side effect, and the next line
        // and every handler read that field.
        windowManager.addView(floatView, createLayoutParams(iconWidth, iconHeight));
        floatView.setOnTouchListener(this);
        // Reports the right screen edge and the icon's vertical centre; for example, y 300 px plus
        // half of a 300 px icon gives 450.
        callback.setPosition(DensityUtil.getScreenWidth(context), layoutParams.y + iconHeight / 2);
    }

    private WindowManager.LayoutParams createLayoutParams(int width, int height) {
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // Uses the application overlay window type from Android O on, and the system alert type
        // before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // Top-left gravity makes x and y absolute offsets from the screen's top-left corner.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // The icon starts flush against the right edge.
        layoutParams.x = DensityUtil.getScreenWidth(context) - iconWidth;
        layoutParams.y = initialY;
        // Not focusable, so key input stays with the app below; not touch modal, so touches
        // outside the icon reach the windows behind it; no layout limits, so snapToEdge can push x
        // below zero; watching outside touches makes outside taps arrive in onTouch as
        // ACTION_OUTSIDE.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        return layoutParams;
    }

    /**
     * Picks a right-side icon for the current playback: DEFAULT when there is no media player,
     * otherwise a play or pause image by song or story type, with any other type keeping DEFAULT.
     * It calls updateIcon, so neither the stored status nor applyStatus's last state changes.
     */
    private void updateVoiceStatus() {
        int status = ButlerStatusIcon.DEFAULT;
        if (ButlerAudioPlayer.getInstance() != null && ButlerAudioPlayer.getInstance().getMediaPlayer() != null) {
            if (ButlerAudioPlayer.getInstance().getMediaPlayer().isPlaying()) {
                if (ButlerAudioPlayer.getInstance().getType() == ButlerAudioPlayer.TYPE_SONG) {
                    status = ButlerStatusIcon.MUSIC_CAN_PAUSE;
                } else if (ButlerAudioPlayer.getInstance().getType() == ButlerAudioPlayer.TYPE_STORY) {
                    status = ButlerStatusIcon.STORY_CAN_PAUSE;
                }
            } else {
                if (ButlerAudioPlayer.getInstance().getType() == ButlerAudioPlayer.TYPE_SONG) {
                    status = ButlerStatusIcon.MUSIC_CAN_PLAY;
                } else if (ButlerAudioPlayer.getInstance().getType() == ButlerAudioPlayer.TYPE_STORY) {
                    status = ButlerStatusIcon.STORY_CAN_PLAY;
                }
            }
        }
        statusIcon.updateIcon(status);
    }

    /**
     * Returns -2 when the icon's x is past the middle of the screen and -1 otherwise, including
     * exactly at the middle; callers read -1 as the left side. These are not status constants.
     */
    public int getDirection() {
        if (layoutParams.x > DensityUtil.getScreenWidth(context) / 2) {
            return -2;
        } else {
            return -1;
        }
    }

    public int getY() {
        return layoutParams.y;
    }

    /**
     * Skips the update when the view is not attached, because updateViewLayout needs an attached
     * view.
     */
    public void resetY() {
        if (floatView != null && ViewCompat.isAttachedToWindow(floatView)) {
            layoutParams.y = initialY;
            windowManager.updateViewLayout(floatView, layoutParams);
        }
    }

    public int getStatus() {
        return statusIcon.getStatus();
    }

    /**
     * The guards run in this order: outside touch, listening, first show, speaking. Only the
     * speaking guard consumes the whole gesture, which blocks both drag and tap.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Reports an outside touch as handled only while the icon shows a quiet state.
        if (action == MotionEvent.ACTION_OUTSIDE) {
            if (statusIcon != null && (statusIcon.getStatus() == ButlerStatusIcon.QUIET_LEFT || statusIcon.getStatus() == ButlerStatusIcon.QUIET)) {
                return true;
            }
            return false;
        }
        // Returning false passes the event on to the view's own handling, so taps still reach the
        // click listener but no drag starts.
        if (callback != null && callback.isListening()) {
            return false;
        }
        if (ButlerPrefs.getIsFirstShowButler()) {
            return false;
        }
        if (callback != null && callback.isSpeaking2()) {
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragTo(event.getRawX(), event.getRawY());
                break;
            case MotionEvent.ACTION_UP:
                snapToEdge();
                break;
        }
        // Once a drag step has applied, events are consumed, so the view's click handling never
        // sees the release.
        return moved;
    }

    private void dragTo(float rawX, float rawY) {
        // Straight-line distance from the last applied step; with a touch slop of 24 px, a step of
        // (10, 10) gives 14.1 and is ignored, while (20, 20) gives 28.3 and moves the icon.
        double distanceSquare = Math.sqrt(Math.abs(rawX - lastRawX) * Math.abs(rawX - lastRawX) + Math.abs(rawY - lastRawY) * Math.abs(rawY - lastRawY));
        if (distanceSquare > touchSlop) {
            // Raw position minus the grip offset keeps the touched point under the finger.
            layoutParams.x = (int) (rawX - downX);
            layoutParams.y = (int) (rawY - downY);
            windowManager.updateViewLayout(floatView, layoutParams);
            if (statusIcon != null) {
                statusIcon.setStatus(statusIcon.getStatus() == ButlerStatusIcon.DEFAULT_LEFT ? ButlerStatusIcon.WAKE_UP_DRAG_LEFT : ButlerStatusIcon.WAKE_UP_DRAG);
                statusIcon.applyStatus(statusIcon.getStatus());
            }
            lastRawX = rawX;
            lastRawY = rawY;
            moved = true;
        }
    }

    private void snapToEdge() {

        // A gesture that never passed the slop counts as a tap and leaves position and status
        // unchanged.
        if (!moved) {
            return;
        }

        int oldX = layoutParams.x;
        int oldY = layoutParams.y;

        // Detached so no new drag can start during the animation; onAnimationEnd puts it back on
        // both of its paths.
        floatView.setOnTouchListener(null);

        // The allowed y range depends on what is open: with the edit box, from initialY to half
        // the screen height minus 150 dp; with the speak box, to the screen height minus 311 dp;
        // otherwise to maxY. The lower bound is checked first. For example, on a 2000 px screen at
        // 3 px per dp with nothing open, y 50 becomes 300 and y 1500 becomes 1190.
        if (callback != null && callback.isVoiceEditBox()) {
            int center = DensityUtil.getScreenHeight(context) / 2;
            int sub = DensityUtil.dip2px(context, 150);
            int newY = center - sub;
            layoutParams.y = layoutParams.y < (initialY) ? (initialY) : layoutParams.y <= newY ? layoutParams.y : newY;
        } else if (callback != null && callback.isSpeakBox()) {
            int end = DensityUtil.getScreenHeight(context);
            int sub = DensityUtil.dip2px(context, 311);
            int newY = end - sub;
            layoutParams.y = layoutParams.y < (initialY) ? (initialY) : layoutParams.y <= newY ? layoutParams.y : newY;
        } else {
            layoutParams.y = layoutParams.y < initialY ? initialY : layoutParams.y > maxY ? maxY : layoutParams.y;
        }

        int newStatus;
        int direction;
        // The side is chosen by the icon's left edge, not its centre. The animation target leaves
        // half the icon off screen, for example x 968 for a 1080 px screen and a 225 px icon, or
        // −112 on the left; onAnimationEnd then moves it fully on screen. direction carries the
        // side as DEFAULT or DEFAULT_LEFT.
        if (layoutParams.x > DensityUtil.getScreenWidth(context) / 2) {
            direction = ButlerStatusIcon.DEFAULT;
            layoutParams.x = DensityUtil.getScreenWidth(context) - iconWidth / 2;
            newStatus = ButlerStatusIcon.LOCAL_DRAT;
        } else {
            direction = ButlerStatusIcon.DEFAULT_LEFT;
            layoutParams.x = -iconWidth / 2;
            newStatus = ButlerStatusIcon.LOCAL_DRAT_LEFT;
        }
        if (statusIcon != null) {
            statusIcon.setStatus(newStatus);
            statusIcon.applyStatus(statusIcon.getStatus());
        }

        animateTo(oldX, layoutParams.x, oldY, layoutParams.y, direction);
    }

    private void animateTo(float oldX, float newX, float oldY, float newY, int direction) {

        FloatPoint start = new FloatPoint(oldX, oldY);
        FloatPoint end = new FloatPoint(newX, newY);
        // Interpolates x and y linearly; halfway from (500, 400) to (968, 400) gives (734, 400).
        final ValueAnimator valueAnimator = ValueAnimator.ofObject(new TypeEvaluator<FloatPoint>() {

            @Override
            public FloatPoint evaluate(float fraction, FloatPoint startValue, FloatPoint endValue) {
                float x = startValue.getX() + (endValue.getX() - startValue.getX()) * fraction;
                float y = startValue.getY() + (endValue.getY() - startValue.getY()) * fraction;
                return new FloatPoint(x, y);
            }
        }, start, end);
        valueAnimator.setDuration(800);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Frames are skipped while the app is in the background or once the view is
                // detached, because updateViewLayout needs an attached view.
                if (ButlerService.isAppBackGround()) {
                    return;
                }
                if (!ViewCompat.isAttachedToWindow(floatView)) {
                    return;
                }
                if (ButlerService.isAppBackGround()) {
                    return;
                }
                FloatPoint point = (FloatPoint) animation.getAnimatedValue();
                layoutParams.x = (int) point.getX();
                layoutParams.y = (int) point.getY();
                windowManager.updateViewLayout(floatView, layoutParams);
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing moved here rather than on release keeps taps ignored until the snap has
                // finished.
                moved = false;
                // In the background, only the edge position and the touch listener are restored;
                // the status update, listener cleanup and the callback's position report are
                // skipped.
                if (ButlerService.isAppBackGround()) {
                    layoutParams.x = direction == ButlerStatusIcon.DEFAULT_LEFT ? 0 : DensityUtil.getScreenWidth(context) - iconWidth;
                    if (ViewCompat.isAttachedToWindow(floatView)) {
                        windowManager.updateViewLayout(floatView, layoutParams);
                    }
                    floatView.setOnTouchListener(ButlerFloatWindow.this);
                    return;
                }
                int newDirection;
                newDirection = direction;
                // The idle status for the side, replaced by a music or story play or pause status
                // while a media player exists.
                int iconStatus = resolveStatus(newDirection);
                statusIcon.setStatus(iconStatus);
                statusIcon.applyStatus(iconStatus);
                // Moves the icon fully on screen: x 0 on the left, or screen width minus icon
                // width on the right.
                layoutParams.x = newDirection == ButlerStatusIcon.DEFAULT_LEFT ? 0 : DensityUtil.getScreenWidth(context) - iconWidth;
                if (ViewCompat.isAttachedToWindow(floatView)) {
                    windowManager.updateViewLayout(floatView, layoutParams);
                }
                valueAnimator.removeAllUpdateListeners();
                valueAnimator.removeAllListeners();
                if (callback != null) {
                    // Reports the edge as 0 or the screen width, together with the icon's top y.
                    callback.setPosition(newDirection == ButlerStatusIcon.DEFAULT_LEFT ? 0 : DensityUtil.getScreenWidth(context), layoutParams.y);
                }
                floatView.setOnTouchListener(ButlerFloatWindow.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.setTarget(floatView);
        valueAnimator.start();
    }

    /**
     * Returns direction unchanged when there is no media player. While playing, only song and
     * story types are mapped and any other type keeps direction; when not playing, any non-song
     * type gets the story icon. The left variant is used when direction is DEFAULT_LEFT.
     */
    private int resolveStatus(int direction) {
        if (statusIcon == null) {
            return direction;
        }
        int status = direction;
        if (ButlerAudioPlayer.getInstance() != null && ButlerAudioPlayer.getInstance().getMediaPlayer() != null) {
            if (ButlerAudioPlayer.getInstance().getMediaPlayer().isPlaying()) {
                if (ButlerAudioPlayer.getInstance().getType() == ButlerAudioPlayer.TYPE_SONG) {
                    if (direction == ButlerStatusIcon.DEFAULT_LEFT) {
                        status = ButlerStatusIcon.MUSIC_CAN_PAUSE_LEFT;
                    } else {
                        status = ButlerStatusIcon.MUSIC_CAN_PAUSE;
                    }
                } else if (ButlerAudioPlayer.getInstance().getType() == ButlerAudioPlayer.TYPE_STORY) {
                    if (direction == ButlerStatusIcon.DEFAULT_LEFT) {
                        status = ButlerStatusIcon.STORY_CAN_PAUSE_LEFT;
                    } else {
                        status = ButlerStatusIcon.STORY_CAN_PAUSE;
                    }
                }
            } else {
                if (ButlerAudioPlayer.getInstance().getType() == ButlerAudioPlayer.TYPE_SONG) {
                    if (direction == ButlerStatusIcon.DEFAULT_LEFT) {
                        status = ButlerStatusIcon.MUSIC_CAN_PLAY_LEFT;
                    } else {
                        status = ButlerStatusIcon.MUSIC_CAN_PLAY;
                    }
                } else {
                    if (direction == ButlerStatusIcon.DEFAULT_LEFT) {
                        status = ButlerStatusIcon.STORY_CAN_PLAY_LEFT;
                    } else {
                        status = ButlerStatusIcon.STORY_CAN_PLAY;
                    }
                }
            }
        }
        return status;
    }

    /**
     * Does nothing while a media player exists, so audio icons stay shown.
     */
    public void setIdleStatus() {
        if (statusIcon == null) {
            return;
        }
        if (ButlerAudioPlayer.getInstance() != null && ButlerAudioPlayer.getInstance().getMediaPlayer() != null) {
            return;
        }
        statusIcon.setStatus(getDirection() == -1 ? ButlerStatusIcon.DEFAULT_LEFT : ButlerStatusIcon.DEFAULT);
        statusIcon.applyStatus(statusIcon.getStatus());
    }

    /**
     * Shows the wake icon for the icon's side, unless a media player exists.
     */
    public void setHiddenStatus() {
        if (statusIcon == null) {
            return;
        }
        if (ButlerAudioPlayer.getInstance() != null && ButlerAudioPlayer.getInstance().getMediaPlayer() != null) {
            return;
        }
        statusIcon.setStatus(getDirection() == -1 ? ButlerStatusIcon.WAKE_LEFT : ButlerStatusIcon.WAKE);
        statusIcon.applyStatus(statusIcon.getStatus());
    }

    /**
     * type 1 selects music and type 2 selects story; any other value leaves the icon as it is.
     */
    public void setPlayingStatus(int type) {
        if (statusIcon == null) {
            return;
        }
        if (type == 1) {
            statusIcon.setStatus(getDirection() == -1 ? ButlerStatusIcon.MUSIC_CAN_PAUSE_LEFT : ButlerStatusIcon.MUSIC_CAN_PAUSE);
            statusIcon.applyStatus(statusIcon.getStatus());
        } else if (type == 2) {
            statusIcon.setStatus(getDirection() == -1 ? ButlerStatusIcon.STORY_CAN_PAUSE_LEFT : ButlerStatusIcon.STORY_CAN_PAUSE);
            statusIcon.applyStatus(statusIcon.getStatus());
        }
    }

    public void setWaitingStatus(int type) {
        if (statusIcon == null) {
            return;
        }
        if (type == 1) {
            statusIcon.setStatus(getDirection() == -1 ? ButlerStatusIcon.MUSIC_CAN_PLAY_LEFT : ButlerStatusIcon.MUSIC_CAN_PLAY);
            statusIcon.applyStatus(statusIcon.getStatus());
        } else if (type == 2) {
            statusIcon.setStatus(getDirection() == -1 ? ButlerStatusIcon.STORY_CAN_PLAY_LEFT : ButlerStatusIcon.STORY_CAN_PLAY);
            statusIcon.applyStatus(statusIcon.getStatus());
        }
    }

    public boolean isShowing() {
        return floatView != null && ViewCompat.isAttachedToWindow(floatView);
    }

    /**
     * floatView is also in attachedViews; each removal checks getParent() first, so a view without
     * a parent is never passed to removeView.
     */
    public void removeAllViews() {
        if (floatView != null && floatView.getParent() != null) {
            windowManager.removeView(floatView);
        }
        if (attachedViews != null) {
            for (View view : attachedViews) {
                if (view.getParent() != null) {
                    windowManager.removeView(view);
                }
            }
            attachedViews.clear();
        }
    }

    /**
     * Mutable point that the snap animation's evaluator creates anew for each frame.
     */
    class FloatPoint {
        private float pointX;
        private float pointY;

        FloatPoint(float x, float y) {
            this.pointX = x;
            this.pointY = y;
        }

        public float getX() {
            return pointX;
        }

        public void setX(float pointX) {
            this.pointX = pointX;
        }

        public float getY() {
            return pointY;
        }

        public void setY(float pointY) {
            this.pointY = pointY;
        }
    }

}
