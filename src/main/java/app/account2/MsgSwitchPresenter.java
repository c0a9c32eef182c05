/*
 * Reads and saves the user's push-notification switch settings. For status queries and saves, a
 * request model holding the current uid and the sjds app code is serialized to JSON with Gson and
 * sent through a MsgSwitchApiService client created per call. The CMS config is fetched as raw
 * text instead. Every stream goes through the inherited applySchedulers transformer and is bound
 * to the caller's lifecycle.
 */
package app.account2;

import app.constants.MiniProgramConfig;
import com.google.gson.Gson;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.socialeb.ui.base.BasePresenter;
import com.quarinex.socialeb.ui.mine.model.MsgSwitchStatResultModel;
import com.quarinex.socialeb.ui.mine.model.QueryMsgSwitchStatModel;
import com.quarinex.socialeb.ui.mine.model.SaveMsgSwitchStatModel;
import com.quarinex.socialeb.ui.mine.model.SaveMsgSwitchStatResultModel;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;

import api.ApiService;
import app.account.AccountManager;
import app.constants.ApiUrls;
import briroro.MsgSwitchApiService;

public class MsgSwitchPresenter extends BasePresenter<MsgSwitchContract.MsgSwitchView> implements MsgSwitchContract.MsgSwitchDataSource {
    public MsgSwitchPresenter(MsgSwitchContract.MsgSwitchView view, LifecycleProvider<?> lifecycleProvider) {
        super(view, lifecycleProvider);
    }

    @Override
    public Observable<String> getNotifyCmsConfig() {
        return ApiClient.create(ApiService.class)
            .requestText(ApiUrls.pushSwitchJsonUrl)
            .compose(applySchedulers())
            .compose(lifecycleProvider.bindToLifecycle());
    }

    @Override
    public Observable<MsgSwitchStatResultModel> getNotifyMsgSwitchStat() {
        // The uid comes from AccountManager.getCurrentUid when this method runs, so the query is
        // built before any subscription.
        QueryMsgSwitchStatModel queryMsgSwitchStatModel = new QueryMsgSwitchStatModel(AccountManager.getCurrentUid(), MiniProgramConfig.sjdsAppCode);
        String json = new Gson().toJson(queryMsgSwitchStatModel);

        return ApiClient.create(MsgSwitchApiService.class)
            .fetchMsgSwitchStat(ApiUrls.msgSwitchListUrl, json)
            .compose(applySchedulers())
            .compose(lifecycleProvider.bindToLifecycle());
    }

    @Override
    public Observable<SaveMsgSwitchStatResultModel> saveMsgSwitch(int pushType, int oper) {
        // pushType and oper go into the save model unchanged; no range check happens here.
        SaveMsgSwitchStatModel saveMsgSwitchStatModel = new SaveMsgSwitchStatModel(AccountManager.getCurrentUid(), MiniProgramConfig.sjdsAppCode, pushType, oper);
        String json = new Gson().toJson(saveMsgSwitchStatModel);

        return ApiClient.create(MsgSwitchApiService.class)
            .saveMsgSwitchStat(ApiUrls.pushTypeSwitchUrl, json)
            .compose(applySchedulers())
            .compose(lifecycleProvider.bindToLifecycle());
    }
}
