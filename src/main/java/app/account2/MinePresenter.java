/*
 * Implements the account screen's data source by turning each call into a server request. Requests
 * go through one shared BriroRoService client, or through a HomeApi or ApiService client created
 * on the spot. Most requests carry the signed-in uid and skey, added by the RequestParams builder
 * or read directly from AccountManager. Most returned Observables do their network work on the io
 * scheduler and deliver on the Android main thread. Every one is bound to the lifecycle provider
 * given to the constructor, so the stream ends with that lifecycle. A few calls also update or
 * refresh the stored account before the caller sees the result.
 */
package app.account2;

import app.constants.MiniProgramConfig;
import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.component.base.RespModel;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.socialeb.ui.base.BasePresenter;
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
import com.quarinex.socialeb.util.RequestParams;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import app.account.AccountManager;
import app.api.HomeApi;
import app.constants.ApiUrls;
import api.ApiService;
import briroro.BriroRoService;

public class MinePresenter extends BasePresenter<MineContract.MineView> implements MineContract.MineDataSource {

    /**
     * Client for the BriroRoService endpoints, built once in the constructor and used by most
     * methods here.
     */
    private BriroRoService api;

    public MinePresenter(MineContract.MineView view, LifecycleProvider<?> lifecycleProvider) {
        // The base presenter keeps the view and the lifecycle provider; every method here reads
        // lifecycleProvider to bind its stream.
        super(view, lifecycleProvider);
        api = ApiClient.create(BriroRoService.class);
    }

    @Override
    public Observable<SocialModel> getSocial() {
        // Stores the social data in AccountManager before the subscriber sees it; because doOnNext
        // sits after observeOn, the account update runs on the main thread.
        return api.loginSocial(ApiUrls.socialInfoUrl, RequestParams.newObjectParams().withUid().withSkey().build())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleProvider.bindToLifecycle())
            .doOnNext(new Consumer<SocialModel>() {
                @Override
                public void accept(SocialModel socialModel) throws Exception {
                    handleSocial(socialModel);
                }

                private void handleSocial(SocialModel socialModel) throws Exception {
                    if (socialModel == null || socialModel.getData() == null) {
                        // A missing model or missing data becomes onError for the subscriber, so
                        // updateAccount is only called with non-null data and onNext is skipped.
                        throw new Exception("社交信息获取失败");
                    }
                    AccountManager.getInstance().updateAccount(socialModel.getData());
                }
            });
    }

    @Override
    public Observable<InviteCodeModel> getInviteCode(String code) {
        // Looks up the given invite code; the model reaches the subscriber unchanged.
        return api.fetchInviteCode(ApiUrls.inviteCodeInfoUrl,
            RequestParams.newObjectParams(3).withUid().withSkey().addParam("invitecode", code).build())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleProvider.bindToLifecycle())
            .doOnNext(new Consumer<InviteCodeModel>() {
                @Override
                public void accept(InviteCodeModel inviteCodeModel) throws Exception {
                    handleInviteCode(inviteCodeModel);
                }

                private void handleInviteCode(InviteCodeModel model) throws Exception {
                    if (model != null) {
                        model.getData();
                    }
                }
            });
    }

    @Override
    public Observable<RespModel> bindInviteCode(String code) {
        // cast narrows the service's response to RespModel; a body of another type would fail the
        // cast and arrive as onError.
        return api.submitInviteCode(ApiUrls.addInviterUrl,
            RequestParams.newObjectParams().withUid().withSkey().putParam("invitecode", code).build())
            .cast(RespModel.class)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleProvider.bindToLifecycle())
            .doOnNext(new Consumer<RespModel>() {
                @Override
                public void accept(RespModel respModel) throws Exception {
                    handleResult(respModel);
                }

                private void handleResult(RespModel model) throws Exception {
                    // Success is read from two fields: with errno -1 the code must be 0, otherwise
                    // errno itself must be 0. For example, errno -1 with code 0 refreshes, errno
                    // -1 with code 5 does not, and errno 0 refreshes. On failure the account is
                    // left alone and the response still reaches the subscriber.
                    if (model.getErrno() == -1) {
                        // -1 时，真实的状态码是 model.getCode()
                        if (model.getCode() == 0) {
                            //绑定成功刷新社交信息
                            AccountManager.getInstance().refreshSocialInfo();
                        }
                    } else {
                        if (model.getErrno() == 0) {
                            //绑定成功刷新社交信息
                            AccountManager.getInstance().refreshSocialInfo();
                        }
                    }
                }
            });
    }

    @Override
    public Observable<CheckShopQsModel> checkShopQualification(String orderId) {
        // Sends the order id with the user's credentials; the result passes straight through with
        // no side effects.
        return api.checkShopQualification(ApiUrls.checkShopQsUrl,
            RequestParams.newObjectParams()
                .withUid()
                .withSkey()
                .putParam("orderid", orderId)
                .build())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleProvider.bindToLifecycle());
    }

    @Override
    public Observable<AccountSubModel> getAccountSubList(Map<String, Object> params) {
        // Unlike most calls here, uid and skey are not added, so the map goes out exactly as the
        // caller built it.
        return api.fetchAccountSubs(ApiUrls.subListUrl, params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleProvider.bindToLifecycle());
    }

    @Override
    public Observable<RespModel> saveUserInfo(Map<String, Object> params) {
        // Posts the caller's map unchanged and, under the same two-field success rule as
        // bindInviteCode, refreshes social info through AccountManager.
        return api.postAction(ApiUrls.modifyBasicUserInfoUrl, params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleProvider.bindToLifecycle())
            .doOnNext(new Consumer<RespModel>() {
                @Override
                public void accept(RespModel respModel) throws Exception {
                    handleResult(respModel);
                }

                private void handleResult(RespModel model) throws Exception {
                    if (model.getErrno() == -1) {
                        // -1 时，真实的状态码是 model.getCode()
                        if (model.getCode() == 0) {
                            //保存用户信息成功刷新社交信息
                            AccountManager.getInstance().refreshSocialInfo();
                        }
                    } else {
                        if (model.getErrno() == 0) {
                            //保存用户信息成功刷新社交信息
                            AccountManager.getInstance().refreshSocialInfo();
                        }
                    }
                }
            });
    }

    @Override
    public Observable<UserAccountModel> getUserAvailableMoney() {
        // Credentials are read when this method is called, not when the stream is subscribed. Any
        // exception raised while reading them is thrown to the caller directly instead of arriving
        // as onError.
        Map<String, String> params = new ArrayMap<>();
        params.put("uid", AccountManager.getInstance().getAccount().getUid());
        params.put("skey", AccountManager.getInstance().getAccount().getSkey());
        params.put("appCode", MiniProgramConfig.sjdsAppCode);
        // accountCode gets the uid, the same value as the uid entry.
        params.put("accountCode", AccountManager.getInstance().getAccount().getUid());

        // Uses HomeApi rather than BriroRoService, with a string map.
        return ApiClient.create(HomeApi.class).queryAccount(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleProvider.bindToLifecycle());
    }


    @Override
    public Observable<RespModel> checkAccountStatus() {
        // uid and skey go as separate arguments rather than a parameter map; as in
        // getUserAvailableMoney, they are read at call time.
        return api.checkSession(ApiUrls.realNameInfoUrl,
            AccountManager.getInstance().getAccount().getUid(),
            AccountManager.getInstance().getAccount().getSkey())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleProvider.bindToLifecycle());
    }

    @Override
    public Observable<AmountModel> getAmount() {
        // Requests the accumulated amount with busType fixed to MMZ.
        return api.fetchAmount(ApiUrls.accumulateAccountUrl,
            RequestParams.newObjectParams()
                .withUid()
                .withSkey()
                .addParam("busType", "MMZ")
                .build())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleProvider.bindToLifecycle());
    }

    @Override
    public Observable<String> getReviewConfig() {
        // Fetches raw text from the review configuration URL with a newly created ApiService
        // client; parsing is left to the subscriber.
        return ApiClient.create(ApiService.class).requestText(ApiUrls.reviewConfigJsonUrl)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleProvider.bindToLifecycle());
    }

    @Override
    public Observable<CheckPhoneModle> checkPhone(Map<String, Object> params) {
        // Uses the inherited applySchedulers transformer instead of naming schedulers, then binds
        // to the lifecycle; the caller's map is sent unchanged.
        return api.checkPhone(ApiUrls.checkOriginMobileUrl, params)
            .compose(applySchedulers())
            .compose(lifecycleProvider.bindToLifecycle());
    }

    @Override
    public Observable<RespModel> updatePhone(Map<String, Object> params) {
        // Same pattern as checkPhone; unlike saveUserInfo, no account refresh happens here, even
        // on success.
        return api.queryState(ApiUrls.modifyMobileUrl, params)
            .compose(applySchedulers())
            .compose(lifecycleProvider.bindToLifecycle());
    }

    @Override
    public Observable<OrderCountsModel> getOrderCounts() {
        // isMamaProgram is always sent as 1.
        return api.fetchOrderCounts(ApiUrls.appQueryNumUrl,
            RequestParams.newObjectParams(3).withUid()
                .withSkey()
                .addParam("isMamaProgram", "1")
                .build())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleProvider.bindToLifecycle());
    }

    @Override
    public Observable<MMZUserPrivateInfoModel> getUserPrivateInfo() {
        // bindAppid sends these same parameters, including the sjds app code as appid, to the
        // agreePrivatePoliciesUrl endpoint through updatePrivateInfo.
        return api.fetchPrivateInfo(ApiUrls.privateInfoUrl, RequestParams.newObjectParams(3)
            .withUid()
            .withSkey()
            .addParam("appid", MiniProgramConfig.sjdsAppCode)
            .build())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleProvider.bindToLifecycle());
    }

    @Override
    public Observable<RespModel> bindAppid() {
        return api.updatePrivateInfo(ApiUrls.agreePrivatePoliciesUrl, RequestParams.newObjectParams(3)
            .withUid()
            .withSkey()
            .addParam("appid", MiniProgramConfig.sjdsAppCode)
            .build())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleProvider.bindToLifecycle());
    }

    @Override
    public Observable<String> getCmsUserPrivate() {
        // This fetch and getCmsUserData take only a URL with no credentials, and both return the
        // body as a string.
        return api.fetchText(ApiUrls.privacyPolicyJsonUrl)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleProvider.bindToLifecycle());
    }

    @Override
    public Observable<MMZTaskListModel> getUserTaskList() {
        // The body is a JSON string built with fastjson rather than a parameter map. Only page 1
        // is requested, with a page size of 3.
        JSONObject obj = new JSONObject();
        obj.put("uid", AccountManager.getInstance().getAccount().getUid());
        obj.put("skey", AccountManager.getInstance().getAccount().getSkey());
        obj.put("pageIndex", "1");
        obj.put("pageSize", "3");
        return api.fetchTaskList(ApiUrls.taskListUrl, obj.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleProvider.bindToLifecycle());
    }

    @Override
    public Observable<String> getCmsUserData() {
        return api.fetchPageText(ApiUrls.mineConfigUrl)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleProvider.bindToLifecycle());
    }

    @Override
    public Observable<MMZRelationShipModel> getRelationShipInfo() {
        // Requests page 1 with page size 10 and queryType 5; this method never fetches later
        // pages.
        return api.fetchRelationship(ApiUrls.socialRelationshipUrl, RequestParams.newObjectParams(5)
            .withUid()
            .withSkey()
            .addParam("queryType", "5")
            .addParam("pageindex", "1")
            .addParam("pagesize", "10")
            .build())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleProvider.bindToLifecycle());
    }
}
