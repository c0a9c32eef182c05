/*
 * Declares Retrofit endpoints for session checks, social login, invite codes, account amounts,
 * phone checks, order counts and private info, each returned as an RxJava Observable. Every method
 * takes its address through @Url, so the caller supplies the endpoint on each call. GET calls
 * carry values as query parameters and POST calls carry them as form-encoded fields.
 */
package briroro;

import com.quarinex.component.base.RespModel;
import com.quarinex.socialeb.ui.home.model.OrderCountsModel;
import com.quarinex.socialeb.ui.login.model.SocialModel;
import com.quarinex.socialeb.ui.mine.model.AccountSubModel;
import com.quarinex.socialeb.ui.mine.model.AmountModel;
import com.quarinex.socialeb.ui.mine.model.CheckPhoneModle;
import com.quarinex.socialeb.ui.mine.model.CheckShopQsModel;
import com.quarinex.socialeb.ui.mine.model.InviteCodeModel;
import com.quarinex.socialeb.ui.mine.model.MMZRelationShipModel;
import com.quarinex.socialeb.ui.mine.model.MMZTaskListModel;
import com.quarinex.socialeb.ui.mine.model.MMZUserPrivateInfoModel;
import com.quarinex.socialeb.ui.mine.model.OfficialContactModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface BriroRoService {

    /**
     * Returns the raw response body as a String, so the caller does its own parsing; fetchPageText
     * below has the same shape.
     */
    @GET
    Observable<String> fetchText(@Url String url);

    /**
     * The whole request travels as one JSON text in a single form field named params, not as
     * separate fields.
     */
    @FormUrlEncoded
    @POST
    Observable<MMZTaskListModel> fetchTaskList(@Url String url, @Field("params") String json);

    /**
     * Session credentials are sent in the query string as uid and skey.
     */
    @GET
    Observable<RespModel> checkSession(@Url String url, @Query("uid") String uid,
                                       @Query("skey") String skey);
    /**
     * Each map entry becomes one form field, and Retrofit rejects a null map, a null key or a null
     * value.
     */
    @FormUrlEncoded
    @POST
    Observable<SocialModel> loginSocial(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    Observable<String> fetchPageText(@Url String url);

    @FormUrlEncoded
    @POST
    Observable<InviteCodeModel> fetchInviteCode(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    Observable<OfficialContactModel> fetchOfficialContact(@Url String url);

    @FormUrlEncoded
    @POST
    Observable<InviteCodeModel> submitInviteCode(@Url String url, @FieldMap Map<String, Object> params);
    @FormUrlEncoded
    @POST
    Observable<CheckShopQsModel> checkShopQualification(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<AccountSubModel> fetchAccountSubs(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * A general form POST whose answer is read only as a RespModel, usable for any endpoint whose
     * reply fits that shape.
     */
    @FormUrlEncoded
    @POST
    Observable<RespModel> postAction(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<AmountModel> fetchAmount(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * Map values become query text through Retrofit's string conversion, by default their
     * toString.
     */
    @GET
    Observable<CheckPhoneModle> checkPhone(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<RespModel> queryState(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<OrderCountsModel> fetchOrderCounts(@Url String url, @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<MMZUserPrivateInfoModel> fetchPrivateInfo(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<RespModel> updatePrivateInfo(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<MMZRelationShipModel> fetchRelationship(@Url String url, @FieldMap Map<String, Object> params);
}
