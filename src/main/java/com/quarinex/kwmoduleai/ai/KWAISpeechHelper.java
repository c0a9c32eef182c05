/*
 * Speech helpers: recognizer configuration, a listener that forwards dictation results to a
 * SpeechRecognizeCallback, parsing of the SDK's JSON result words, and hot-word lexicon upload.
 * The listener builds the running transcript in the static resultMap. That map is shared by every
 * listener, so only one dictation session's text is tracked at a time. uploadHotWords blocks on a
 * network call, so callers must run it off the main thread, as startAIModule does.
 */
package com.quarinex.kwmoduleai.ai;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.iflytek.cloud.LexiconListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.component.util.Logger;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import aiservice.SpeechRecognizeCallback;
import retrofit2.Response;

public class KWAISpeechHelper {
    private static String logTag = "KWAIUtils";
    /**
     * Maps each result segment's "sn" to its text. The linked order keeps segments in arrival
     * order. A later result with the same sn replaces the text but keeps its place. The map is
     * nulled after a final result and recreated by the next createRecognizerListener.
     */
    private static HashMap<String, String> resultMap;

    public static RecognizerListener createRecognizerListener(SpeechRecognizeCallback callback) {
        if (callback == null) {
            return null;
        }
        if (resultMap == null) {
            resultMap = new LinkedHashMap<>();
        }
        // Clearing here drops text left over from an earlier session that never reached a final
        // result.
        resultMap.clear();
        return new RecognizerListener() {
            @Override
            public void onVolumeChanged(int i, byte[] bytes) {
                callback.onVolumeChanged(i);
            }

            @Override
            public void onBeginOfSpeech() {
                Log.d(logTag, "onBeginOfSpeech: ");
            }

            @Override
            public void onEndOfSpeech() {
                Log.d(logTag, "onEndOfSpeech: ");
            }

            @Override
            public void onResult(RecognizerResult recognizerResult, boolean b) {
                try {


                    String resultStr = extractWords(recognizerResult.getResultString());
                    // The full text is rebuilt on each result. For segments sn 1 "你" and sn 2 "好",
                    // the callback gets "好" as the latest piece and "你好" as the whole.
                    String sn = new JSONObject(recognizerResult.getResultString()).optString("sn");
                    resultMap.put(sn, resultStr);
                    StringBuffer buffer = new StringBuffer();
                    for (String key : resultMap.keySet()) {
                        buffer.append(resultMap.get(key));
                    }


                    callback.onResult(resultStr, buffer.toString(), b);
                    // A final result ends the session. Later results for this listener would find
                    // resultMap null and fail inside the try, where the error is only logged.
                    if (b) {
                        resultMap.clear();
                        resultMap = null;
                        Log.d(logTag, "语音转换全部完成！！！");
                    }
                } catch (Exception e) {
                    Logger.error(logTag, e);
                }

            }

            @Override
            public void onError(SpeechError speechError) {
                Log.d(logTag, "onError: error = " + speechError);
                if (callback != null) {
                    callback.onError(speechError);
                }
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

            }
        };


    }

    /**
     * Takes the first candidate "w" of each "cw" list under "ws". For example
     * {"ws":[{"cw":[{"w":"你"}]},{"cw":[{"w":"好"}]}]} gives "你好". On malformed input it returns the
     * words gathered before the error, which may be "".
     */
    public static String extractWords(String json) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            JSONTokener parser = new JSONTokener(json);
            JSONObject jsonObject = new JSONObject(parser);
            JSONArray jsonArray = jsonObject.getJSONArray("ws");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject wordsObject = jsonArray.getJSONObject(i);
                JSONArray wArray = wordsObject.getJSONArray("cw");
                String word = wArray.getJSONObject(0).getString("w");
                stringBuilder.append(word);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    public static void configureRecognizer(SpeechRecognizer speechRecognizer) {
        // 清空参数
        speechRecognizer.setParameter("params", null);
        // 设置听写引擎
        speechRecognizer.setParameter("engine_type", "cloud");
        // 设置返回结果格式
        speechRecognizer.setParameter("result_type", "json");
        // 设置语言
        speechRecognizer.setParameter("language", "zh_cn");
        // 设置语言区域
        speechRecognizer.setParameter("accent", "mandarin");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        speechRecognizer.setParameter("vad_bos", "400000000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        speechRecognizer.setParameter("vad_eos", "200000000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        speechRecognizer.setParameter("asr_ptt", "0");
    }

    public static void uploadHotWords(final String keywords, final Context context) {
        Logger.debug(logTag + " kwUploadWords thread id:" + Thread.currentThread().getId());
        if (TextUtils.isEmpty(keywords)) {
            return;
        }
        try {
            // Synchronous execute, so this blocks the calling thread until the GET finishes or
            // throws.
            Response<KWAIHotKeyModule> notSureResponse = ApiClient.create(KWAIRobotApi.class)
                    .queryHotKeys(keywords)
                    .execute();
            if (notSureResponse == null) {
                return;
            }
            KWAIHotKeyModule response = notSureResponse.body();
            if (response == null) {
                return;
            }
            Logger.debug(logTag + "thread id child_consultant_goods_title:" + Thread.currentThread().getId());
            if (response == null) {
                return;
            }

            if (response.getData() == null) {
                return;
            }
            KWAIHotKeyModule.ValueObj valueObj = response.getData().getValue();
            if (valueObj == null) {
                return;
            }

            // The value object is serialised to JSON and reparsed only to read its top-level keys.
            // The same JSON text is then uploaded as the lexicon content.
            String value = JSON.toJSONString(valueObj);

            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(value);
            if (jsonObject == null) {
                return;
            }
            Set<String> keySet = jsonObject.keySet();
            if (keySet == null || keySet.size() == 0) {
                return;
            }
            // the last key of the hot word object is used as the lexicon name
            String name = "";
            for (String key : keySet) {
                name = key;
                Logger.debug(logTag + " " + name);
            }
            if (TextUtils.isEmpty(name)) {
                return;
            }
            SpeechRecognizer recognizer = SpeechRecognizer.createRecognizer(context, null);
            // A return code of 0 only means the update was submitted. The listener reports the
            // actual upload result later.
            int ret = recognizer.updateLexicon(name, value, new LexiconListener() {

                @Override
                public void onLexiconUpdated(String lexiconId, SpeechError error) {

                    if (error != null) {
                        Logger.debug(logTag + "上传热词失败2：", error);
                    } else {
                        Logger.debug(logTag + "上传热词成功2");
                    }
                }
            });
            if (ret != 0) {
                Logger.debug(logTag + "上传热词失败,错误码：" + ret);
            } else {
                Logger.debug(logTag + "上传热词成功");
            }
        } catch (Throwable e) {
            // Any failure in download, parsing or upload ends here and is logged without the
            // exception.
            Logger.debug(logTag + " kwUploadWords execute");
        }

    }
}
