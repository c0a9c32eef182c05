/*
 * Declares the notification-switch data source that MsgSwitchPresenter implements, plus an empty
 * view type; results come back as Observables.
 */
package app.account2;

import com.quarinex.socialeb.ui.mine.model.MsgSwitchStatResultModel;
import com.quarinex.socialeb.ui.mine.model.SaveMsgSwitchStatResultModel;

import io.reactivex.Observable;

public class MsgSwitchContract {
    public interface MsgSwitchDataSource {
        Observable<String> getNotifyCmsConfig();

        Observable<MsgSwitchStatResultModel> getNotifyMsgSwitchStat();

        Observable<SaveMsgSwitchStatResultModel> saveMsgSwitch(int pushType, int oper);
    }


    public interface MsgSwitchView {

    }
}
