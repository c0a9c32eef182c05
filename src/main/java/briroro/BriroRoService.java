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

import ra.c_2;
import ra.d_2;
import ra.e_2;
import ra.f_2;
import ra.o_2;
import ra.t_2;
import ra.u_2;
import ra.y_2;

/**
 * Every method takes its endpoint in the url argument, and none carries a fixed address, so
 * callers decide where each request goes.
 */
public interface BriroRoService {

    @f_2
    Observable<String> fetchText(@y_2 String url);

    /**
     * The whole request body is one JSON string, sent under the field name "params".
     */
    @e_2
    @o_2
    Observable<MMZTaskListModel> fetchTaskList(@y_2 String url, @c_2(a="params") String json);

    /**
     * uid and skey are sent under the names "uid" and "skey".
     */
    @f_2
    Observable<RespModel> checkSession(@y_2 String url, @t_2(a="uid") String uid,
                                       @t_2(a="skey") String skey);
    /**
     * Map entries are sent with their keys as given. Callers own the key names, and duplicates
     * cannot occur within one map.
     */
    @e_2
    @o_2
    Observable<SocialModel> loginSocial(@y_2 String url, @d_2 Map<String, Object> params);

    @f_2
    Observable<String> fetchPageText(@y_2 String url);

    @e_2
    @o_2
    Observable<InviteCodeModel> fetchInviteCode(@y_2 String url, @d_2 Map<String, Object> params);

    @f_2
    Observable<OfficialContactModel> fetchOfficialContact(@y_2 String url);

    @e_2
    @o_2
    Observable<InviteCodeModel> submitInviteCode(@y_2 String url, @d_2 Map<String, Object> params);
    @e_2
    @o_2
    Observable<CheckShopQsModel> checkShopQualification(@y_2 String url, @d_2 Map<String, Object> params);

    @e_2
    @o_2
    Observable<AccountSubModel> fetchAccountSubs(@y_2 String url, @d_2 Map<String, Object> params);

    @e_2
    @o_2
    Observable<RespModel> postAction(@y_2 String url, @d_2 Map<String, Object> params);

    @e_2
    @o_2
    Observable<AmountModel> fetchAmount(@y_2 String url, @d_2 Map<String, Object> params);

    @f_2
    Observable<CheckPhoneModle> checkPhone(@y_2 String url, @u_2 Map<String, Object> params);

    @f_2
    Observable<RespModel> queryState(@y_2 String url, @u_2 Map<String, Object> params);

    @f_2
    Observable<OrderCountsModel> fetchOrderCounts(@y_2 String url, @u_2 Map<String, Object> params);

    @e_2
    @o_2
    Observable<MMZUserPrivateInfoModel> fetchPrivateInfo(@y_2 String url, @d_2 Map<String, Object> params);

    @e_2
    @o_2
    Observable<RespModel> updatePrivateInfo(@y_2 String url, @d_2 Map<String, Object> params);

    @e_2
    @o_2
    Observable<MMZRelationShipModel> fetchRelationship(@y_2 String url, @d_2 Map<String, Object> params);
}
