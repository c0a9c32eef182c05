/*
 * Drives phone-based login through FormRequests: it sends SMS codes, checks whether a picture
 * captcha is needed and fetches it, registers through WeChat, and then loads the user profile.
 * Results go to a RequestView listener, which is cast to CaptchaView or LoginResultView depending
 * on the step, so the listener must implement those types where those steps run. setListener must
 * be called before sendSmsCode, because it builds the shared SMS callback. The numeric codes given
 * to callbacks label the step in showError.
 */
package app.login;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quarinex.component.base.RespModel;
import com.quarinex.component.function.net.KidException;
import com.quarinex.component.function.net.NetRequest;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.login.model.LoginRespModel;
import com.quarinex.socialeb.ui.login.model.LoginSuccessModel;
import com.quarinex.socialeb.ui.login.model.NeedPicRespModel;
import com.quarinex.socialeb.ui.login.model.SocialModel;
import com.quarinex.socialeb.util.AppPreferences;

import services.AppServices;

import app.api2.FormRequests;

import crypto.payload.Base64Util;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class LoginManager {

    private Context context;
    private RequestView listener;
    /**
     * Shared by every SMS-code request; it is null until setListener runs and again after release.
     */
    private NetRequest.ResponseCallback callback;
    private FormRequests api;

    public LoginManager(Context context) {
        this.context = context;
        api = new FormRequests();
    }

    public void setListener(RequestView listener) {
        this.listener = listener;
        // bizCode 3 tags progress and errors from SMS requests. The base onSuccess first hides
        // progress, and then errno picks the outcome: 0 reports onSuccess(3), and the other listed
        // codes map to fixed or server messages.
        callback = new RequestCallback<RespModel>(3, this.listener) {

            @Override
            public void onSuccess(RespModel model) {
                super.onSuccess(model);
                switch (model.getErrno()) {
                    case 0:
                        if (LoginManager.this.listener != null) {
                            LoginManager.this.listener.onSuccess(3);
                        }
                        break;
                    // The listener must implement CaptchaView whenever this errno can arrive, or
                    // the cast throws ClassCastException.
                    case 3349:
                        if (LoginManager.this.listener != null) {
                            ((CaptchaView) LoginManager.this.listener).refreshCaptcha();
                        }
                        // An empty errmsg falls back to the generic code-error string, and the
                        // base onFail then calls showError(3, msg).
                        onFail(new KidException(TextUtils.isEmpty(model.getErrmsg()) ? context.getString(R.string.login_code_error) : model.getErrmsg()));
                        break;
                    // For 3337, the message is always the login_code_frequency string, whatever
                    // the server sent.
                    case 3337:
                        onFail(new KidException(context.getString(R.string.login_code_frequency)));
                        break;
                    case 102:
                        onFail(new KidException(context.getString(R.string.login_phone_wrong)));
                        break;
                    default:
                        onFail(new KidException(TextUtils.isEmpty(model.getErrmsg()) ? context.getString(R.string.login_code_error) : model.getErrmsg()));

                }
            }
        };
    }

    /**
     * Callbacks already handed to FormRequests keep the listener reference they copied at
     * construction, so they still hide progress and show errors; overrides that read the manager's
     * listener see null and skip their view calls.
     */
    public void release() {
        listener = null;
        callback = null;
    }

    /**
     * 发送验证码
     */
    public void sendSmsCode(String cellphone,String pvid,String pvstr) {
        // api.cancel() runs before every send, and the bus id passed down is always "102".
        api.cancel();
        requestCode("102", cellphone,pvid,pvstr);
    }

    /**
     * Builds the form with mobile, bus_id and a fixed tem_id. The captcha fields pvid, pvstr and
     * appcode are added only when both pvid and pvstr are non-empty; for example, a set pvid with
     * an empty pvstr sends neither.
     */
    private void requestCode(String tplId, String cellphone, String  pvid,String pvstr) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", cellphone);
        params.put("bus_id", tplId);
        params.put("tem_id", "1001");
        if(!TextUtils.isEmpty(pvid) && !TextUtils.isEmpty(pvstr)){
            params.put("pvid", pvid);
            params.put("pvstr", pvstr);
            params.put("appcode", "user");
        }
        api.sendVerifyCode(params, callback);
    }

    /**
     * 微信登录
     *
     * @param cellphone
     * @param code
     * @param inviterCode
     * @param openid
     */
    public void loginWithWechat(final String cellphone, String code, String inviterCode, String openid, String token,String loginFrom, String registerSource) {
        String wxAppid = null;

        try {
            // Any exception while walking this chain, a null link included, is rethrown as
            // KidException, so the method throws before any request is sent.
            wxAppid = AppServices.getInstance().getAppProxy().getThirdAccount().getWxAppid();
        } catch (Exception e) {
            throw new KidException("wxappid == null");
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", cellphone);
        params.put("appid", wxAppid);
        params.put("verifycode", code);
        params.put("access_token", token);
        // invitecode is left out when empty; loginfrom defaults to "1" and FregisterSource
        // defaults to "6" when their arguments are empty.
        if (!TextUtils.isEmpty(inviterCode)) {
            params.put("invitecode", inviterCode);
        }
        params.put("openid", openid);
        params.put("loginfrom", TextUtils.isEmpty(loginFrom) ? "1" : loginFrom);
        params.put("FregisterSource", TextUtils.isEmpty(registerSource) ? "6" : registerSource);
        // bizCode 5 tags this request. The override does not call super.onSuccess, so on errno 0
        // the progress stays shown and is left to fetchUserInfo's callback; error codes hide it
        // through onFail.
        api.wechatRegister(params, new RequestCallback<LoginRespModel>(5, listener) {
            @Override
            public void onSuccess(LoginRespModel data) {
                switch (data.getErrno()) {
                    case 0:
                        // The phone number is stored before the profile fetch, so it stays saved
                        // even if that fetch fails.
                        AppPreferences.setPhoneNum(cellphone);
                        // Passes busId 3, not 5, so profile errors and loadSocialInfo use code 3.
                        fetchUserInfo(3, data.getData());
                        break;
                    // 3339 and 3532 both map to the same wrong-code message.
                    case 3339:
                        onFail(new KidException(context.getString(R.string.login_code_wrong)));
                        break;
                    case 3532:
                        onFail(new KidException(context.getString(R.string.login_code_wrong)));
                        break;
                    case 3549:
                        onFail(new KidException(context.getString(R.string.login_phone_has_bind)));
                        break;
                    default:
                        onFail(new KidException(TextUtils.isEmpty(data.getErrmsg()) ? context.getString(R.string.login_bind_fail) : data.getErrmsg()));
                }
            }
        });
    }

    /**
     * 根据uid&skey获取用户信息
     */
    private void fetchUserInfo(final int busId, final LoginRespModel.LoginInfo loginInfo) {
        final String uid = loginInfo.getUid();
        final String skey = loginInfo.getSkey();
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("skey", skey);
        params.put("padetail", "1");
        // This is a plain ResponseCallback, so onStart shows no progress; the progress left
        // showing by the login call is hidden in the branches below.
        api.getMmzSocialInfo(params, new NetRequest.ResponseCallback<SocialModel>() {
            @Override
            public void onSuccess(SocialModel model) {
                // A non-zero errno goes through this callback's own onFail, which hides progress
                // and shows the error under busId.
                if (model.getErrno() != 0) {
                    onFail(new KidException(context.getString(R.string.login_user_info_fail)));
                    return;
                }
                SocialModel.SocialInfo data = model.getData();
                // A null data payload returns silently: no error is shown and progress stays
                // visible.
                if (data == null) {
                    return;
                }
                // uid and skey from the login reply are written into the profile before it is
                // serialized to JSON for loadSocialInfo.
                data.skey = skey;
                data.uid = uid;
                String json = JSON.toJSONString(data);
                // The profile is handed on only when the service singleton and its proxy both
                // exist; otherwise it is dropped, and the view is still notified below.
                if (AppServices.getInstance() != null && AppServices.getInstance().getAppProxy() != null) {
                    AppServices.getInstance().getAppProxy().loadSocialInfo(busId, json);
                }

                if (listener != null) {
                    listener.hideProgress();
                    // Only LoginResultView listeners receive the result; other listeners just have
                    // progress hidden.
                    if (listener instanceof LoginResultView) {
                        LoginSuccessModel successModel = new LoginSuccessModel();
                        successModel.setUid(uid);
                        successModel.setSkey(skey);
                        successModel.setNew(loginInfo.isNewUser());
                        successModel.setFirstLogin(loginInfo.isFirstLogin());
                        successModel.setComplete(loginInfo.isComplete());
                        // Merchant is true only when mmzinviter is non-empty and not "0": "" or
                        // "0" gives false, and "123" gives true.
                        successModel.setMerchant(!TextUtils.isEmpty(loginInfo.getMmzinviter()) && !loginInfo.getMmzinviter().equals("0"));
                        ((LoginResultView) listener).onLoginResult(successModel);
                    }
                }
            }

            @Override
            public void onFail(KidException e) {
                if (listener != null) {
                    listener.hideProgress();
                    listener.showError(busId, e.getMessage());
                }
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Sends only uid and skey; the caller's callback gets the result directly, and no listener is
     * involved.
     */
    public void saveUserInfo(String uid, String skey, NetRequest.ResponseCallback<RespModel> callback) {
        Map<String, String> param = new HashMap<>();
        param.put("uid", uid);
        param.put("skey", skey);
        api.modifyUserInfo(param, callback);
    }

    /**
     * Asks whether a picture code is needed and, on errno 0, chains into requestImageCode with the
     * returned pv and pvid. onStart and onFail are overridden as empty, so no progress is shown
     * and failures stay silent.
     */
    public void requestPicCode(final String busId, final String cellphone) {
        Map<String, String> params = new HashMap<>();
        params.put("bus_id", busId);
        params.put("mobile", cellphone);
        api.isNeedPictureVerifyCode(params, new RequestCallback<NeedPicRespModel>(8, listener) {
            @Override
            public void onSuccess(NeedPicRespModel model) {
                if (model.getErrno() == 0) {
                    // getData() is used without a null check, so an errno 0 reply must carry a
                    // data object.
                    requestImageCode(cellphone, busId, model.getData().getPv(), model.getData().getPvid());
                }
            }

            @Override
            public void onFail(KidException e) {
            }

            @Override
            public void onStart() {
            }
        });
    }


    public void requestImageCode(final String cellphone, final String busId, final int pv, String pvid) {
        // A pv of 0 or an empty pvid ends the call before any request is made.
        if (pv == 0 || TextUtils.isEmpty(pvid)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        // appCode and appServiceCode are sent Base64-encoded, with getBytes using the platform
        // default charset; identity carries pvid unchanged.
        params.put("appCode", Base64Util.encode("user".getBytes()));
        params.put("identity", pvid);
        params.put("appServiceCode", Base64Util.encode(busId.getBytes()));
        api.getUcodeNumber(params, new RequestCallback<String>(8, listener) {
            @Override
            public void onSuccess(String data) {
                if (LoginManager.this.listener != null) {
                    try {
                        // ISO-8859-1 turns each char in the range 0–255 into exactly one byte, so
                        // the image bytes come back unchanged only if the body was decoded the
                        // same way. The listener must implement CaptchaView for the cast below.
                        byte[] image = data.getBytes("ISO-8859-1");
                        ((CaptchaView) LoginManager.this.listener).showCaptcha(cellphone, pv, pvid, image);
                    } catch (UnsupportedEncodingException e) {
                    }
                }
            }

            @Override
            public void onFail(KidException e) {
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Base callback that ties a request to the view: it shows progress on start, hides it on
     * success, and on failure hides it and calls showError with its bizCode. Subclasses that
     * report errors call onFail from onSuccess to reuse this path.
     */
    static class RequestCallback<T> implements NetRequest.ResponseCallback<T> {
        private RequestView listener;
        private int bizCode;
        private Boolean showProgress;

        /**
         * Defaults showProgress to true.
         */
        public RequestCallback(int bizCode, RequestView listener) {
            this(bizCode, listener, true);
        }

        public RequestCallback(int bizCode, RequestView listener, boolean showProgress) {
            this.listener = listener;
            this.bizCode = bizCode;
            this.showProgress = showProgress;
        }

        @Override
        public void onStart() {
            // A null listener turns every hook into a no-op.
            if (showProgress && listener != null) {
                listener.showProgress();
            }
        }

        @Override
        public void onSuccess(T data) {
            if (listener != null) {
                listener.hideProgress();
            }
        }

        @Override
        public void onFail(KidException e) {
            if (listener != null) {
                listener.hideProgress();
                listener.showError(bizCode, e.getMessage());
            }
        }
    }
}
