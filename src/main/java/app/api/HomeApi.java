/*
 * Retrofit declarations for home-screen requests, each returning an RxJava Observable that makes
 * the call when subscribed. Some methods take the whole URL at call time through @Url, while
 * others fix an absolute endpoint in the annotation. Form POSTs send their map as encoded fields,
 * and GETs append query parameters.
 */
package app.api;

import com.example.kwmodulesearch.model.MixedSearchResponseBean;
import com.quarinex.component.base.RespModel;
import com.quarinex.component.function.net.KWKeepRespModel;
import com.quarinex.socialeb.ui.home.model.HomeMsgDialogModel;
import com.quarinex.socialeb.ui.home.model.ReviewConfigModel;
import com.quarinex.socialeb.ui.home.model.TabModel;
import com.quarinex.socialeb.ui.home.model.UserAccountModel;
import com.quarinex.socialeb.ui.home.model.UserTotalPriceModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface HomeApi {

    /**
     * Emits the response body undecoded as a String; fetchRawText declares the same request shape.
     */
    @GET
    Observable<String> fetchRaw(
            @Url String url
    );

    @GET
    Observable<RespModel> queryTask(
            @Url String url,
            @Query("taskCode") String taskCode,
            @Query("customerId") String customerId
    );

    @FormUrlEncoded
    @POST
    Observable<HomeMsgDialogModel> queryMsgDialog(
            @Url String url,
            @FieldMap Map<String, String> params
    );

    @FormUrlEncoded
    @POST("https://cpns.mall.example/cps-web/provider/selectTotalPrice.do")
    Observable<UserTotalPriceModel> queryTotalPrice(
            @FieldMap Map<String, String> params
    );

    @GET
    Observable<String> fetchRawText(@Url String url);

    /**
     * Each map entry becomes one query parameter; Retrofit rejects a null key or value in the map.
     */
    @GET
    Observable<RespModel> queryWithParams(
            @Url String url,
            @QueryMap Map<String, String> params
    );

    //获取账户信息
    @FormUrlEncoded
    @POST("https://yst.mall.example/stdBalance/query.do")
    Observable<UserAccountModel> queryAccount(
            @FieldMap Map<String, String> params
    );

    @GET
    Observable<KWKeepRespModel> fetchKeepResp(@Url String url);

    /**
     * Declares the form Content-Type explicitly with a utf-8 charset, alongside the form encoding.
     */
    @FormUrlEncoded
    @Headers(value = "Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("https://ase.shop.example/ase-web/motherearn/queryTab.do")
    Observable<MixedSearchResponseBean> queryMotherEarnTabs(
            @FieldMap Map<String, String> params
    );

    /**
     * Both config getters take no arguments and read fixed JSON documents.
     */
    @GET("https://cms.mall.example/publish/982/reviewConfig.json")
    Observable<ReviewConfigModel> getReviewConfig();

    @GET("https://cms.mall.example/publish/982/channel/home-tab.json")
    Observable<TabModel> getTabInfo();
}
