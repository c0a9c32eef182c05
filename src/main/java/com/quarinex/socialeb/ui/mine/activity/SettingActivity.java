/*
 * Settings screen: logout with confirmation, cache size display and clearing, an update check, and
 * links to notification settings, the app-store page, web pages, phone change and account
 * deletion. onCreate sets the layout, registers for event-bus delivery and binds views through
 * ButterKnife, and only then fills them in initView, which also creates the logout presenter. Each
 * click in onViewClick performs its action and then sends a tracking event with a fixed code.
 * Logout goes through the presenter; its completion callback, reportPageView, clears the local
 * account, posts logout and login-request events and closes the screen.
 */
package com.quarinex.socialeb.ui.mine.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quarinex.component.eventbus.EventBusHelper;
import com.quarinex.socialeb.util.AppUtils;
import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.base.BaseActivity;
import com.quarinex.socialeb.ui.dialog.ConfirmDialogMaodou;
import com.quarinex.socialeb.util.ToastHelper;

import app.account.Account;
import app.account.AccountManager;
import app.constants.ApiUrls;
import app.constants.TrackingHelper;
import app.account2.LogoutPresenter;
import app.account2.SessionCallbacks;
import com.quarinex.socialeb.eventbus.LogoutEvent;
import login.ShowLoginEvent;
import app.message.MessageHolder;

import cache.CacheManager;

import services.AppServices;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class SettingActivity extends BaseActivity implements
        SessionCallbacks.CompletionCallback {

    @BindView(R.id.btn_exit_login)
    TextView tvLogout;

    @BindView(R.id.setting_memory_size)
    TextView mTvMemorySize;

    @BindView(R.id.tv_version_name)
    TextView mTvVersionName;

    @BindView(R.id.tv_info_show)
    TextView mTvInfoShow;

    /**
     * Created in initView with this activity as both context and completion callback; logout
     * depends on it being set.
     */
    private SessionCallbacks.CredentialsCallback presenter;

    /**
     * Returned by ButterKnife.bind and released in onDestroy.
     */
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives messages
        // only while this screen exists.
        EventBusHelper.register(this);
        // Binding must come before initView, which writes to the bound text views.
        unbinder = ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // After this the bound fields are null; event delivery is stopped right after.
        unbinder.unbind();
        EventBusHelper.unregister(this);
    }

    private void initView() {
        initTitleBar(R.id.layout_titlebar);
        setTitleText(R.string.setting);
        presenter = new LogoutPresenter(this, this);
        // The cache size is read once here; later it is refreshed only by a "clear_success"
        // message in onEventMainThread.
        mTvMemorySize.setText(CacheManager.getInstance().getCacheSize(getApplicationContext()));
        mTvVersionName.setText(AppUtils.getVersionName(getApplication()));
    }

    @OnClick({R.id.btn_exit_login, R.id.view_clean_cache, R.id.view_msg_notify, R.id.tv_go_comment, R.id.view_check_update, R.id.view_about_quarinex, R.id.view_modify_phone, R.id.view_account_logoff, R.id.tv_info_show})
    void onViewClick(View v) {
        // One handler for all nine annotated ids. Each case runs its action and then records a
        // tracking event, so the event is sent even when the action only opens a dialog or quietly
        // fails.
        switch (v.getId()) {
            //退出登录
            case R.id.btn_exit_login:
                // Shows a confirm dialog in which only the positive button calls logout; the
                // negative button has no listener and just dismisses.
                ConfirmDialogMaodou.newInstance(R.string.quit_prompt,
                        R.string.mmzyes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                logout();
                            }
                        }, R.string.mmzno, null).show(getSupportFragmentManager(), null);
                TrackingHelper.trackEventWithValue("100", "100022", "200009", null, null);
                break;
            case R.id.view_clean_cache:
                showCleanCacheDialog();
                TrackingHelper.trackEventWithValue("100", "100022", "200003", null, null);
                break;
            case R.id.view_msg_notify:
                // Opens a generic routed page and passes the notification page's path to it as the
                // "target" extra.
                Router.getInstance().build("/kids/social/standard").withCharSequence("target", "/kids/social/mine/notification").navigation(this);
                TrackingHelper.trackEventWithValue("100", "100022", "200005", null, null);
                break;
            case R.id.view_check_update:
                checkUpdate();
                TrackingHelper.trackEventWithValue("100", "100022", "200004", null, null);
                break;
            case R.id.tv_go_comment:
                try {
                    // The go_market string is a format pattern whose placeholder takes this app's
                    // package name.
                    String urlStr = String.format(getString(R.string.go_market), getPackageName());
                    Uri uri = Uri.parse(urlStr);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_TASK lets the store app open in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no app can open the market link
                }
                TrackingHelper.trackEventWithValue("100", "100022", "200006", null, null);
                break;
            case R.id.view_about_quarinex:
                RouteNavigator.openH5(this, "https://pages.example/publish/982/aboutus.html");
                TrackingHelper.trackEventWithValue("100", "100022", "200007", null, null);
                break;
            case R.id.view_modify_phone:
                Router.getInstance().build("modifyPhone").navigation(this);
                TrackingHelper.trackEventWithValue("100", "100022", "200001", null, null);
                break;
            case R.id.view_account_logoff:
                RouteNavigator.openH5(this, ApiUrls.logoutRequestUrl);
                TrackingHelper.trackEventWithValue("100", "100022", "200002", null, null);
                break;
            case R.id.tv_info_show:
                RouteNavigator.openH5(this, ApiUrls.publicityUrl);
                TrackingHelper.trackEventWithValue("100", "100022", "200008", null, null);
                break;
            default:
                break;
        }

    }

    /**
     * Confirm dialog whose positive button clears all cached data through CacheManager and shows a
     * toast; the size label is not updated here, only when a "clear_success" message arrives.
     */
    private void showCleanCacheDialog() {
        ConfirmDialogMaodou.newInstance((getString(R.string.clean_local_cache_tip)),
                getString(R.string.clean),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CacheManager.getInstance().clearAll(SettingActivity.this);
                        ToastHelper.showToast(getString(R.string.catch_cleared));
                    }
                }, getString(R.string.cancel), null).show(getSupportFragmentManager(), null);
    }

    /**
     * Event-bus callback on the main thread; any other message text is ignored.
     */
    public void onEventMainThread(MessageHolder holder) {
        if (TextUtils.equals("clear_success", holder.getMsg())) {
            mTvMemorySize.setText(CacheManager.getInstance().getCacheSize(getApplicationContext()));
        }
    }

    /**
     * Shows a loading indicator, then asks the module updater whether the installed version is
     * current. A result, an error and completion each hide the indicator; only a result of true
     * shows the "already latest" toast, and false shows nothing here.
     */
    private void checkUpdate() {
        showLoadingProgress();
        if (AppServices.getInstance() == null) {
            return;
        }
        if (AppServices.getInstance().getModuleUpdater() == null) {
            return;
        }
        AppServices.getInstance().getModuleUpdater().checkVersion(SettingActivity.this)
                .subscribe(new Consumer<Boolean>() {
                               @Override
                               public void accept(Boolean isLatest) throws Exception {
                                   hideLoadingProgress();
                                   if (isLatest) {
                                       // The service and toast lookups are repeated inside the
                                       // callback because it runs later; if either is missing, the
                                       // toast is skipped.
                                       if (AppServices.getInstance() == null) {
                                           return;
                                       }
                                       if (AppServices.getInstance().getToast() == null) {
                                           return;
                                       }
                                       AppServices.getInstance().getToast().show(SettingActivity.this, R.string.update_text_latest_default);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideLoadingProgress();
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                                hideLoadingProgress();
                            }
                        });
    }

    /**
     * Sends the current account's uid and skey to the presenter; the local account is cleared only
     * when the presenter reports back through reportPageView.
     */
    private void logout() {
        Account mine = AccountManager.getInstance().getAccount();
        presenter.logout(mine.getUid(), mine.getSkey());
    }

    @Override
    public void reportPageView() {
        // Clears the stored account before posting the events, so receivers see the logged-out
        // state, then closes the settings screen.
        AccountManager.getInstance().logout();
        EventBusHelper.post(new LogoutEvent());
        EventBusHelper.post(new ShowLoginEvent());
        finish();
    }
}
