/*
 * Implements the home contract on one HomeApi instance created in the constructor. getCmsTabInfo
 * pushes its result or error to the view. getReviewConfigModel only stores or clears the
 * show-withdraw flag in ConfigManager and never calls the view. The three task methods return
 * observables run on io, delivered on the main thread and bound to the lifecycle, and they read
 * the current account's uid, and for the dialog its skey, at call time.
 */
package app.home.presenter;

import android.text.TextUtils;

import com.quarinex.component.base.RespModel;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.component.function.net.KidException;
import com.quarinex.socialeb.ui.base.BasePresenter;
import com.quarinex.socialeb.ui.home.model.HomeMsgDialogModel;
import com.quarinex.socialeb.ui.home.model.ReviewConfigModel;
import com.quarinex.socialeb.ui.home.model.TabModel;
import com.trello.rxlifecycle2.LifecycleProvider;

import app.account.AccountManager;
import app.api.HomeApi;
import config.ConfigManager;
import configdata.ConfigRequest;
import app.constants.ApiUrls;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class HomePresenter extends BasePresenter<HomeContract.HomeContractView> implements HomeContract.HomeContractPresenter {

    /**
     * Created once per presenter and shared by every request method.
     */
    private HomeApi api;

    public HomePresenter(HomeContract.HomeContractView view, LifecycleProvider<?> lifecycleProvider) {
        super(view, lifecycleProvider);
        api = ApiClient.create(HomeApi.class);
    }

    @Override
    public void getCmsTabInfo() {
        api.getTabInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new Consumer<TabModel>() {
                    @Override
                    public void accept(TabModel model) throws Exception {
                        view.onTabInfo(model);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only the message of the failure reaches the view.
                        view.onError(new KidException(throwable.getMessage()));
                    }
                });
    }


    @Override
    public void getReviewConfigModel() {
        api.getReviewConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new Consumer<ReviewConfigModel>() {
                    @Override
                    public void accept(ReviewConfigModel reviewConfigModel) throws Exception {
                        // The flag is stored only when the response, its data and a non-empty
                        // show-withdraw value are all present. Null data or an empty string fall
                        // through to removal.
                        if (reviewConfigModel != null && reviewConfigModel.getData() != null && !TextUtils.isEmpty(reviewConfigModel.getData().getShowWithdraw())) {
                            ConfigManager.getInstance().put(new ConfigRequest("config_show_withdraw", reviewConfigModel.getData().getShowWithdraw()));
                        } else {
                            // Removing the entry means an empty response leaves no previously
                            // stored value in place.
                            ConfigManager.getInstance().remove(new ConfigRequest("config_show_withdraw"));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A request failure is treated like an empty response and clears the flag.
                        ConfigManager.getInstance().remove(new ConfigRequest("config_show_withdraw"));
                    }
                });

    }

    /**
     * 获取任务弹窗信息
     */
    @Override
    public Observable<HomeMsgDialogModel> getHomeMsgDialog() {
        // Holds four entries, matching the initial capacity.
        Map<String,String> params = new HashMap<>(4);
        params.put("appCode","hzwsjds");
        // The result of getAccount() is dereferenced directly, so this must only be called while
        // an account is present.
        params.put("customerId", AccountManager.getInstance().getAccount().getUid());
        params.put("showPosition","hzw_sjds_home_page");
        params.put("skey",AccountManager.getInstance().getAccount().getSkey());
        return api.queryMsgDialog(ApiUrls.bstaskQueryUrl,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle());
    }

    /**
     * 获取任务详情
     */
    @Override
    public Observable<RespModel> getTaskDetail(String code) {
        // The task code and uid are passed as separate arguments rather than as a map.
        return api.queryTask(ApiUrls.bstargetClickUrl,code,AccountManager.getInstance().getAccount().getUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle());
    }

    /**
     * 领取任务奖励
     */
    @Override
    public Observable<RespModel> getTaskReward(String code) {
        // Uses the same appCode, customerId and showPosition as the dialog query, but sends
        // taskCode in place of skey.
        Map<String,String> params = new HashMap<>(4);
        params.put("appCode","hzwsjds");
        params.put("customerId", AccountManager.getInstance().getAccount().getUid());
        params.put("showPosition","hzw_sjds_home_page");
        params.put("taskCode",code);
        return api.queryWithParams(ApiUrls.bstargetReceiveUrl,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle());
    }

}
