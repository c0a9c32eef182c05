/*
 * Declares the home screen's view callbacks and presenter operations. Tab info and errors come
 * back through the view. The review config call reports nothing to the view. The task dialog,
 * detail and reward calls return observables for the caller to subscribe to.
 */
package app.home.presenter;

import com.quarinex.component.base.RespModel;
import com.quarinex.component.function.net.KidException;
import com.quarinex.socialeb.ui.home.model.HomeMsgDialogModel;
import com.quarinex.socialeb.ui.home.model.TabModel;

import io.reactivex.Observable;

public class HomeContract {


    public interface HomeContractView {

        void onTabInfo(TabModel model);

        void onError(KidException e);
    }

    public interface HomeContractPresenter {

        void getCmsTabInfo();

        void getReviewConfigModel();

        /** 获取任务弹窗信息 */
        Observable<HomeMsgDialogModel> getHomeMsgDialog();

        /** 获取任务详情 */
        Observable<RespModel> getTaskDetail(String code);

        /** 领取任务奖励 */
        Observable<RespModel> getTaskReward(String code);
    }
}
