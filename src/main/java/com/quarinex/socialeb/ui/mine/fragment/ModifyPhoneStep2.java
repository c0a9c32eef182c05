/*
 * The second step of changing the account's phone number: the user enters a new number and an
 * image captcha, asks for an SMS code, and then submits the new number together with that code.
 * LoginPresenter loads the captcha and sends the SMS, and reports back through the LoginView and
 * AvatarView callbacks below (showAvatar, onCodeSent, showError, hideLoading). MinePresenter
 * performs the update itself. The captcha token made on each captcha load is kept in a field and
 * sent again with the SMS request. Two text watchers set in initData decide when the send-code
 * link and the Next button are enabled.
 */
package com.quarinex.socialeb.ui.mine.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.component.base.RespModel;
import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseFragment;
import com.quarinex.socialeb.ui.base.component.TitleBar;
import com.quarinex.socialeb.util.AppPreferences;
import com.quarinex.socialeb.util.RequestParams;

import com.jakewharton.rxbinding2.widget.RxTextView;

import services.AppServices;

import app.account.AccountManager;
import app.account2.MineContract;
import app.account2.MinePresenter;
import app.login.AvatarView;
import app.login.LoginPresenter;
import app.login.LoginView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;

import observer.SuccessObserver;

public class ModifyPhoneStep2 extends ButterBaseFragment implements LoginView, AvatarView, MineContract.MineView {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_image_code)
    EditText etImageCode;
    @BindView(R.id.img_code)
    ImageView imgCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_login_code)
    TextView tvLoginCode;
    @BindView(R.id.tv_top_tip)
    TextView tvTopTip;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    CountDownTimer countDownTimer;
    /**
     * Holds the "code" fragment argument, which is sent back unchanged as the "code" field of the
     * update request.
     */
    String sessionCode;
    /**
     * Stays null until the first captcha load, and is replaced on every reload, so an SMS request
     * always carries the token of the captcha image currently shown.
     */
    String imageCodeToken = null;
    LoginPresenter presenter;
    MinePresenter modifyPhonePresenter;

    @Override
    protected Object getTopBarLayout() {
        return getTitleBarLayoutId();
    }

    @Override
    protected Object getContentLayout4() {
        return getContentLayoutId();
    }

    protected Integer getTitleBarLayoutId() {
        return R.layout.layout_titlebar;
    }

    protected Integer getContentLayoutId() {
        return R.layout.fragment_modify_phone_step1;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        titlebar.setTitle("修改手机号").setBackClickListener(new TitleBar.BackClickListener() {
            @Override
            public void onBackClick() {
                getActivity().onBackPressed();
            }
        });
        etPhone.setEnabled(true);
        // The send-code link starts disabled. The image-code watcher below enables it once that
        // box holds non-blank text.
        tvLoginCode.setEnabled(false);
        tvLoginCode.setText(R.string.login_send_code);
        RxTextView.textChanges(etImageCode).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                updateCodeButtonState(charSequence);
            }

            private void updateCodeButtonState(CharSequence charSequence) {
                // The text is trimmed first, so a box holding only spaces counts as empty and
                // keeps the link disabled.
                if (!TextUtils.isEmpty(charSequence.toString().trim())) {
                    tvLoginCode.setEnabled(true);
                } else {
                    tvLoginCode.setEnabled(false);
                }
            }
        });

        tvTopTip.setVisibility(View.GONE);
        tvPhone.setText("新手机号");
        btnNext.setText("确认修改");

        // combineLatest emits only after all three streams have emitted. Because RxTextView emits
        // the current text when subscribed, the Next button gets its state at once; with three
        // empty boxes it starts disabled.
        Observable.combineLatest(RxTextView.textChanges(etPhone), RxTextView.textChanges(etCode), RxTextView.textChanges(etImageCode),
                new Function3<CharSequence, CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence phone, CharSequence code, CharSequence imgcode) throws Exception {
                        return checkInputsFilled(phone, code, imgcode);
                    }

                    private Boolean checkInputsFilled(CharSequence phone, CharSequence code, CharSequence imgcode) {
                        if (phone.toString().trim().length() > 0 && code.toString().trim().length() > 0
                                && imgcode.toString().trim().length() > 0) {
                            return true;
                        }
                        return false;
                    }
                }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                setNextEnabled(aBoolean);
            }

            private void setNextEnabled(Boolean aBoolean) {
                // Guards against text events that arrive after the fragment is detached.
                if (!isAdded())
                    return;
                btnNext.setEnabled(aBoolean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleError(throwable);
            }

            private void handleError(Throwable throwable) throws Exception {
            }
        });


    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The presenter reports captcha images and SMS results back to this fragment, which it
        // receives as its views.
        presenter = new LoginPresenter(getContext());
        presenter.setViews(this);

        // This presenter is used only for updatePhone in submitPhoneChange.
        modifyPhonePresenter = new MinePresenter(this, this);
        // A 60 s countdown that ticks every 1 s. With 45000 ms left, the label shows 45. It is
        // started only from onCodeSent(String) after the SMS request reports back.
        countDownTimer = new CountDownTimer(60 * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isAdded()) {
                    return;
                }
                tvLoginCode.setEnabled(false);
                tvLoginCode.setText(String.format(getString(R.string.login_code_format), millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                tvLoginCode.setEnabled(true);
                tvLoginCode.setText(R.string.login_code_resend);
            }
        };

        // Assumes the fragment was started with arguments; the value is only read later, when the
        // change is submitted.
        sessionCode = getArguments().getString("code");

        // Loads the first captcha as soon as the screen is set up, so an image is shown before any
        // tap.
        loadImageCode();
    }


    @Override
    protected void saveState(Bundle outState) {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    /**
     * Encodes the decimal digits of the current time in milliseconds. For example, a clock reading
     * of 12 gives the bytes of "12", which Base64.DEFAULT encodes as "MTI=" plus a trailing
     * newline.
     */
    protected String createImageCodeToken() {
        imageCodeToken = Base64.encodeToString(String.valueOf(System.currentTimeMillis()).getBytes(), Base64.DEFAULT);
        return imageCodeToken;
    }

    @OnClick({R.id.img_code, R.id.tv_login_code, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_code:
                loadImageCode();
                break;
            case R.id.tv_login_code:
                sendSmsCode();
                break;
            case R.id.btn_next:
                submitPhoneChange();
                break;
        }
    }


    /**
     * Each tap on the image makes a new token, so the previous token and image are dropped. The
     * image arrives later through showAvatar.
     */
    protected void loadImageCode() {
        presenter.loadCaptcha("hzwsjds", getBusinessId(), createImageCodeToken());
    }

    /**
     * The phone is checked without trimming, so a phone box holding only spaces passes this check,
     * while the image code is trimmed before it is checked.
     */
    protected void sendSmsCode() {
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            AppServices.getInstance().getToast().show(getActivity(), "请输入新手机号");
            return;
        }
        String imgCode = etImageCode.getText().toString().trim();
        if (TextUtils.isEmpty(etImageCode.getText().toString().trim())) {
            AppServices.getInstance().getToast().show(getActivity(), "请输入图形验证码");
            return;
        }
        presenter.requestSmsCode("hzwsjds", getBusinessId(), etPhone.getText().toString(), imageCodeToken, imgCode);
        // The link is disabled while the request is pending. Afterwards onCodeSent starts the
        // countdown, while hideLoading or showError enable the link again.
        tvLoginCode.setEnabled(false);
    }

    /**
     * Only the phone and the SMS code are checked here; the image code is covered by the watcher,
     * which enables Next only when all three boxes are non-blank.
     */
    protected void submitPhoneChange() {
        final String code = etCode.getText().toString().trim();
        final String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            AppServices.getInstance().getToast().show(getActivity(), "请输入新手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            AppServices.getInstance().getToast().show(getActivity(), R.string.login_code_input);
            return;
        }

        // Adds the previous step's code, the typed SMS code, the new number and the business id to
        // the common request parameters.
        modifyPhonePresenter.updatePhone(RequestParams.get()
                .common()
                .newBuilder()
                .put("code", sessionCode)
                .put("verifycode", code)
                .put("newmobile", phone)
                .put("bus_id", getBusinessId())
                .build()).subscribe(new SuccessObserver<RespModel>(getContext()) {
            @Override
            public void onSuccess(RespModel model) {
                // Stores the new number locally and refreshes the account info. It then routes to
                // the success page with the number under "data" and finishes this activity, so
                // Back does not return to this form.
                AppPreferences.setPhoneNum(phone);
                AccountManager.getInstance().refreshSocialInfo();
                Router.getInstance()
                        .build("/kids/social/standard")
                        .withCharSequence("target", "/kids/social/modifyphonesuccess")
                        .withSerializable("data", phone)
                        .navigation(getActivity());
                getActivity().finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancelling stops the pending ticks, which would otherwise keep updating the link after
        // the fragment is gone.
        countDownTimer.cancel();
        super.onDestroy();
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
     * Returns the same id for the captcha, SMS and update calls; it is protected, so a subclass
     * can supply a different one.
     */
    protected String getBusinessId() {
        return "704";
    }

    /**
     * Returns early once the fragment has left its activity, because getString and the toast both
     * need it.
     */
    @Override
    public void onCodeSent(String phone) {
        FragmentActivity activity = getActivity();
        if (activity == null || !isAdded()) {
            return;
        }
        AppServices.getInstance().getToast().show(activity, String.format(getString(R.string.login_code_success), phone));
        // The link stays disabled for the 60 s countdown and is enabled again in onFinish.
        countDownTimer.start();
    }

    @Override
    public void hideLoading() {
        // Re-enabling here lets the user request another code after a request ends without
        // starting a countdown.
        tvLoginCode.setEnabled(true);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showHint(String hint) {

    }

    @Override
    public void showError(int requestCode, String errorMsg) {
        FragmentActivity activity = getActivity();
        // An empty message is ignored completely, and in that case the link is not re-enabled
        // either.
        if (TextUtils.isEmpty(errorMsg) || activity == null || !isAdded()) {
            return;
        }
        tvLoginCode.setEnabled(true);
        AppServices.getInstance().getToast().show(activity, errorMsg);
    }

    @Override
    public void showAvatar(Bitmap bm) {
        // Receives the captcha image loaded by loadCaptcha.
        imgCode.setImageBitmap(bm);
    }
}
