/*
 * Login screen offering code login through a hosted LoginCodeFragment and WeChat login through the
 * WeChat SDK, with LoginPresenter doing the requests. A code from a VerifyCodeEvent goes to the
 * presenter's WeChat login. If the presenter calls showDialog, BindPhoneActivity takes over with
 * the same event id. Successful logins post a LoginActivityEvent tagged with provideId, which this
 * screen turns into a LoginEvent carrying the caller's event id and login code from the launch
 * extras. Two RxJava timers, one for an error toast and one for a delayed member login, are
 * disposed in onSaveInstanceState. The login timer is also disposed on back navigation within the
 * fragment stack.
 */
package com.quarinex.socialeb.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.transition.Scene;
import androidx.transition.Transition;

import app.constants.ApiUrls;
import app.constants.TrackingHelper;
import app.login.DialogView;
import app.login.LoginForm;
import app.login.LoginPresenter;
import app.login.LoginResultView;

import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.eventbus.CancelLoginEvent;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.eventbus.LoginEvent;
import com.quarinex.component.function.net.KidException;
import com.quarinex.component.function.net.NetRequest;
import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.login.eventbus.LoginActivityEvent;
import com.quarinex.socialeb.ui.login.eventbus.LoginRequestEvent;
import com.quarinex.socialeb.ui.login.eventbus.LoginStateEvent;
import com.quarinex.socialeb.ui.login.eventbus.VerifyCodeEvent;
import com.quarinex.socialeb.ui.login.fragment.LoginCodeFragment;
import com.quarinex.socialeb.ui.login.model.LoginRespModel;
import com.quarinex.socialeb.ui.login.model.LoginSuccessModel;
import com.quarinex.socialeb.util.AppPreferences;
import com.quarinex.socialeb.util.ToastHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import services.AppServices;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class LoginActivity extends KidBaseActivity implements View.OnClickListener, LoginForm, LoginResultView, DialogView {

    ViewGroup topContainer;
    ViewGroup bottomContainer;
    Scene registerScene;
    Scene codeScene;
    Transition sceneTransition;
    /**
     * Two-second timer started by showError for code 21058. When it fires, it calls initHandler on
     * the code fragment.
     */
    Disposable toastDismissTimer;
    /**
     * Two-second delay before an existing member's code login continues. Disposing it drops that
     * login step.
     */
    Disposable loginDelayTimer;
    /**
     * Set only on a fresh start. It stays null after a restore, because initView then leaves for
     * the splash route.
     */
    LoginCodeFragment loginCodeFragment;

    private LoginPresenter presenter;
    /**
     * Launch extra "code", 0 when absent, forwarded in every LoginEvent this screen posts.
     */
    private int loginCode;
    private int eventId;

    /**
     * A null bundle starts the screen with no extras, and initData then finishes it at once.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.register(this);
        setContentView(R.layout.activity_social_login);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.WHITE);
        }
        AppServices.getInstance().getTrackClient().track("017", "100001", "", "", "100001", null);
        initData(savedInstanceState);
    }

    /**
     * The presenter and initView run before the extras check, so a screen finishing for lack of
     * extras has already added its fragment.
     */
    protected void initData(Bundle savedInstanceState) {
        presenter = new LoginPresenter(this);
        presenter.setViews(this);
        initView(savedInstanceState);
        Bundle data = getIntent().getExtras();
        if (data == null) {
            finish();
            return;
        }
        loginCode = data.getInt("code");
        eventId = data.getInt("eventid");
    }

    private void initView(Bundle savedInstanceState) {
        // The back arrow is hidden here, unlike in BindPhoneActivity, but its click handler is
        // still set.
        findViewById(R.id.iv_back).setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(this);
        bottomContainer = findViewById(R.id.view_bottom);
        ((TextView) findViewById(R.id.tv_title_name)).setText(R.string.login_text);
        findViewById(R.id.iv_wx_login).setOnClickListener(this);
        // A fresh start adds the code fragment. A restored instance is not rebuilt: it restarts at
        // /kids/splash in a cleared task and closes itself.
        if (savedInstanceState == null) {
            loginCodeFragment = LoginCodeFragment.newInstance(getString(R.string.login_text));
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, loginCodeFragment, codeFragmentTag).commit();
        } else {
            Router.getInstance().build("/kids/splash").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigate(this);
            finish();
        }

    }


    /**
     * onBackPressed sets this area back to VISIBLE after popping a fragment.
     */
    public void setViewBottomVisible(int visible) {
        bottomContainer.setVisibility(visible);
    }

    public void onEventMainThread(LoginRequestEvent event) {
        // peekDecorView returns null if the window has no decor yet. In that case the keyboard is
        // left alone.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void onEventMainThread(LoginActivityEvent event) {
        // Only the result this instance posted in onLoginResult passes this check.
        if (event.getEventid() != provideId()) {
            return;
        }
        // Both the event id and login code from the launch extras go out. Non-merchant logins keep
        // the screen open.
        EventBus.post(new LoginEvent(eventId, loginCode, event.isMerchant()));
        if (event.isMerchant()) {
            finish();
        }
    }

    public void onEventMainThread(LoginStateEvent event) {
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_wx_login) {
            startWxLogin();
        }
    }

    private void startWxLogin() {
        // Any exception while reading the app id is rethrown as KidException, which propagates out
        // of the click handler.
        String wxAppid = null;
        try {
            wxAppid = AppServices.getInstance().getAppProxy().getThirdAccount().getWxAppid();

        } catch (Exception e) {
            throw new KidException("wxappid == null");
        }
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, wxAppid, true);
        // The app id is registered with the SDK before the install check and sendReq. Without the
        // WeChat app, a toast is shown and no request is sent.
        wxapi.registerApp(wxAppid);
        if (!wxapi.isWXAppInstalled()) {
            AppServices.getInstance().getToast().show(this, R.string.login_no_wx_app);
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat echoes the state value back in its authorization response.
        req.state = "com.quarinex.socialeb";
        wxapi.sendReq(req);
        TrackingHelper.trackEventWithValue("100", "100001", "200003", null, null);

    }


    public void onEventMainThread(VerifyCodeEvent event) {
        // Null events and empty codes are ignored. A code goes to the presenter with the same "6"
        // used for code login.
        if (event != null && !TextUtils.isEmpty(event.getCode())) {
            String code = event.getCode();
            presenter.loginWithWechatFrom(code, "6");
        }
    }

    @Override
    public void onBackPressed() {
        // With fragments on the back stack, back pops one, shows the bottom area and cancels a
        // pending member login. Otherwise it posts CancelLoginEvent and sends the user to the home
        // screen without finishing this activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            setViewBottomVisible(View.VISIBLE);
            if (loginDelayTimer != null && !loginDelayTimer.isDisposed()) {
                loginDelayTimer.dispose();
            }
        } else {
            EventBus.post(new CancelLoginEvent(0, 0));
            // 引导用户返回到手机桌面
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void showProgress() {
        showLoadingProgress();
    }

    @Override
    public void hideProgress() {
        hideLoadingProgress();
    }

    @Override
    public void showError(int code, String msg) {
        // Code 21058 with the code fragment present gets a centered system toast, then initHandler
        // two seconds later. Other errors use the app toast, and an empty message shows nothing.
        if (code == 21058 && loginCodeFragment != null) {
            Toast toast = Toast.makeText(this.getApplicationContext(), msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            // The timer fires on the main thread. If state is saved first, it is disposed and
            // initHandler never runs.
            toastDismissTimer = Observable.timer(2L, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            loginCodeFragment.initHandler();
                        }
                    });
        } else {
            if (!TextUtils.isEmpty(msg)) {
                AppServices.getInstance().getToast().show(this, msg);
            }
        }
    }

    @Override
    public void showDialog(String openId, String accessToken) {
        // Passing this screen's eventId lets BindPhoneActivity post its LoginEvent under the
        // caller's id.
        BindPhoneActivity.start(this, openId, accessToken, eventId);
    }

    @Override
    public void onLoginResult(LoginSuccessModel model) {
        // The event bus routes this to onEventMainThread(LoginActivityEvent), which forwards it
        // and closes for merchants.
        EventBus.post(new LoginActivityEvent(provideId(), model.isMerchant()));
    }

    @Override
    public String getPhone() {
        // Fixed value. BindPhoneActivity returns "701" here.
        return "101";
    }

    @Override
    public void getVerifyCode() {

    }

    /**
     * 构造 已阅读并同意{服务协议}{隐私政策}{分享规则}文字
     */
    public static SpannableStringBuilder buildAgreementText(final Context context) {
        // Each of the three titles gets its own ClickableSpan over its full length, opening its H5
        // page and drawn in one color without underline. The TextView must use a movement method
        // such as LinkMovementMethod for clicks to work.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("已阅读并同意");

        SpannableString serviceStr = new SpannableString("《示例乐享汇服务协议》");
        serviceStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                RouteNavigator.openH5(context, ApiUrls.xieyiUrl);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#E19B46"));
                ds.setUnderlineText(false);
            }
        }, 0, serviceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(serviceStr);
        spannableStringBuilder.append("、");
        SpannableString privacyStr = new SpannableString("《隐私保护政策》");
        privacyStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                RouteNavigator.openH5(context, ApiUrls.privacyAgreementUrl);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#E19B46"));
                ds.setUnderlineText(false);
            }
        }, 0, privacyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(privacyStr);
        spannableStringBuilder.append("、");

        SpannableString shareRuleStr = new SpannableString("《示例乐享汇平台分享规则》");
        shareRuleStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                RouteNavigator.openH5(context, ApiUrls.distributionAgreementUrl);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#E19B46"));
                ds.setUnderlineText(false);
            }
        }, 0, shareRuleStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(shareRuleStr);
        return spannableStringBuilder;
    }

    /**
     * Tag under which initView adds the code fragment.
     */
    public final String codeFragmentTag = "loginCode_fragment";
    public final String registerFragmentTag = "register_fragment";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both timers are disposed before state is saved, so a pending member login is dropped
        // rather than run later.
        if (toastDismissTimer != null && !toastDismissTimer.isDisposed()) {
            toastDismissTimer.dispose();
        }
        if (loginDelayTimer != null && !loginDelayTimer.isDisposed()) {
            loginDelayTimer.dispose();
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void login(final String phone, String verifyCode, String ssoID, final boolean isPassword) {
        // Progress and errors go through presenter.getViews(), so nothing is shown when it returns
        // null.
        presenter.loginByCode(phone, verifyCode, "6", ssoID, isPassword, new NetRequest.ResponseCallback<LoginRespModel>() {
            @Override
            public void onStart() {
                if (presenter.getViews() != null) {
                    presenter.getViews().showProgress();
                }
            }

            @Override
            public void onSuccess(final LoginRespModel model) {
                if (presenter.getViews() != null) {
                    presenter.getViews().hideProgress();
                }
                int errno = model.getErrno();
                // Errno 3339 gives the wrong-code message. Any other nonzero errno uses the server
                // message, or the generic failure text when that is empty, and passes the errno
                // into the exception.
                if (errno != 0) {
                    if (errno == 3339) {
                        onFail(new KidException(mContext.getString(R.string.login_code_wrong)));
                    } else {
                        onFail(new KidException(TextUtils.isEmpty(model.getErrmsg()) ? mContext.getString(R.string.login_fail) : model.getErrmsg(), errno));
                    }
                } else {
                    // Password logins and new users continue at once. An existing member using a
                    // code sees a toast and continues two seconds later, unless back navigation or
                    // state saving disposes the timer.
                    if (!isPassword) {
                        if (!model.getData().isNewUser()) {
                            ToastHelper.showToast("您已经是乐享汇会员，即将登录", false);

                            loginDelayTimer = Observable.timer(2L, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            // The phone is stored only if the delayed step
                                            // actually runs.
                                            AppPreferences.setPhoneNum(phone);
                                            presenter.fetchSocialInfo(7, model.getData());
                                        }
                                    });
                        } else {
                            AppPreferences.setPhoneNum(phone);
                            presenter.fetchSocialInfo(7, model.getData());
                        }
                    } else {
                        AppPreferences.setPhoneNum(phone);
                        presenter.fetchSocialInfo(7, model.getData());
                    }
                }
            }

            @Override
            public void onFail(KidException e) {
                if (presenter.getViews() != null) {
                    presenter.getViews().hideProgress();
                    presenter.getViews().showError(e.getErrorType(), e.getMessage());
                }
            }
        });
    }
}
