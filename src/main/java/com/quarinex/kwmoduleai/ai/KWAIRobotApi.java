/*
 * Retrofit declaration of the chatbot endpoints. Implementations come from ApiClient.create. The
 * three robot calls return Observables for reactive use. The hot-key lookup returns a Call so it
 * can be executed synchronously.
 */
package com.quarinex.kwmoduleai.ai;

import com.quarinex.component.function.ai.response.KWAISearchResponseWithAce;
import com.quarinex.component.function.ai.response.KWAISendResponseWithIM;
import com.quarinex.component.function.ai.response.KWAISendResponseWithRobotPage;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface KWAIRobotApi {

    /**
     * 机器人会话连接地址
     *
     * @param params 请求参数
     */
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @FormUrlEncoded
    @POST(KWAIConstants.ApiUrls.robotAnswerUrl)
    Observable<KWAISendResponseWithIM> sendRobotAnswer(@FieldMap Map<String, String> params);

    /**
     * Posts the same kind of form fields as sendRobotAnswer to the paged endpoint, and the
     * response is parsed into a page-shaped result.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @FormUrlEncoded
    @POST(KWAIConstants.ApiUrls.robotAnswerByPageUrl)
    Observable<KWAISendResponseWithRobotPage> sendRobotAnswerByPage(@FieldMap Map<String, String> params);

    /**
     * 机器人会话拉取消息连接
     *
     * @param params 请求参数
     */
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST(KWAIConstants.ApiUrls.queryDialogueUrl)
    Observable<KWAISearchResponseWithAce> queryDialogue(@QueryMap Map<String, String> params);

    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @GET
    retrofit2.Call<KWAIHotKeyModule> queryHotKeys(@Url String word);


}
