/*
 * Keeps voiceText apart from what is displayed: the ticker only appends dots to a copy, so
 * getVoiceText never returns the dots. The Runnable posts itself again every 400 ms until
 * animating is cleared. stopSpeakAnimation, markFinished and release all cancel it and put back
 * the plain text.
 */
package com.quarinex.kwmoduleai.butler.voice;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The recognized text of the voice box. While speech is awaited it cycles a dot animation after
 * the text; a finished result stays as it is.
 */
public class SpeakPanelView extends AppCompatTextView {

    private String voiceText = "";
    private boolean animating;
    private int dots;

    private final Runnable dotTicker = new Runnable() {
        @Override
        public void run() {
            // Guard for a tick that still runs after stopping, so that it neither redraws the dots
            // nor reposts itself.
            if (!animating) {
                return;
            }
            // Cycles through 1, 2, 3, 0 dots; the first tick after start shows one dot because
            // start resets dots to 0.
            dots = (dots + 1) % 4;
            // The text is rebuilt from voiceText on every tick, so a setVoiceText call during the
            // animation shows up on the next tick.
            StringBuilder builder = new StringBuilder(voiceText);
            for (int i = 0; i < dots; i++) {
                builder.append('.');
            }
            setText(builder);
            postDelayed(this, 400);
        }
    };

    public SpeakPanelView(Context context) {
        super(context);
    }

    public SpeakPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void reset() {
        stopSpeakAnimation();
        voiceText = "";
        setText("");
    }

    public void startSpeakAnimation() {
        // Repeat calls return here so a second ticker is never posted, which would double the dot
        // rate.
        if (animating) {
            return;
        }
        animating = true;
        dots = 0;
        post(dotTicker);
    }

    public void stopSpeakAnimation() {
        animating = false;
        // Pending ticks are removed before the plain text is set, so a queued tick cannot put dots
        // back afterwards.
        removeCallbacks(dotTicker);
        setText(voiceText);
    }

    public String getVoiceText() {
        return voiceText;
    }

    public void setVoiceText(String text) {
        // Null becomes an empty string, so the ticker's StringBuilder and getVoiceText never see
        // null.
        voiceText = text == null ? "" : text;
        setText(voiceText);
    }

    public void markFinished() {
        stopSpeakAnimation();
    }

    public void release() {
        stopSpeakAnimation();
    }
}
