/*
 * Sends a chat question to the AI robot answer endpoint and passes the reply to the caller's
 * callback. execute drops the call if the callback is null or the request is not an AnswerRequest.
 * Otherwise it builds one form field holding a JSON object with the user id, city code, action
 * type and question, and subscribes to the RxJava call. The network work runs on the io scheduler
 * and the callback runs on the Android main thread. If the request's context is a
 * LifecycleProvider, the stream is bound to that lifecycle, so no callback is made after the
 * lifecycle ends.
 */
package aichat;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.quarinex.component.function.ai.response.KWAISendResponseWithIM;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.component.function.net.KidException;
import com.quarinex.component.function.net.NetRequest;
import com.trello.rxlifecycle2.LifecycleProvider;

import aihelper.AiHelper;

import aihandler.AiRequestHandler;

import airequest.AiRequest;
import airequest.AnswerRequest;

import com.quarinex.kwmoduleai.ai.KWAIRobotApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 安姐聊天 对于AI聊天的实现
 */
public class AnswerRequestHandler implements AiRequestHandler {


    @Override
    public void execute(AiRequest request, final NetRequest.ResponseCallback callback) {
        // Without a callback there is nowhere to deliver a result, so no network call is made.
        if (callback == null) {
            return;
        }

        // Other request types are ignored without calling the callback, so the caller never hears
        // back.
        if (!(request instanceof AnswerRequest)) {
            return;
        }

        ArrayMap<String, String> map = buildAnswerParams((AnswerRequest) request);

        Observable<KWAISendResponseWithIM> observable = ApiClient.create(KWAIRobotApi.class).sendRobotAnswer(map);
        Context context = request.getContext();
        if (context != null && context instanceof LifecycleProvider) {
            observable = observable.compose(((LifecycleProvider) context).bindToLifecycle());
        }

        observable.map(new Function<KWAISendResponseWithIM, KWAISendResponseWithIM>() {
            @Override
            public KWAISendResponseWithIM apply(KWAISendResponseWithIM kwaiSendResponse) throws Exception {
                return kwaiSendResponse;
            }
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KWAISendResponseWithIM>() {
                    @Override
                    public void accept(KWAISendResponseWithIM kwaiSendResponse) throws Exception {
                        callback.onSuccess(kwaiSendResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Every error, from the network or from the stream, reaches onFail wrapped
                        // in a KidException.
                        KidException e = new KidException(throwable);
                        callback.onFail(e);
                    }
                });
    }

    private static ArrayMap<String, String> buildAnswerParams(AnswerRequest request) {
        ArrayMap<String, String> map = new ArrayMap<>();
        ArrayMap<String, Object> answerRequest = new ArrayMap<>();
        // If the account or city lookup throws, the AiHelper getters return an empty string, so
        // the request is still sent.
        answerRequest.put("fromUid", AiHelper.getUid2());
        answerRequest.put("cityCode", AiHelper.getCityCode2());
        answerRequest.put("aiActionType", request.getAiActionType());
        answerRequest.put("question", request.getQuestion());

        String json = JSON.toJSONString(answerRequest);

        // The server gets a single field named answerRequest whose value is the whole JSON text,
        // not separate form fields.
        map.put("answerRequest", json);
        return map;
    }
}
