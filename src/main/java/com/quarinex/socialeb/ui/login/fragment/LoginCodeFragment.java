/*
 * Runs the phone-and-SMS-code login screen, keeping the send-code and login buttons enabled only
 * while the fields they need have text. Before a code is requested, a confirm-user call checks the
 * phone: an is_mmz of 0 shows a toast and, two seconds later, swaps in the register screen with
 * the typed phone, while any other reply falls through to the base class's code request. Login
 * hands the phone, code and sourceId to a LoginForm host and posts a LoginRequestEvent. The
 * presenter reports back through onSuccess and onFailure, and the pending redirect timer is
 * disposed when the fragment is destroyed or saves its state.
 */
package com.quarinex.socialeb.ui.login.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quarinex.component.base.RespModel;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.component.function.statistic.ReportPoint;
import com.quarinex.component.router.RouteInfo;
import com.quarinex.component.router.RouteParser;
import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.login.activity.LoginActivity;
import com.quarinex.socialeb.ui.login.dialog.GraphicDialog;
import com.quarinex.socialeb.ui.login.eventbus.LoginRequestEvent;
import com.quarinex.socialeb.ui.login.model.ConfirmUserRespModel;
import com.quarinex.socialeb.util.AppUtils;
import com.quarinex.socialeb.util.ToastHelper;

import appproxy.AuthAccount;
import services.AppServices;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.api2.ConfirmUserApi;

import app.constants.ApiUrls;
import app.constants.TrackingHelper;

import app.login.LoginForm;
import app.login.LoginPresenter;
import app.login.SmsCodeView;

import app.util.TextFormatUtils;

import observer.SuccessObserver;

import transformer.ResultTransformer;

/**
 * @description 验证码登录界面
 */
public class LoginCodeFragment extends AbstractCodeFragment implements View.OnClickListener, GraphicDialog.GraphicListener, SmsCodeView {

    /**
     * Argument key for the custom button label; newInstance writes it and initPresenter reads it
     * back.
     */
    private static final String BUTTON_TEXT_KEY = "btntext";
    /**
     * The view fields stay null until onViewCreated looks them up, so the watchers check isAdded
     * before touching them.
     */
    EditText phoneEdit, codeEdit;
    TextView loginButton, sendCodeView, serviceText, registerText;
    ImageView clearPhoneIcon;
    /**
     * Both watchers are built in onCreate, before any view exists, and are attached to the edit
     * texts in onViewCreated.
     */
    private TextWatcher phoneWatcher, codeWatcher;
    private LoginPresenter presenter;
    private String buttonText;
    private ImageView headIcon;
    /**
     * Holds the two-second redirect timer to the register screen so that onDestroy and
     * onSaveInstanceState can cancel it.
     */
    Disposable timerDisposable;

    /**
     * A null or empty btn is stored as is, and onViewCreated then keeps the label from the layout.
     */
    public static LoginCodeFragment newInstance(String btn) {
        LoginCodeFragment fragment = new LoginCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUTTON_TEXT_KEY, btn);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs in onCreate so that the presenter, the label and the watchers all exist before
        // onViewCreated uses them.
        initPresenter();
    }


    private void initPresenter() {
        presenter = new LoginPresenter(getActivity());
        // The presenter gets this fragment as its SmsCodeView, which is how its results reach
        // onSuccess and onFailure.
        presenter.setViews(this);
        initWatchers();
        Bundle arguments = getArguments();
        if (arguments != null) {
            buttonText = arguments.getString(BUTTON_TEXT_KEY);
        }

    }

    private void initWatchers() {
        phoneWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!isAdded()) {
                    return;
                }
                // Despite its name, isEmpty is true when the field has text: typing "1" gives
                // true, which shows the clear icon and enables the send button.
                boolean isEmpty = !TextUtils.isEmpty(s);
                clearPhoneIcon.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                // While the base class reports a code as sending, both buttons are left alone, so
                // editing the phone cannot re-enable sending during the countdown.
                if (!isSending()) {
                    sendCodeView.setEnabled(isEmpty);
                    // The phone test uses the raw text while the code is trimmed, so a phone of
                    // only spaces counts as filled but a code of only spaces does not.
                    loginButton.setEnabled(isEmpty && !TextUtils.isEmpty(codeEdit.getText().toString().trim()));
                }
            }

            public void afterTextChanged(Editable s) {
            }
        };
        codeWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!isAdded()) {
                    return;
                }
                // This mirrors the phone watcher: login is enabled only when both fields have
                // text. The send button is untouched because it depends on the phone alone.
                loginButton.setEnabled(!TextUtils.isEmpty(s) && !TextUtils.isEmpty(phoneEdit.getText().toString().trim()));

            }

            public void afterTextChanged(Editable s) {
            }
        };

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_socialapp_login_code, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        clearPhoneIcon = view.findViewById(R.id.iv_login_phone_clean);
        headIcon = view.findViewById(R.id.iv_head);
        clearPhoneIcon.setOnClickListener(this);
        codeEdit = view.findViewById(R.id.et_login_code);
        sendCodeView = view.findViewById(R.id.tv_login_code);
        sendCodeView.setOnClickListener(this);
        loginButton = view.findViewById(R.id.tv_login);
        // The label is replaced only when a non-empty text came in through the arguments.
        if (!TextUtils.isEmpty(buttonText)) {
            loginButton.setText(buttonText);
        }
        loginButton.setOnClickListener(this);
        phoneEdit = view.findViewById(R.id.et_login_phone);
        // The watcher is attached after codeEdit, loginButton and sendCodeView are found, because
        // its body reads them.
        phoneEdit.addTextChangedListener(phoneWatcher);
        phoneEdit.setOnClickListener(this);
        codeEdit.addTextChangedListener(codeWatcher);
        serviceText = view.findViewById(R.id.tv_login_service);
        // LinkMovementMethod is what lets the links inside the agreement text respond to taps.
        serviceText.setMovementMethod(LinkMovementMethod.getInstance());
        serviceText.setText(LoginActivity.buildAgreementText(getContext()));
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The icon shows only when the field is focused and its trimmed text is non-empty,
                // so a phone of only spaces hides it on a focus change.
                clearPhoneIcon.setVisibility((hasFocus && !TextUtils.isEmpty(phoneEdit.getText().toString().trim())) ? View.VISIBLE : View.GONE);
            }
        });
        headIcon.setImageResource(AppServices.getInstance().getModuleUpdater().getHeadImageRes());
        registerText = view.findViewById(R.id.tv_register);
        registerText.setOnClickListener(this);
    }

    private void loadAuthPhone() {
        if (AppServices.getInstance() == null) {
            return;
        }
        AuthAccount auth = AppServices.getInstance().getAuthAccount();
        if (auth == null) {
            return;
        }
        String phone = auth.getPhone();
        setPhone(phone);
    }

    private void setPhone(String phone) {
        phoneEdit.setText(phone);
        if (!TextUtils.isEmpty(phone)) {
            phoneEdit.setSelection(phone.trim().length());
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id. An id that matches no branch, such as the phone field's own,
        // does nothing.
        int id = view.getId();
        if (id == R.id.tv_login_code) {
            requestVerifyCode();

        } else if (id == R.id.tv_login_service) {
            openService();

        } else if (id == R.id.tv_login) {
            doLogin();

        } else if (id == R.id.iv_login_phone_clean) {
            // Clearing the text fires the phone watcher, which hides the icon and, unless a code
            // is sending, disables both buttons.
            phoneEdit.setText(null);

        } else if (id == R.id.tv_register) {
            initHandler();

        }
    }

    @Override
    public void requestVerifyCode() {
        String phone = getPhone();
        if (TextUtils.isEmpty(phone)) {
            AppServices.getInstance().getToast().show(getActivity(), R.string.login_phone_input);
            return;
        }
        if (!TextFormatUtils.isValidPhone(phone)) {
            AppServices.getInstance().getToast().show(getActivity(), R.string.login_phone_wrong);
            return;
        }
        if (isValid()) {
            // ResultTransformer is composed before subscribing, and SuccessObserver delivers the
            // reply to onSuccess.
            ApiClient.create(ConfirmUserApi.class).confirmUser(ApiUrls.confirmUserUrl, phone)
                    .compose(new ResultTransformer()).subscribe(new SuccessObserver(getContext()) {
                @Override
                public void onSuccess(RespModel respModel) {
                    // The cast assumes the confirm-user endpoint answers with a
                    // ConfirmUserRespModel.
                    ConfirmUserRespModel confirmUserRespModel = (ConfirmUserRespModel) respModel;
                    // An is_mmz of 0 takes the register path. Any other value, or a null reply,
                    // goes on to request the code.
                    if (confirmUserRespModel != null && confirmUserRespModel.getData().getIs_mmz() == 0) {
                        // The timer runs on the main thread, so initHandler, which commits a
                        // fragment transaction, runs there too.
                        ToastHelper.showToast("您还未注册，快去注册吧。", false);
                        //注册
                        timerDisposable = Observable.timer(2, TimeUnit.SECONDS)
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        // initHandler checks isAdded itself, so a redirect that
                                        // fires after the fragment is detached does not navigate.
                                        initHandler();
                                    }
                                });
                    } else {
                        // The qualified super reaches the base implementation from inside the
                        // observer. A plain requestVerifyCode() would re-enter this override and
                        // run the confirm-user check again.
                        LoginCodeFragment.super.requestVerifyCode();
                    }
                }
            });
            // The event is recorded when the check is started, before any reply arrives, so it
            // counts attempts, not successes.
            TrackingHelper.trackEventWithValue("100", "100001", "200001", null, null);
        }
    }


    /**
     * The register screen is built through the router with the trimmed phone as "data" and
     * replaces the content of R.id.fragment. Adding it to the back stack under the same tag lets
     * Back return here. The tracking call below still runs when the fragment is not added.
     */
    public void initHandler() {
        if (isAdded()) {
            Fragment fragment = (Fragment) Router.getInstance().build("/kids/social/registeraccount").withString("data", phoneEdit.getText().toString().trim()).navigate(getActivity());
            // getActivity() is non-null here because isAdded() was checked.
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction tx = fm.beginTransaction();
            // The four animations are enter, exit, popEnter and popExit, so going back plays the
            // slide in reverse.
            tx.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out);
            tx.replace(R.id.fragment, fragment, "/kids/social/registeraccount");
            tx.addToBackStack("/kids/social/registeraccount");
            tx.commit();
            // Hiding the bottom view is done only when the host is a LoginActivity.
            if (getActivity() != null && getActivity() instanceof LoginActivity) {
                ((LoginActivity) getActivity()).setViewBottomVisible(View.INVISIBLE);

            }
        }
        TrackingHelper.trackEventWithValue("100", "100001", "200004", null, null);
    }

    private void openService() {
        // The agreement URL is parsed into a route and opened with the "kwh5" target. Any
        // exception from parsing or opening is swallowed, so the tap does nothing.
        try {
            RouteInfo bundle = new RouteParser().parse(ApiUrls.xieyiUrl);
            AppServices.getInstance().getRouter().open(getActivity(), "kwh5", bundle.toBundle());
        } catch (Exception e) {
        }
    }

    /**
     * The checks run in order (empty phone, malformed phone, empty code), and the first one that
     * fails shows its own toast and stops the method.
     */
    private void doLogin() {
        String phone = String.valueOf(phoneEdit.getText()).trim();
        String code = String.valueOf(codeEdit.getText()).trim();
        if (TextUtils.isEmpty(phone)) {
            AppServices.getInstance().getToast().show(getActivity(), R.string.login_phone_input);
            return;
        }

        if (!AppUtils.isValidPhone(phone)) {
            AppServices.getInstance().getToast().show(getActivity(), R.string.login_phone_wrong);
            return;
        }

        if (TextUtils.isEmpty(code)) {
            AppServices.getInstance().getToast().show(getActivity(), R.string.login_code_input);
            return;
        }
        // The last argument is true here, while the register screen passes false. If the host is
        // not a LoginForm, no login happens, but the event and the tracking still fire.
        if (getActivity() instanceof LoginForm) {
            ((LoginForm) getActivity()).login(phone, code, sourceId, true);
        }

        postEvent();
        TrackingHelper.trackEventWithValue("100", "100001", "200002", null, null);
    }


    @Override
    public void onCountDownFinish() {
        // The null check covers a countdown that ends while the send button has not been looked
        // up.
        super.onCountDownFinish();
        if (sendCodeView != null)
            sendCodeView.setEnabled(true);
    }

    private void postEvent() {
        EventBus.post(new LoginRequestEvent());
    }

    @Override
    protected TextView getSendButton() {
        return sendCodeView;
    }

    @Override
    protected String getPhone() {
        return String.valueOf(phoneEdit.getText()).trim();
    }

    @Override
    protected LoginPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onSuccess(int type) {
        // Only type 3 shows the success toast, with the current phone filled into the format
        // string.
        if (type == 3) {
            AppServices.getInstance().getToast().show(getActivity(), String.format(getString(R.string.login_code_success), getPhone()));
        }
    }

    @Override
    public void onFailure(int type, String msg) {
        // For type 3 the send button is restored to enabled with its default label. Every failure,
        // of any type, shows msg.
        if (type == 3) {
            sendCodeView.setEnabled(true);
            sendCodeView.setText(R.string.login_send_code);
        }
        AppServices.getInstance().getToast().show(getActivity(), msg);

    }

    @Override
    public void onDestroy() {
        // Cancelling before super ensures that a pending redirect cannot commit a transaction on a
        // destroyed fragment.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Committing a fragment transaction after state is saved throws IllegalStateException, so
        // the pending redirect is cancelled here as well.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void kwReportPointOnResume() {
        reportPage();
    }

    private void reportPage() {
        // defer calls getReportPoint only at subscription, on the io scheduler. A null point is
        // filtered out, so no event is recorded, and the tracking runs in map. The subscriber
        // ignores both the value and any error.
        Observable.defer(new Callable<Observable<ReportPoint>>() {
            @Override
            public Observable<ReportPoint> call() throws Exception {
                return Observable.just(getReportPoint());
            }
        }).filter(new Predicate<ReportPoint>() {
            @Override
            public boolean test(ReportPoint point) throws Exception {
                return point != null;
            }
        }).map(new Function<ReportPoint, ReportPoint>() {
            @Override
            public ReportPoint apply(ReportPoint point) throws Exception {
                TrackingHelper.trackEvent("100", point.getPageId(), null);
                return point;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    protected String obtainSourceId() {
        return "702";
    }
}
