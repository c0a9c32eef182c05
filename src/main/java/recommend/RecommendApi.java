/*
 * Builds the shared form params for a recommendation page and posts them to a single
 * recommendation URL. Both post methods start from buildRecommendParams with store id -1, which
 * becomes the default store, and then add the ids to leave out. Only the first-page call also
 * sends the cart's ids.
 */
package recommend;

import com.quarinex.component.function.net.NetRequest;
import com.quarinex.socialeb.util.ScreenUtil;

import app.account.AccountManager;
import app.base.BaseRequestService;
import app.constants.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * Recommendations under the cart (recommendsvc): the params of a page, and the paged calls that
 * leave out the products already in the cart or already shown.
 */
public class RecommendApi extends BaseRequestService {

    /**
     * Params of one page (page -1 with size 1 asks for one replacement); a store id of -1 is the
     * default store "8000".
     */
    public Map<String, String> buildRecommendParams(int pageNum, int pageSize, int storeId) {
        Map<String, String> params = new HashMap<>();
        params.put("version", "v1");
        params.put("storeid", storeId == -1 ? "8000" : String.valueOf(storeId));
        AccountManager accountManager = AccountManager.getInstance();
        // A signed-in user with an account is sent as uid; anyone else is sent as guid with the
        // device id, so exactly one of the two keys is present.
        if (accountManager != null && accountManager.isLogin() && accountManager.getAccount() != null) {
            params.put("uid", accountManager.getAccount().getUid());
        } else {
            params.put("guid", ScreenUtil.getInstance().getDeviceId());
        }
        params.put("source", "1");
        params.put("pagenum", String.valueOf(pageNum));
        params.put("pagesize", String.valueOf(pageSize));
        return params;
    }

    /** First page: cartSkuIds and shownSkuIds are "|"-joined ids left out of the answer. */
    public void postRecommendPage(int pageNum, int pageSize, String cartSkuIds, String shownSkuIds,
                                  NetRequest.ResponseCallback callback) {
        Map<String, String> params = buildRecommendParams(pageNum, pageSize, -1);
        // Null id lists are sent as empty strings, so both keys are always present.
        params.put("skuids", cartSkuIds == null ? "" : cartSkuIds);
        params.put("filterids", shownSkuIds == null ? "" : shownSkuIds);
        // Both methods post to this same URL and differ only in the skuids param.
        post(ApiUrls.rmdInShoppingNonEmptyUrl, params, callback);
    }

    /** A later page, leaving out the recommendations already shown. */
    public void postMoreRecommend(int pageNum, int pageSize, String shownSkuIds, NetRequest.ResponseCallback callback) {
        Map<String, String> params = buildRecommendParams(pageNum, pageSize, -1);
        params.put("filterids", shownSkuIds == null ? "" : shownSkuIds);
        post(ApiUrls.rmdInShoppingNonEmptyUrl, params, callback);
    }
}
