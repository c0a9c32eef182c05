/*
 * Shows a splash ad with a seconds countdown, then opens GuideActivity on first run,
 * MMZHomeActivity for a logged-in account with an inviter other than "0", otherwise
 * LoginWrapperActivity. The presenter answers with showAd or getAdDataError. showAd starts a
 * one-second Handler countdown. Its end, the skip button and an ad tap all go through skipToNext.
 * The screen choice itself waits for app initialization to reach FINISH_ALL.
 */
package com.quarinex.socialeb.ui.splash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.app.AppContext;
import com.quarinex.socialeb.app.init.InitAction;
import com.quarinex.socialeb.app.init.InitProgress;
import com.quarinex.socialeb.app.init.InitProgressWaiter;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.base.BaseActivity;
import com.quarinex.socialeb.ui.home.activity.MMZHomeActivity;
import com.quarinex.socialeb.ui.splash.model.SplashAdModel;
import com.quarinex.socialeb.util.AppPreferences;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.util.RequestParams;
import com.quarinex.socialeb.util.WindowUtils;

import app.account.AccountManager;

import app.constants.TrackingHelper;

import app.splash.SplashContract;
import app.splash.SplashPresenter;

public class SplashActivity extends BaseActivity implements SplashContract.View2 {

    @BindView(R.id.splash_view)
    ImageView ivAd;
    @BindView(R.id.time)
    TextView tvSecond;
    @BindView(R.id.skip_layout)
    LinearLayout layoutSkip;

    /**
     * Ad length in seconds, replaced by the ad's time field when present; also the first number
     * the countdown shows.
     */
    private int adDuration = 3;

    /**
     * Doubles as a one-shot flag: once skipToNext nulls it, no countdown starts or reschedules and
     * repeat calls to skipToNext do nothing.
     */
    private Handler handler = new Handler();

    private int countdown;

    private Unbinder unbinder;

    private boolean isSkipped;

    private SplashPresenter presenter;

    private String adLink;

    private String adEndTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        unbinder = ButterKnife.bind(this);
        tvSecond = (TextView) findViewById(R.id.time);
        presenter = new SplashPresenter(this, this);
        // 已有任务在运行时，从桌面再次启动直接关闭
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    // Returning here skips the ad request, so a relaunch into an existing task
                    // shows and opens nothing.
                    finish();
                    return;
                }
            }
        }

        WindowUtils.setFullWindow(getWindow());
        presenter.getAdData();
        presenter.getTabConfig();
    }

    @Override
    public boolean supportSwipeback() {
        return false;
    }

    @OnClick(R.id.splash_view)
    public void onIvAdClicked() {
        isSkipped = true;
        skipToNext();
        // The ad's own link wins and the link stored in AppPreferences is the fallback; with
        // neither, the tap only ends the countdown.
        if (!TextUtils.isEmpty(adLink)) {
            RouteNavigator.openH5WithInterceptor(activityContext, adLink);
        } else if (!TextUtils.isEmpty(AppPreferences.getSplashAdImageLink())) {
            RouteNavigator.openH5WithInterceptor(activityContext, AppPreferences.getSplashAdImageLink());
        }
        TrackingHelper.trackEventWithValue("100", "100085", "200001", null, RequestParams.newStringParams().put("surl", adLink).build());
    }

    @OnClick(R.id.skip_layout)
    public void onLayoutSkipClicked() {
        isSkipped = true;
        skipToNext();
    }

    @Override
    public void showAd(SplashAdModel.DataBean.ShanImageBean shanImageBean) {
        adLink = shanImageBean.getUrl();
        if (!TextUtils.isEmpty(shanImageBean.getTime())) {
            // The time must be a decimal integer string; anything else makes parseInt throw
            // NumberFormatException.
            adDuration = Integer.parseInt(shanImageBean.getTime());
        }
        if (!TextUtils.isEmpty(shanImageBean.getEndTime())) {
            adEndTime = shanImageBean.getEndTime();
        }
        showAdImage(shanImageBean.getShan_image());
    }

    @Override
    public void getAdDataError() {
        // Without an ad there is no countdown, so the next screen is chosen as soon as
        // initialization allows.
        reportPageView();
    }

    private void showAdImage(String imgUrl) {
        ImageLoader2.display(activityContext, imgUrl, ivAd, 0);
        // Starts only while countdown is 0, so a repeated showAd with seconds still left does not
        // restart it.
        if (countdown == 0) {
            startCountdown();
        }
    }

    private void reportPageView() {
        // Even a skipped ad cannot open the next screen before initLiveData reports FINISH_ALL.
        new InitProgressWaiter(AppContext.getInstance().initLiveData)
                .whenReached(InitProgress.FINISH_ALL, new InitAction() {
                    @Override
                    public void run() {
                        if (AppPreferences.isFirstRun()) {
                            startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                        } else {
                            AccountManager accountManager = AccountManager.getInstance();
                            if (accountManager.isLogin() && !TextUtils.isEmpty(accountManager.getAccount().getMmzinviter()) &&
                                    !accountManager.getAccount().getMmzinviter().equals("0")) {
                                // 跳转到MMZ首页
                                startActivity(new Intent(SplashActivity.this, MMZHomeActivity.class));
                            } else {
                                // 跳转到登录页
                                LoginWrapperActivity.start(SplashActivity.this);
                            }
                        }
                        SplashActivity.this.finish();
                        // A zero transition after finish removes the exit animation between the
                        // splash and the next screen.
                        overridePendingTransition(0, 0);
                    }
                });
    }

    private void startCountdown() {
        if (handler != null) {
            countdown = adDuration;
            ivAd.setVisibility(View.VISIBLE);

            layoutSkip.setVisibility(View.VISIBLE);
            // Post-decrement shows the full duration first: with adDuration 3 the text reads 3s,
            // 2s, 1s, 0s a second apart, and the 0s tick, about three seconds in, calls
            // skipToNext.
            tvSecond.setText(String.format("%ss", String.valueOf(countdown--)));
            handler.removeCallbacks(countdownTask);
            handler.postDelayed(countdownTask, 1000L);
        }
    }

    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {

            // After onDestroy unbinds the views tvSecond is null, so a still-queued tick ends
            // without navigating.
            if (tvSecond == null) {
                return;
            }

            tvSecond.setText(String.format("%ss", String.valueOf(countdown)));

            // Reschedules only while nothing was skipped, a second remains and handler is still
            // set; otherwise it falls through to skipToNext, which ignores a null handler.
            if (!isSkipped && countdown >= 1 && handler != null) {
                countdown--;
                handler.postDelayed(this, 1000L);
                return;
            }
            skipToNext();
        }
    };

    /**
     * Nulling the handler removes the pending tick and keeps it from being rescheduled.
     * reportPageView runs only on the first call, so the next screen starts once.
     */
    private void skipToNext() {
        if (handler != null) {
            handler.removeCallbacks(countdownTask);
            handler = null;
            reportPageView();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming back keeps the user here until the countdown, a tap or initialization
            // moves on.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        presenter.detachView();
    }
}
