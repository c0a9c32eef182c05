/*
 * Fetches and saves message switch settings, each as a form POST to an address the caller
 * supplies, with the settings carried as a single JSON string field.
 */
package briroro;

import com.quarinex.socialeb.ui.mine.model.MsgSwitchStatResultModel;
import com.quarinex.socialeb.ui.mine.model.SaveMsgSwitchStatResultModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface MsgSwitchApiService {

    @FormUrlEncoded
    @POST
    Observable<MsgSwitchStatResultModel> fetchMsgSwitchStat(@Url String url, @Field("customerInfo") String json);


    @FormUrlEncoded
    @POST
    Observable<SaveMsgSwitchStatResultModel> saveMsgSwitchStat(@Url String url, @Field("switchInfo") String json);

}
