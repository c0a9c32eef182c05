/*
 * Builds the parameter maps for product, promotion, seller and coupon requests and hands each one
 * to the inherited post or get, together with a URL and the caller's callback. Every method but
 * postParams builds a fresh map on each call. The only shared inputs are the account read from
 * AccountManager and the visit key read from AppPreferences. Common conventions recur across
 * methods: constant "1" source and platform flags, optional ids added only when non-empty, and, in
 * several methods, entity and channel defaults of 8000 and 1. Methods return void, so results
 * reach the caller only through the callback.
 */
package app.network;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.quarinex.component.function.net.NetRequest;
import com.quarinex.socialeb.ui.cart.model.CartItemRef;
import com.quarinex.socialeb.util.AppPreferences;

import java.util.List;
import java.util.Map;

import app.account.AccountManager;
import app.base.BaseRequestService;
import app.constants.ApiUrls;

/**
 * Holds no fields of its own, so calls made on one instance don't affect each other.
 */
public class ProductRequests extends BaseRequestService {

    /**
     * Sends the caller's map unchanged to the same itemCommUrl that queryProductDetail uses; no
     * keys are added here.
     */
    public void postParams(Map<String, String> params, NetRequest.ResponseCallback callback) {
        post(ApiUrls.itemCommUrl, params, callback);
    }

    /**
     * Sends the cart items as one JSON string in the p field, beside fixed scene, outstore and
     * version flags, to addOmniProductUrl; entityId and channelId are sent as given, with no
     * default.
     */
    public void addItemsToCart(String uid, String skey, String entityId, String channelId,
                               List<CartItemRef> list, NetRequest.ResponseCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("skey", skey);
        params.put("sourceid", "1");
        params.put("platformid", "1");
        params.put("entityid", entityId);
        params.put("channelid", channelId);
        params.put("sceneid", "2");

        // A raw Map is used because the value is a List, not a String. Wrapping the list this way
        // means a two-item list is sent as p={"p":[item1,item2]}.
        Map p = new ArrayMap();
        p.put("p", list);
        params.put("p", JSON.toJSONString(p));
        params.put("outstore", "1");
        params.put("version", "1");

        post(ApiUrls.addOmniProductUrl, params, callback);
    }


    /**
     * Logged-in variant of queryProductItem: it adds uid, skey and bizType and posts to
     * addProductOnLineUrl instead of addProductOffLineUrl; the rest of the map is built the same
     * way.
     */
    public void queryProductInfo(String uid, String skey, String visitKey, String p, String prid,
                                 String wsid, String entityId, String channelId, NetRequest.ResponseCallback callback) {
        Map<String, String> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("skey", skey);
        params.put("visitkey", visitKey);
        params.put("p", p);
        params.put("sourceid", "1");
        // TextUtils.isEmpty is true for both null and "", so either one leaves prid, and wsid
        // below, out of the map entirely.
        if (!TextUtils.isEmpty(prid)) {
            params.put("prid", prid);
        }
        if (!TextUtils.isEmpty(wsid)) {
            params.put("wsid", wsid);
        }
        // A null or empty entityId becomes "8000", and channelId likewise becomes "1". For
        // example, entityId "" and channelId "5" send entityid=8000 and channelid=5. Reassigning
        // the parameters changes nothing for the caller.
        entityId = TextUtils.isEmpty(entityId) ? "8000" : entityId;
        params.put("entityid", entityId);
        // 设置渠道号
        channelId = TextUtils.isEmpty(channelId) ? "1" : channelId;
        params.put("channelid", channelId);
        params.put("platformid", "1");
        params.put("bizType", "1");

        post(ApiUrls.addProductOnLineUrl, params, callback);

    }

    /**
     * Unlike the product calls, this uses the keys item, source, entity and channel, and an empty
     * entity or channel is dropped rather than defaulted.
     */
    public void queryProductAttributes(String uid, String skey, String item, String entity,
                                       String channel, NetRequest.ResponseCallback callback) {
        Map<String, String> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("skey", skey);
        params.put("item", item);
        params.put("source", "1");
        if (!TextUtils.isEmpty(entity)) {
            params.put("entity", entity);
        }
        if (!TextUtils.isEmpty(channel)) {
            params.put("channel", channel);
        }

        post(ApiUrls.setAttentionCommodityUrl, params, callback);
    }

    /**
     * Anonymous counterpart of queryProductInfo: it is identified only by visitKey and follows the
     * same prid/wsid and 8000/1 default rules.
     */
    public void queryProductItem(String visitKey, String p, String prid, String wsid, String entityId,
                                 String channelId, NetRequest.ResponseCallback callback) {
        Map<String, String> params = new ArrayMap<>();
        params.put("visitkey", visitKey);
        params.put("p", p);
        params.put("sourceid", "1");
        if (!TextUtils.isEmpty(prid)) {
            params.put("prid", prid);
        }
        if (!TextUtils.isEmpty(wsid)) {
            params.put("wsid", wsid);
        }
        entityId = TextUtils.isEmpty(entityId) ? "8000" : entityId;
        params.put("entityid", entityId);
        // 设置渠道号
        channelId = TextUtils.isEmpty(channelId) ? "1" : channelId;
        params.put("channelid", channelId);

        params.put("platformid", "1");

        post(ApiUrls.addProductOffLineUrl, params, callback);

    }

    /**
     * pid is put unconditionally and only prid is optional; the fixed version and detail_source
     * values go to itemCommUrl with it.
     */
    public void queryProductDetail(String prid, String pid, NetRequest.ResponseCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        params.put("pid", pid);

        if (!TextUtils.isEmpty(prid)) {
            params.put("prid", prid);
        }

        params.put("version", "0_0_3_0");
        params.put("detail_source", "1");
        post(ApiUrls.itemCommUrl, params, callback);
    }

    /**
     * Takes entity and channel as ints where -1 means unset, and converts them to strings after
     * defaulting. For example, -1 and 7 send entityid=8000 and channelid=7. Only -1 is replaced;
     * any other value, even another negative one, is sent as is.
     */
    public void addPromotionToCart(String uid, String skey, String pmid, int pmType, String p,
                                   int entityId, int channelId, String prid, String mainSkuId, NetRequest.ResponseCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("skey", skey);
        params.put("pmid", pmid);
        params.put("pmtype", String.valueOf(pmType));
        params.put("p", p);
        params.put("sourceid", "1");
        if (!TextUtils.isEmpty(prid)) {
            params.put("prid", prid);
        }

        // -1 means "not set": fall back to the default entity and channel
        entityId = entityId == -1 ? 8000 : entityId;
        channelId = channelId == -1 ? 1 : channelId;
        params.put("entityid", String.valueOf(entityId));
        params.put("channelid", String.valueOf(channelId));
        params.put("platformid", "1");
        params.put("bizType", "1");
        // The key is spelled MainSkuId with a capital M, unlike the other keys, and it is sent
        // only when mainSkuId is non-empty.
        if (!TextUtils.isEmpty(mainSkuId)) {
            params.put("MainSkuId", mainSkuId);
        }

        post(ApiUrls.updatePresentOnLineUrl, params, callback);

    }

    /**
     * Anonymous counterpart of addPromotionToCart: the visit key comes from AppPreferences rather
     * than a parameter, no uid, skey or bizType is sent, and it posts to updatePresentOffLineUrl.
     */
    public void queryPromotionSku(String pmid, int pmType, String p, int entityId, int channelId,
                                  String prid, String mainSkuId, NetRequest.ResponseCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("visitkey", AppPreferences.getVisitKey());
        params.put("pmid", pmid);
        params.put("pmtype", String.valueOf(pmType));
        params.put("p", p);
        params.put("sourceid", "1");
        if (!TextUtils.isEmpty(prid)) {
            params.put("prid", prid);
        }
        entityId = entityId == -1 ? 8000 : entityId;
        channelId = channelId == -1 ? 1 : channelId;
        params.put("entityid", String.valueOf(entityId));
        params.put("channelid", String.valueOf(channelId));
        params.put("platformid", "1");
        if (!TextUtils.isEmpty(mainSkuId)) {
            params.put("MainSkuId", mainSkuId);
        }

        post(ApiUrls.updatePresentOffLineUrl, params, callback);
    }

    /**
     * Page size is fixed at 10, and pageNo is passed through as the caller's string.
     */
    public void querySellerPage(String sellerId, String pageNo,
                                NetRequest.ResponseCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("sellerId", sellerId);
        params.put("pageNo", pageNo);
        params.put("pageSize", "10");

        post(ApiUrls.storeComponentListUrl, params, callback);
    }

    /**
     * This is the only method here that targets a hard-coded absolute URL instead of an ApiUrls
     * constant, and it sends with get.
     */
    public void queryCocObject(String cid, String objectId,
                               NetRequest.ResponseCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("cid", cid);
        params.put("object_id", objectId);

        get("https://coc.shop.example/do", params, callback);
    }

    public void queryCategorySeller(String categoryId, String sellerId,
                                    NetRequest.ResponseCallback callback) {
        // categoryId + "" leaves a String unchanged but turns null into the text "null"; the raw
        // ArrayMap accepts the values without generics.
        ArrayMap params = new ArrayMap();
        params.put("categoryId", categoryId + "");
        params.put("sellerId", sellerId);

        post(ApiUrls.sizeInfoUrl, params, callback);
    }

    /**
     * Reads uid and skey from AccountManager without the isLogin check that querySkuOptions makes,
     * so it relies on an account being present.
     */
    public void queryBatchEntity(String batchCode, String entityId,
                                 NetRequest.ResponseCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("uid", AccountManager.getInstance().getAccount().getUid());
        params.put("skey", AccountManager.getInstance().getAccount().getSkey());
        params.put("source", "1");
        params.put("batchcode", batchCode);
        params.put("entityid", entityId);

        post(ApiUrls.receiveCouponUrl, params, callback);
    }


    /**
     * option picks the paging keys: 1 sends r_page/r_pageSize, 2 sends a_page/a_pageSize, and any
     * other value sends no paging. For example, option 2, page 3 and pageSize 20 give a_page=3 and
     * a_pageSize=20.
     */
    public void querySkuOptions(String skuInfo, int option, String entityId, int page, int pageSize,
                                NetRequest.ResponseCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // uid and skey are added only for a logged-in user; otherwise the request goes out without
        // them.
        if (AccountManager.getInstance().isLogin()) {
            params.put("uid", AccountManager.getInstance().getAccount().getUid());
            params.put("skey", AccountManager.getInstance().getAccount().getSkey());
        }
        params.put("source", "1");
        params.put("skuinfo", skuInfo);
        params.put("option", Integer.toString(option));
        params.put("entityid", entityId);
        params.put("businesssource", "1");
        if (option == 1) {
            params.put("r_page", Integer.toString(page));
            params.put("r_pageSize", Integer.toString(pageSize));
        } else if (option == 2) {
            params.put("a_page", Integer.toString(page));
            params.put("a_pageSize", Integer.toString(pageSize));
        }

        post(ApiUrls.availableCouponsUrl, params, callback);
    }

    /**
     * Overload of queryProductAttributes told apart by parameter types; it fetches with get from
     * couponListUrl and adds querytype only when non-empty.
     */
    public void queryProductAttributes(String skuInfo, String entityId, String queryType,
                                       NetRequest.ResponseCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        if (AccountManager.getInstance().isLogin()) {
            params.put("uid", AccountManager.getInstance().getAccount().getUid());
            params.put("skey", AccountManager.getInstance().getAccount().getSkey());
        }
        params.put("source", "1");
        params.put("skuinfo", skuInfo);
        params.put("entityid", entityId);
        if (!TextUtils.isEmpty(queryType)) {
            params.put("querytype", queryType);
        }

        get(ApiUrls.couponListUrl, params, callback);

    }

    /**
     * The channel is fixed at "1" here rather than taken from the caller, and uid and skey are
     * optional as in querySkuOptions.
     */
    public void queryItemsChannel(String items, String entityId, NetRequest.ResponseCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        if (AccountManager.getInstance().isLogin()) {
            params.put("uid", AccountManager.getInstance().getAccount().getUid());
            params.put("skey", AccountManager.getInstance().getAccount().getSkey());
        }
        params.put("source", "1");
        params.put("items", items);
        params.put("platformid", "1");
        params.put("channelid", "1");
        params.put("entityid", entityId);
        params.put("businesstype", "1");

        get(ApiUrls.cartCouponsUrl, params, callback);
    }

    /**
     * Reads the account the same way as queryBatchEntity, with no login check, but adds platformid
     * and channelid and posts to cartReceiveCouponUrl.
     */
    public void submitBatchCode(String batchCode, String entityId, NetRequest.ResponseCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("uid", AccountManager.getInstance().getAccount().getUid());
        params.put("skey", AccountManager.getInstance().getAccount().getSkey());
        params.put("source", "1");
        params.put("batchcode", batchCode);
        params.put("platformid", "1");
        params.put("entityid", entityId);
        params.put("channelid", "1");
        post(ApiUrls.cartReceiveCouponUrl, params, callback);
    }

    /**
     * The int skuId is sent as its decimal string, so 1024 becomes "1024".
     */
    public void querySkuId(int skuId, NetRequest.ResponseCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        if (AccountManager.getInstance().isLogin()) {
            params.put("uid", AccountManager.getInstance().getAccount().getUid());
            params.put("skey", AccountManager.getInstance().getAccount().getSkey());
        }
        params.put("source", "1");
        params.put("skuId", Integer.toString(skuId));
        get(ApiUrls.couponExchangeUrl, params, callback);

    }
}
