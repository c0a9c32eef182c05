/*
 * Runs the registration screen, which has a phone field, an SMS code field and an agreement
 * checkbox, and prefills the phone from a "data" argument. The register button is enabled from
 * three combined streams (trimmed phone, trimmed code and the checkbox), while the send-code
 * button follows the phone field unless a code is sending. Clicks request a code through the base
 * class, register, open the agreement page, clear the phone or go back, and most of them record a
 * tracking event. Registering validates the input, calls a LoginForm host's login with false and
 * posts a LoginRequestEvent. The presenter reports back through onSuccess and onFailure.
 */
package com.quarinex.socialeb.ui.login.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.function.statistic.ReportPoint;
import com.quarinex.component.router.RouteInfo;
import com.quarinex.component.router.RouteParser;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.login.activity.LoginActivity;
import com.quarinex.socialeb.ui.login.dialog.GraphicDialog;
import com.quarinex.socialeb.ui.login.eventbus.LoginRequestEvent;
import com.quarinex.socialeb.util.AppUtils;

import com.jakewharton.rxbinding2.widget.RxTextView;

import appproxy.AuthAccount;
import services.AppServices;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.Callable;

import app.constants.ApiUrls;
import app.constants.TrackingHelper;

import app.login.LoginForm;
import app.login.LoginPresenter;
import app.login.SmsCodeView;

/**
 * @description 注册
 */
public class RegisterFragment extends AbstractCodeFragment implements View.OnClickListener, GraphicDialog.GraphicListener, SmsCodeView {

    /**
     * Argument key for the custom button label; newInstance writes it and initHandler reads it
     * back.
     */
    private static final String BUTTON_TEXT_KEY = "btntext";
    EditText phoneEdit, codeEdit;
    TextView loginButton, sendCodeView, serviceText, navBackView;
    ImageView clearPhoneIcon;
    /**
     * Its changes feed the agree subject that takes part in enabling the register button.
     */
    CheckBox agreeCheck;
    /**
     * Unlike the presenter, this watcher is created in initInputs, which runs inside
     * onViewCreated.
     */
    private TextWatcher phoneWatcher;
    private LoginPresenter presenter;
    private String buttonText;
    private ImageView headIcon;

    /**
     * A null or empty btn leaves the layout's label in place.
     */
    public static RegisterFragment newInstance(String btn) {
        RegisterFragment fragment = new RegisterFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUTTON_TEXT_KEY, btn);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, so the presenter and the label are ready before onViewCreated.
        initHandler();
    }

    private void initHandler() {
        presenter = new LoginPresenter(getActivity());
        // The presenter gets this fragment as its SmsCodeView, which is how its results reach
        // onSuccess and onFailure.
        presenter.setViews(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            buttonText = arguments.getString(BUTTON_TEXT_KEY);
        }
    }

    /**
     * Must run after the views are looked up, since it subscribes to phoneEdit, codeEdit and
     * agreeCheck.
     */
    private void initInputs() {

        // A PublishSubject starts with no value, so combineLatest emits nothing until the box is
        // toggled once. Until then the register button keeps its state from the layout.
        final PublishSubject<Boolean> agree = PublishSubject.create();
        agreeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                agree.onNext(isChecked);
                if (isChecked) {
                    // Only checking the box is tracked, not unchecking it.
                    TrackingHelper.trackEventWithValue("100", "100002", "200002", null, null);
                }
            }
        });

        // textChanges emits the current text on subscription, so the first check change already
        // has values from both fields. For example, phone "138", code "" and a checked box give
        // false, and typing "1" into the code field then gives true.
        Observable.combineLatest(RxTextView.textChanges(phoneEdit), RxTextView.textChanges(codeEdit), agree, new Function3<CharSequence, CharSequence, Boolean, Boolean>() {
            @Override
            public Boolean apply(CharSequence phone, CharSequence code, Boolean isAgree) throws Exception {
                return phone.toString().trim().length() > 0 && code.toString().trim().length() > 0 && isAgree;
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // Emissions that arrive after the fragment is detached are dropped before the
                // button is touched.
                if (!RegisterFragment.this.isAdded()) {
                    return;
                }

                loginButton.setEnabled(aBoolean);

            }
        }, new Consumer<Throwable>() {
            // Errors are consumed so that the stream does not raise them.
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });

        // The watcher handles only the clear icon and the send button, because the register button
        // is driven by the combined stream.
        phoneWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!RegisterFragment.this.isAdded()) {
                    return;
                }
                // nonEmpty uses the raw text, so a phone of only spaces still shows the icon and
                // enables sending.
                boolean nonEmpty = !TextUtils.isEmpty(s);
                clearPhoneIcon.setVisibility(nonEmpty ? View.VISIBLE : View.GONE);
                // While the base class reports a code as sending, the send button is left as the
                // countdown set it.
                if (!isSending()) {
                    sendCodeView.setEnabled(nonEmpty);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_socialapp_register_account, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        clearPhoneIcon = view.findViewById(R.id.iv_login_phone_clean);
        agreeCheck = view.findViewById(R.id.cb_read);
        headIcon = view.findViewById(R.id.iv_head);
        clearPhoneIcon.setOnClickListener(this);
        codeEdit = view.findViewById(R.id.et_login_code);
        sendCodeView = view.findViewById(R.id.tv_login_code);
        sendCodeView.setOnClickListener(this);
        loginButton = view.findViewById(R.id.tv_login);
        navBackView = view.findViewById(R.id.tv_login_nav);
        if (!TextUtils.isEmpty(buttonText)) {
            loginButton.setText(buttonText);
        }
        navBackView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        phoneEdit = view.findViewById(R.id.et_login_phone);
        phoneEdit.setOnClickListener(this);
        serviceText = view.findViewById(R.id.tv_login_service);
        serviceText.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The seven &#160; entities become non-breaking spaces placed before the agreement text.
        builder.append(Html.fromHtml("&#160;&#160;&#160;&#160;&#160;&#160;&#160;"));
        builder.append(LoginActivity.buildAgreementText(getContext()));
        serviceText.setText(builder);
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The icon shows only when the field is focused and its trimmed text is non-empty.
                clearPhoneIcon.setVisibility((hasFocus && !TextUtils.isEmpty(phoneEdit.getText().toString().trim())) ? View.VISIBLE : View.GONE);
            }
        });
        headIcon.setImageResource(AppServices.getInstance().getModuleUpdater().getHeadImageRes());
        // initInputs must come first, since phoneWatcher is created there and would otherwise be
        // null when attached.
        initInputs();
        phoneEdit.addTextChangedListener(phoneWatcher);

        // The phone is set after the watcher is attached, so the prefill updates the clear icon
        // and the send button. The combined stream also sees the new text.
        if (getArguments() != null) {
            String phone = getArguments().getString("data");
            if (!TextUtils.isEmpty(phone)) {
                phoneEdit.setText(phone);
            }
        }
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
        // Dispatches on the view id. Most branches record a tracking event after acting, and an id
        // that matches no branch does nothing.
        int id = view.getId();
        if (id == R.id.tv_login_code) {
            requestVerifyCode();
            TrackingHelper.trackEventWithValue("100", "100002", "200001", null, null);

        } else if (id == R.id.tv_login_service) {
            openService();

        } else if (id == R.id.tv_login) {
            doRegister();
            TrackingHelper.trackEventWithValue("100", "100002", "200003", null, null);

        } else if (id == R.id.iv_login_phone_clean) {
            // Clearing the text fires the phone watcher and the combined stream, which disable
            // sending and registering.
            phoneEdit.setText(null);

        } else if (id == R.id.tv_login_nav) {
            // Back is handed to the activity's own back handling.
            getActivity().onBackPressed();
            TrackingHelper.trackEventWithValue("100", "100002", "200004", null, null);

        }
    }


    private void openService() {
        // The agreement URL is parsed into a route and opened with the "kwh5" target. Any
        // exception is swallowed, so the tap then does nothing.
        try {
            RouteInfo bundle = new RouteParser().parse(ApiUrls.xieyiUrl);
            AppServices.getInstance().getRouter().open(getActivity(), "kwh5", bundle.toBundle());
        } catch (Exception e) {
        }
    }

    /**
     * Same checks in the same order as the login screen: empty phone, malformed phone, then empty
     * code, each stopping with its own toast.
     */
    private void doRegister() {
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

        // Passes false as the last argument, where the login screen passes true. If the host is
        // not a LoginForm, nothing is sent, but the event is still posted.
        if (getActivity() instanceof LoginForm) {
            ((LoginForm) getActivity()).login(phone, code, sourceId, false);
        }

        postEvent();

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
        // For type 3 the send button is restored to enabled with its default label. Every failure
        // shows msg.
        if (type == 3) {
            sendCodeView.setEnabled(true);
            sendCodeView.setText(R.string.login_send_code);
        }
        AppServices.getInstance().getToast().show(getActivity(), msg);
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
        return "701";
    }

}
