// Stand-in for the maker's AI service library: speech recognition results.
package aiservice;

import com.iflytek.cloud.SpeechError;

public interface SpeechRecognizeCallback {
    void onVolumeChanged(int volume);

    void onResult(String result, String text, boolean isLast);

    void onError(SpeechError error);
}
