/*
 * Wraps the iFlytek SpeechRecognizer and SpeechSynthesizer behind one shared instance created on
 * first use. prepareRecognizer must run before startListening, which stops any speech output and
 * then forwards recognizer events to a single SpeechRecognizeCallback. Recognized fragments are
 * appended to resultBuffer, which is cleared at each beginning of speech, so every onResult2
 * carries the whole utterance so far. speak builds a new synthesizer per call and reports
 * completion or error to the given SpeakCallback, and releaseAll tears both engines down.
 */
package com.quarinex.kwmoduleai.butler.voice;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import com.quarinex.kwmoduleai.ai.KWAISpeechHelper;
import com.quarinex.kwmoduleai.butler.ButlerFloatingWindow;

import aihelper.AiHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechManager {
    private static SpeechManager instance;

    private SpeechRecognizer recognizer;
    private SpeechSynthesizer synthesizer;

    /**
     * Accumulates the fragments of one utterance and is shared by every parseResult call until the
     * next beginning of speech clears it.
     */
    private StringBuilder resultBuffer = new StringBuilder();


    private SpeechRecognizeCallback recognizeCallback;
    private ButlerFloatingWindow.SpeakCallback ttsCallback;

    /**
     * Selects the recognizer engine and which branch configureSynthesizer takes.
     */
    private String engineType = "cloud";
    private String voiceName = "nannan";

    private SpeechManager() {
    }

    public static SpeechManager getInstance() {
        if (instance == null) {
            instance = new SpeechManager();
        }
        return instance;
    }

    /**
     * Creates a new recognizer on every call and configures it; vadEos comes first in the argument
     * list.
     */
    public void prepareRecognizer(String vadEos, String vadBos) {
        recognizer = SpeechRecognizer.createRecognizer(AiHelper.getApplication(), initListener);
        configureRecognizer(vadEos, vadBos);
    }

    private void configureRecognizer(String vadEos, String vadBos) {
        // Passing null to PARAMS clears earlier settings, so each engine starts from a known state
        // before the values below are applied.
        recognizer.setParameter(SpeechConstant.PARAMS, null);
        recognizer.setParameter(SpeechConstant.ENGINE_TYPE, engineType);
        recognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");
        recognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        recognizer.setParameter(SpeechConstant.ACCENT, "mandarin");
        recognizer.setParameter(SpeechConstant.VAD_BOS, vadBos);
        recognizer.setParameter(SpeechConstant.VAD_EOS, vadEos);
        // Asks for results without punctuation.
        recognizer.setParameter(SpeechConstant.ASR_PTT, "0");
    }


    /**
     * Replaces the callback of any earlier utterance and creates a new synthesizer before
     * speaking.
     */
    public void speak(String text, ButlerFloatingWindow.SpeakCallback callback) {
        ttsCallback = callback;
        synthesizer = SpeechSynthesizer.createSynthesizer(AiHelper.getApplication(), initListener);
        configureSynthesizer();
        synthesizer.startSpeaking(text, synthesizerListener);
    }

    public void stopSpeaking() {
        if (synthesizer != null) {
            synthesizer.stopSpeaking();
        }
    }

    public boolean isSpeaking() {
        return synthesizer != null ? synthesizer.isSpeaking() : false;
    }


    private void configureSynthesizer() {
        synthesizer.setParameter(SpeechConstant.PARAMS, null);
        if (engineType.equals("cloud")) {
            synthesizer.setParameter(SpeechConstant.ENGINE_TYPE, "cloud");
            synthesizer.setParameter(SpeechConstant.VOICE_NAME, voiceName);
            synthesizer.setParameter(SpeechConstant.SPEED, "50");
            synthesizer.setParameter(SpeechConstant.PITCH, "50");
            synthesizer.setParameter(SpeechConstant.VOLUME, "50");
        } else {
            synthesizer.setParameter(SpeechConstant.ENGINE_TYPE, "local");
            synthesizer.setParameter(SpeechConstant.VOICE_NAME, "");
        }
        // Stream 3 is the Android music stream; the synthesizer requests audio focus and also
        // writes PCM output to the given path on external storage.
        synthesizer.setParameter(SpeechConstant.STREAM_TYPE, "3");
        synthesizer.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true");
        synthesizer.setParameter(SpeechConstant.AUDIO_FORMAT, "pcm");
        synthesizer.setParameter(SpeechConstant.TTS_AUDIO_PATH,
                Environment.getExternalStorageDirectory() + "/msc/tts.pcm");
    }

    public void stopListening() {
        if (recognizer != null) {
            recognizer.stopListening();
        }
    }


    /**
     * Stops speech output first so the assistant's own voice is not recorded. prepareRecognizer
     * must have run, because recognizer is not checked for null here.
     */
    public void startListening(SpeechRecognizeCallback callback) {
        stopSpeaking();
        recognizeCallback = callback;
        recognizer.startListening(recognizerListener);
    }

    /**
     * Extracts the words from the SDK JSON. An empty extraction returns the buffer unchanged;
     * otherwise the words are appended with a space separator, e.g. "hello" then "world" gives
     * "hello world".
     */
    private String parseResult(RecognizerResult result, boolean isLast) {
        String text = KWAISpeechHelper.extractWords(result.getResultString());
        try {
            // Parsed only to log malformed JSON; the result of the parse is not used.
            new JSONObject(result.getResultString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(text)) {
            return resultBuffer.toString();
        } else {
            if (resultBuffer.length() > 0) {
                resultBuffer.append(" ");
            }
            resultBuffer.append(text);
            return resultBuffer.toString();
        }
    }

    /**
     * Stops, cancels and destroys both engines. The fields still hold the destroyed objects, so
     * recognition needs prepareRecognizer again before it can restart.
     */
    public void releaseAll() {
        if (recognizer != null) {
            recognizer.stopListening();
            recognizer.cancel();
            recognizer.destroy();
        }
        if (synthesizer != null) {
            synthesizer.stopSpeaking();
            synthesizer.destroy();
        }
    }


    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            if (recognizeCallback != null) {
                recognizeCallback.onVolumeChanged2(volume, data);
            }
        }

        @Override
        public void onBeginOfSpeech() {
            // Starts a new utterance so that text from the previous one is not prefixed to it.
            resultBuffer.delete(0, resultBuffer.length());
            if (recognizeCallback != null) {
                recognizeCallback.onBeginOfSpeech2();
            }
        }

        @Override
        public void onEndOfSpeech() {
            if (recognizeCallback != null) {
                recognizeCallback.onEndOfSpeech2();
            }
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            if (recognizeCallback != null) {
                recognizeCallback.onResult2(parseResult(recognizerResult, isLast), isLast);
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            if (recognizeCallback != null) {
                // Only the SDK's error description is forwarded, and ButlerVoiceView shows it as
                // text.
                recognizeCallback.onError2(speechError.getErrorDescription());
            }
        }

        @Override
        public void onEvent(int eventType, int param1, int param2, Bundle extras) {
        }
    };

    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
        }
    };

    private SynthesizerListener synthesizerListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onSpeakProgress(int progress, int beginPos, int endPos) {
        }

        // A non-null error means synthesis failed; otherwise the whole text was spoken.
        @Override
        public void onCompleted(SpeechError error) {
            if (ttsCallback != null) {
                if (error != null) {
                    ttsCallback.onError();
                } else {
                    ttsCallback.onComplete();
                }
            }
        }

        @Override
        public void onEvent(int eventId, int param1, int param2, Bundle data) {
            if (eventId == 21002 && ttsCallback != null) {
                ttsCallback.onError();
            }
        }

        @Override
        public void onBufferProgress(int progress, int beginPos, int endPos, String text) {
        }
    };

    public interface SpeechRecognizeCallback {
        void onVolumeChanged2(int volume, byte[] data);

        void onBeginOfSpeech2();

        void onEndOfSpeech2();

        void onResult2(String result, boolean isLast);

        void onError2(String error);
    }
}
