/*
 * Fetches one page of robot answers for a keyword and passes the reply to the caller's callback.
 * execute does nothing for a null callback or for a request that is not a RobotPageRequest. It
 * puts the paging window, keyword, answer type and current city code into one JSON string under a
 * single form field, then calls the paged robot endpoint. The call runs on the io scheduler and
 * delivers to the main thread. When the context is a LifecycleProvider, the subscription ends with
 * that lifecycle and neither callback method fires afterwards.
 */
package aichat;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.quarinex.component.function.ai.response.KWAISendResponseWithRobotPage;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.component.function.net.KidException;
import com.quarinex.component.function.net.NetRequest;
import com.trello.rxlifecycle2.LifecycleProvider;

import aihelper.AiHelper;

import aihandler.AiRequestHandler;

import airequest.AiRequest;
import airequest.RobotPageRequest;

import com.quarinex.kwmoduleai.ai.KWAIRobotApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class RobotPageRequestHandler implements AiRequestHandler {


    @Override
    public void execute(AiRequest request, final NetRequest.ResponseCallback callback) {

        // A missing callback ends the call before any request is built.
        if (callback == null) {
            return;
        }

        // A mismatched request type is dropped silently; onSuccess and onFail are both skipped.
        if (!(request instanceof RobotPageRequest)) {
            return;
        }

        ArrayMap<String, String> map = buildRobotParams((RobotPageRequest) request);


        Observable<KWAISendResponseWithRobotPage> observable = ApiClient.create(KWAIRobotApi.class).sendRobotAnswerByPage(map);
        Context context = request.getContext();
        if (context != null && context instanceof LifecycleProvider) {
            // Binding here, before subscribing, is what lets the lifecycle end the request.
            observable = observable.compose(((LifecycleProvider) context).bindToLifecycle());
        }

        observable.map(new Function<KWAISendResponseWithRobotPage, KWAISendResponseWithRobotPage>() {
            @Override
            public KWAISendResponseWithRobotPage apply(KWAISendResponseWithRobotPage kwaiSendResponseWithRobotPage) throws Exception {
                return kwaiSendResponseWithRobotPage;
            }
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KWAISendResponseWithRobotPage>() {
                    @Override
                    public void accept(KWAISendResponseWithRobotPage kwaiSendResponseWithRobotPage) throws Exception {
                        callback.onSuccess(kwaiSendResponseWithRobotPage);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure is wrapped in a KidException before onFail, so callers
                        // always receive that type.
                        KidException e = new KidException(throwable);
                        callback.onFail(e);
                    }
                });
    }

    private static ArrayMap<String, String> buildRobotParams(RobotPageRequest request) {
        ArrayMap<String, String> map = new ArrayMap<>();
        ArrayMap<String, Object> answerRequest = new ArrayMap<>();
        // start and rows are taken from the request as they are, with no range checks here, and
        // define the page the server returns.
        answerRequest.put("start", request.getStart());
        answerRequest.put("rows", request.getRows());
        answerRequest.put("keyStr", request.getKeyStr());
        // The city code comes from AiHelper, which yields an empty string if the lookup throws.
        answerRequest.put("cityCode", AiHelper.getCityCode2());
        answerRequest.put("aseType", request.getAseType());

        String json = JSON.toJSONString(answerRequest);
        // The whole JSON object travels as the text value of robotAseRequest.
        map.put("robotAseRequest", json);
        return map;
    }
}
