/*
 * Handles named actions that each receive a host object and a Bundle, mostly from KidH5Fragment
 * pages. Depending on the action, they post EventBus events, restart at the "kwhome" route in a
 * cleared task, forward to the fragment, or record a push-notification switch. kwRefreshUserInfo
 * stores its host in the shared fragment field, and the private callback and getUserInfo read that
 * field, so it must be set before they run. Network calls run on the io scheduler, and those that
 * touch UI observe on the main thread.
 */
package com.quarinex.socialeb.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.component.h5.KidH5Fragment;
import com.quarinex.component.util.AnalyticsUtil;
import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.eventbus.CloseEvent;
import com.quarinex.socialeb.eventbus.ReloadEvent;
import com.quarinex.socialeb.eventbus.RetryEvent;
import com.quarinex.socialeb.eventbus.StatusEvent;
import com.quarinex.socialeb.ui.home.activity.HomeActivity;
import com.quarinex.socialeb.ui.login.eventbus.LoginStateEvent;
import com.quarinex.socialeb.ui.login.model.UserRespModel;
import com.quarinex.socialeb.ui.mine.model.CheckShopQsModel;
import com.quarinex.socialeb.ui.mine.model.SaveMsgSwitchStatModel;
import com.quarinex.socialeb.ui.mine.model.SaveMsgSwitchStatResultModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import app.account.Account;
import app.account.AccountManager;
import briroro.BriroRoService;
import briroro.MsgSwitchApiService;
import app.constants.ApiUrls;
import services.AppServices;
import common.CommonConstants;
import observer.SuccessObserver;
import user.api.UserApi;

public class HZWSocialJsHandler implements CommonConstants {
    /**
     * Set only by kwRefreshUserInfo and null until then. callback and getUserInfo dereference it.
     */
    private KidH5Fragment fragment;

    /**
     * Requires both arguments to be non-null and the host to be a KidH5Fragment; other hosts are
     * ignored. It finishes the host's activity, then opens "kwhome" as the root of a new task with
     * the old task cleared.
     */
    public void kwRefreshUserInfo(final Object host, final Bundle data) {
        if (host != null && data != null) {
            if (host instanceof KidH5Fragment) {
                fragment = (KidH5Fragment) host;
                Activity context = ((KidH5Fragment) host).getActivity();
                context.finish();
                Router.getInstance().build("kwhome").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigate(fragment.getContext());
            }
        }
    }

    public void kwRefreshUserInfoBackground(final Object host, final Bundle data) {
        if (host != null && data != null) {
            // Only signals listeners with a RetryEvent; the bundle's contents are not read.
            EventBus.post(new RetryEvent());
        }
    }

    public void kwRefreshProductList(final Object host, final Bundle data) {
        // Posts StatusEvent unconditionally; both arguments are ignored and may be null.
        EventBus.post(new StatusEvent());
    }

    /**
     * Does nothing when logged out. Otherwise it sends the bundle's "orderId" with the common
     * params to the shop-qualification check. On success, a shopqs of 0 shows the not-merchant
     * toast, and in either case the fragment's activity is finished and "kwhome" opens in a
     * cleared task. On error only SuccessObserver's own handling runs, so no navigation happens.
     */
    private void callback(Context context, final Bundle data) {
        if (!AccountManager.getInstance().isLogin()) {
            return;
        }
        Account account = AccountManager.getInstance().getAccount();
        String orderId = data.getString("orderId");
        ApiClient.create(BriroRoService.class).checkShopQualification(ApiUrls.checkShopQsUrl,
                RequestParams.newObjectParams().withCommon()
                        .newStringParams().put("orderid", orderId).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessObserver<CheckShopQsModel>(context) {
                    @Override
                    public void onSuccess(CheckShopQsModel checkShopQsModel) {
                        if (checkShopQsModel.getData() != null && checkShopQsModel.getData() != null) {
                            if (checkShopQsModel.getData().getShopqs() == 0) {
                                ToastHelper.showToastRes(R.string.not_merchant_hint);
                            }
                        }

                        // Relies on the fragment field having been set earlier by
                        // kwRefreshUserInfo.
                        Activity activity = fragment.getActivity();
                        activity.finish();
                        Router.getInstance().build("kwhome").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigate(context);

                    }
                });
    }

    /**
     * Sends the current account's uid and skey to fetchUser. bindToLifecycle ties the request to
     * the stored fragment's lifecycle.
     */
    private void getUserInfo() {
        if (!AccountManager.getInstance().isLogin()) {
            return;
        }
        final Account account = AccountManager.getInstance().getAccount();
        Map<String, String> auth = new HashMap<>(2);
        auth.put("uid", account.getUid());
        auth.put("skey", account.getSkey());
        ApiClient.create(UserApi.class).fetchUser(auth)
                .compose(fragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserRespModel>() {
                               @Override
                               public void accept(UserRespModel userRespModel) throws Exception {
                                   UserRespModel.UserEntity data = userRespModel.getData();
                                   if (data == null) {
                                       return;
                                   }
                                   // Copies the local account's skey onto the returned entity
                                   // before it is serialized and stored.
                                   data.setSkey(account.getSkey());
                                   String userStr = JSON.toJSONString(data);
                                   AppServices instance = AppServices.getInstance();
                                   // The JSON is saved only when AppServices and its app proxy
                                   // both exist; otherwise it is dropped.
                                   if (instance != null && instance.getAppProxy() != null) {
                                       AppServices.getInstance().getAppProxy().saveData(android.R.attr.accountType, userStr);
                                   }
                                   // A merchant goes to HomeActivity, a LoginStateEvent is posted
                                   // and the current activity finishes. A non-merchant stays on
                                   // the page and sees a toast.
                                   if (data.isMerchant()) {
                                       Intent intent = new Intent(fragment.getContext(), HomeActivity.class);
                                       intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                       HomeActivity.start(fragment.getContext());
                                       EventBus.post(new LoginStateEvent());
                                       Activity context = fragment.getActivity();
                                       context.finish();
                                   } else {
                                       ToastHelper.showToastRes(R.string.not_merchant_hint);
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Errors with a non-empty message are reported to analytics;
                                // others are ignored silently.
                                if (!TextUtils.isEmpty(throwable.getMessage())) {
                                    AnalyticsUtil.report(fragment.getContext(), throwable.getMessage());
                                }
                            }
                        });
    }

    /**
     * Needs an int "type" in the bundle and a Fragment host. With notifications enabled, it posts
     * ReloadEvent and records the switch at once. Otherwise it asks for permission and records the
     * switch only in onGranted, without posting ReloadEvent.
     */
    public void kwOpenNotificationSetting(Object object, Bundle bundle) {
        if (bundle != null && bundle.containsKey("type")) {
            final int type = bundle.getInt("type");
            if (object instanceof Fragment) {
                Fragment fragment = ((Fragment) object);
                if (NotificationPermissionUtil.isNotificationEnabled(fragment.getContext())) {
                    //有通知权限
                    EventBus.post(new ReloadEvent());
                    requestOpenAppNotification(type);
                } else {
                    //无权限
                    NotificationPermissionUtil.requestNotificationPermission(fragment.getContext(), fragment.getChildFragmentManager(), new NotificationPermissionUtil.PermissionCallback() {
                        @Override
                        public void isShow() {

                        }

                        @Override
                        public void onGranted() {
                            requestOpenAppNotification(type);
                        }
                    });
                }
            }
        }
    }

    /**
     * Posts CloseEvent when the bundle is non-null and the host is a KidH5Fragment.
     */
    public void soReloadAllWeb(Object object, Bundle bundle) {
        if (object != null && bundle != null) {
            if (object instanceof KidH5Fragment) {
                EventBus.post(new CloseEvent());
            }
        }
    }

    /**
     * Builds a SaveMsgSwitchStatModel from the current uid, a fixed string, the given type and 1,
     * then sends it as Gson JSON on the io scheduler. Both the result and any failure are ignored,
     * so callers cannot learn whether the switch was saved.
     */
    private static void requestOpenAppNotification(int type) {
        SaveMsgSwitchStatModel model = new SaveMsgSwitchStatModel(AccountManager.getCurrentUid(), "hzwsjds", type, 1);
        String json = new Gson().toJson(model);
        ApiClient.create(MsgSwitchApiService.class).saveMsgSwitchStat(ApiUrls.pushTypeSwitchUrl, json)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<SaveMsgSwitchStatResultModel>() {
                    @Override
                    public void accept(SaveMsgSwitchStatResultModel model) throws Exception {
                        //打开推送通知 成功
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //打开推送通知 失败
                    }
                });
    }

    /**
     * Hands the fragment itself and the bundle back to the fragment's own controlRightAction.
     */
    public void controlRightAction(Object object, Bundle bundle) {
        if ((object != null) && (bundle != null)) {
            if (object instanceof KidH5Fragment) {
                ((KidH5Fragment) object).controlRightAction(object, bundle);
            }
        }
    }
}
