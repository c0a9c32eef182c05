/*
 * Base screen that wraps a cloud speech recognizer and passes subclasses the volume level, errors
 * and final recognized text through abstract hooks. onCreate builds and configures the recognizer,
 * then creates the listener. startRecognition clears earlier pieces and listens on a background
 * thread. Each partial result is stored by its serial number until the last one arrives, and then
 * all pieces are joined in arrival order. When the recognizer cannot be created, the start, stop
 * and destroy calls do nothing.
 */
package com.example.kwmodulesearch.activity;

import android.os.Bundle;
import android.util.Log;

import com.example.kwmodulesearch.util.SearchUtils;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.quarinex.component.base.KidBaseActivity;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SearchSpeechActivity extends KidBaseActivity {

    private static final String TAG = "SearchSpeechActivity";
    private SpeechRecognizer recognizer;
    private RecognizerListener listener;
    /**
     * LinkedHashMap keeps pieces in insertion order; a repeated serial number overwrites the text
     * but keeps its first position.
     */
    private HashMap<String, String> results = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        recognizer = SpeechRecognizer.createRecognizer(SearchSpeechActivity.this, null);
        if (recognizer != null) {
            configureRecognizer();
        }

        // The listener is created after the recognizer, so startRecognition must not run before
        // onCreate has finished, or it would pass a null listener.
        listener = new RecognizerListener() {
            @Override
            public void onVolumeChanged(int i, byte[] bytes) {
                updateVolume(i);
            }

            @Override
            public void onBeginOfSpeech() {
                Log.d(TAG, "onBeginOfSpeech: ");
            }

            @Override
            public void onEndOfSpeech() {
                Log.d(TAG, "onEndOfSpeech: ");
            }

            @Override
            public void onResult(RecognizerResult recognizerResult, boolean b) {
                String resultStr = null;
                String sn = null;

                try {
                    // Each failing step reports through onRecognitionError, and the method then
                    // carries on to store whatever it obtained.
                    resultStr = SearchUtils.parseSpeechResult(recognizerResult.getResultString());
                    Log.d(TAG, "onResult: text = " + resultStr + ", b = " + b);
                } catch (Exception e) {
                    onRecognitionError(e);
                }

                try {
                    JSONObject jsonObject = new JSONObject(recognizerResult.getResultString());
                    sn = jsonObject.optString("sn");
                } catch (JSONException e) {
                    e.printStackTrace();
                    onRecognitionError(e);
                }

                results.put(sn, resultStr);

                // b marks the last result of the session. For example, pieces stored as sn 1 →
                // "hello" and sn 2 → " world" are joined to "hello world" and delivered once.
                if (b) {
                    StringBuffer resultBuffer = new StringBuffer();
                    for (String key : results.keySet()) {
                        resultBuffer.append(results.get(key));
                    }
                    onRecognitionResult(resultBuffer.toString());
                }
            }

            @Override
            public void onError(SpeechError speechError) {
                Log.d(TAG, "onError: error = " + speechError);
                onRecognitionError(speechError);
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

            }
        };

    }

    protected abstract void updateVolume(int i);

    protected abstract void onRecognitionError(Exception e);

    /**
     * Lets subclasses check before offering speech input, since createRecognizer can return null.
     */
    protected boolean isRecognizerReady() {
        return recognizer != null;
    }

    private void configureRecognizer() {
        recognizer.setParameter("params", null);
        recognizer.setParameter("engine_type", "cloud");
        recognizer.setParameter("result_type", "json");
        recognizer.setParameter("language", "zh_cn");
        recognizer.setParameter("accent", "mandarin");
        // vad_bos是录制音频的前静音超时参数，4秒
        recognizer.setParameter("vad_bos", "4000");
        //vad_eos是录制音频的后静音超时参数
        recognizer.setParameter("vad_eos", "2000");
        //asr_ptt 是标点符号设置
        recognizer.setParameter("asr_ptt", "0");
    }

    protected abstract void onRecognitionResult(String text);

    protected void stopRecognition() {
        Log.d(TAG, "stopShiBie: ");
        if (recognizer != null) {
            recognizer.stopListening();
        }
    }

    protected void startRecognition() {
        Log.d(TAG, "startShiBie: ");
        // Clearing first keeps text from an earlier session out of the joined result.
        results.clear();
        if (recognizer != null) {
            // startListening runs off the calling thread; a nonzero return code is only logged, so
            // no error hook fires for it.
            new Thread() {
                @Override
                public void run() {
                    int ret = recognizer.startListening(listener);
                    if (ret != 0) {
                        Log.d(TAG, "run: startListening fail");
                    }
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancel ends any session in progress before the recognizer is destroyed.
        if (recognizer != null) {
            recognizer.cancel();
            recognizer.destroy();
        }
    }
}
