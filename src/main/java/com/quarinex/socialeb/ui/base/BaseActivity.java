/*
 * Shared base for the app's activities. In onCreate it sets the status bar look, and it attaches
 * an optional TitleBar and LoadingView found by view id. While resumed it listens for a local
 * re-login broadcast, and each kwReportPointOnResume call reports a page-view event. Subclasses
 * call one of the initTitleBar methods and initLoadingView after their layout is set; until then
 * titleBar and loadingView stay null and most setters below do nothing. createLoginDialog and
 * firstLogin hand control to the login flow, and permission results are forwarded to
 * PermissionRequest.
 */
package com.quarinex.socialeb.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.dialog.KidDialogFragment;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.function.statistic.ReportPoint;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.component.LoadingView;
import com.quarinex.socialeb.ui.base.component.TitleBar;
import com.quarinex.socialeb.ui.dialog.ConfirmDialogMaodou;
import com.quarinex.socialeb.ui.splash.activity.LoginWrapperActivity;
import com.quarinex.socialeb.util.InputMethodUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

import customer.CustomerService;
import event.FirstLoginEvent;
import permission.PermissionRequest;
import app.tracking2.ReportPoints;
import app.constants.TrackingHelper;

public class BaseActivity extends KidBaseActivity implements View.OnClickListener, CustomerService.Callback {
    /**
     * Set to this in onCreate so subclasses and anonymous inner classes can use the activity as a
     * Context.
     */
    protected Context activityContext;

    private float startX;
    private float startY;
    /**
     * Matches only the local broadcast action that reLoginReceiver checks again before acting.
     */
    private IntentFilter reLoginFilter = new IntentFilter("com.broadcast.relogin");

    @Override
    public boolean supportSwipeback() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light-status-bar flag exists only from API 23, so there the bar is white with dark
        // icons. On API 21 and 22 a gray bar is used instead so the default light icons stay
        // readable. setSystemUiVisibility replaces any flags already set on the decor view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.WHITE);
        } else if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.GRAY);
        }

        activityContext = this;

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so a re-login broadcast only reaches an activity
        // that is currently resumed; a paused activity receives nothing.
        LocalBroadcastManager.getInstance(this).registerReceiver(reLoginReceiver, reLoginFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(reLoginReceiver);
    }

    /**
     * Created once per activity instance, so the same receiver object is registered and
     * unregistered on every resume/pause pair, as LocalBroadcastManager requires.
     */
    private BroadcastReceiver reLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction() != null && "com.broadcast.relogin".equals(intent.getAction())) {
                reLogin(provideId(), 0);
            }
        }
    };

    protected TitleBar titleBar;
    protected LoadingView loadingView;

    /**
     * Looks up the title bar and installs the back handler; passing 0 as the title resource means
     * setTitleRes is skipped.
     */
    protected void initTitleBar(int titleBarId) {
        initTitleBarWithTitleRes(titleBarId, 0);
    }

    /**
     * 初始化TitleBar
     */
    protected void initTitleBarQuietly(int titleBar, boolean isLeft) {
        // Stores the title bar without attaching the back listener that the other init methods
        // install.
        findTitleBar(titleBar, isLeft);
    }

    /**
     * 初始化TitleBar
     */
    protected void initTitleBarWithTitleRes(int titleBarId, int titleTextId) {
        initTitleBarWithBackListener(titleBarId);
        // A title id of 0 or less sets no title; initTitleBar relies on this by passing 0.
        if (this.titleBar != null && titleTextId > 0) {
            this.titleBar.setTitleRes(titleTextId);
        }
    }

    /**
     * 初始化TitleBar
     */
    protected void initTitleBarWithText(int titleBarId, String text) {

        initTitleBarWithBackListener(titleBarId);
        if (this.titleBar != null) {
            this.titleBar.setTitle(text);
        }
    }

    /**
     * The first successful call wins: once titleBar is set, later calls with another id neither
     * replace it nor add a second listener. An id of 0 or less is ignored. The back button calls
     * onBackPressed, so it behaves like the system back key, including any subclass override.
     */
    private void initTitleBarWithBackListener(int titleBarId) {
        if (this.titleBar == null && titleBarId > 0) {
            this.titleBar = (TitleBar) findViewById(titleBarId);
            this.titleBar.setBackClickListener(new TitleBar.BackClickListener() {

                @Override
                public void onBackClick() {
                    onBackPressed();
                }
            });
        }
    }

    private void findTitleBar(int titleBarId, boolean isLeft) {
        if (this.titleBar == null && titleBarId > 0) {
            this.titleBar = (TitleBar) findViewById(titleBarId);
        }
    }

    /**
     * 设置标题栏背景
     */
    public void setBackgroundColor(int color) {
        // Unlike the setters below there is no null check, so a title bar must already have been
        // found by one of the init methods before this is called.
        this.titleBar.setBackgroundColor(color);
    }

    /**
     * 设置标题栏文字
     */
    public void setTitleText(int res) {

        // getString throws Resources.NotFoundException for an unknown id before the null check in
        // setTitleText is reached.
        this.setTitleText(getString(res));
    }

    /**
     * 设置标题栏背景图片
     */
    public void setBackgroudRes(int res) {
        if (titleBar != null) {
            titleBar.setTitleBarBackgroundRes(res);
        }

    }

    /**
     * 设置标题栏文字
     */
    public void setTitleText(String text) {
        if (this.titleBar != null) {
            titleBar.setTitle(text);
        }

    }

    /**
     * 设置标题栏文字颜色
     */
    public void setTitleTextColor(int color) {
        if (titleBar != null) {
            this.titleBar.setTitleTextColor(color);
        }

    }

    /**
     * 设置返回可见性
     */
    public void setBackVisibility(int rightvisibility) {
        if (titleBar != null) {
            titleBar.setBackVisibility(rightvisibility);
        }

    }

    /**
     * 设置左侧按钮点击事件
     */
    public void setLeftListener(View.OnClickListener listener) {
        // A null listener is ignored, so the listener setters here cannot clear a listener that
        // was set earlier.
        if (titleBar != null && listener != null) {
            titleBar.setLeftListener(listener);
        }

    }

    /**
     * 设置左侧按钮图片
     */
    public void setLeftActionRes(int res) {
        if (titleBar != null) {
            // The left action is made visible before its image is set, so this call alone is
            // enough to show the button.
            titleBar.setLeftAction1Visibility(View.VISIBLE);
            titleBar.setLeftAction1ImageRes(res);
        }
    }

    public void setRightActionVisibility(int enable) {
        if (titleBar != null) {
            titleBar.setRightAction1Visibility(enable);
        }
    }

    public void setRightActionEnable(boolean enable) {
        if (titleBar != null) {
            titleBar.setRightAction1Enabled(enable);
        }
    }

    public void setBottomLineVisibility(int visibility) {
        if (titleBar != null) {
            titleBar.setBottomLineVisibility(visibility);
        }
    }

    /**
     * 设置右侧第一个按钮图片
     */
    public void setRightActionSrc(int res) {
        if (titleBar != null) {
            titleBar.setRightAction1ImageRes(res);
        }
    }

    /**
     * 设置右侧第一个按钮点击事件
     */
    public void setRightActionListener(View.OnClickListener listener) {
        if (titleBar != null && listener != null) {
            titleBar.setRightAction1Listener(listener);
        }
    }

    /**
     * 设置字体大小
     */
    public void setRightTextSize(float size) {
        if (titleBar != null) {
            titleBar.setRightTextSize(size);
        }
    }

    /**
     * 是否显示右侧按钮文字
     */
    public void setRightTvVisibility(int visibility) {
        if (titleBar != null) {
            titleBar.setRightTextVisibility(visibility);
        }
    }

    /**
     * 设置右侧按钮文字
     */
    public void setRightTvText(int res) {
        // The string is resolved before the null check, so an unknown id throws even when no title
        // bar exists.
        setRightTvText(getString(res));
    }

    /**
     * 设置右侧按钮文字
     */
    public void setRightTvText(String text) {
        if (titleBar != null) {
            titleBar.setRightText(text);
        }
    }

    /**
     * 设置右侧按钮文字颜色
     */
    public void setRightTvColor(int res) {
        if (titleBar != null) {
            titleBar.setRightTextColorRes(res);
        }
    }

    /**
     * 设置右侧按钮文字点击事件
     */
    public void setRightTvListener(View.OnClickListener listener) {
        if (titleBar != null && listener != null) {
            titleBar.setRightTextListener(listener);
        }
    }

    protected void initLoadingView(int loadingViewId) {
        // Same first-call-wins rule as the title bar; the hide listener attached here does nothing
        // when the view hides.
        if (loadingView == null && loadingViewId > 0) {
            loadingView = (LoadingView) findViewById(loadingViewId);
            loadingView.setHideListener(new LoadingView.HideListener() {
                @Override
                public void onHide() {
                }
            });

        }
    }

    /**
     * 设置LoadingView显示状态
     */
    public void setLoadViewVisibility(int visibility) {
        if (loadingView != null) {
            loadingView.setVisibility(visibility);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards to the shared PermissionRequest dispatcher after the framework call, so
        // requests made through it get their results in any activity extending this class.
        PermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected KidDialogFragment createLoginDialog(final int requestCode, final int resultCode) {
        // Builds a confirm dialog with the base_login_somewhere message; tapping confirm calls
        // openLogin with the same request and result codes this method received.
        return ConfirmDialogMaodou.newInstance(R.string.base_login_somewhere, R.string.base_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BaseActivity.this.openLogin(requestCode, resultCode);
            }
        });
    }

    @Override
    public void onCustomerUrl(String customerUrl) {

    }

    @Override
    public void firstLogin(final int reqCode, final int resCode) {
        // Opens the login wrapper screen and posts FirstLoginEvent on the EventBus for other
        // listeners. It then finishes this activity, so back does not return to it.
        Intent intent = new Intent(this, LoginWrapperActivity.class);
        startActivity(intent);
        EventBus.post(new FirstLoginEvent());
        finish();

    }

    // 统计代码
    @Override
    protected void kwReportPointOnResume() {
        // A page view is reported on every resume.
        reportPageView();
        setReportPointActive(true);
    }

    @Override
    protected void kwReportPointOnPause() {
        setReportPointActive(false);
    }

    private void setReportPointActive(boolean active) {
    }

    @Override
    protected void onDestroy() {
        InputMethodUtils.clearInputMethodLeak(this);
        super.onDestroy();
    }

    @Override
    protected ReportPoint getReportPoint() {
        // The key is the runtime class name, so each concrete subclass is looked up under its own
        // fully qualified name rather than under BaseActivity's.
        String id = this.getClass().getName();
        return ReportPoints.getReportPoint(id);
    }

    private void reportPageView() {
        // defer postpones getReportPoint until subscription, so the lookup and the tracking call
        // both run on the io scheduler chosen by subscribeOn, off the main thread.
        Observable.defer(new Callable<ObservableSource<ReportPoint>>() {
            @Override
            public ObservableSource<ReportPoint> call() throws Exception {
                // Observable.just rejects a null item, so if no report point is found the chain
                // ends in the error consumer below and nothing is tracked.
                return Observable.just(getReportPoint());
            }

        })
                .filter(new Predicate<ReportPoint>() {
                    @Override
                    public boolean test(final ReportPoint reportPoint) throws Exception {
                        return reportPoint != null;
                    }
                })
                .map(new Function<ReportPoint, ReportPoint>() {
                    @Override
                    public ReportPoint apply(final ReportPoint reportPoint) throws Exception {
                        // Sends event code "100" with the report point's page id; trackEvent's
                        // return value is not used and the item passes on unchanged.
                        TrackingHelper.trackEvent("100", reportPoint.getPageId(), null);
                        return reportPoint;
                    }

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReportPoint>() {
                    @Override
                    public void accept(ReportPoint reportPoint) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
}
