/*
 * Phone-binding form built on AbstractCodeFragment. onCreate makes its own LoginPresenter and
 * reads an optional label for the login button. The views are bound in onViewCreated, where an Rx
 * stream enables the login button only when phone, code and agreement checkbox all qualify.
 * Tapping send-code first asks the confirm-user API whether the number is already bound, and only
 * then hands off to the parent's SMS, captcha and countdown flow. Tapping login validates the
 * inputs, delegates to the hosting LoginForm and posts a LoginRequestEvent.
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

import com.quarinex.component.base.RespModel;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.component.router.RouteInfo;
import com.quarinex.component.router.RouteParser;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.login.activity.LoginActivity;
import com.quarinex.socialeb.ui.login.dialog.GraphicDialog;
import com.quarinex.socialeb.ui.login.eventbus.LoginRequestEvent;
import com.quarinex.socialeb.ui.login.model.ConfirmUserRespModel;
import com.quarinex.socialeb.util.AppUtils;
import com.quarinex.socialeb.util.ToastHelper;

import com.jakewharton.rxbinding2.widget.RxTextView;

import appproxy.AuthAccount;
import services.AppServices;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;
import io.reactivex.subjects.PublishSubject;

import app.api2.ConfirmUserApi;
import app.constants.ApiUrls;
import app.constants.TrackingHelper;
import app.login.LoginForm;
import app.login.LoginPresenter;
import app.login.SmsCodeView;

import app.util.TextFormatUtils;

import observer.SuccessObserver;

import transformer.ResultTransformer;

public class BindPhoneFragment extends AbstractCodeFragment implements View.OnClickListener,GraphicDialog.GraphicListener, SmsCodeView {

    ImageView clearButton;
    EditText phoneEdit;
    TextView codeButton;
    EditText codeEdit;
    TextView serviceText;
    CheckBox agreeCheck;
    TextView hintText;
    TextView loginButton;
    private ImageView avatarImage;
    /**
     * Created in setupListeners and attached to phoneEdit after it.
     */
    private TextWatcher phoneWatcher;

    private LoginPresenter presenter;
    /**
     * Argument key for the optional login-button label.
     */
    private static final String btnTextKey = "btntext";

    private String btnText;

    /**
     * The label goes into the arguments so it survives recreation; initPresenter reads it back.
     */
    public static BindPhoneFragment newInstance(String btnText) {
        BindPhoneFragment loginCodeFragment = new BindPhoneFragment();
        Bundle b = new Bundle();
        b.putString(btnTextKey, btnText);
        loginCodeFragment.setArguments(b);
        return loginCodeFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so obtainSourceId has already been called by then.
        initPresenter();
    }

    private void initPresenter() {
        presenter = new LoginPresenter(getActivity());
        presenter.setViews(this);
        Bundle b = getArguments();
        if (b != null) {
            btnText = b.getString(btnTextKey);
        }
    }

    private void setupListeners() {
        // Has no initial value, so it emits only when the checkbox changes.
        PublishSubject<Boolean> agreeSubject = PublishSubject.create();
        agreeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Records a tracking event only when the box becomes checked.
                    TrackingHelper.trackEventWithValue("100", "100004", "200003", null, null);
                }
                agreeSubject.onNext(isChecked);
            }
        });
        // Emits only after all three sources have emitted, and the agreement subject first emits
        // on a checkbox change, so until then nothing here sets the login button's state.
        Observable.combineLatest(RxTextView.textChanges(phoneEdit), RxTextView.textChanges(codeEdit), agreeSubject, new Function3<CharSequence, CharSequence, Boolean, Boolean>() {
            @Override
            public Boolean apply(CharSequence charSequence, CharSequence charSequence2, Boolean aBoolean) throws Exception {
                final boolean phoneComplete = charSequence.toString().trim().length() > 0;
                final boolean codeComplete = charSequence2.toString().trim().length() > 0;
                // Trimmed checks: phone "  " with code "1234" and the box checked gives false;
                // phone "138" gives true, since full phone validation waits for doLogin.
                boolean enabled = phoneComplete && codeComplete && aBoolean;
                return enabled;
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean enabled) throws Exception {
                loginButton.setEnabled(enabled);
            }
        });
        phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon follows whether the phone field has any text.
                boolean len = !TextUtils.isEmpty(s);
                clearButton.setVisibility(len ? View.VISIBLE : View.GONE);
                // Left alone while sending so typing cannot unlock the button during a request or
                // countdown.
                if (!isSending())
                    codeButton.setEnabled(len);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_socialapp_bindphone, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        clearButton = (ImageView) view.findViewById(R.id.iv_login_phone_clean);
        agreeCheck = (CheckBox) view.findViewById(R.id.cb_read);
        avatarImage = (ImageView) view.findViewById(R.id.iv_head);
        clearButton.setOnClickListener(this);
        codeEdit = (EditText) view.findViewById(R.id.et_login_code);
        codeButton = (TextView) view.findViewById(R.id.tv_login_code);
        codeButton.setOnClickListener(this);
        loginButton = (TextView) view.findViewById(R.id.tv_login);
        // With no label argument the layout's own button text stays.
        if (!TextUtils.isEmpty(btnText)) {
            loginButton.setText(btnText);
        }
        loginButton.setOnClickListener(this);
        phoneEdit = (EditText) view.findViewById(R.id.et_login_phone);
        phoneEdit.setOnClickListener(this);
        serviceText = (TextView) view.findViewById(R.id.tv_login_service);
        serviceText.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Seven non-breaking spaces indent the agreement text that follows.
        builder.append(Html.fromHtml("&#160;&#160;&#160;&#160;&#160;&#160;&#160;"));
        builder.append(LoginActivity.buildAgreementText(getContext()));
        serviceText.setText(builder);

        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // On focus change the clear icon shows only if the field has focus and trimmed
                // text.
                clearButton.setVisibility(hasFocus && !TextUtils.isEmpty(phoneEdit.getText().toString().trim()) ? View.VISIBLE : View.GONE);
            }
        });

        // The avatar drawable comes from the module updater service.
        avatarImage.setImageResource(AppServices.getInstance().getModuleUpdater().getAvatarRes());

        setupListeners();
        // Must follow setupListeners, which is where phoneWatcher is assigned.
        phoneEdit.addTextChangedListener(phoneWatcher);
    }


    /**
     * 将授权的账号填充到编辑框内
     */
    private void fillAuthPhone() {
        if (AppServices.getInstance() == null) {
            return;
        }
        AuthAccount authAccount = AppServices.getInstance().getAuthAccount();
        if (authAccount == null) {
            return;
        }
        setPhone(authAccount.getPhone());

    }

    private void setPhone(String phone) {
        phoneEdit.setText(phone);
        if (!TextUtils.isEmpty(phone)) {
            phoneEdit.setSelection(phone.trim().length());
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Send-code tap; the tracking event is recorded even when validation stops the request.
        if (id == R.id.tv_login_code) {
            requestVerifyCode();
            TrackingHelper.trackEventWithValue("100", "100004", "200001", null, null);
        } else if (id == R.id.tv_login_service) {
            openServiceAgreement();
        } else if (id == R.id.tv_login) {
            // Login tap; tracked whether or not doLogin gets past validation.
            doLogin();
            TrackingHelper.trackEventWithValue("100", "100004", "200002", null, null);
        } else if (id == R.id.iv_login_phone_clean) {
            // Clearing the text also hides the clear icon through phoneWatcher.
            phoneEdit.setText(null);
        }
    }

    @Override
    public void requestVerifyCode() {


        final String phone = getPhone();
        if (TextUtils.isEmpty(phone)) {
            AppServices.getInstance().getToast().showToast(getActivity(), R.string.login_phone_input);
            return;
        }
        if (!TextFormatUtils.isValidPhone(phone)) {
            AppServices.getInstance().getToast().showToast(getActivity(), R.string.login_phone_wrong);
            return;
        }
        if (!isValid()) {
            return;
        }
        // Checks the number with the confirm-user API; the parent request runs only from
        // onSuccess.
        ApiClient.create(ConfirmUserApi.class).confirmUser(ApiUrls.confirmUserUrl, phone).compose(new ResultTransformer<RespModel>()).subscribe(new SuccessObserver<RespModel>(getContext()) {
            @Override
            public void onSuccess(RespModel respModel) {
                ConfirmUserRespModel data = (ConfirmUserRespModel) respModel;
                // A wechatbound value of 1 shows a toast that the number is already bound
                // elsewhere, and no code is sent.
                if (data != null && data.getData().getWechatbound() == 1) {
                    ToastHelper.show("该手机号已绑定其他微信账号。", false);
                } else {
                    // Qualified super call from the inner observer, reaching the parent method
                    // rather than this override; it re-checks the phone and the sending flag.
                    BindPhoneFragment.super.requestVerifyCode();
                }
            }
        });

    }

    private void openServiceAgreement() {
        // Any exception from parsing or routing is caught and ignored, so nothing opens.
        try {
            RouteParser urlParser = new RouteParser();
            RouteInfo routeInfo = urlParser.parse(ApiUrls.xieyiUrl);
            AppServices.getInstance().getRouter().open(getActivity(), "kwh5", routeInfo.toBundle());
        } catch (Exception e) {
        }
    }

    private void doLogin() {
        String phone = String.valueOf(phoneEdit.getText()).trim();
        String code = String.valueOf(codeEdit.getText()).trim();
        if (TextUtils.isEmpty(phone)) {
            AppServices.getInstance().getToast().showToast(getActivity(), R.string.login_phone_input);
            return;
        }
        // Uses AppUtils.isPhoneNumber, a different check from the TextFormatUtils one used when
        // sending a code.
        if (!AppUtils.isPhoneNumber(phone)) {
            AppServices.getInstance().getToast().showToast(getActivity(), R.string.login_phone_wrong);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            AppServices.getInstance().getToast().showToast(getActivity(), R.string.login_code_input);
            return;
        }
        // Login happens only when the host activity is a LoginForm, with sourceId and false passed
        // along.
        if (getActivity() instanceof LoginForm) {
            ((LoginForm) getActivity()).login(phone, code, sourceId, false);
        }
        // Posted after validation passes, whether or not the host is a LoginForm.
        postLoginEvent();
    }

    @Override
    public void showLoading() {
        // After the parent resets its state, the send-code button is re-enabled too.
        super.showLoading();
        if (codeButton != null) {
            codeButton.setEnabled(true);
        }
    }

    private void postLoginEvent() {
        EventBus.post(new LoginRequestEvent());
    }

    @Override
    protected TextView getSendButton() {
        return codeButton;
    }

    @Override
    protected String getPhone() {
        // Trimmed, so surrounding spaces never reach validation or the request.
        return String.valueOf(phoneEdit.getText()).trim();
    }

    @Override
    protected String obtainSourceId() {
        // Uses the host LoginForm's getPhone value when there is one, else the fixed "701".
        if (getActivity() instanceof LoginForm) {
            return ((LoginForm) getActivity()).getPhone();
        }
        return "701";
    }

    @Override
    protected LoginPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onSuccess(int i) {
        // Only callback type 3 shows the code-sent toast, formatted with the current phone.
        if (i == 3) {
            AppServices.getInstance().getToast().showMessage(getActivity(), String.format(getString(R.string.login_code_success), getPhone()));
        }
    }

    @Override
    public void showError(int i, String s) {
        // Replaces the parent's showError, so pvid and busId keep their values here; type 3 also
        // resets the send button's label and enables it.
        if (i == 3) {
            codeButton.setEnabled(true);
            codeButton.setText(R.string.login_send_code);
        }
        AppServices.getInstance().getToast().showMessage(getActivity(), s);
    }

}
