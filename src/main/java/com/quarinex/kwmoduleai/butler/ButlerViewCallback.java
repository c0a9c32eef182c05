/*
 * Declares the view-side operations of the butler. ButlerFloatWindow calls it to open the speak
 * box, stop playback, hide its UI, report its position, and check which box is showing before it
 * clamps a drag.
 */
package com.quarinex.kwmoduleai.butler;

import com.quarinex.component.function.ai.response.KWAISearchResponseWithAce;

import java.util.List;

public interface ButlerViewCallback {

    void showSpeakBox(String direction, int y);

    void showLoading();

    void setStatusIcon(int status);

    void stopPlayback();

    void onSearchDone();

    void onError();

    void showAnswer(int direction, int type, String ask, List<KWAISearchResponseWithAce.AudioModel> answer);

    boolean isListening();

    void showTip(String tip);

    void showTips(String...tips);

    void startListening();

    void clearContent();

    boolean isSpeaking2();

    void onStart();

    void showMessage(String message);

    void hideVoiceBox();

    void setVoiceState(int status);

    void setDisplayMode(int mode);

    void closeVoiceInput();

    /**
     * ButlerFloatWindow passes the edge as a pixel x, either 0 or the screen width, rather than a
     * direction constant.
     */
    void setPosition(int direction, int y);

    void dismiss();

    void resetVoiceBox();

    boolean isVoiceEditBox();

    boolean isSpeakBox();

    boolean isVoiceShowing();

    void hideAll();

    void showSpeechState(int state);

}
