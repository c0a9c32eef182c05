/*
 * Carries the login details sent when a socket connection is opened: device token, app code,
 * device type, customer id, app version, SSO identity, platform number and login state. The longer
 * constructors set loginState from whether a customer id is present. toJson turns the whole bean
 * into JSON through fastjson, which reads the public getters.
 */
package packet;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

/**
 * 连接登录连接信息
 */
public class LoginInfo implements JsonSerializable {

    private String deviceToken;
    private String appCode;
    /**
     * Device type starts at 1 and changes only through setDeviceType.
     */
    private int deviceType = 1;
    private String customerId;
    private String appVersion;
    private String ssoUserId;
    private String ssoToken;
    private String platformNo;
    /**
     * Holds one of the LoginState values; only the constructors and setLoginState assign it.
     */
    private int loginState;//通知服务端登录状态

    public LoginInfo() {
    }
    /**
     * This constructor leaves loginState at 0, which equals LOGGED_OUT, whatever the customer id
     * later becomes.
     */
    public LoginInfo(String appCode, String token) {
        this.appCode = appCode;
        this.deviceToken = token;
    }

    public LoginInfo(String appCode, String deviceToken, String customerId, String appVersion, String platformNo) {
        this.appCode = appCode;
        this.deviceToken = deviceToken;
        this.customerId = customerId;
        this.appVersion = appVersion;
        this.platformNo = platformNo;
        // A null or empty customer id means LOGGED_OUT, and any other value means LOGGED_IN; for
        // example, "" gives 0 and "42" gives 1.
        if (TextUtils.isEmpty(customerId)) {
            loginState = LoginState.LOGGED_OUT;
        } else {
            loginState = LoginState.LOGGED_IN;
        }
    }

    public LoginInfo(String appCode, String deviceToken, String customerId, String appVersion, String ssoUserId, String ssoToken, String platformNo) {
        this.appCode = appCode;
        this.deviceToken = deviceToken;
        this.customerId = customerId;
        this.appVersion = appVersion;
        this.ssoUserId = ssoUserId;
        this.ssoToken = ssoToken;
        this.platformNo = platformNo;
        // The same customer-id rule as the five-argument constructor; the SSO fields do not affect
        // the state.
        if (TextUtils.isEmpty(customerId)) {
            loginState = LoginState.LOGGED_OUT;
        } else {
            loginState = LoginState.LOGGED_IN;
        }
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String token) {
        this.deviceToken = token;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getSsoUserId() {
        return ssoUserId;
    }

    public void setSsoUserId(String ssoUserId) {
        this.ssoUserId = ssoUserId;
    }

    public String getSsoToken() {
        return ssoToken;
    }

    public void setSsoToken(String ssoToken) {
        this.ssoToken = ssoToken;
    }

    public String getPlatformNo() {
        return platformNo;
    }

    public void setPlatformNo(String platformNo) {
        this.platformNo = platformNo;
    }

    public int getLoginState() {
        return loginState;
    }

    public void setLoginState(int loginState) {
        this.loginState = loginState;
    }

    /**
     * fastjson writes a key for each getter, including deviceType and loginState; null string
     * fields are left out by default.
     */
    @Override
    public String toJson() {
        return JSON.toJSONString(this);
    }

    /**
     * Integer codes for loginState, sent to the server as they are.
     */
    public interface LoginState {
        int LOGGED_OUT = 0;
        int LOGGED_IN = 1;
        int UNKNOWN = 2;
    }
}
