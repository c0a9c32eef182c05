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

import http.FieldMap;
import http.FormUrlEncoded;
import http.GET;
import http.Headers;
import http.PostMethod;
import http.QueryMap;
import http.QueryParam;
import http.UrlParam;

public interface HomeApi {

    /**
     * Returns the raw response body as a string, with no model mapping.
     */
    @GET
    Observable<String> fetchRaw(
            @UrlParam String url
    );

    @GET
    Observable<RespModel> queryTask(
            @UrlParam String url,
            @QueryParam("taskCode") String taskCode,
            @QueryParam("customerId") String customerId
    );

    @FormUrlEncoded
    @PostMethod
    Observable<HomeMsgDialogModel> queryMsgDialog(
            @UrlParam String url,
            @FieldMap Map<String, String> params
    );

    /**
     * Endpoints with a fixed URL carry it in the annotation, so these methods take only the form
     * fields.
     */
    @FormUrlEncoded
    @PostMethod("https://cpns.mall.example/cps-web/provider/selectTotalPrice.do")
    Observable<UserTotalPriceModel> queryTotalPrice(
            @FieldMap Map<String, String> params
    );

    @GET
    Observable<String> fetchRawText(@UrlParam String url);

    /**
     * Every entry of params becomes a query parameter of the given URL.
     */
    @GET
    Observable<RespModel> queryWithParams(
            @UrlParam String url,
            @QueryMap Map<String, String> params
    );

    //获取账户信息
    @FormUrlEncoded
    @PostMethod("https://yst.mall.example/stdBalance/query.do")
    Observable<UserAccountModel> queryAccount(
            @FieldMap Map<String, String> params
    );

    @GET
    Observable<KWKeepRespModel> fetchKeepResp(@UrlParam String url);

    /**
     * The explicit header pins the form body to UTF-8 for this endpoint, on top of the form
     * encoding.
     */
    @FormUrlEncoded
    @Headers(value = "Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @PostMethod("https://ase.shop.example/ase-web/motherearn/queryTab.do")
    Observable<MixedSearchResponseBean> queryMotherEarnTabs(
            @FieldMap Map<String, String> params
    );

    /**
     * Fixed JSON documents fetched without parameters; the URL lives only in the annotation.
     */
    @GET("https://cms.mall.example/publish/982/reviewConfig.json")
    Observable<ReviewConfigModel> getReviewConfig();

    @GET("https://cms.mall.example/publish/982/channel/home-tab.json")
    Observable<TabModel> getTabInfo();
}
