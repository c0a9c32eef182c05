/*
 * Wraps login, registration, verification-code and user-info endpoints as one-line calls onto the
 * BaseApi post and get helpers. Each method sends its parameters to a fixed URL from ApiUrls and
 * hands the response to the given callback. Building credentials and other parameters is up to the
 * caller, except in postUserItem, the only method that assembles its own map.
 */
package app.api2;

import androidx.collection.ArrayMap;

import com.quarinex.component.function.net.NetRequest;

import java.util.Map;

import app.constants.ApiUrls;
import common.BaseApi;

public class FormRequests extends BaseApi {

    /**
     * Posts the caller's map as given; every method below follows this pattern except
     * getAppSignUpResult and postUserItem.
     */
    public void loginByBindInfo(Map<String, String> params, NetRequest.ResponseCallback cb) {
        post(ApiUrls.loginByBindInfoUrl, params, cb);
    }

    public void loginByVerifyCode(Map<String, String> params, NetRequest.ResponseCallback cb) {
        post(ApiUrls.loginByVerifyCodeUrl, params, cb);
    }

    public void wechatLogin(Map<String, String> params, NetRequest.ResponseCallback cb) {
        post(ApiUrls.wechatLoginUrl, params, cb);
    }

    public void forgetPasswd(Map<String, String> params, NetRequest.ResponseCallback cb) {
        post(ApiUrls.forgetPasswdUrl, params, cb);
    }

    public void registerByBindInfo(Map<String, String> params, NetRequest.ResponseCallback cb) {
        post(ApiUrls.registerByBindInfoUrl, params, cb);
    }

    public void wechatRegister(Map<String, String> params, NetRequest.ResponseCallback cb) {
        post(ApiUrls.wechatRegisterUrl, params, cb);
    }

    public void getUserInfo(Map<String, String> params, NetRequest.ResponseCallback cb) {
        post(ApiUrls.userInfoUrl, params, cb);
    }

    public void getMmzSocialInfo(Map<String, String> params, NetRequest.ResponseCallback cb) {
        post(ApiUrls.mmzSocialInfoUrl, params, cb);
    }

    public void isNeedPictureVerifyCode(Map<String, String> params, NetRequest.ResponseCallback cb) {
        post(ApiUrls.isNeedPictureVerifyCodeUrl, params, cb);
    }

    public void getUcodeNumber(Map<String, String> params, NetRequest.ResponseCallback cb) {
        post(ApiUrls.ucodeNumberUrl, params, cb);
    }

    public void sendVerifyCode(Map<String, String> params, NetRequest.ResponseCallback cb) {
        post(ApiUrls.sendVerifyCodeUrl, params, cb);
    }

    public void sendVerifyCodeByUid(Map<String, String> params, NetRequest.ResponseCallback cb) {
        post(ApiUrls.sendVerifyCodeByUidUrl, params, cb);
    }

    public void logout(Map<String, String> params, NetRequest.ResponseCallback cb) {
        post(ApiUrls.logoutUrl, params, cb);
    }

    public void modifyUserInfo(Map<String, String> params, NetRequest.ResponseCallback cb) {
        post(ApiUrls.modifyUserInfoUrl, params, cb);
    }

    /**
     * The only GET in this class, and it takes no parameters.
     */
    public void getAppSignUpResult(NetRequest.ResponseCallback cb) {
        get(ApiUrls.appSignUpResultJsonUrl, cb);
    }

    /**
     * Builds the map itself, with source fixed to 1, and posts it to the attention-store URL; uid
     * and skey go into the map exactly as passed.
     */
    public void postUserItem(String uid, String skey, String item, NetRequest.ResponseCallback cb) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("skey", skey);
        params.put("source", "1");
        params.put("item", item);
        post(ApiUrls.setAttentionStoreUrl, params, cb);
    }
}
