/*
 * Pairs the data-source interface that MinePresenter implements with the view type its base
 * presenter is bound to. Every data-source method returns an RxJava Observable instead of pushing
 * results into the view, so callers subscribe and handle results themselves. MineView declares no
 * methods, so no result reaches the screen through the view.
 */
package app.account2;

import com.quarinex.component.base.RespModel;
import com.quarinex.socialeb.ui.home.model.OrderCountsModel;
import com.quarinex.socialeb.ui.home.model.UserAccountModel;
import com.quarinex.socialeb.ui.login.model.SocialModel;
import com.quarinex.socialeb.ui.mine.model.AccountSubModel;
import com.quarinex.socialeb.ui.mine.model.AmountModel;
import com.quarinex.socialeb.ui.mine.model.CheckPhoneModle;
import com.quarinex.socialeb.ui.mine.model.CheckShopQsModel;
import com.quarinex.socialeb.ui.mine.model.InviteCodeModel;
import com.quarinex.socialeb.ui.mine.model.MMZRelationShipModel;
import com.quarinex.socialeb.ui.mine.model.MMZTaskListModel;
import com.quarinex.socialeb.ui.mine.model.MMZUserPrivateInfoModel;

import io.reactivex.Observable;

import java.util.Map;

public class MineContract {

    /**
     * Methods return streams of parsed server models, or raw strings for the text and
     * configuration endpoints; the map-taking methods send the caller's map as the request
     * parameters.
     */
    public interface MineDataSource {

        Observable<SocialModel> getSocial();

        Observable<InviteCodeModel> getInviteCode(String code);

        Observable<RespModel> bindInviteCode(String code);

        Observable<CheckShopQsModel> checkShopQualification(String orderId);

        Observable<AccountSubModel> getAccountSubList(Map<String, Object> params);

        Observable<RespModel> saveUserInfo(Map<String, Object> params);

        Observable<UserAccountModel> getUserAvailableMoney();

        Observable<RespModel> checkAccountStatus();

        Observable<AmountModel> getAmount();

        Observable<String> getReviewConfig();

        Observable<CheckPhoneModle> checkPhone(Map<String, Object> params);

        Observable<RespModel> updatePhone(Map<String, Object> params);

        Observable<OrderCountsModel> getOrderCounts();

        Observable<String> getCmsUserPrivate();

        Observable<MMZUserPrivateInfoModel> getUserPrivateInfo();

        Observable<RespModel> bindAppid();

        Observable<MMZTaskListModel> getUserTaskList();

        Observable<String> getCmsUserData();

        Observable<MMZRelationShipModel> getRelationShipInfo();

    }

    public interface MineView {

    }
}
