/*
 * Declares two Retrofit GET endpoints that return RxJava Observables: one sends a query map to a
 * dialogue service at an absolute address, and the other fetches a fixed JSON tip document.
 */
package com.quarinex.kwmoduleai.butler;

import com.quarinex.component.function.ai.response.KWAISearchResponseWithAce;
import com.quarinex.kwmoduleai.butler.dialog.KWTipFromCmsModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ButlerApi {

    @GET("https://ace.shop.example/ace-web/chatBot/queryDialogue.do")
    Observable<KWAISearchResponseWithAce> queryDialogue(@QueryMap Map<String, String> body);

    @GET("https://cms.shop.example/publish/998/Hula-speech.json")
    Observable<KWTipFromCmsModel> getCmsTip();

}
