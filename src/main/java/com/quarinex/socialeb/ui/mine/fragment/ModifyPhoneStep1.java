/*
 * Runs the first step of changing the account phone number, in this order: load a captcha image,
 * send an SMS code by user ID using that image's answer, then verify the SMS code before moving on
 * to step 2. `LoginPresenter` loads the image and sends the SMS, answering through the `LoginView`
 * and `AvatarView` callbacks. `MinePresenter` checks the code. The fields `captchaToken` and
 * `isCounting` are shared across the flow. The token from the latest captcha load is the one sent
 * with the SMS request. The 60-second countdown and the image-code text watcher both decide
 * whether the send-code view is enabled.
 */
package com.quarinex.socialeb.ui.mine.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseFragment;
import com.quarinex.socialeb.ui.base.component.TitleBar;
import com.quarinex.socialeb.ui.login.model.SocialModel;
import com.quarinex.socialeb.ui.mine.model.CheckPhoneModle;
import com.quarinex.socialeb.util.JsonCacheUtils;
import com.quarinex.socialeb.util.RequestParams;
import com.quarinex.socialeb.util.AppPreferences;

import com.jakewharton.rxbinding2.widget.RxTextView;

import services.AppServices;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import app.account.AccountManager;
import app.account2.MineContract;
import app.account2.MinePresenter;
import app.login.AvatarView;
import app.login.LoginPresenter;
import app.login.LoginView;

import observer.SuccessObserver;

/**
 * 修改手机号第一步
 */
public class ModifyPhoneStep1 extends ButterBaseFragment implements LoginView, AvatarView, MineContract.MineView {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_image_code)
    EditText etImageCode;
    @BindView(R.id.img_code)
    ImageView imgCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_login_code)
    TextView tvLoginCode;
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * Loads the captcha image (delivered to `showAvatar`) and requests the SMS code (answered
     * through `onCodeSent`, `hideLoading` or `showError`).
     */
    LoginPresenter captchaPresenter;
    MinePresenter phoneVerifier;
    /**
     * Created in `initData` and started only from `onCodeSent`.
     */
    CountDownTimer countDownTimer;
    /**
     * Replaced on every `refreshCaptcha`, so the SMS request always carries the token of the most
     * recently loaded image.
     */
    String captchaToken = null;
    /**
     * True from the first tick until `onFinish`; the text watcher reads it so typing cannot
     * re-enable sending during a countdown.
     */
    boolean isCounting = false;
    @BindView(R.id.titlebar)
    TitleBar titlebar;

    @Override
    protected Object getTopBarLayout() {
        return getHeaderLayoutId();
    }

    @Override
    protected Object getContentLayout4() {
        return getContentLayoutId();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Cancels the timer so no tick or finish callback runs after destruction; this relies on
     * `initData` having created it.
     */
    @Override
    public void onDestroy() {
        countDownTimer.cancel();
        isCounting = false;
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    protected Integer getHeaderLayoutId() {
        return R.layout.layout_titlebar;
    }

    protected Integer getContentLayoutId() {
        return R.layout.fragment_modify_phone_step1;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar.setTitle("修改手机号")
                .setBackClickListener(new TitleBar.BackClickListener() {
                    @Override
                    public void onBackClick() {
                        getActivity().onBackPressed();
                    }
                });
        // The phone field is display-only and filled from the cache. Sending stays disabled until
        // an image code is typed.
        etPhone.setEnabled(false);
        tvLoginCode.setEnabled(false);
        tvLoginCode.setText(R.string.login_send_code);
        // Non-blank image-code text enables sending only when no countdown is running; blank text
        // always disables it. For example, typing during second 40 of a countdown leaves the view
        // disabled.
        RxTextView.textChanges(etImageCode).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                if (!TextUtils.isEmpty(charSequence.toString().trim())) {
                    if (!isCounting) {
                        tvLoginCode.setEnabled(true);
                    }
                } else {
                    tvLoginCode.setEnabled(false);
                }
            }
        });

        // 更新下一步按钮状态
        Observable.combineLatest(RxTextView.textChanges(etImageCode), RxTextView.textChanges(etCode),
                new BiFunction<CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence phone, CharSequence pwd) throws Exception {
                        return
                                phone.toString().trim().length() > 0
                                        && pwd.toString().trim().length() > 0;
                    }
                }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (!isAdded()) {
                    return;
                }
                btnNext.setEnabled(aBoolean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        captchaPresenter = new LoginPresenter(getContext());
        captchaPresenter.setViews(this);
        phoneVerifier = new MinePresenter(this, this);
        // Runs for 60,000 ms with a tick every 1,000 ms. The label shows whole seconds left, so
        // 59,500 ms remaining displays 59.
        countDownTimer = new CountDownTimer(DateUtils.MINUTE_IN_MILLIS, DateUtils.SECOND_IN_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                // `isCounting` is set before the attachment check so the flag stays correct even
                // when the view can't be updated.
                isCounting = true;
                if (!isAdded()) {
                    return;
                }
                tvLoginCode.setEnabled(false);
                tvLoginCode.setText(String.format(getString(R.string.login_code_format),
                        millisUntilFinished / DateUtils.SECOND_IN_MILLIS));
            }

            @Override
            public void onFinish() {
                isCounting = false;
                if (!isAdded()) {
                    return;
                }
                tvLoginCode.setEnabled(true);
                tvLoginCode.setText(R.string.login_code_resend);
            }
        };
        SocialModel.SocialInfo socialInfo = JsonCacheUtils.getCache("social_info", SocialModel.SocialInfo.class);
        if (socialInfo != null && !TextUtils.isEmpty(socialInfo.mobile)) {
            etPhone.setText(socialInfo.mobile);
        }
        // The initial load also creates the first token, which `requestImageCheck` depends on.
        refreshCaptcha();
    }

    protected void initListener(Bundle savedInstanceState) {

    }

    protected void loadData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.tv_login_code, R.id.img_code, R.id.btn_next})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_login_code:
                // 发送短信
                requestImageCheck();
                break;
            case R.id.img_code:
                // 图形验证码
                refreshCaptcha();
                break;
            case R.id.btn_next:
                // 校验验证码
                verifySmsCode();
                break;
            default:
                break;
        }
    }

    /**
     * The same business ID is sent with the captcha load, the SMS request and the code check.
     */
    protected String getBusinessId() {
        return "703";
    }

    /**
     * Encodes the current millisecond time as text. For example, 1000 becomes "1000", which
     * `Base64.DEFAULT` encodes to "MTAwMA==" followed by a line break.
     */
    protected String generateCaptchaToken() {
        captchaToken = Base64.encodeToString(String.valueOf(System.currentTimeMillis()).getBytes(), Base64.DEFAULT);
        return captchaToken;
    }

    protected void refreshCaptcha(){
        String sceneCode = "hzwsjds";//图形验证码场景id
        captchaPresenter.loadCaptcha(sceneCode, getBusinessId(), generateCaptchaToken());
    }


    /**
     * Blank input only shows a toast. Otherwise the request goes out with the account UID, the
     * current token and the typed answer, and the send view stays disabled until a callback or the
     * countdown re-enables it.
     */
    protected void requestImageCheck() {
        String verifyCode = etImageCode.getText().toString().trim();
        if (TextUtils.isEmpty(etImageCode.getText().toString().trim())) {
            AppServices.getInstance().getToast().show(getActivity(), "请输入图形验证码");
            return;
        }
        captchaPresenter.sendCodeByUserId(getBusinessId(), AccountManager.getInstance().getAccount().getUid(), captchaToken, verifyCode);
        tvLoginCode.setEnabled(false);
    }

    /**
     * 校验短信验证码
     */
    protected void verifySmsCode() {
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            AppServices.getInstance().getToast().show(getActivity(), R.string.login_code_input);
            return;
        }
        // Scene 1, the typed code and the business ID are added to the common parameters, and the
        // result is delivered through `SuccessObserver`.
        phoneVerifier.checkPhone(RequestParams.newObjectParams()
                .withCommonParams().builder()
                .put("scene", 1)
                .put("verifycode", code)
                .put("bus_id", getBusinessId())
                .build())
                .subscribe(new SuccessObserver<CheckPhoneModle>(getContext()) {
                    // The code returned by the server is passed to step 2. `replace` plus
                    // `addToBackStack` lets back return to this step, and the four animations
                    // cover enter, exit, pop-enter and pop-exit.
                    @Override
                    public void onSuccess(CheckPhoneModle checkPhoneModle) {
                        //跳转设置新手机
                        Fragment toFragment = (Fragment) Router.getInstance().build("/kids/social/modifystep2").withString(
                                "code", checkPhoneModle.getData().getCode())
                                .navigation(getActivity());
                        getActivity().getSupportFragmentManager()
                                .beginTransaction()
                                // 设置fragment切换动画
                                .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out,
                                        R.anim.slide_left_in, R.anim.slide_right_out)
                                .replace(R.id.container, toFragment, "/kids/social/modifystep2")
                                .addToBackStack("/kids/social/modifystep2")
                                .commit();
                    }
                });
    }

    @Override
    public void showLoading() {
    }

    /**
     * Shows the saved phone number when one exists, otherwise a generic message, then starts the
     * countdown. Nothing happens if the fragment is detached.
     */
    @Override
    public void onCodeSent(String msg) {

        FragmentActivity activity = getActivity();
        if (activity != null && isAdded()) {
            if (!TextUtils.isEmpty(AppPreferences.getPhoneNum())) {
                AppServices.getInstance().getToast().show(activity,
                        String.format(getString(R.string.login_code_success), AppPreferences.getPhoneNum()));
            } else {
                AppServices.getInstance().getToast().show(activity, "短信验证码已发送");
            }
            countDownTimer.start();
        }
    }

    /**
     * Re-enables sending; if a countdown is running, its next tick disables it again within a
     * second.
     */
    @Override
    public void hideLoading() {
        tvLoginCode.setEnabled(true);
    }

    @Override
    public void showProgress() {
        showLoadingProgress();
    }

    @Override
    public void hideProgress() {
        hideLoadingProgress();
    }

    /**
     * Sending is re-enabled only when there is a message to show and the fragment is attached.
     */
    @Override
    public void showError(int code, String msg) {
        FragmentActivity activity = getActivity();
        if (!TextUtils.isEmpty(msg) && activity != null && isAdded()) {
            tvLoginCode.setEnabled(true);
            AppServices.getInstance().getToast().show(activity, msg);
        }
    }

    /**
     * Receives the captcha image and ignores it once the fragment is detached.
     */
    @Override
    public void showAvatar(Bitmap bitmap) {
        if (isAdded()) {
            imgCode.setImageBitmap(bitmap);
        }

    }

    @Override
    public void showHint(String hint) {

    }
}
