/*
 * Assembles the header map sent with requests. It draws on device ids, app version, city, channel,
 * cached social info, login state and a stored store name. signParams copies the caller's params,
 * adds the encoded guid, and signs them with a seconds timestamp. It returns a fresh header map
 * carrying the signature and timestamp. Each call rebuilds the headers, so login or cache changes
 * show up on the next request.
 */
package com.quarinex.socialeb.util;

import android.content.Context;
import android.text.TextUtils;

import com.quarinex.component.util.AnalyticsUtil;
import com.quarinex.socialeb.app.AppContext;
import com.quarinex.socialeb.ui.login.model.SocialModel;
import com.quarinex.ss.util.encryption.KWKeyUtils;

import app.account.Account;
import app.account.AccountManager;
import config.ConfigManager;
import configdata.ConfigRequest;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HeaderManager {
    private HeaderManager() {
    }

    public static HeaderManager getInstance() {
        return HeaderManager.SingleHolder.instance;
    }

    /**
     * The holder class creates the single instance lazily on first getInstance, with the class
     * loader handling thread safety.
     */
    static class SingleHolder {
        public static HeaderManager instance = new HeaderManager();
    }

    private Map<String, String> buildHeaders() {
        Context context = AppContext.getInstance();
        String guid = AnalyticsUtil.getGuid(context);
        String kwappguid = ScreenUtil.getInstance().getDeviceId();
        Map<String, String> requestHeader = new HashMap<>();
        // Falls back to the device id when the analytics guid is empty.
        requestHeader.put("guid", TextUtils.isEmpty(guid) ? kwappguid : guid);
        requestHeader.put("kwappguid", kwappguid);
        requestHeader.put("platform", "android");
        requestHeader.put("source", "android");
        requestHeader.put("version", String.valueOf(ScreenUtil.getInstance().getVersionCode()));
        requestHeader.put("citycode", AppPreferences.getCurrentCityCode());
        requestHeader.put("_platform_num", "3");
        requestHeader.put("appcode", "shopsjds");
        requestHeader.put("t", "mmzshare");
        SocialModel.SocialInfo socialInfo = JsonCacheUtils.getCache("social_info", SocialModel.SocialInfo.class);
        if (socialInfo != null) {
            requestHeader.put("fx_uid", socialInfo.getSysUid());
            requestHeader.put("invite", socialInfo.getSysInvite());
        }
        if (context != null) {
            requestHeader.put("channel", AppUtils.getChannel(context));
        }
        AccountManager accountManager = AccountManager.getInstance();
        if (accountManager.isLogin()) {
            final Account account = AccountManager.getInstance().getAccount();
            requestHeader.put("uid", account.getUid());
            requestHeader.put("skey", account.getSkey());
            requestHeader.put("phone", account.getPhone());
        } else {
            requestHeader.put("uid", "");
            requestHeader.put("skey", "");
            requestHeader.put("phone", "");
        }

        String storeName = ConfigManager.getInstance().get(new ConfigRequest("store_name_code"));
        if (!TextUtils.isEmpty(storeName)) {
            try {
                // Single-argument URLEncoder.encode uses the platform default charset; encoding
                // failures leave the header out.
                requestHeader.put("smstoreinfo", URLEncoder.encode(storeName));
            } catch (Exception e) {
            }
        }

        return requestHeader;
    }

    public Map<String, String> signParams(Map<String, String> params) {
        Map<String, String> paramMerge = new HashMap<>();
        if (params != null) {
            paramMerge.putAll(params);
        }
        Map<String, String> headMap = buildHeaders();
        String sign = "";
        // Milliseconds divided by 1000, e.g. 12345678 gives "12345"; the same string is signed and
        // sent as signtimestamp.
        String timeStr = Long.toString(System.currentTimeMillis() / 1000);
        try {
            Class.forName("com.quarinex.ss.util.encryption.KWKeyUtils");
            // Overrides any guid passed by the caller before signing. If the key class is missing,
            // signature stays an empty string.
            paramMerge.put("guid", AnalyticsUtil.encodeGuid(headMap.get("guid")));
            sign += 1 + "_" + KWKeyUtils.getSign(paramMerge, timeStr, false);
        } catch (ClassNotFoundException e) {
            AppUtils.handleException(e);
        }

        headMap.put("signtimestamp", timeStr);
        headMap.put("signature", sign);
        return headMap;
    }

    /**
     * Unsigned headers plus the subscribe flag.
     */
    public Map<String, String> buildSubscribeParams() {
        Map<String, String> params = buildHeaders();
        params.put("showSubscribe", "1");
        return params;
    }
}
