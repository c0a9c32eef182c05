/*
 * Sends a search question to the AI dialogue query endpoint and passes the reply to the caller's
 * callback. execute skips null callbacks and requests that are not AiSearchRequest.
 * buildSearchParams runs on the calling thread before the Observable exists. It reads the user id
 * from the auth account, reads longitude and latitude from the current location, and picks a city.
 * All of this goes into a JSON object under the chatRequest field. Any exception thrown while
 * building these values leaves execute directly instead of reaching onFail. The call runs on the
 * io scheduler, the result arrives on the main thread, and the stream is tied to the context's
 * lifecycle when it provides one.
 */
package aichat;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.component.function.ai.response.KWAISearchResponseWithAce;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.component.function.net.KidException;
import com.quarinex.component.function.net.NetRequest;
import com.trello.rxlifecycle2.LifecycleProvider;

import aihelper.AiHelper;

import aihandler.AiRequestHandler;

import airequest.AiRequest;
import airequest.AiSearchRequest;

import com.quarinex.kwmoduleai.ai.KWAIRobotApi;

import services.AppServices;

import location.LocationManager2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 安姐搜索 对于AI问答搜索的实现
 */
public class SearchRequestHandler implements AiRequestHandler {


    @Override
    public void execute(AiRequest request, final NetRequest.ResponseCallback callback) {
        // A null callback ends the call before parameters are read, so no account or location
        // lookup happens.
        if (callback == null) {
            return;
        }

        // Wrong request types are dropped and the callback is never invoked.
        if (!(request instanceof AiSearchRequest)) {
            return;
        }

        Map<String, String> stringRequestBody = buildSearchParams((AiSearchRequest) request);

        Observable<KWAISearchResponseWithAce> observable = ApiClient.create(KWAIRobotApi.class).queryDialogue(stringRequestBody);

        Context context = request.getContext();
        if (context != null && context instanceof LifecycleProvider) {
            observable = observable.compose(((LifecycleProvider) context).bindToLifecycle());
        }

        observable.map(new Function<KWAISearchResponseWithAce, KWAISearchResponseWithAce>() {
            @Override
            public KWAISearchResponseWithAce apply(KWAISearchResponseWithAce kwaiSearchResponse) throws Exception {
                return kwaiSearchResponse;
            }
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KWAISearchResponseWithAce>() {
                    @Override
                    public void accept(KWAISearchResponseWithAce kwAiSerachResponse) throws Exception {
                        callback.onSuccess(kwAiSerachResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors that come out of the stream, such as network failures, reach
                        // onFail wrapped in a KidException.
                        KidException e = new KidException(throwable);
                        callback.onFail(e);
                    }
                });
    }

    private static Map<String, String> buildSearchParams(AiSearchRequest request) {
        //请求参数
        JSONObject requestObject = new JSONObject();
        requestObject.put("query", request.getQuestion());
        // The uid is read straight from the auth account, not through AiHelper, so a failing
        // lookup is not replaced by an empty string.
        requestObject.put("uid", AppServices.getInstance().getAuthAccount().getUid());
        // The location manager is looked up once for longitude and again for latitude, each time
        // through the application from AiHelper.
        requestObject.put("longitude", LocationManager2.getInstance(AiHelper.getApplication()).getLocation().getLongitude());
        requestObject.put("latitude", LocationManager2.getInstance(AiHelper.getApplication()).getLocation().getLatitude());
        String cityCode = AppServices.getInstance().getAppProxy().getCityName();
        // An empty or null city on the request falls back to the app's current city name; for
        // example, getCity() returning "" sends the app's city name instead.
        requestObject.put("city", TextUtils.isEmpty(request.getCity()) ? cityCode : request.getCity());
        // Each search carries the fixed version string "v2" alongside the query.
        requestObject.put("version", "v2");
        Map<String, String> stringRequestBody = new HashMap<>();
        stringRequestBody.put("chatRequest", requestObject.toJSONString());

        return stringRequestBody;
    }
}
