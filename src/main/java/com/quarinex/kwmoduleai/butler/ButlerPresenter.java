/*
 * Drives the floating butler assistant: a main float window, a tip bubble window, a listening
 * overlay (CompassLayout), a voice box, the shared ButlerAudioPlayer singleton and the
 * SpeechManager recognizer. The constructor either shows a first-run guide dialog, whose buttons
 * create the components, or creates them at once and starts voice input. Voice input runs as a
 * loop: voiceListener watches recognizer results for the butler's name and restarts listening
 * after each utterance, and the suppressVoice flag stops the loop. Timed prompt tips run through
 * checkAndShowTip, scheduleTip and showMessageDialog, gated by tipReady and spaced by lastTipTime.
 * release tears every component down so that initComponents can rebuild them later.
 */
package com.quarinex.kwmoduleai.butler;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.function.ai.response.KWAISearchResponseWithAce;
import com.quarinex.component.util.DensityUtil;
import com.quarinex.kwmoduleai.R;
import com.quarinex.kwmoduleai.ai.KWAIBackGroundEvent;
import com.quarinex.kwmoduleai.butler.dialog.KWFirstShowDialog;
import com.quarinex.kwmoduleai.butler.voice.ButlerAudioPlayer;
import com.quarinex.kwmoduleai.butler.voice.ButlerVoiceManager;
import com.quarinex.kwmoduleai.butler.voice.SpeechManager;
import aihelper.AiHelper;
import dialogconfig.DialogConfig;
import permission.PermissionCallback;
import permission.Permissions;
import permission.PermissionRequest;
import butler.util.ButlerPrefs;
import app.prompt.PromptContent;
import app.prompt.PromptManager;
import app.prompt.PromptMessage;
import app.tracking.TrackHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Receives view callbacks from the butler windows and the audio player and turns them into state
 * changes across the other windows, the player and the recognizer.
 */
public class ButlerPresenter implements ButlerViewCallback {

    /**
     * Minimum gap between prompt tips in milliseconds; checkAndShowTip waits out the rest of it,
     * e.g. a tip shown 12000 ms ago gives a delay of 18000.
     */
    private int tipIntervalMillis = 30000;
    /**
     * Lets only one tip be scheduled at a time; checkAndShowTip clears it, and scheduleTip sets it
     * back when the filter rejects a tip or when a tip with content is shown.
     */
    private boolean tipReady = true;
    /**
     * Wall-clock time of the last shown tip; 0 means no tip yet, and release sets it back to 0.
     */
    private long lastTipTime;

    /**
     * When the voice switch and the first-show flag are both set, the guide dialog's buttons
     * create the components; otherwise they are created here and listening starts. The long-press
     * hint is scheduled on both paths.
     */
    public ButlerPresenter() {
        if (ButlerPrefs.getButlerVoiceSwitch() && ButlerPrefs.getIsFirstShowButler()) {
            showFirstGuideDialog();
        } else {
            initComponents();
            startVoiceInput(null);
        }
        showLongPressHint();
    }

    private void showLongPressHint() {
        // Once a positive long-press close time has been stored, the hint is never shown again.
        if (ButlerPrefs.getButlerLastLongPressCloseTime() > 0) {
            return;
        }

        final Activity activity = ButlerService.getActivity();

        // The hint is shown only over a KidBaseActivity.
        if (activity == null || !(activity instanceof KidBaseActivity)) {
            return;
        }

        // new Handler() binds to the calling thread's Looper, so the presenter must be built on a
        // thread that has one. The hint appears after 3000 ms, stays for 3000 ms, waits in the
        // dialog queue and has a close button.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ButlerService.showDialog(activity, new DialogConfig.Builder().setMessage("长按与我聊天~").setTime(3000).setNeedQueue(true).setNeedClose(true).build());
            }
        }, 3000);
    }

    /**
     * Each window is created only while its field is null, so repeated calls from the constructor
     * and from both dialog buttons never make duplicates.
     */
    private void initComponents() {
        if (tipView == null) {
            tipView = new ButlerFloatingWindow(this);
        }
        if (compassLayout == null) {
            compassLayout = new CompassLayout(this);
        }
        if (butlerWindow == null) {
            butlerWindow = new ButlerFloatWindow(this);
        }

        // The audio player is a process-wide singleton. It is created on demand and gets this
        // presenter as its touch listener on every call.
        if (ButlerAudioPlayer.getInstance() == null) {
            ButlerAudioPlayer.createInstance();
        }
        ButlerAudioPlayer.getInstance().setTouchListener(this);

        // The voice box exists only while the voice switch is on, so every voiceBox use checks it
        // for null.
        if (ButlerPrefs.getButlerVoiceSwitch() && voiceBox == null) {
            voiceBox = new ButlerVoiceManager(this);
        }
        SpeechManager.getInstance().prepareRecognizer("43200000", "43200000");
    }

    /**
     * Three guards must pass: the activity must be a KidBaseActivity, because the final show casts
     * it to reach the support fragment manager; the butler must be allowed; and the activity must
     * have window focus. If any guard fails, nothing is created here.
     */
    private void showFirstGuideDialog() {
        final Activity activity = ButlerService.getActivity();
        if (activity == null || (!(activity instanceof KidBaseActivity))) {
            return;
        }
        if (!AiHelper.canShowButler(activity)) {
            return;
        }
        if (!activity.hasWindowFocus()) {
            return;
        }

        // First button: builds a spoken dialog tip with the first guide text but does not show it.
        // startVoiceInput shows it after the permissions are granted.
        KWFirstShowDialog.newInstance(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                initComponents();
                // The guide text comes from the CMS model; without that model no tip is built and
                // voice input is not started.
                if (ButlerService.getTopFromCmsModel() != null) {
                    if (tipView != null && butlerWindow != null) {
                        ButlerFloatingWindow tipWindow = tipView.newMessage()
                                .setType(ButlerFloatingWindow.TYPE_DIALOG)
                                .setDirection(butlerWindow.getDirection())
                                .setY(butlerWindow.getY())
                                .setContent(new String[]{ButlerService.getTopFromCmsModel().getFirstGuide1()})
                                .setVoiceBroadcast(true)
                                .setShowGuideClose(true)
                                .setSpeakListener(new ButlerFloatingWindow.SpeakCallback() {
                                    @Override
                                    public void onComplete() {
                                        // Clears the flag before listening again; otherwise
                                        // onResult2 and onEndOfSpeech2 would ignore the recognizer
                                        // and the loop would stop.
                                        suppressVoice = false;
                                        SpeechManager.getInstance().startListening(voiceListener);
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });
                        startVoiceInput(tipWindow);
                    }
                }
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                initComponents();
                if (tipView != null && butlerWindow != null) {
                    tipView.newMessage().setType(ButlerFloatingWindow.TYPE_TEXT)
                            .setDirection(butlerWindow.getDirection())
                            .setY(butlerWindow.getY())
                            .setContent(new String[]{activity.getString(R.string.butler_tip1)})
                            .show();
                    // Observable.timer emits on the computation scheduler, so observeOn moves
                    // startVoiceInput back to the main thread. The empty error consumer stops
                    // RxJava from treating an error as unhandled.
                    Observable.timer(2000, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    startVoiceInput(null);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                }
                            });
                }
            }
        }).show(((KidBaseActivity) activity).getSupportFragmentManager(), null);
    }

    public boolean isWindowShowing() {
        return butlerWindow != null && butlerWindow.isShowing();
    }

    /**
     * Drops the message when the config is null or the butler window is not showing, so the
     * message depends on the float window being visible.
     */
    public void showMessageDialog(DialogConfig config) {
        if (config == null) {
            return;
        }
        if (!isWindowShowing()) {
            return;
        }
        // A message with neither button text becomes a plain text bubble; any button text makes it
        // a dialog. For example, a config with only an OK text of "Go" gives TYPE_DIALOG.
        int type = (TextUtils.isEmpty(config.getOkBtnText()) && TextUtils.isEmpty(config.getCancelBtnText()))
                ? ButlerFloatingWindow.TYPE_TEXT
                : ButlerFloatingWindow.TYPE_DIALOG;
        if (tipView != null && butlerWindow != null) {
            tipView.newMessage().setType(type)
                    .setY(butlerWindow.getY())
                    .setDirection(butlerWindow.getDirection())
                    .setTitle(config.getTitle())
                    .setContent(new String[]{config.getMessage()})
                    .setLink(config.getLink())
                    .setOkText(config.getOkBtnText())
                    .setCancelText(config.getCancelBtnText())
                    .setOkListener(config.getOkListener())
                    .setCancelListener(config.getCancelListenr())
                    .setMessageShowTime(config.getTime())
                    .setPicUrl(config.getIcon())
                    .setNeedQueue(config.isNeedQueue())
                    .setNeedClose(config.isNeedClose())
                    .setBusinessType(config.getBusinessType())
                    .show();
        }
    }


    @Override
    public void setPosition(int x, int y) {
        if (compassLayout != null) {
            compassLayout.moveTo(x, y + DensityUtil.dip2px(AiHelper.getApplication(), 100) / 2);
        }

        if (ButlerAudioPlayer.getInstance() != null) {
            ButlerAudioPlayer.getInstance().moveToSide(x, y);
        }
    }

    @Override
    public void stopPlayback() {
        if (butlerWindow != null && compassLayout != null) {
            // clearContent hides the overlay only in the foreground. The isListening check below
            // also hides it when clearContent returned early because the app was in the
            // background.
            clearContent();
            if (isListening()) {
                compassLayout.setGone();
            }
        }
    }

    @Override
    public void showSpeakBox(String content, int stringResourceID) {
        if (ButlerService.isAppBackGround()) {
            return;
        }
        if (compassLayout != null) {
            compassLayout.showText(content, stringResourceID);
        }
    }

    @Override
    public boolean isListening() {
        return compassLayout != null && compassLayout.isShowing();
    }


    @Override
    public void showTip(String tip) {
        if (compassLayout != null) {
            compassLayout.setGone();
        }
        if (tipView != null && butlerWindow != null) {
            if (ButlerPrefs.getIsFirstShowButler()) {
                tipView.newMessage()
                        .setType(ButlerFloatingWindow.TYPE_DIALOG)
                        .setY(butlerWindow.getY())
                        .setDirection(butlerWindow.getDirection())
                        .setContent(new String[]{AiHelper.getApplication().getString(R.string.butler_tip2)})
                        .setVoiceBroadcast(true)
                        .show();
            } else {
                if (ButlerService.getTopFromCmsModel() == null) {
                    return;
                }
                tipView.newMessage()
                        .setType(ButlerFloatingWindow.TYPE_TEXT)
                        .setY(butlerWindow.getY())
                        .setDirection(butlerWindow.getDirection())
                        .setContent(new String[]{ButlerService.getTopFromCmsModel().getPressReply()})
                        .setVoiceBroadcast(true)
                        .show();
            }
        }
    }

    @Override
    public void hideAll() {
        if (ButlerService.isAppBackGround()) {
            return;
        }
        if (voiceBox != null) {
            voiceBox.addOriginView();
        }
    }

    @Override
    public void startListening() {
        if (butlerWindow != null) {
            butlerWindow.setHiddenStatus();
        }
    }

    @Override
    public void clearContent() {
        if (ButlerService.isAppBackGround()) {
            return;
        }
        if (butlerWindow != null) {
            butlerWindow.setIdleStatus();
            if (compassLayout != null) {
                compassLayout.setGone();
            }
        }
    }

    @Override
    public boolean isSpeaking2() {
        return tipView != null && tipView.isShowing();
    }

    @Override
    public void onStart() {
        if (compassLayout != null) {
            compassLayout.setGone();
        }
        if (tipView != null && butlerWindow != null) {
            tipView.newMessage()
                    .setType(ButlerFloatingWindow.TYPE_IMAGE)
                    .setDirection(butlerWindow.getDirection())
                    .setY(butlerWindow.getY())
                    .setDrawableResource(R.drawable.butler_text_searching)
                    .setToastAlwayShow(true)
                    .show();
        }
    }

    @Override
    public void showTips(String... tip) {
        if (compassLayout != null) {
            compassLayout.setGone();
        }
        if (tipView != null && butlerWindow != null) {
            ButlerFloatingWindow message = tipView.newMessage()
                    .setType(ButlerFloatingWindow.TYPE_TEXT)
                    .setDirection(butlerWindow.getDirection())
                    .setY(butlerWindow.getY())
                    .setContent(tip)
                    .setVoiceBroadcast(true);
            if (tip.length > 1) {
                message.setMessageShowTime(5000);
            }
            message.show();
        }
    }

    @Override
    public void dismiss() {
        if (tipView != null) {
            tipView.dismissCurrent();
        }
    }

    @Override
    public boolean isVoiceShowing() {
        return voiceBox != null && voiceBox.isShowing();
    }

    @Override
    public boolean isVoiceEditBox() {
        return voiceBox != null && voiceBox.isVoiceEditBoxShowing();
    }

    @Override
    public boolean isSpeakBox() {
        return voiceBox != null && voiceBox.isSpeakBoxShowing();
    }

    @Override
    public void hideVoiceBox() {
        Observable.timer(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        startVoiceInput(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void resetVoiceBox() {
        // The flag is set before stopping, so late results or end-of-speech callbacks are ignored
        // and do not restart the listening loop.
        suppressVoice = true;
        SpeechManager.getInstance().stopListening();
    }

    @Override
    public void showLoading() {
        if (butlerWindow != null) {
            butlerWindow.setIdleStatus();
        }
        if (tipView != null) {
            tipView.dismissCurrent();
        }
    }

    @Override
    public void showSpeechState(int y2) {
        if (butlerWindow == null) {
            return;
        }
        if (butlerWindow.getY() >= y2) {
            butlerWindow.resetY();
            if (compassLayout != null) {
                compassLayout.setGone();
            }
            if (ButlerAudioPlayer.getInstance() != null) {
                ButlerAudioPlayer.getInstance().shrinkWindow();
            }
        }
    }

    @Override
    public void onError() {
        EventBus.post(new KWAIBackGroundEvent());
    }

    @Override
    public void onSearchDone() {
        if (voiceBox != null) {
            voiceBox.removeAllViews();
        }
    }

    @Override
    public void closeVoiceInput() {
        if (ButlerAudioPlayer.getInstance() != null && butlerWindow != null) {
            ButlerAudioPlayer.getInstance().expandWindow(butlerWindow.getDirection(), butlerWindow.getY());
        }
    }

    @Override
    public void showAnswer(int audioIndex, int type, String uuid, List<KWAISearchResponseWithAce.AudioModel> enhanceds) {
        if (ButlerAudioPlayer.getInstance() == null) {
            return;
        }
        ButlerAudioPlayer.getInstance().setPlaylist(audioIndex, type, enhanceds);
    }

    @Override
    public void showMessage(String text) {
        if (tipView != null && butlerWindow != null && ButlerAudioPlayer.getInstance() != null) {
            tipView.newMessage().setType(ButlerFloatingWindow.TYPE_TEXT)
                    .setDirection(butlerWindow.getDirection())
                    .setY(butlerWindow.getY())
                    .setContent(new String[]{text})
                    .setVoiceBroadcast(true)
                    .setSpeakListener(new ButlerFloatingWindow.SpeakCallback() {
                        @Override
                        public void onComplete() {
                            ButlerAudioPlayer.getInstance().playAudio();
                        }

                        @Override
                        public void onError() {
                            ButlerAudioPlayer.getInstance().playAudio();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void setStatusIcon(int type) {
        if (tipView != null) {
            tipView.dismissCurrent();
        }
        if (ButlerAudioPlayer.getInstance() != null) {
            ButlerAudioPlayer.getInstance().dispatchAction(type);
        }
    }

    @Override
    public void setVoiceState(int displayMode) {
        if (butlerWindow != null) {
            butlerWindow.setPlayingStatus(displayMode);
        }
    }

    @Override
    public void setDisplayMode(int displayMode) {
        if (butlerWindow != null) {
            butlerWindow.setWaitingStatus(displayMode);
        }
    }

    /**
     * The four component fields are created in initComponents and set to null in release, so most
     * methods check them for null first.
     */
    private ButlerFloatingWindow tipView;
    private ButlerFloatWindow butlerWindow;
    private CompassLayout compassLayout;
    private ButlerVoiceManager voiceBox;
    /**
     * While true, recognizer results and end of speech are ignored, which stops the listening
     * loop. It is set after the wake word or by resetVoiceBox, and cleared on begin of speech or
     * after the guide is spoken.
     */
    private boolean suppressVoice;
    /**
     * Resolved from the application context when the presenter is built; it is used only to see
     * whether music is playing, which blocks restarting the recognizer.
     */
    private AudioManager audioManager = (AudioManager) AiHelper.getApplication().getSystemService(Context.AUDIO_SERVICE);

    /**
     * Recognizer callback that keeps listening as a loop: each end of speech starts listening
     * again with this same callback unless the loop is suppressed or music is playing.
     */
    private SpeechManager.SpeechRecognizeCallback voiceListener = new SpeechManager.SpeechRecognizeCallback() {
        @Override
        public void onBeginOfSpeech2() {
            suppressVoice = false;
        }

        @Override
        public void onResult2(String keyword, boolean endWakeup) {
            if (suppressVoice) {
                return;
            }
            if (keyword.contains(AiHelper.getApplication().getResources().getString(R.string.butler_name1))) {
                // Set before the background check, so results are ignored even in the background
                // until the next begin of speech clears the flag.
                suppressVoice = true;
                if (ButlerService.isAppBackGround()) {
                    return;
                }

                // Stops the recognizer before the spoken reply, so the butler's own voice is not
                // picked up.
                SpeechManager.getInstance().stopListening();

                // Records the wake action with the tracking helper.
                TrackHelper.trackAction("20005");
                hideAll();
                if (compassLayout != null) {
                    compassLayout.setGone();
                }

                // Both replies come from the CMS model, so without it the wake word only hides the
                // views.
                if (ButlerService.getTopFromCmsModel() == null) return;

                if (butlerWindow == null || tipView == null) {
                    return;
                }
                // While the first-show flag is set, the second guide text is shown as a dialog;
                // otherwise the call reply is shown as text. Both are spoken.
                if (ButlerPrefs.getIsFirstShowButler()) {
                    tipView.newMessage().setType(ButlerFloatingWindow.TYPE_DIALOG)
                            .setY(butlerWindow.getY())
                            .setDirection(butlerWindow.getDirection())
                            .setContent(new String[]{ButlerService.getTopFromCmsModel().getFirstGuide2()})
                            .setVoiceBroadcast(true)
                            .show();
                } else {
                    tipView.newMessage().setType(ButlerFloatingWindow.TYPE_TEXT)
                            .setY(butlerWindow.getY())
                            .setDirection(butlerWindow.getDirection())
                            .setContent(new String[]{ButlerService.getTopFromCmsModel().getCallReply()})
                            .setVoiceBroadcast(true)
                            .show();
                }
            }
        }

        @Override
        public void onVolumeChanged2(int volume, byte[] data) {

        }

        @Override
        public void onError2(String error) {

        }

        @Override
        public void onEndOfSpeech2() {
            if (suppressVoice) {
                return;
            }
            if (!audioManager.isMusicActive()) {
                suppressVoice = false;
                SpeechManager.getInstance().startListening(voiceListener);
            }
        }
    };

    /**
     * Used when other audio is playing and the butler player has no media player: listening stops
     * and a text tip appears without speech.
     */
    private void playAudioFocusTip() {
        SpeechManager.getInstance().stopListening();
        if (tipView != null && butlerWindow != null) {
            String content = ButlerService.getShowUnfocusedAudioTip();
            tipView.newMessage().setType(ButlerFloatingWindow.TYPE_TEXT)
                    .setDirection(butlerWindow.getDirection())
                    .setY(butlerWindow.getY())
                    .setContent(new String[]{content})
                    .show();
        }
    }

    /**
     * One-time tip: shown only while the preference flag is set and the service supplies non-empty
     * text, then the flag is cleared, so it returns true at most once until the flag is set again.
     * Listening starts after the tip is spoken.
     */
    private boolean playSingOrStoryTip() {
        if (tipView != null && butlerWindow != null && ButlerPrefs.getButlerSingOrStoryTip() && !TextUtils.isEmpty(ButlerService.getButlerSingOrStoryFirstTip())) {
            tipView.newMessage().setType(ButlerFloatingWindow.TYPE_TEXT)
                    .setDirection(butlerWindow.getDirection())
                    .setY(butlerWindow.getY())
                    .setContent(new String[]{ButlerService.getButlerSingOrStoryFirstTip()})
                    .setVoiceBroadcast(true)
                    .setSpeakListener(new ButlerFloatingWindow.SpeakCallback() {
                        @Override
                        public void onComplete() {
                            SpeechManager.getInstance().startListening(voiceListener);
                        }

                        @Override
                        public void onError() {

                        }
                    })
                    .show();
            ButlerPrefs.setButlerSingOrStoryTip(false);
            return true;
        }
        return false;
    }

    /**
     * Needs an activity and the voice switch on. It then requests the microphone and storage
     * permissions, and the real work runs in the grant callback.
     */
    private void startVoiceInput(final ButlerFloatingWindow tipWindow) {
        Activity activity = ButlerService.getActivity();

        if (activity == null || !ButlerPrefs.getButlerVoiceSwitch()) {
            return;
        }

        PermissionRequest.of(activity)
                .permissions(Permissions.MICROPHONE[0], Permissions.STORAGE[1])
                .callback(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        if (butlerWindow == null) {
                            return;
                        }
                        // With a prepared tip, the butler window is hidden and the tip is shown;
                        // listening then starts from that tip's speech callback.
                        if (tipWindow != null) {
                            butlerWindow.setHiddenStatus();
                            tipWindow.show();
                        } else {
                            // Stops any running recognizer before choosing a path, so two
                            // listening sessions never overlap.
                            if (SpeechManager.getInstance().isSpeaking()) {
                                SpeechManager.getInstance().stopListening();
                            }
                            // While music is active, listening never starts. If the butler player
                            // has a media player, the window mirrors its state and the one-time
                            // tip may play; otherwise the audio-focus tip is shown.
                            if (audioManager != null && audioManager.isMusicActive()) {
                                if (ButlerAudioPlayer.getInstance() != null && ButlerAudioPlayer.getInstance().getMediaPlayer() != null) {
                                    syncMediaPlayState();
                                    playSingOrStoryTip();
                                    return;
                                } else {
                                    playAudioFocusTip();
                                    return;
                                }
                            }

                            // The one-time tip comes before plain listening; when it is shown,
                            // listening starts from its speech callback.
                            if (playSingOrStoryTip()) {
                                return;
                            }

                            SpeechManager.getInstance().startListening(voiceListener);
                        }
                    }

                    @Override
                    public void onDenied() {
                        ButlerPrefs.setIsFirstShowButler(false);
                    }
                }).request();
    }

    /**
     * Mirrors the player in the butler window: a playing media player gives the playing status and
     * a stopped one the waiting status, both using the player's type.
     */
    private void syncMediaPlayState() {
        if (butlerWindow == null) {
            return;
        }
        if (ButlerAudioPlayer.getInstance() != null && ButlerAudioPlayer.getInstance().getMediaPlayer() != null) {
            if (ButlerAudioPlayer.getInstance().getMediaPlayer().isPlaying()) {
                butlerWindow.setPlayingStatus(ButlerAudioPlayer.getInstance().getType());
            } else {
                butlerWindow.setWaitingStatus(ButlerAudioPlayer.getInstance().getType());
            }
        }
    }

    /**
     * Example: on the first call lastTipTime is 0 and is set to now, so the elapsed time is 0 and
     * the delay is 30000. A last tip 40000 ms ago gives 0. A visible tip bubble or overlay adds
     * 10000, so 18000 becomes 28000.
     */
    public void checkAndShowTip() {
        if (tipReady == false) {
            return;
        }
        tipReady = false;
        long firstTime = lastTipTime;
        if (firstTime == 0) {
            lastTipTime = System.currentTimeMillis();
        }
        long delay = System.currentTimeMillis() - lastTipTime;
        if (delay < tipIntervalMillis) {
            delay = tipIntervalMillis - delay;
        } else {
            delay = 0;
        }

        if (isSpeaking2() || isListening()) {
            delay += 10000;
        }

        // tipReady stays false until scheduleTip resets it, so calls made meanwhile return at
        // once.
        scheduleTip(delay);
    }

    private void scheduleTip(long delay) {
        // The timer, map and filter run off the main thread, so fetchNextMessage and its
        // preference write run there too. Only the subscriber is moved to the main thread.
        Observable.timer(delay, TimeUnit.MILLISECONDS)
                .map(new Function<Long, PromptMessage>() {
                    @Override
                    public PromptMessage apply(Long aLong) throws Exception {
                        return fetchNextMessage();
                    }
                })
                .filter(new Predicate<PromptMessage>() {
                    @Override
                    public boolean test(PromptMessage promptMessage) throws Exception {
                        if (ButlerService.isAppBackGround()) {
                            tipReady = true;
                            return false;
                        }
                        Activity activity = ButlerService.getActivity();
                        if (activity == null) {
                            tipReady = true;
                            return false;
                        }
                        if (AiHelper.canShowButler(activity)) {
                            if (AiHelper.isButlerBlocked(activity)) {
                                tipReady = true;
                                return false;
                            }
                            if (!activity.hasWindowFocus()) {
                                tipReady = true;
                                return false;
                            }
                            return true;
                        } else {
                            tipReady = true;
                            return false;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PromptMessage>() {
                    @Override
                    public void accept(final PromptMessage message) throws Exception {
                        // The background state is checked again because it can change between the
                        // filter and delivery on the main thread.
                        if (ButlerService.isAppBackGround()) {
                            return;
                        }
                        PromptContent content = message.getContent();
                        if (content != null) {
                            // Resets the gate and the interval clock before showing, so the next
                            // tip is spaced from this one.
                            tipReady = true;
                            lastTipTime = System.currentTimeMillis();
                            showMessageDialog(new DialogConfig.Builder()
                                    .setTitle(content.getTitle())
                                    .setMessage(content.getText())
                                    .setOkBtnText(content.getOkBtnText())
                                    .setOkListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The OK button does nothing without a link; with one,
                                            // it opens the butler page for that link and marks the
                                            // message read.
                                            if (TextUtils.isEmpty(message.getContent().getOkBtnLink())) {
                                                return;
                                            }
                                            final Activity activity = ButlerService.getActivity();
                                            if (activity == null) {
                                                return;
                                            }
                                            AiHelper.openButler(activity, message.getContent().getOkBtnLink());
                                            PromptManager.getInstance().markRead(message.getId());
                                        }
                                    })
                                    .setCancelBtnText(content.getCancelBtnText())
                                    .setCancelListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Only messages of type 101 are marked as never to be
                                            // prompted again when cancelled; other types are just
                                            // closed.
                                            if (message.getType() == 101) {
                                                PromptManager.getInstance().markNeverPrompt(message.getId());
                                            }
                                        }
                                    })
                                    .setLink(content.getLink())
                                    .build());
                            // Marked read as soon as it is handed to showMessageDialog, even
                            // though that call drops it when the butler window is hidden.
                            PromptManager.getInstance().markRead(message.getId());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * The built-in first message comes before the PromptManager's active message.
     */
    private PromptMessage fetchNextMessage() {
        PromptMessage firstMessage = createFirstMessage();
        if (firstMessage != null) {
            return firstMessage;
        }
        return PromptManager.getInstance().getActiveMessage();
    }

    /**
     * The preference is cleared before the message is built, so only the first call ever returns
     * it. With no title or button texts, showMessageDialog shows it as TYPE_TEXT.
     */
    private PromptMessage createFirstMessage() {
        PromptMessage message = null;
        if (ButlerPrefs.getButlerFirstMessage()) {
            ButlerPrefs.setButlerFirstMessage(false);
            message = new PromptMessage();
            PromptContent content = new PromptContent();
            content.setText("hi！我是你全能的智能管家，敬业的我对所有孕妈和宝宝的成长负责哦！");
            content.setLink("https://cms.example/publish/998/activity/10397.html");
            message.setDuration(8);
            message.setContent(content);
        }
        return message;
    }

    /**
     * Resets the tip interval clock, then hides or removes each window and sets it to null, so
     * initComponents will rebuild them. The audio player singleton is kept with its views
     * detached, and the recognizer is stopped before its resources are released.
     */
    public void release() {
        lastTipTime = 0;
        if (tipView != null) {
            tipView.hide();
            tipView = null;
        }
        if (butlerWindow != null) {
            butlerWindow.removeAllViews();
            butlerWindow = null;
        }
        if (compassLayout != null) {
            compassLayout.destroy();
            compassLayout = null;
        }
        if (voiceBox != null) {
            voiceBox.removeAllViews();
            voiceBox = null;
        }
        if (ButlerAudioPlayer.getInstance() != null) {
            ButlerAudioPlayer.getInstance().detachViews();
        }
        SpeechManager.getInstance().stopListening();
        SpeechManager.getInstance().releaseAll();
    }

    /**
     * Requires butlerWindow to exist, that is after initComponents and before release;
     * isWindowShowing is the variant that accepts null.
     */
    public boolean isButlerWindowShowing() {
        return butlerWindow.isShowing();
    }


}
