/*
 * Presenter for login screens: each public method builds a form-parameter map, passes it to a
 * FormRequests instance, and turns the asynchronous response into calls on the attached view. That
 * view lives in one mutable field and is tested against sub-interfaces (LoginView, AvatarView,
 * PhoneLoginView, DialogView, LoginResultView) before screen-specific calls, so one presenter
 * serves several screens. Successful logins chain into a second request for user or social info,
 * which stores JSON through the AppServices proxy and then reports a LoginSuccessModel. Call
 * setViews before starting requests and detachView when the screen goes away, so late callbacks
 * become no-ops.
 */
package app.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quarinex.component.function.net.HttpCallback;
import com.quarinex.component.function.net.KidException;
import com.quarinex.component.function.net.NetRequest;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.login.model.CodeRespModel;
import com.quarinex.socialeb.ui.login.model.LoginRespModel;
import com.quarinex.socialeb.ui.login.model.LoginSuccessModel;
import com.quarinex.socialeb.ui.login.model.SocialModel;
import com.quarinex.socialeb.ui.login.model.UserRespModel;

import app.api2.FormRequests;
import crypto.payload.Base64Util;
import services.AppServices;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class LoginPresenter {
    /**
     * Used only to resolve string resources for error messages inside callbacks.
     */
    private Context context;
    /**
     * Created once in the constructor and shared by every request this presenter issues.
     */
    private FormRequests api;
    /**
     * May be null at any time; every callback checks it before use, because a response can arrive
     * after detachView.
     */
    private BaseView views;

    public LoginPresenter(Context context) {
        this.context = context;
        api = new FormRequests();
    }

    /**
     * Replaces any previously attached view; callbacks already in flight will report to the new
     * one.
     */
    public void setViews(BaseView views) {
        this.views = views;
    }

    /**
     * Clearing the field is what makes pending callbacks silent, since each of them tests for null
     * first.
     */
    public void detachView() {
        this.views = null;
    }

    public BaseView getViews() {
        return views;
    }

    /**
     * 根据手机号码获取验证码
     *
     * @param appCode
     * @param busId
     * @param phone
     * @param pvid
     * @param pvstr
     */
    public void requestSmsCode(String appCode, String busId, final String phone, String pvid, String pvstr) {
        // tem_id is fixed at "1001" for both code-sending methods.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("bus_id", busId);
        params.put("tem_id", "1001");
        // The captcha id, captcha text and app code are sent only together, and only when both
        // pvid and pvstr are non-empty; a half-filled captcha is dropped rather than sent.
        if (!TextUtils.isEmpty(pvid) && !TextUtils.isEmpty(pvstr)) {
            params.put("pvid", pvid);
            params.put("pvstr", pvstr);
            params.put("appcode", appCode);
        }
        // The progress indicator shown in onStart is hidden at the top of onSuccess and again in
        // onFail, so each result branch starts with it already hidden.
        api.sendVerifyCode(params, new NetRequest.ResponseCallback<CodeRespModel>() {
            @Override
            public void onStart() {
                if (views != null) {
                    views.showProgress();
                }
            }

            @Override
            public void onSuccess(CodeRespModel response) {
                if (views != null) {
                    views.hideProgress();
                }
                // Branches that call onFail reuse the callback's own failure path, so they get the
                // same hideProgress, showError(-1, …) and hideLoading handling as a network
                // failure.
                switch (response.getErrno()) {
                    // 发送验证码成功
                    case 0:
                        // The phone number is captured as a final parameter so the success
                        // callback can pass it back to the view.
                        if (views != null && views instanceof LoginView) {
                            ((LoginView) views).onCodeSent(phone);
                        }
                        break;
                    // 图片验证码
                    case 3358:
                        // Errno 3358 carries a pvid in the response data; the LoginView receives
                        // it so it can request a captcha for that id. Without data nothing is
                        // shown.
                        if(views != null && views instanceof LoginView && response.getData() != null) {
                            ((LoginView)views).showHint(response.getData().getPvid());
                        }
                        break;
                    case 3349:
                        // Unlike the onFail branches, this reports errno 3349 itself as the error
                        // type and calls showLoading instead of hideLoading. An empty server
                        // message falls back to the login_code_error string.
                        String error = TextUtils.isEmpty(response.getErrmsg()) ? context.getString(R.string.login_code_error) : response.getErrmsg();
                        if (views != null) {
                            views.showError(3349,error);
                            if(views instanceof LoginView) {
                                ((LoginView)views).showLoading();
                            }
                        }
                        break;
                    case 102:
                        // These fixed errnos ignore the server message and always use a local
                        // string; the default branch uses the server message when one is present.
                        onFail(new KidException(context.getString(R.string.login_phone_wrong)));
                        break;
                    // 接口访问太频繁
                    case 3337:
                        onFail(new KidException(context.getString(R.string.login_code_frequency)));
                        break;
                    // 没有此用户
                    case 3520:
                        onFail(new KidException(context.getString(R.string.login_no_user)));
                        break;
                    default:
                        String errmsg = TextUtils.isEmpty(response.getErrmsg()) ? context.getString(R.string.login_code_error) : response.getErrmsg();
                        onFail(new KidException(errmsg));
                        break;
                }
            }

            @Override
            public void onFail(KidException e) {
                // Error type is always -1 here, whether the failure came from the network layer or
                // from an errno branch above.
                if (views != null) {
                    views.hideProgress();
                    views.showError(-1, e.getMessage());
                    if(views instanceof LoginView) {
                        ((LoginView)views).hideLoading();
                    }
                }
            }
        });
    }

    /**
     * 通过用户ID获取短信验证码
     *
     * @param busId
     * @param userid
     * @param pvid
     * @param pvstr
     */
    public void sendCodeByUserId(String busId, final String userid, String pvid, String pvstr) {

        // Same flow as requestSmsCode, but keyed by user id instead of phone number and posted to
        // the by-uid endpoint.
        Map<String, String> params = new HashMap<>();
        params.put("userid", userid);
        params.put("bus_id", busId);
        params.put("tem_id", "1001");

        // Unlike requestSmsCode, the app code sent with a captcha is a fixed literal rather than a
        // caller argument.
        if (!TextUtils.isEmpty(pvid) && !TextUtils.isEmpty(pvstr)) {
            params.put("pvid", pvid);
            params.put("pvstr", pvstr);
            params.put("appcode", "hzwsjds");
        }

        api.sendVerifyCodeByUid(params, new NetRequest.ResponseCallback<CodeRespModel>() {
            @Override
            public void onStart() {
                if (views != null) {
                    views.showProgress();
                }
            }

            @Override
            public void onSuccess(CodeRespModel response) {
                if (views != null) {
                    views.hideProgress();
                }
                // Errno handling mirrors requestSmsCode case for case; onCodeSent receives the
                // user id instead of a phone number.
                switch (response.getErrno()) {
                    // 发送验证码成功
                    case 0:
                        if (views != null && views instanceof LoginView) {
                            ((LoginView) views).onCodeSent(userid);
                        }
                        break;
                    // 图片验证码
                    case 3358:
                        if(views != null && views instanceof LoginView && response.getData() != null) {
                            ((LoginView)views).showHint(response.getData().getPvid());
                        }
                        break;
                    case 3349:
                        String error = TextUtils.isEmpty(response.getErrmsg()) ? context.getString(R.string.login_code_error) : response.getErrmsg();
                        if (views != null) {
                            views.showError(3349, error);
                            if(views instanceof LoginView) {
                                ((LoginView)views).showLoading();
                            }
                        }
                        break;
                    case 102:
                        onFail(new KidException(context.getString(R.string.login_phone_wrong)));
                        break;
                    // 接口访问太频繁
                    case 3337:
                        onFail(new KidException(context.getString(R.string.login_code_frequency)));
                        break;
                    // 没有此用户
                    case 3520:
                        onFail(new KidException(context.getString(R.string.login_no_user)));
                        break;
                    default:
                        String errmsg = TextUtils.isEmpty(response.getErrmsg()) ? context.getString(R.string.login_code_error) : response.getErrmsg();
                        onFail(new KidException(errmsg));
                        break;
                }
            }

            @Override
            public void onFail(KidException e) {
                // Same failure handling as requestSmsCode: type -1 and hideLoading on a LoginView.
                if (views != null) {
                    views.hideProgress();
                    views.showError(-1, e.getMessage());
                    if(views instanceof LoginView) {
                        ((LoginView)views).hideLoading();
                    }
                }
            }
        });
    }

    /**
     * 獲取圖片驗證碼
     *
     * @param identity 身份id
     */
    public void loadCaptcha(String appCode, String appServiceCode, String identity) {
        // An empty or null identity skips the request entirely, with no callback to the view.
        if (TextUtils.isEmpty(identity)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // appCode and appServiceCode are Base64-encoded from their bytes in the platform default
        // charset; a null argument throws NullPointerException here, before any request is made.
        params.put("appCode", (Base64Util.encode(appCode.getBytes())));
        params.put("identity", identity);
        params.put("appServiceCode", (Base64Util.encode(appServiceCode.getBytes())));

        // Uses HttpCallback with a raw String body instead of a parsed model; start and failure
        // only defer to the base class, so no progress or error reaches the view.
        api.getUcodeNumber(params, new HttpCallback<String>() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(String data) {
                // Only an AvatarView consumes the captcha image; other views ignore the result.
                if(views != null && views instanceof AvatarView) {
                    try {
                        // 图片数据以 ISO-8859-1 字符串返回，还原为字节
                        byte[] bytes = data.getBytes("ISO-8859-1");
                        // ISO-8859-1 maps each char 0–255 to exactly one byte, so the string
                        // round-trips to the original bytes. BitmapFactory returns null for bytes
                        // that are not a decodable image, and that null is what showAvatar
                        // receives. ISO-8859-1 is a charset every Java platform must support, so
                        // the catch below is not reached in practice.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        ((AvatarView)views).showAvatar(bitmap);

                    } catch (UnsupportedEncodingException e) {
                    }
                }
            }

            @Override
            public void onFail(KidException e) {
                super.onFail(e);
            }
        });
    }

    /**
     * 验证码登录
     *
     * @param str            电话号码
     * @param code        验证码
     * @param callBack
     */
    public void loginByCode(String str, String code, String loginfrom, String busid, boolean isOnly, NetRequest.ResponseCallback<LoginRespModel> callBack) {
        // The caller's callback receives the raw response, so this method touches neither the view
        // nor the progress indicator.
        Map<String, String> params = new HashMap<>();
        params.put("loginaccount", str);
        params.put("verifycode", code);
        params.put("bus_id", busid);
        // Only null falls back to "1"; an empty string is sent as is, unlike loginWithWechatFrom,
        // which also treats empty as missing.
        params.put("loginfrom", loginfrom == null? "1":loginfrom);
        params.put("FregisterSource", "22");
        // The boolean is sent as "1" or "0".
        params.put("is_only_login", isOnly?"1":"0");

        // Not used by the other flows in this class, which chain into fetchUserInfo or
        // fetchSocialInfo themselves.
        api.loginByVerifyCode(params, callBack);
    }

    /**
     * 用UID和skey获取用户信息
     *
     * @param type 登录方式
     * @param info
     */
    @Deprecated
    private void fetchUserInfo(final int type, final LoginRespModel.LoginInfo info) {
        // uid and skey are copied to finals so the anonymous callback can use them and so the same
        // pair goes into both the stored JSON and the LoginSuccessModel.
        final String uid = info.getUid();
        final String skey = info.getSkey();

        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("skey", skey);
        params.put("padetail", "1");
        // onStart is empty because the calling login flow already showed progress; this callback
        // is the one that hides it.
        api.getUserInfo(params, new NetRequest.ResponseCallback<UserRespModel>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(UserRespModel response) {
                // A non-zero errno is routed to onFail with a fixed message, hiding progress and
                // showing the error.
                if (response.getErrno() != 0) {
                    onFail(new KidException(context.getString(R.string.login_user_info_fail)));
                } else {
                    UserRespModel.UserEntity entity = response.getData();
                    // With errno 0 but no data, the method returns without touching the view, so
                    // progress shown by the calling flow stays visible.
                    if (entity == null) {
                        return;
                    }
                    // The skey from the login response is written into the entity before
                    // serialization, so the stored JSON carries the session key.
                    entity.setSkey(skey);
                    String json = JSON.toJSONString(entity);

                    // The JSON is handed to the proxy before the view is told about success, and
                    // is skipped silently if the service or proxy is absent.
                    if (AppServices.getInstance() != null
                            && AppServices.getInstance().getAppProxy() != null) {
                        AppServices.getInstance().getAppProxy().loadSocialInfo(type, json);
                    }
                    if (views != null) {
                        views.hideProgress();
                        if (views instanceof LoginResultView) {
                            LoginSuccessModel model = new LoginSuccessModel();
                            model.setUid(uid);
                            model.setSkey(skey);
                            model.setNew(info.isNewUser());
                            model.setFirstLogin(info.isFirstLogin());
                            model.setComplete(info.isComplete());
                            // The merchant flag comes straight from the login info here, unlike
                            // fetchSocialInfo, which derives it from the inviter field.
                            model.setMerchant(info.getIsmerchant());
                            ((LoginResultView) views).onLoginResult(model);
                        }
                    }
                }
            }

            @Override
            public void onFail(KidException e) {
                // Failure uses the exception's own error type, not -1 as in the code-sending
                // flows.
                if (views != null) {
                    views.hideProgress();
                    views.showError(e.getErrorType(), e.getMessage());
                }
            }
        });
    }

    /**
     * 用uid和skey获取社群信息
     *
     * @param type 登录方式
     * @param info
     */
    public void fetchSocialInfo(final int type, final LoginRespModel.LoginInfo info) {
        // Called with type 3 by loginWithWechatFrom after a successful login; values are copied to
        // finals for use in the callback.
        final String uid = info.getUid();
        final String skey = info.getSkey();
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("skey", skey);

        api.getMmzSocialInfo(params, new NetRequest.ResponseCallback<SocialModel>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(SocialModel response) {
                // Same errno, null-data and proxy handling as fetchUserInfo, but against the
                // social-info endpoint.
                if (response.getErrno() != 0) {
                    onFail(new KidException(context.getString(R.string.login_user_info_fail)));
                } else {
                    SocialModel.SocialInfo entity = response.getData();
                    if (entity == null) {
                        return;
                    }
                    // Both uid and skey are written into the entity so the JSON passed to
                    // loadSocialInfo holds the session as well as the social data.
                    entity.skey = skey;
                    entity.uid = uid;

                    String json = JSON.toJSONString(entity);

                    if (AppServices.getInstance() != null
                            && AppServices.getInstance().getAppProxy() != null) {
                        AppServices.getInstance().getAppProxy().loadSocialInfo(type, json);
                    }
                    if (views != null) {
                        views.hideProgress();
                        if (views instanceof LoginResultView) {
                            LoginSuccessModel model = new LoginSuccessModel();
                            model.setUid(uid);
                            model.setSkey(skey);
                            model.setNew(info.isNewUser());
                            model.setFirstLogin(info.isFirstLogin());
                            model.setComplete(info.isComplete());
                            // Merchant is true only when the inviter value is non-empty and not
                            // "0": "0" gives false, empty gives false, "12" gives true.
                            model.setMerchant(!TextUtils.isEmpty(info.getMmzinviter())
                                    && !info.getMmzinviter().equals("0"));
                            ((LoginResultView) views).onLoginResult(model);
                        }
                    }
                }
            }

            @Override
            public void onFail(KidException e) {
                // This is also the path for a non-zero errno, since onSuccess calls onFail in that
                // case.
                if (views != null) {
                    views.hideProgress();
                    views.showError(e.getErrorType(), e.getMessage());
                }
            }
        });

    }


    /**
     * 微信登录
     *
     * @param code
     */
    @Deprecated
    public void loginWithWechat(String code) {
        // The app id is read from the proxy's third-party account; any missing link in that chain
        // leaves it null.
        String wxappid =  null;
        if (AppServices.getInstance() != null
                && AppServices.getInstance().getAppProxy() != null
                && AppServices.getInstance().getAppProxy().getThirdAccount() != null) {
            wxappid = AppServices.getInstance().getAppProxy().getThirdAccount().getWxAppid();
        }
        if (TextUtils.isEmpty(wxappid)) {
            // Thrown synchronously to the caller before any request is sent, rather than passed
            // through onFail.
            throw new KidException("wxappid == null");
        }
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("appid", wxappid);
        params.put("loginfrom", "1");

        api.wechatLogin(params, new NetRequest.ResponseCallback<LoginRespModel>() {
            @Override
            public void onStart() {
                if (views != null) {
                    views.showProgress();
                }
            }

            @Override
            public void onSuccess(LoginRespModel response) {
                // On errno 0 progress is not hidden here; fetchUserInfo hides it when its own
                // request finishes.
                switch (response.getErrno()) {
                    // 登录成功
                    case 0:
                        // Login type 3 is the value forwarded to loadSocialInfo for this flow.
                        fetchUserInfo(3, response.getData());
                        break;
                    // 没有用户绑定
                    case 3520:
                        // Errno 3520 hands the response's openid and access token to a DialogView;
                        // other view types only get progress hidden.
                        if (views != null) {
                            views.hideProgress();
                            if (views instanceof DialogView) {
                                ((DialogView) views).showDialog(response.getData().getOpenid(), response.getData().getAccesstoken());
                            }
                        }
                        break;
                    // 接口参数不正确
                    case 1434:
                        onFail(new KidException(context.getString(R.string.login_wrong_params)));
                        break;
                    default:
                        String errmsg = TextUtils.isEmpty(response.getErrmsg()) ? context.getString(R.string.login_fail) : response.getErrmsg();
                        onFail(new KidException(errmsg));
                        break;
                }
            }

            @Override
            public void onFail(KidException e) {
                if (views != null) {
                    views.hideProgress();
                    views.showError(e.getErrorType(), e.getMessage());
                }
            }
        });
    }


    /**
     * 微信登录
     *
     * @param code
     */
    public void loginWithWechatFrom(String code, String loginFrom) {
        // Same app id lookup and synchronous exception as loginWithWechat.
        String wxappid =  null;
        if (AppServices.getInstance() != null
                && AppServices.getInstance().getAppProxy() != null
                && AppServices.getInstance().getAppProxy().getThirdAccount() != null) {
            wxappid = AppServices.getInstance().getAppProxy().getThirdAccount().getWxAppid();
        }
        if (TextUtils.isEmpty(wxappid)) {
            throw new KidException("wxappid == null");
        }
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("appid", wxappid);
        // Both null and empty fall back to "1".
        params.put("loginfrom", TextUtils.isEmpty(loginFrom)?"1":loginFrom);

        api.wechatLogin(params, new NetRequest.ResponseCallback<LoginRespModel>() {
            @Override
            public void onStart() {
                if (views != null) {
                    views.showProgress();
                }
            }

            @Override
            public void onSuccess(LoginRespModel response) {
                // Same errno branches as loginWithWechat, except success continues into
                // fetchSocialInfo and missing data is reported as a failure.
                switch (response.getErrno()) {
                    // 登录成功
                    case 0:
                        // Without data there is no uid or skey to chain with, so this fails with
                        // the server message or the login_fail string.
                        if (response.getData() == null) {
                            onFail(new KidException(TextUtils.isEmpty(response.getErrmsg()) ? context.getString(R.string.login_fail) : response.getErrmsg()));
                            break;
                        }
                        fetchSocialInfo(3, response.getData());
                        break;
                    // 没有用户绑定
                    case 3520:
                        // As in loginWithWechat, progress is hidden and a DialogView gets the
                        // openid and access token.
                        if (views != null) {
                            views.hideProgress();
                            if (views instanceof DialogView) {
                                ((DialogView) views).showDialog(response.getData().getOpenid(), response.getData().getAccesstoken());
                            }
                        }
                        break;
                    // 接口参数不正确
                    case 1434:
                        onFail(new KidException(context.getString(R.string.login_wrong_params)));
                        break;
                    default:
                        String errmsg = TextUtils.isEmpty(response.getErrmsg()) ? context.getString(R.string.login_fail) : response.getErrmsg();
                        onFail(new KidException(errmsg));
                        break;
                }
            }

            @Override
            public void onFail(KidException e) {
                if (views != null) {
                    views.hideProgress();
                    views.showError(e.getErrorType(), e.getMessage());
                }
            }
        });
    }


    /**
     * 密码登录
     *
     * @param account
     * @param pwd
     * @param pvid      图片验证码id
     * @param pvstr     图片验证码
     */
    public void loginByPassword(String account, String pwd, String pvid, String pvstr) {
        // Password login is posted to the bind-info endpoint with bus_id "101" and loginfrom "1"
        // fixed.
        Map<String, String> params = new HashMap<>();
        params.put("loginaccount", account);
        params.put("passwd", pwd);
        // Captcha fields are added only when both pvid and pvstr are non-empty, with app code
        // "user".
        if (!TextUtils.isEmpty(pvid) && !TextUtils.isEmpty(pvstr)) {
            params.put("pvid", pvid);
            params.put("pvstr", pvstr);
            params.put("appcode", "user");
        }
        params.put("bus_id", "101");
        params.put("loginfrom", "1");
        api.loginByBindInfo(params, new NetRequest.ResponseCallback<LoginRespModel>() {
            @Override
            public void onStart() {
                if (views != null) {
                    views.showProgress();
                }
            }

            @Override
            public void onSuccess(LoginRespModel response) {
                // Progress is hidden before the switch, although a successful login chains into
                // fetchUserInfo, whose callback does not show it again.
                if (views != null) {
                    views.hideProgress();
                }
                switch (response.getErrno()) {
                    // 登录成功
                    case 0:
                        // The server message is used as is, even when empty, unlike the other
                        // flows that fall back to a local string.
                        if(response.getData() == null){
                            onFail(new KidException(response.getErrmsg()));
                            return;
                        }
                        // Login type 6 is forwarded to loadSocialInfo; resetPassword uses the same
                        // value.
                        fetchUserInfo(6, response.getData());
                        break;
                    // 密码格式不正确
                    case 1028:
                        onFail(new KidException(context.getString(R.string.login_password_format)));
                        break;
                    // 没有此用户
                    case 3520:
                        onFail(new KidException(context.getString(R.string.login_no_user)));
                        break;
                    case 1434:
                        onFail(new KidException(context.getString(R.string.login_wrong_params)));
                        break;
                    // Errno 3501 reports itself as the error type and tells a PhoneLoginView to
                    // show its send-code button, without going through onFail, so no countdown
                    // starts.
                    case 3501:
                        if(views != null) {
                            views.showError(3501,
                                    TextUtils.isEmpty(response.getErrmsg())
                                            ? context.getString(R.string.login_fail)
                                            : response.getErrmsg());
                            if(views instanceof PhoneLoginView) {
                                ((PhoneLoginView) views).showSendCodeButton();
                            }
                        }

                        break;
                    // Errno 3358 passes the pvid from the response data to a PhoneLoginView via
                    // showPhone, for the next attempt's captcha.
                    case 3358:
                        if(views != null && views instanceof PhoneLoginView && response.getData() != null) {
                            ((PhoneLoginView)views).showPhone(response.getData().getPvid());
                        }
                        break;
                    default:
                        String errmsg = TextUtils.isEmpty(response.getErrmsg()) ? context.getString(R.string.login_fail) : response.getErrmsg();
                        onFail(new KidException(errmsg));
                        break;
                }
            }

            // Every failure, including the errno branches routed here, starts the countdown on a
            // PhoneLoginView.
            @Override
            public void onFail(KidException e) {
                if (views != null) {
                    views.hideProgress();
                    views.showError(e.getErrorType(), e.getMessage());
                    if(views instanceof PhoneLoginView) {
                        ((PhoneLoginView)views).startCountdown();
                    }
                }
            }
        });
    }

    /**
     * 重置密码后登录
     * @param account
     * @param newPwd
     * @param code
     */
    public void resetPassword(String account, String newPwd, String code) {
        // Resets the password with a verification code and, on success, logs in through
        // fetchUserInfo; bus_id is fixed at "103".
        Map<String, String> params = new HashMap<>();
        params.put("loginaccount", account);
        params.put("verifycode", code);
        params.put("newpasswd", newPwd);
        params.put("loginfrom", "1");
        params.put("bus_id", "103");

        api.forgetPasswd(params, new NetRequest.ResponseCallback<LoginRespModel>() {
            @Override
            public void onStart() {
                if (views != null) {
                    views.showProgress();
                }
            }

            @Override
            public void onSuccess(LoginRespModel response) {
                // On errno 0 progress stays visible until fetchUserInfo's callback hides it.
                switch (response.getErrno()) {
                    // 重置密码成功
                    case 0:
                        // Missing data is reported with the server message or the login_fail
                        // string, since there is no session to continue with.
                        if (response.getData() == null) {
                            onFail(new KidException(TextUtils.isEmpty(response.getErrmsg()) ? context.getString(R.string.login_fail) : response.getErrmsg()));
                            break;
                        }
                        fetchUserInfo(6, response.getData());
                        break;
                    // 验证码错误
                    case 3339:
                        onFail(new KidException(context.getString(R.string.login_code_wrong)));
                        break;
                    // 没有此用户
                    case 3520:
                        onFail(new KidException(context.getString(R.string.login_no_user)));
                        break;
                    default:
                        // The fallback string here is login_reset_fail rather than login_fail;
                        // this last branch needs no break.
                        String errmsg = TextUtils.isEmpty(response.getErrmsg()) ? context.getString(R.string.login_reset_fail) : response.getErrmsg();
                        onFail(new KidException(errmsg));

                }
            }

            @Override
            public void onFail(KidException e) {
                // Uses the exception's own error type, as the other login flows do.
                if (views != null) {
                    views.hideProgress();
                    views.showError(e.getErrorType(), e.getMessage());
                }
            }
        });
    }

}
