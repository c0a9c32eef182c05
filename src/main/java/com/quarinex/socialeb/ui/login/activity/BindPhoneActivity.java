/*
 * Completes a WeChat login by binding a phone number. It receives the WeChat open id, access token
 * and a caller event id, hosts a routed bind-phone fragment, and passes progress, success and
 * error callbacks on to that fragment. When login is called, the stored WeChat credentials go to
 * LoginManager with the given phone and code. A successful result is posted as a
 * LoginActivityEvent tagged with this screen's provideId. This same screen then turns it into a
 * LoginEvent carrying the caller's event id, and any LoginStateEvent closes it.
 */
package com.quarinex.socialeb.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.login.BindPhoneView;
import app.login.LoginForm;
import app.login.LoginManager;
import app.login.LoginResultView;

import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.eventbus.LoginEvent;
import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.login.eventbus.LoginActivityEvent;
import com.quarinex.socialeb.ui.login.eventbus.LoginStateEvent;
import com.quarinex.socialeb.ui.login.fragment.BindPhoneFragment;
import com.quarinex.socialeb.ui.login.model.LoginSuccessModel;

import services.AppServices;

public class BindPhoneActivity extends KidBaseActivity implements View.OnClickListener, LoginForm, LoginResultView, BindPhoneView {

    private BindPhoneFragment bindPhoneFragment;
    private String wxOpenId;
    private String wxAccessToken;
    /**
     * Caller's event id, copied into the LoginEvent this screen posts. It is 0 when the launch
     * extra is absent.
     */
    private int eventId;

    private LoginManager presenter;

    public static void start(Context context, String wxOpenId, String wxAccessToken, int eventId) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("key_wx_openid", wxOpenId);
        intent.putExtra("key_wx_access_token", wxAccessToken);
        intent.putExtra("key_event_id", eventId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must happen before events can arrive and is undone in onDestroy. Both
        // onEventMainThread handlers depend on it.
        EventBus.register(this);
        setContentView(R.layout.activity_social_login);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.WHITE);
        }
        initData();
        initView();
    }

    private void initData() {
        presenter = new LoginManager(this);
        presenter.setListener(this);
        Intent intent = getIntent();
        wxOpenId = intent.getStringExtra("key_wx_openid");
        wxAccessToken = intent.getStringExtra("key_wx_access_token");
        eventId = intent.getIntExtra("key_event_id", 0);
    }

    private void initView() {
        findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title_name)).setText(R.string.bind_phone);
        findViewById(R.id.view_bottom).setVisibility(View.GONE);
        // The fragment is obtained from the router by path and placed into R.id.fragment, with the
        // same path as its tag. commitAllowingStateLoss lets the swap go ahead even if state was
        // already saved.
        bindPhoneFragment = (BindPhoneFragment) Router.getInstance().build("/kids/social/bindphone").navigate(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, bindPhoneFragment, "/kids/social/bindphone").commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    public void onEventMainThread(LoginActivityEvent event) {
        // Events posted by other screens carry a different provideId and are ignored, so only this
        // instance's own onLoginResult post is forwarded.
        if(event.getEventid() != provideId()){
            return ;
        }
        // Login code 0 is sent here, whereas LoginActivity forwards its loginCode. Non-merchant
        // logins leave this screen open.
        EventBus.post(new LoginEvent(eventId,0, event.isMerchant()));
        if (event.isMerchant()) {
            finish();
        }
    }

    /**
     * Any login state event closes the screen, whatever it contains.
     */
    public void onEventMainThread(LoginStateEvent event) {
        finish();
    }

    @Override
    public String getPhone() {
        // Fixed value returned instead of a typed number. LoginActivity returns "101" from the
        // same method.
        return "701";
    }

    @Override
    public void getVerifyCode() {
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
    public void onSuccess(int code) {
        if (bindPhoneFragment != null) {
            bindPhoneFragment.onSuccess(code);
        }
    }

    @Override
    public void showError(int code, String msg) {
        if (bindPhoneFragment != null) {
            bindPhoneFragment.showError(code, msg);
        }
    }

    @Override
    public void login(String phone, String code, String ssoID, boolean isPassword) {
        // The WeChat open id and token saved in initData travel with the caller's phone and code,
        // plus the fixed values "6" and "22".
        presenter.loginWithWechat(phone, code, null, wxOpenId, wxAccessToken, "6", "22");
    }

    @Override
    public void onLoginResult(LoginSuccessModel model) {
        AppServices.getInstance().getToast().show(this, R.string.login_success);
        // Posting routes the result through onEventMainThread(LoginActivityEvent), which forwards
        // it and finishes for merchants.
        EventBus.post(new LoginActivityEvent(provideId(),model.isMerchant()));
    }
}
