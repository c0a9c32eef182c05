/*
 * Builds the two butler GET requests: a fixed settings document loaded through the inherited get,
 * and a resource list loaded through NetRequest with query parameters.
 */
package butler.remote;

import androidx.collection.ArrayMap;

import com.quarinex.component.function.net.NetRequest;

import aihelper.AiHelper;

import common.BaseApi;

import java.util.Map;

public class ButlerRemoteApi extends BaseApi {


    /**
     * 获取管家的设置列表
     *
     * @param requestCallback
     */
    public void getIconSetting(NetRequest.ResponseCallback requestCallback) {
        // This request sends no query parameters and no user identity.
        String url = "https://cms.store.example/publish/998/IconSetting.json";
        get(url, requestCallback);
    }

    /**
     * 获取管家的云管列表
     *
     * @param callback
     */
    public void getResourceList(NetRequest.ResponseCallback callback) {
        String url = "https://echo.store.example/service/resources";
        Map<String, String> p = new ArrayMap<>();
        // uid and skey are added only for a logged-in user. The version parameter "1" is always
        // sent, so an anonymous request carries only that parameter.
        if (AiHelper.isLoggedIn()) {
            p.put("uid", AiHelper.getUid2());
            p.put("skey", AiHelper.getSkey2());
        }
        p.put("version", "1");
        NetRequest.get(url, p, callback);
    }
}
