// Stand-in for the maker's AI service library: the AI module a host may provide (speech, requests, butler dialog).
package aiservice;

import android.content.Context;

import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.function.ai.event.ButlerDialogEvent;
import com.quarinex.component.function.net.NetRequest;

import airequest.AiRequest;

public interface AiModuleService {
    void startAIModule(Context appContext, String appId, String keyword);

    void startListening(Context context, SpeechRecognizeCallback callback);

    void stopListening(Context context);

    void startSpeaking(Context context, String info);

    void stopSpeaking(Context context);

    void sendRequest(AiRequest aiRequest, NetRequest.ResponseCallback callback);

    boolean isButlerEnabled();

    void showButlerDialog(KidBaseActivity activity, ButlerDialogEvent event);

    boolean isButlerMessage(int msgcode);
}
