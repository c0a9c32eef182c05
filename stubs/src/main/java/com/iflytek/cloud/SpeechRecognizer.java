// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves.
// No engine or microphone is behind it: a started session recognises the text handed to it in `heard`
// (one session each, as the SDK's JSON result), else it ends with the SDK's "no speech" error.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    public static final int ERROR_NO_SPEECH = 10118;
    public static String heard;
    private static SpeechRecognizer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private final Map<String, String> lexicons = new HashMap<>();
    private RecognizerListener listener;

    private SpeechRecognizer() {
    }

    /** One recognizer for the app, as the SDK keeps it: created once, handed out again until destroyed. */
    public static synchronized SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
        if (instance == null) {
            instance = new SpeechRecognizer();
        }
        final SpeechRecognizer recognizer = instance;
        if (initListener != null) {
            recognizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(0);
                }
            });
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    /**
     * Never calls onVolumeChanged, which the SDK reports while it records.
     */
    public int startListening(final RecognizerListener recognizerListener) {
        listener = recognizerListener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                RecognizerListener l = listener;
                listener = null;
                String text = heard;
                heard = null;
                if (l != null && text != null) {
                    l.onBeginOfSpeech();
                    l.onResult(new RecognizerResult("{\"sn\":1,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":"
                            + org.json.JSONObject.quote(text) + "}]}]}"), true);
                    l.onEndOfSpeech();
                } else if (l != null) {
                    l.onError(new SpeechError(ERROR_NO_SPEECH, "您好像没有说话哦"));
                }
            }
        });
        return 0;
    }

    /**
     * Ends the session with the no-speech error, whereas the SDK stops recording and still
     * delivers a result for what it heard.
     */
    public void stopListening() {
        RecognizerListener l = listener;
        listener = null;
        if (l != null) {
            l.onEndOfSpeech();
            l.onError(new SpeechError(ERROR_NO_SPEECH, "您好像没有说话哦"));
        }
    }

    public void cancel() {
        listener = null;
    }

    public boolean destroy() {
        synchronized (SpeechRecognizer.class) {
            if (instance == this) {
                instance = null;
            }
        }
        listener = null;
        handler.removeCallbacksAndMessages(null);
        return true;
    }

    public int updateLexicon(final String name, String content, final LexiconListener lexiconListener) {
        lexicons.put(name, content);
        if (lexiconListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    lexiconListener.onLexiconUpdated(name, null);
                }
            });
        }
        return 0;
    }
}
