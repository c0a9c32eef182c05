/*
 * Builds form parameter maps for address requests and hands each one, with a URL from
 * AddressConstants.ApiUrls, to the inherited post method along with the caller's callback. The two
 * fetch methods fill the map from the current account at call time. Add, delete and modify forward
 * the caller's map untouched.
 */
package app.address.network;

import app.account.Account;
import app.account.AccountManager;
import app.address.util.AddressConstants;
import app.base.BaseRequestService;

import com.quarinex.component.function.net.NetRequest;
import com.quarinex.socialeb.util.AppPreferences;
import com.quarinex.socialeb.util.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 地址相关的网络请求管理类
 */
public class AddressRequests extends BaseRequestService {

    /**
     * 获取默认地址
     */
    public void fetchDefaultAddress(NetRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The account is dereferenced without a null check, so one must exist when this runs.
        Account account = AccountManager.getInstance().getAccount();

        // 添加基本参数
        params.put("uid", account.getUid());
        params.put("skey", account.getSkey());
        // TYPE_HOME is 0, so addrtype is sent as the string "0".
        params.put("addrtype", AddressConstants.TYPE_HOME + "");
        params.put("version", "1");

        String url = AddressConstants.ApiUrls.GET_DEFAULT_ADDRESS_URL;
        post(url, params, callback);
    }

    /**
     * 获取地址列表
     */
    public void fetchAddressList(NetRequest.ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        Account account = AccountManager.getInstance().getAccount();

        // 添加基本参数
        params.put("uid", account.getUid());
        params.put("skey", account.getSkey());
        // Unlike the default-address request, the list request also sends the visit key and the
        // client IP.
        params.put("visitkey", AppPreferences.getVisitKey());
        params.put("addrtype", AddressConstants.TYPE_HOME + "");
        params.put("version", "1");
        params.put("cltip", ScreenUtil.getInstance().getIp());

        String url = AddressConstants.ApiUrls.GET_ADDRESS_LIST_URL;
        post(url, params, callback);
    }

    /**
     * 添加地址
     */
    public void addAddress(Map<String, String> params, NetRequest.ResponseCallback callback) {
        // No account fields or version are added here, so the caller's map must already hold
        // everything the endpoint needs.
        String url = AddressConstants.ApiUrls.ADD_ADDRESS_URL;
        post(url, params, callback);
    }

    /**
     * 删除地址
     */
    public void deleteAddress(Map<String, String> params, NetRequest.ResponseCallback callback) {
        String url = AddressConstants.ApiUrls.DELETE_ADDRESS_URL;
        post(url, params, callback);
    }

    /**
     * 修改地址
     */
    public void modifyAddress(Map<String, String> params, NetRequest.ResponseCallback callback) {
        String url = AddressConstants.ApiUrls.MODIFY_ADDRESS_URL;
        post(url, params, callback);
    }
}
