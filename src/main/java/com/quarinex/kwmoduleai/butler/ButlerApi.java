package com.quarinex.kwmoduleai.butler;

import com.quarinex.component.function.ai.response.KWAISearchResponseWithAce;
import com.quarinex.kwmoduleai.butler.dialog.KWTipFromCmsModel;

import io.reactivex.Observable;

import java.util.Map;

import ra.f_2;
import ra.u_2;

public interface ButlerApi {

    /**
     * Posts the dialogue query with the given key-value map as the body.
     */
    @f_2(a = "https://ace.shop.example/ace-web/chatBot/queryDialogue.do")
    Observable<KWAISearchResponseWithAce> queryDialogue(@u_2 Map<String, String> body);

    /**
     * Fetches the tip text model from a fixed published JSON file.
     */
    @f_2(a = "https://cms.shop.example/publish/998/Hula-speech.json")
    Observable<KWTipFromCmsModel> getCmsTip();

}
