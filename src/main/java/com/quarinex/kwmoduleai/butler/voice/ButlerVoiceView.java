/*
 * Builds the floating voice and text panels of the butler assistant and routes each query from
 * speech or typing to the AI search and back to a ButlerVoiceListener. createVoiceView inflates
 * the voice layout and asks for the microphone at once. On grant, a SpeechManager session starts,
 * and its callbacks drive the ripple and speak panel; a final result goes to askButler. askButler
 * looks up a city, sendQuery posts the search, and handleSearchResult passes the answer on by
 * result type, no sooner than one second after the request. The shared listening flag gates
 * whether recognition output is shown: timeout, error, text mode and release clear it, and
 * permission callbacks and resumeTouchAfterDelay set it again.
 */
package com.quarinex.kwmoduleai.butler.voice;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.function.ai.response.CityResponse;
import com.quarinex.component.function.ai.response.KWAISearchResponseWithAce;
import com.quarinex.component.function.net.HttpCallback;
import com.quarinex.component.function.net.KidException;
import com.quarinex.component.function.net.NetRequest;
import com.quarinex.kwmoduleai.R;
import com.quarinex.kwmoduleai.butler.ButlerService;

import services.AppServices;

import aihelper.AiHelper;
import airequest.AiSearchRequest;
import permission.PermissionCallback;
import permission.PermissionRequest;
import permission.Permissions;
import app.tracking.TrackHelper;
import butler.util.ButlerPrefs;
import butler.util.KeyboardHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Registered as touch listener on the root view, the text view and the voice icon; onTouch never
 * consumes events, so attaching or detaching it does not block clicks.
 */
public class ButlerVoiceView implements View.OnTouchListener {


    private LayoutInflater inflater;
    private View rootView;
    private View textInputView;
    private View.OnClickListener externalClickListener;

    /**
     * While true, updateSpeakPanel shows recognized text and a final result is sent as a query,
     * and onError2 may show the error; while false, recognizer callbacks leave the panel alone.
     */
    private boolean listening;
    /**
     * A partial result arriving this long or longer after speakStartTime ends the session, e.g. a
     * partial at 31 000 ms stops listening, while one at 29 000 ms does not.
     */
    private static final int SILENCE_THRESHOLD_MS = 30_000;
    /**
     * Stamped when recording permission is granted; used both for the duration tracked at end of
     * speech and for the silence timeout in onResult2.
     */
    private long speakStartTime;
    private boolean timedOut;
    private float touchY;

    private SpeakPanelView speakPanel;
    private SoundRippleView rippleView;

    /**
     * Host callbacks for answers, audio and closing; most call sites check it for null first.
     */
    private ButlerVoiceListener panelListener;

    private ImageView voiceIcon;


    /**
     * The external listener receives the close, keyboard, mask-layer and text-mode voice clicks;
     * the inflater is taken from the application context because the views live in an overlay
     * window, not an activity.
     */
    public ButlerVoiceView(View.OnClickListener listener, ButlerVoiceListener callback) {
        this.externalClickListener = listener;
        this.panelListener = callback;
        inflater = (LayoutInflater) AiHelper.getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Must run before the view-dependent helpers do anything, since they return early while
     * rootView is null; it sets listening and requests permission immediately, so recording starts
     * as soon as the panel opens if the microphone is granted.
     */
    public View createVoiceView() {
        TrackHelper.trackAction("20006");
        rootView = inflater.inflate(R.layout.butler_voice_communication, null);
        rootView.findViewById(R.id.iv_show_keyboard).setOnClickListener(externalClickListener);
        speakPanel = (SpeakPanelView) rootView.findViewById(R.id.voice_text);
        rippleView = (SoundRippleView) rootView.findViewById(R.id.sound_ripple_view);
        rootView.findViewById(R.id.iv_voice_close).setOnClickListener(externalClickListener);
        rootView.findViewById(R.id.voice_meng_layer_top).setOnClickListener(externalClickListener);
        rootView.findViewById(R.id.voice_meng_layer_bottom).setOnClickListener(externalClickListener);
        rootView.findViewById(R.id.tv_skill).setOnClickListener(clickListener);
        rootView.findViewById(R.id.tv_butler_introduce).setOnClickListener(clickListener);
        rootView.findViewById(R.id.aiTv).setOnClickListener(clickListener);
        CheckBox soundSwitch = (CheckBox) rootView.findViewById(R.id.cb_sound_switch);
        // The switch starts from the stored preference and writes every change straight back to
        // it.
        soundSwitch.setChecked(ButlerPrefs.getButlerOpenSound());
        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ButlerPrefs.setButlerOpenSound(b);
                TrackHelper.trackAction("20014");
            }
        });
        // Clears any text left in the speak panel before the new session starts.
        speakPanel.reset();
        rootView.setOnTouchListener(this);
        voiceIcon = (ImageView) rootView.findViewById(R.id.iv_voice);
        voiceIcon.setOnClickListener(clickListener);
        rootView.findViewById(R.id.fl_speaking_animation).setOnClickListener(clickListener);
        rootView.findViewById(R.id.tv_skill).setOnClickListener(clickListener);
        // Returning false means key events such as Back are not consumed here and reach whoever
        // else handles them.
        rootView.setOnKeyListener((view, i, keyEvent) -> false);

        listening = true;
        requestRecordPermission();
        return rootView;
    }

    public View getVoiceView() {
        return rootView;
    }

    /**
     * Hides the soft keyboard as a side effect before returning; returns null if
     * createTextInputView has not run yet.
     */
    public View getEditTextView() {
        KeyboardHelper.hideKeyboard(AiHelper.getApplication(), textInputView);
        return textInputView;
    }

    /**
     * Swaps the static microphone icon for the speaking animation; showVoiceIcon below does the
     * reverse and also drops the ripple to zero volume.
     */
    private void showSpeakingAnimation() {
        if (rootView == null) {
            return;
        }
        ImageView voiceState = (ImageView) rootView.findViewById(R.id.iv_voice);
        rootView.findViewById(R.id.fl_speaking_animation).setVisibility(View.VISIBLE);
        voiceState.setVisibility(View.GONE);
        if (speakPanel != null) {
            speakPanel.startSpeakAnimation();
        }
    }

    private void showVoiceIcon() {
        if (rootView == null) {
            return;
        }
        ImageView voiceState = (ImageView) rootView.findViewById(R.id.iv_voice);
        rootView.findViewById(R.id.fl_speaking_animation).setVisibility(View.GONE);
        voiceState.setVisibility(View.VISIBLE);
        if (speakPanel != null) {
            speakPanel.stopSpeakAnimation();
        }
        if (rippleView != null) {
            rippleView.setVoiceVolume(false, 0);
        }
    }


    /**
     * Shared by both layouts and dispatched by view id. The microphone icon restarts recording
     * through the permission request, and the animation frame stops it by hand. The skill,
     * introduction and AI entries open a page in the current activity and then close the panel.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.iv_voice) {
                requestRecordPermission();
                TrackHelper.trackAction("20007");
            } else if (id == R.id.fl_speaking_animation) {
                SpeechManager.getInstance().stopListening();
                showVoiceIcon();
                TrackHelper.trackAction("20008");
            } else if (id == R.id.iv_help) {
                toggleHelp();
            } else if (id == R.id.tv_skill) {
                TrackHelper.trackAction("20009");
                // Without a CMS model there is no page to open, so the method returns before the
                // first-show flag is cleared or the panel is closed.
                if (ButlerService.getTopFromCmsModel() == null) {
                    return;
                }
                Activity activity = ButlerService.getActivity();
                if (activity != null) {
                    AiHelper.openButler(activity, ButlerService.getTopFromCmsModel().getSkill());
                }
                ButlerPrefs.setIsFirstShowButler(false);
                if (panelListener != null) {
                    panelListener.onClose();
                }
            } else if (id == R.id.tv_butler_introduce) {
                TrackHelper.trackAction("20010");
                if (ButlerService.getTopFromCmsModel() == null) {
                    return;
                }
                Activity activity = ButlerService.getActivity();
                if (activity != null) {
                    AiHelper.openButler(activity, ButlerService.getTopFromCmsModel().getIntroduce());
                }
                ButlerPrefs.setIsFirstShowButler(false);
                if (panelListener != null) {
                    panelListener.onClose();
                }
            } else if (id == R.id.aiTv) {
                // Unlike the two entries above, this one has a fixed page and needs no CMS model;
                // the panel closes even when there is no activity to open it in.
                Activity activity = ButlerService.getActivity();
                if (activity != null) {
                    TrackHelper.trackAction("20016");
                    AiHelper.openButler(activity, "https://portal.example/entry/app/v1.html?cmd=imairobot&userid=1000000001&scenetype=17");
                }
                ButlerPrefs.setIsFirstShowButler(false);
                if (panelListener != null) {
                    panelListener.onClose();
                }
            }
        }
    };

    /**
     * Runs only when the current activity is a KidBaseActivity; otherwise nothing happens and no
     * recording starts. Grant resets the flags, stamps the start time and starts a session, while
     * denial only makes the panel visible again without recording.
     */
    private void requestRecordPermission() {
        Activity activity = ButlerService.getActivity();
        if (activity != null && activity instanceof KidBaseActivity) {
            PermissionRequest.of(activity).permissions(Permissions.MICROPHONE[0], Permissions.STORAGE[1]).callback(new PermissionCallback() {
                @Override
                public void onGranted() {
                    listening = true;
                    timedOut = false;
                    if (rootView != null) {
                        rootView.setVisibility(View.VISIBLE);
                    }
                    speakStartTime = System.currentTimeMillis();
                    showSpeakingAnimation();
                    startVoiceSession();
                }

                @Override
                public void onDenied() {
                    if (rootView != null) {
                        rootView.setVisibility(View.VISIBLE);
                    }
                    listening = true;
                    timedOut = false;
                }
            }).request();
        }
    }

    /**
     * Creates a fresh recognizer on every start, passing "2000" as the end-of-speech silence and
     * "3000" as the start-of-speech timeout (prepareRecognizer takes the end value first).
     */
    private void startVoiceSession() {
        SpeechManager.getInstance().prepareRecognizer("2000", "3000");
        SpeechManager.getInstance().startListening(speechCallback);
    }

    /**
     * Flips the help area in the text layout. isShown is also false while an ancestor is hidden,
     * in which case the area is set to VISIBLE. It does nothing before the text view exists.
     */
    private void toggleHelp() {
        if (textInputView != null) {
            View helpView = textInputView.findViewById(R.id.ll_open_help);
            helpView.setVisibility(helpView.isShown() ? View.INVISIBLE : View.VISIBLE);
            int[] loc = new int[2];
            textInputView.getLocationOnScreen(loc);
        }
    }


    /**
     * Receives recognizer events from SpeechManager; every result string is the whole utterance
     * accumulated so far, not just the newest fragment.
     */
    private SpeechManager.SpeechRecognizeCallback speechCallback = new SpeechManager.SpeechRecognizeCallback() {
        @Override
        public void onVolumeChanged2(int volume, byte[] data) {
            if (rippleView != null) {
                rippleView.setVoiceVolume(true, volume);
            }
        }

        @Override
        public void onBeginOfSpeech2() {
        }

        @Override
        public void onEndOfSpeech2() {
            if (rippleView != null) {
                rippleView.setVoiceVolume(false, 0);
            }
            // Reported in seconds with a fraction, e.g. 4200 ms since the start gives "4.2".
            long duration = System.currentTimeMillis() - speakStartTime;
            TrackHelper.trackActionWithParam("20011", duration / 1000.0 + "");
        }

        @Override
        public void onResult2(String result, boolean isLast) {
            if (rippleView != null && isLast) {
                rippleView.setVoiceVolume(false, 0);
            }
            // isLast serves as both flags, so only the final result restores the icon, finishes
            // the panel and sends the query; partial results just update the text.
            updateSpeakPanel(result, isLast, isLast);
            long duration = System.currentTimeMillis() - speakStartTime;
            // The check applies only to partial results. After the timeout, listening is false, so
            // a final result arriving later is not shown and no query is sent.
            if (!isLast && duration >= SILENCE_THRESHOLD_MS) {
                listening = false;
                timedOut = true;
                SpeechManager.getInstance().stopListening();
                showVoiceIcon();
            }

        }

        @Override
        public void onError2(String error) {
            if (rippleView != null) {
                rippleView.setVoiceVolume(false, 0);
            }
            // An error is shown only while listening and only if nothing has been recognized yet,
            // so recognized text is not overwritten. Touch on the icon is removed and restored
            // 1500 ms later by resumeTouchAfterDelay, which also sets listening again and resets
            // the panel.
            if (listening && speakPanel != null) {
                String current = speakPanel.getVoiceText();
                if (TextUtils.isEmpty(current)) {
                    listening = false;
                    timedOut = true;
                    speakPanel.setVoiceText(error);
                    voiceIcon.setOnTouchListener(null);
                    resumeTouchAfterDelay(1500);
                    showVoiceIcon();
                }
            }
        }
    };

    /**
     * Does nothing while listening is false. On the final result it detaches the icon's touch
     * listener until the search response, or its failure, calls resumeTouchAfterDelay.
     */
    private void updateSpeakPanel(String result, boolean animate, boolean updateKeyword) {
        if (speakPanel != null && listening) {
            speakPanel.setVoiceText(result);
            if (animate) {
                showVoiceIcon();
            }
            if (updateKeyword) {
                speakPanel.markFinished();
                askButler(result);
                voiceIcon.setOnTouchListener(null);
            }
        }
    }

    /**
     * Clears listening so that recognizer output still arriving after a switch to typing is
     * ignored. The voice icon in this layout goes to the external listener, which handles
     * switching back to voice.
     */
    public View createTextInputView() {
        TrackHelper.trackAction("20012");
        listening = false;
        textInputView = inflater.inflate(R.layout.butler_text_input, null);
        EditText editText = (EditText) textInputView.findViewById(R.id.et_input_text);
        CheckBox soundSwitch = (CheckBox) textInputView.findViewById(R.id.cb_sound_switch);
        textInputView.findViewById(R.id.iv_voice).setOnClickListener(externalClickListener);
        textInputView.findViewById(R.id.iv_help).setOnClickListener(clickListener);
        textInputView.findViewById(R.id.tv_skill).setOnClickListener(clickListener);
        textInputView.findViewById(R.id.tv_butler_introduce).setOnClickListener(clickListener);
        textInputView.setOnTouchListener(this);
        textInputView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                return false;
            }
        });

        textInputView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] pos = new int[2];
                textInputView.getLocationOnScreen(pos);

            }
        });


        soundSwitch.setChecked(ButlerPrefs.getButlerOpenSound());
        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ButlerPrefs.setButlerOpenSound(b);

            }
        });
        // hasFocus is not checked, so focus is requested and the keyboard shown on every window
        // focus change, whether focus was gained or lost.
        textInputView.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                editText.requestFocus();
                KeyboardHelper.showKeyboard(AiHelper.getApplication(), editText);
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                // A hardware Enter sends both a down and an up event; only the down is handled, so
                // one press sends the query once. A null event comes from the soft keyboard's
                // action button.
                if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                // IME_NULL covers the Enter key. Empty or blank input sends nothing, but the field
                // is still cleared, the keyboard hidden and onInputDone reported.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    String text = editText.getText().toString().trim();
                    if (!TextUtils.isEmpty(text)) {
                        if (panelListener != null) {
                            panelListener.onRecognitionStart();
                        }
                        askButler(text);
                        TrackHelper.trackAction("20013");
                    }
                    editText.setText("");
                    // Called only for its keyboard-hiding side effect; the returned view is
                    // discarded.
                    getEditTextView();
                    if (panelListener != null) {
                        panelListener.onInputDone();
                    }
                    return true;
                }
                return false;
            }
        });

        return textInputView;
    }


    /**
     * Uses the overlay window type on Android O and later and the older phone type before that.
     * The window is anchored bottom-centre and lifted by the dp_60 dimension; focus and
     * input-method behaviour come from computeFlags.
     */
    public WindowManager.LayoutParams createWindowParams(boolean animate, boolean canFocus, boolean altFocusableIm) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        if (animate) {
            params.windowAnimations = R.style.ButlerWindowStyle;
        }
        params.y = AiHelper.getApplication().getResources().getDimensionPixelOffset(R.dimen.dp_60);
        params.flags = computeFlags(canFocus, altFocusableIm);
        params.format = PixelFormat.TRANSLUCENT;
        return params;
    }

    /**
     * Set when a search is posted; handleSearchResult measures from it to hold the answer back.
     */
    private long requestTime;

    private void markRequestTime(String key) {
        requestTime = System.currentTimeMillis();
    }

    /**
     * A null city leaves the request's city unset. Responses that arrive while the app is in the
     * background are dropped: the icon is not restored and touch on it is not re-enabled.
     */
    private void sendQuery(String query, CityResponse city) {
        requestTime = System.currentTimeMillis();
        AiSearchRequest request = new AiSearchRequest();
        request.setQuestion(query);
        if (city != null) {
            request.setCity(city.getCityName());
        }
        AppServices.getInstance().getAiService().search(request, new HttpCallback<KWAISearchResponseWithAce>() {
            @Override
            public void onSuccess(KWAISearchResponseWithAce body) {
                super.onSuccess(body);
                if (ButlerService.isAppBackGround()) {
                    //隐藏的时候
                    return;
                }
                showVoiceIcon();
                resumeTouchAfterDelay(1500);
                handleSearchResult(body);
            }

            @Override
            public void onFail(KidException exception) {
                super.onFail(exception);
                // On failure the icon and touch are restored the same way as on success, and a
                // generic failure text is shown as the answer.
                showVoiceIcon();
                resumeTouchAfterDelay(1500);
                if ((panelListener != null)) {
                    panelListener.showAnswer(AiHelper.getApplication().getString(R.string.request_failed), null);
                }
            }
        });
    }

    /**
     * Waits ms on the computation scheduler and then runs on the main thread, because it touches
     * views. It sets listening again, reattaches this touch listener to the icon and clears the
     * speak panel. Errors from the timer are ignored.
     */
    private void resumeTouchAfterDelay(int ms) {
        Observable.just(ms)
                .delay(ms, TimeUnit.MILLISECONDS)
                .take(1)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        onDelayFinished(integer);
                    }

                    public void onDelayFinished(Integer ignored) {
                        listening = true;
                        voiceIcon.setOnTouchListener(ButlerVoiceView.this);
                        if (speakPanel != null) {
                            speakPanel.reset();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onDelayError(throwable);
                    }

                    public void onDelayError(Throwable ignore) {
                    }
                });
    }

    /**
     * Answers are routed by content type. Type 0 shows text and a list, types 1 and 2 play the
     * first item's audio with a title, and type 3 reports a play state. Any other type is tracked
     * but shows nothing.
     */
    private void handleSearchResult(KWAISearchResponseWithAce response) {
        long now = System.currentTimeMillis();
        // the answer is shown no earlier than one second after the request
        long delay = now - requestTime > 1000 ? 0 : 1000 - (now - requestTime);
        Observable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        onResultReady(aLong);
                    }

                    public void onResultReady(Long ignore) {
                        // Checked again here because the app may have gone to the background
                        // during the delay.
                        if (ButlerService.isAppBackGround()) {
                            return;
                        }
                        // A non-zero code shows the CMS fallback reply instead, and only when both
                        // the model and the listener exist.
                        if (response.getCode() != 0) {
                            if (ButlerService.getTopFromCmsModel() != null && panelListener != null) {
                                panelListener.showAnswer(ButlerService.getTopFromCmsModel().getAnomalReplay(), null);
                            }
                            return;
                        }
                        KWAISearchResponseWithAce.SearchResult result = response.getContent();
                        if (result == null) {
                            return;
                        }
                        KWAISearchResponseWithAce.SearchContent searchContent = result.getResult();
                        if (searchContent == null) {
                            return;
                        }

                        // Tracked before branching, so a result of an unknown type is counted even
                        // though nothing is shown.
                        TrackHelper.trackAction("20022");
                        if (searchContent.getType() == 0) {
                            if (panelListener != null) {
                                panelListener.showAnswer(searchContent.getText(), searchContent.getContent());
                            }
                            searchContent.setText("");
                        } else if (searchContent.getType() == 1
                                || searchContent.getType() == 2) {
                            List<KWAISearchResponseWithAce.SearchAsk> textList = searchContent.getContent();
                            if (textList == null || textList.isEmpty()) {
                                return;
                            }
                            // Only the first entry of the list is used; an empty list or a null
                            // first entry ends handling silently.
                            KWAISearchResponseWithAce.SearchAsk ask = textList.get(0);
                            if (ask == null) {
                                return;
                            }
                            panelListener.playResultAudio(searchContent.getType(), ask.getAudio(), searchContent.getText(), ask.getAudioList());
                            playStateSound(ask.getAudio());
                        } else if (searchContent.getType() == 3) {
                            List<KWAISearchResponseWithAce.SearchAsk> textList = searchContent.getContent();
                            if (textList == null || textList.isEmpty()) {
                                return;
                            }
                            KWAISearchResponseWithAce.SearchAsk ask = textList.get(0);
                            if (ask == null) {
                                return;
                            }
                            panelListener.onPlayState(ask.getAudio());
                            playStateSound(ask.getAudio());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onResultError(throwable);
                    }

                    // An error in the delayed delivery shows the same generic failure text as a
                    // failed request.
                    public void onResultError(Throwable ignore) {
                        if (panelListener != null) {
                            panelListener.showAnswer(AiHelper.getApplication().getString(R.string.request_failed), null);
                        }
                    }
                });
    }


    /**
     * Maps an audio state code to a sound label and a tracking id; codes other than 0, 1, 2 and 4
     * get empty strings.
     */
    private void playStateSound(int state) {
        String soundElement;
        String trackEvent;

        switch (state) {
            case 0:
                soundElement = "语音";
                trackEvent = "200141";
                break;
            case 1:
                soundElement = "播放_语音";
                trackEvent = "200139";
                break;
            case 2:
                soundElement = "语音";
                trackEvent = "200140";
                break;
            case 4:
                soundElement = "暂停_语音";
                trackEvent = "200139";
                break;
            default:
                soundElement = "";
                trackEvent = "";
                break;
        }
        if (!TextUtils.isEmpty(trackEvent)) {
            TextUtils.isEmpty(soundElement);
        }
    }


    /**
     * Returns silently when the services or the AI service are unavailable. City lookup success
     * sends the query with that city, lookup failure sends it without one, and a false return from
     * ask sends it without one right away.
     */
    private void askButler(String query) {
        if (AppServices.getInstance() == null) {
            return;
        }
        if (AppServices.getInstance().getAiService() == null) {
            return;
        }
        boolean handled = AppServices.getInstance().getAiService().ask(new NetRequest.ResponseCallback<CityResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CityResponse response) {
                sendQuery(query, response);
            }

            @Override
            public void onFail(KidException exception) {
                sendQuery(query, null);
            }
        });
        if (!handled) {
            sendQuery(query, null);
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }


    /**
     * Stops recognition and destroys the shared recognizer and synthesizer. A later
     * startVoiceSession creates a new recognizer, so voice input can start again after this.
     */
    public void release() {
        listening = false;
        if (speakPanel != null) {
            speakPanel.release();
        }
        if (rippleView != null) {
            rippleView.release();
        }

        SpeechManager.getInstance().stopListening();
        SpeechManager.getInstance().releaseAll();

    }


    /**
     * The base flags let touches outside the window reach the windows behind it, while this window
     * is still told about them. canFocus false adds NOT_FOCUSABLE so the window takes no key
     * input, and altFocusableIm flips how it interacts with the input method; e.g. (false, false)
     * gives the two base flags plus NOT_FOCUSABLE.
     */
    private int computeFlags(boolean canFocus, boolean altFocusableIm) {
        int flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

        if (!canFocus) {
            flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        if (altFocusableIm) {
            flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        }

        return flags;
    }

    /**
     * Implemented by the host panel; the calls above always run on the main thread, because they
     * come either from view listeners or from observers on the main-thread scheduler.
     */
    interface ButlerVoiceListener {

        void onInputDone();

        void onPlayState(int state);

        void playResultAudio(int resultType, int resultAudioURLType, String resultAudioTitle,
                             List<KWAISearchResponseWithAce.AudioModel> mAudios);

        void onClose();

        void showAnswer(String popupText, List<KWAISearchResponseWithAce.SearchAsk> content);

        void onRecognitionStart();

        void onReset();

    }
}
