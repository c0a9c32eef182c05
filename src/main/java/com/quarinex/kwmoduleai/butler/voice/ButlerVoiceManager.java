/*
 * Manages the voice assistant's overlay windows and relays recognition results to a
 * ButlerViewCallback. Three windows take turns on screen: the origin bar inflated here, and the
 * speech view and text input view built by ButlerVoiceView. Clicks from all of them arrive at one
 * shared listener, which attaches the chosen window and removes the others. As ButlerVoiceView's
 * listener, the class forwards answers, audio results and recognition states to the callback, and
 * it clears the first-show preference once an answer or audio result arrives.
 */
package com.quarinex.kwmoduleai.butler.voice;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;

import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.function.ai.response.KWAISearchResponseWithAce;
import com.quarinex.component.util.DensityUtil;
import com.quarinex.kwmoduleai.R;
import com.quarinex.kwmoduleai.butler.ButlerService;
import com.quarinex.kwmoduleai.butler.ButlerViewCallback;
import com.quarinex.kwmoduleai.butler.dialog.KWTipFromCmsModel;

import aihelper.AiHelper;
import butler.util.ButlerPrefs;
import app.tracking.TrackHelper;

import java.util.List;

public class ButlerVoiceManager implements ButlerVoiceView.ButlerVoiceListener {

    private WindowManager windowManager;
    private LayoutInflater inflater;
    private ButlerViewCallback listener;

    private View originView;
    private ButlerVoiceView voiceWindow;

    /**
     * Handed to ButlerVoiceView through its constructor, so buttons in the speech and input views
     * reach this same handler as the origin bar's buttons.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_voice) {
                // Speech mode attaches the speech view full width at the dp_46 offset, then
                // removes the origin bar and any attached input window.
                WindowManager.LayoutParams layoutParams = voiceWindow.createWindowParams(false, false, true);
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.y = AiHelper.getApplication().getResources().getDimensionPixelOffset(R.dimen.dp_46);
                windowManager.addView(voiceWindow.createVoiceView(), layoutParams);
                if (originView != null) {
                    windowManager.removeView(originView);
                    originView = null;
                }
                if (voiceWindow != null && voiceWindow.getEditTextView() != null
                        && ViewCompat.isAttachedToWindow(voiceWindow.getEditTextView())) {
                    windowManager.removeView(voiceWindow.getEditTextView());
                }
                // The y position is the screen height minus 311 dp; for example, a 1920 px screen
                // where 311 dp is 622 px gives 1298.
                if (listener != null)
                    listener.showSpeechState(DensityUtil.getScreenHeight(AiHelper.getApplication()) - DensityUtil.dip2px(AiHelper.getApplication(), 311.0F));
            } else if (id == R.id.tv_keyboard || id == R.id.iv_show_keyboard) {
                // Keyboard mode attaches the input window, then removes the speech view and origin
                // bar; the position is half the screen minus 150 dp, e.g. 960 - 300 = 660 px.
                addInputWindow();
                if (voiceWindow != null && voiceWindow.getVoiceView() != null
                        && ViewCompat.isAttachedToWindow(voiceWindow.getVoiceView())) {
                    windowManager.removeView(voiceWindow.getVoiceView());
                }
                if (originView != null && ViewCompat.isAttachedToWindow(originView)) {
                    windowManager.removeView(originView);
                    originView = null;
                }
                listener.showSpeechState(DensityUtil.getScreenHeight(AiHelper.getApplication()) / 2 - DensityUtil.dip2px(AiHelper.getApplication(), 150.0F));
            } else if (id == R.id.tv_exit || id == R.id.iv_voice_close) {
                TrackHelper.trackAction("20015");
                // Exit marks the first-show guide as done, removes every window, and asks the
                // callback to stop audio and hide the voice box.
                ButlerPrefs.setIsFirstShowButler(false);
                removeAllViews();
                if (listener != null) {
                    listener.showLoading();
                    listener.stopPlayback();
                    listener.hideVoiceBox();
                }
            } else if (id == R.id.voice_meng_layer_top || id == R.id.voice_meng_layer_bottom) {
                if (listener != null) {
                    listener.hideAll();
                }
            }
        }
    };


    /**
     * ButlerVoiceView receives both the click listener and this object as its listener, so the
     * callback must be stored before it is built.
     */
    public ButlerVoiceManager(ButlerViewCallback listener) {
        this.listener = listener;
        windowManager = (WindowManager) AiHelper.getApplication().getSystemService(Context.WINDOW_SERVICE);
        inflater = (LayoutInflater) AiHelper.getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        voiceWindow = new ButlerVoiceView(clickListener, this);
    }

    /**
     * Skipped while the app is in the background or the bar is attached; the bar is otherwise
     * inflated fresh, and only its voice, exit and keyboard buttons are wired here.
     */
    public void addOriginView() {
        if (ButlerService.isAppBackGround()) {
            return;
        }

        if (originView != null && ViewCompat.isAttachedToWindow(originView)) {
            return;
        }

        originView = inflater.inflate(R.layout.butler_origin_voice, null);
        windowManager.addView(originView, voiceWindow.createWindowParams(true, false, true));
        View voiceView = originView.findViewById(R.id.iv_voice);

        originView.findViewById(R.id.tv_exit).setOnClickListener(clickListener);
        voiceView.setOnClickListener(clickListener);
        originView.findViewById(R.id.tv_keyboard).setOnClickListener(clickListener);
    }

    /**
     * Skipped in the background, although the click handler still removes the speech view and
     * origin bar afterwards.
     */
    private void addInputWindow() {
        if (ButlerService.isAppBackGround()) {
            return;
        }

        WindowManager.LayoutParams layoutParams = voiceWindow.createWindowParams(false, true, false);

        // Android O and later require TYPE_APPLICATION_OVERLAY; older releases use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.y = 0;

        // ADJUST_PAN shifts the window above the soft keyboard instead of resizing it, so the edit
        // field stays visible.
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
        layoutParams.windowAnimations = R.style.ButlerWindowStyle;
        windowManager.addView(voiceWindow.createTextInputView(), layoutParams);
    }

    @Override
    public void onInputDone() {
        addOriginView();
        if (voiceWindow != null && voiceWindow.getEditTextView() != null
                && ViewCompat.isAttachedToWindow(voiceWindow.getEditTextView())) {
            windowManager.removeView(voiceWindow.getEditTextView());
        }
        if (voiceWindow != null && voiceWindow.getVoiceView() != null
                && ViewCompat.isAttachedToWindow(voiceWindow.getVoiceView())) {
            windowManager.removeView(voiceWindow.getVoiceView());
        }
    }

    @Override
    public void showAnswer(String body, List<KWAISearchResponseWithAce.SearchAsk> ask) {
        String first5Guide = "";
        String first6Guide = "";
        if (ButlerPrefs.getIsFirstShowButler()) {
            ButlerPrefs.setIsFirstShowButler(false);

            KWTipFromCmsModel fromCmsModel = ButlerService.getTopFromCmsModel();
            if (fromCmsModel != null && ask != null && !ask.isEmpty() && !TextUtils.isEmpty(body)) {
                first5Guide = ButlerService.getTopFromCmsModel().getFirstGuide5();
                first6Guide = ButlerService.getTopFromCmsModel().getFirstGuide6();
            }
            if (listener != null) {
                listener.showTips(body, first5Guide, first6Guide);
            }
        } else {
            if (listener != null) {
                listener.showTips(new String[]{body});
            }
        }
        // Only the first ask counts: if it has a URL and the current activity is a
        // KidBaseActivity, everything is hidden and that URL is opened.
        if (null != ask && !ask.isEmpty()) {
            KWAISearchResponseWithAce.SearchAsk searchAsk = ask.get(0);
            Activity activity = ButlerService.getActivity();
            if (null != activity && activity instanceof KidBaseActivity) {
                if (!TextUtils.isEmpty(searchAsk.getUrl())) {
                    if (listener != null) {
                        listener.hideAll();
                    }
                    TrackHelper.trackActionWithParam("20026", searchAsk.getUrl());
                    AiHelper.openButler(activity, searchAsk.getUrl());
                }
            }
        }
    }

    @Override
    public void playResultAudio(int type, int action, String body, List<KWAISearchResponseWithAce.AudioModel> data) {
        if (ButlerPrefs.getIsFirstShowButler()) {
            ButlerPrefs.setIsFirstShowButler(false);
        }

        if (listener != null) {
            listener.hideAll();
            listener.showAnswer(type, action, body, data);
        }
    }

    @Override
    public void onReset() {
        if (listener != null) {
            listener.showLoading();
            listener.clearContent();
        }
    }

    @Override
    public void onRecognitionStart() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onClose() {
        if (listener != null) {
            listener.onError();
        }
    }

    @Override
    public void onPlayState(int state) {
        if (listener != null) {
            listener.hideAll();
            listener.setStatusIcon(state);
        }
    }

    /**
     * True when any of the three windows is attached.
     */
    public boolean isShowing() {
        if (originView != null && ViewCompat.isAttachedToWindow(originView)) {
            return true;
        }
        if (voiceWindow != null && voiceWindow.getVoiceView() != null
                && ViewCompat.isAttachedToWindow(voiceWindow.getVoiceView())) {
            return true;
        }

        return voiceWindow != null && voiceWindow.getEditTextView() != null && ViewCompat.isAttachedToWindow(voiceWindow.getEditTextView());
    }


    public boolean isVoiceEditBoxShowing() {
        if (voiceWindow != null && voiceWindow.getEditTextView() != null) {
            return ViewCompat.isAttachedToWindow(voiceWindow.getEditTextView());
        }
        return false;
    }

    public boolean isSpeakBoxShowing() {
        if (voiceWindow != null && voiceWindow.getVoiceView() != null) {
            return ViewCompat.isAttachedToWindow(voiceWindow.getVoiceView());
        }
        return false;
    }


    /**
     * originView keeps its reference after removal, so addOriginView inflates a new bar next time;
     * voiceWindow.release runs once for each of its views that exists.
     */
    public void removeAllViews() {
        if (originView != null && ViewCompat.isAttachedToWindow(originView)) {
            windowManager.removeView(originView);
        }
        if (null != voiceWindow && voiceWindow.getVoiceView() != null) {
            voiceWindow.release();
            if (ViewCompat.isAttachedToWindow(voiceWindow.getVoiceView())) {
                windowManager.removeView(voiceWindow.getVoiceView());
            }
        }
        if (null != voiceWindow && voiceWindow.getEditTextView() != null) {
            voiceWindow.release();
            if (ViewCompat.isAttachedToWindow(voiceWindow.getEditTextView())) {
                windowManager.removeView(voiceWindow.getEditTextView());
            }
        }
    }
}
