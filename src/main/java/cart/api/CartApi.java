/*
 * Builds request parameters for each shopping-cart operation and sends them through the inherited
 * get or post, passing the caller's ResponseCallback straight along so the result arrives there.
 * Most operations come as a pair: a logged-in variant that sends uid, skey and bizType to an
 * OnLine URL, and a guest variant that sends the stored visit key to the matching OffLine URL.
 * Each request method builds a fresh map, and the only outside state read is the visit key from
 * AppPreferences. The two build methods at the end send nothing; they return a parameter map for a
 * recommendation scene, choosing uid or device id from AccountManager.
 */
package cart.api;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import app.account.AccountManager;
import app.constants.ApiUrls;

import com.quarinex.component.function.net.NetRequest.ResponseCallback;
import com.quarinex.socialeb.util.AppPreferences;
import com.quarinex.socialeb.util.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

import app.base.BaseRequestService;

/**
 * 购物车相关
 *
 */

public class CartApi extends BaseRequestService {

    /**
     * Shared "1" used for bizType on logged-in writes and for sourceid in two guest methods; other
     * methods write the literal "1" directly, so changing this constant only affects the places
     * that name it.
     */
    private static final String DEFAULT_VALUE = "1";
    // 接口版本号
    public static final String VERSION = "6";


    /**
     * 购物车页面tip提示
     */
    public void getCartTip(ResponseCallback callback) {
        get(ApiUrls.shoppingCartJsonUrl, callback);
    }

    /**
     * 登录状态，查询购物车优惠券和活动
     */
    public void postCartCouponList(String uid, String skey,
                                   String type, String prid, String addrId, ResponseCallback callback) {
        // Logged-in coupon and promotion query: the map carries both the account credentials and
        // the device visit key, plus fixed source, platform, channel and business codes, and goes
        // to the OnLine cart URL.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("skey", skey);
        params.put("visitkey", AppPreferences.getVisitKey());
        // TextUtils.isEmpty is true for both null and "", so prid is left out entirely rather than
        // sent blank; every method in this class treats prid this way.
        if (!TextUtils.isEmpty(prid)) {
            params.put("prid", prid);
        }
        // Only null skips addrId; an empty string is still sent as addrId="", unlike the prid
        // check above.
        if (addrId != null) {
            params.put("addrId", addrId);
        }
        // Written as the literal "6" rather than VERSION; the values match, but editing VERSION
        // will not change this request.
        params.put("version", "6");
        params.put("sourceid", "1");
        params.put("platformid", "1");
        // type is put as given with no null or empty check, unlike prid and addrId.
        params.put("type", type);
        params.put("channelid", "1");
        params.put("bizType", "1");
        post(ApiUrls.showCartOnLineUrl, params, callback);
    }

    /**
     * 非登录状态，查询购物车优惠券和活动
     */
    public void postCartPromotion(String type, String prid, String addrId, ResponseCallback callback) {
        // Guest counterpart of postCartCouponList: identifies the device only by visit key, sends
        // no uid, skey or bizType, and targets the OffLine URL.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("visitkey", AppPreferences.getVisitKey());
        if (!TextUtils.isEmpty(prid)) {
            params.put("prid", prid);
        }
        if (addrId != null) {
            params.put("addrId", addrId);
        }
        params.put("version", VERSION);
        params.put("sourceid", "1");
        params.put("platformid", "1");
        params.put("type", type);
        params.put("channelid", "1");
        post(ApiUrls.showCartOffLineUrl, params, callback);
    }


    /**
     * 登录状态，查询到的购物车满足领取优惠券和活动
     */
    public void postCartGetCoupon(String uid, String skey, String prid, ResponseCallback callback) {
        // Query for coupons the logged-in cart already qualifies for; it sends version "1" rather
        // than VERSION, and no sourceid, type or channelid.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("skey", skey);
        params.put("visitkey", AppPreferences.getVisitKey());
        if (!TextUtils.isEmpty(prid)) {
            params.put("prid", prid);
        }
        params.put("platformid", "1");
        params.put("version", "1");
        params.put("bizType", "1");
        post(ApiUrls.miniShowCartOnLineUrl, params, callback);
    }

    /**
     * 非登录状态，查询到的购物车满足领取优惠券和活动
     */
    public void postCartTip(String prid, ResponseCallback callback) {
        // Guest form of postCartGetCoupon: visit key instead of credentials, the same version "1",
        // no bizType, posted to the OffLine mini URL.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("visitkey", AppPreferences.getVisitKey());
        if (!TextUtils.isEmpty(prid)) {
            params.put("prid", prid);
        }
        params.put("platformid", "1");
        params.put("version", "1");
        post(ApiUrls.miniShowCartOffLineUrl, params, callback);
    }

    /**
     * 登录状态下，修改某产品
     *
     * @param pageNum  小于1时按1处理
     * @param entityId 店铺id，为-1时传8000
     */
    public void postRecommendWithPage(String uid, String skey, String p, int pageNum, int entityId, int channelId, String prid, ResponseCallback callback) {

        // Logged-in quantity change: p and the clamped page number are joined into one p field,
        // then the shared entity and channel defaults are applied and the map is posted to the
        // modify-product OnLine URL.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("skey", skey);
        params.put("sourceid", "1");
        // Appends the clamped pageNum after a pipe: for p = "A", pageNum 3 gives "A|3" while
        // pageNum 0 or -2 gives "A|1"; p itself is not checked, so a null p becomes "null|1".
        params.put("p", p + "|" + (pageNum >= 1 ? pageNum : 1));
        if (!TextUtils.isEmpty(prid)) {
            params.put("prid", prid);
        }
        // -1 maps to "8000"; any other value is sent in decimal, e.g. 42 becomes "42" and -5 stays
        // "-5". Every method taking entityId repeats this rule.
        params.put("entityid", entityId == -1 ? "8000" : String.valueOf(entityId));
        // Same pattern for the channel: -1 becomes "1", anything else is sent as its own number.
        params.put("channelid", channelId == -1 ? "1" : String.valueOf(channelId));
        params.put("platformid", "1");
        params.put("version", VERSION);
        params.put("bizType", DEFAULT_VALUE);
        post(ApiUrls.modifyProductOnLineUrl, params, callback);
    }

    /**
     * 登录状态下，把购物车中 oldSkuId 这一行换成 p（"skuid|数量"）的规格
     */
    public void changeSku(String uid, String skey, String p, String oldSkuId, int entityId, int channelId, String prid, ResponseCallback callback) {
        // Unlike postRecommendWithPage, p is sent unchanged with no page suffix, and oldskuid
        // names the row being replaced; the map goes to the same modify-product OnLine URL.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("skey", skey);
        params.put("sourceid", "1");
        params.put("p", p);
        params.put("oldskuid", oldSkuId);
        if (!TextUtils.isEmpty(prid)) {
            params.put("prid", prid);
        }
        params.put("entityid", entityId == -1 ? "8000" : String.valueOf(entityId));
        params.put("channelid", channelId == -1 ? "1" : String.valueOf(channelId));
        params.put("platformid", "1");
        params.put("version", VERSION);
        params.put("bizType", DEFAULT_VALUE);
        post(ApiUrls.modifyProductOnLineUrl, params, callback);
    }

    /**
     * 非登录状态下，换规格
     */
    public void changeSkuAsGuest(String p, String oldSkuId, int entityId, int channelId, String prid, ResponseCallback callback) {
        // Guest spec change: visit key replaces uid and skey, sourceid comes from DEFAULT_VALUE,
        // and there is no bizType; posted to the modify-product OffLine URL shared with
        // postRecommendByEntity.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("sourceid", DEFAULT_VALUE);
        params.put("visitkey", AppPreferences.getVisitKey());
        params.put("p", p);
        params.put("oldskuid", oldSkuId);
        if (!TextUtils.isEmpty(prid)) {
            params.put("prid", prid);
        }
        params.put("entityid", entityId == -1 ? "8000" : String.valueOf(entityId));
        params.put("channelid", channelId == -1 ? "1" : String.valueOf(channelId));
        params.put("platformid", "1");
        params.put("version", VERSION);
        post(ApiUrls.modifyProductOffLineUrl, params, callback);
    }

    /**
     * 非登录状态下，修改某产品
     *
     * @param pageNum  小于1时按1处理
     * @param entityId 店铺id，为-1时传8000
     */
    public void postRecommendByEntity(String p, int pageNum, int entityId, int channelId, String prid, ResponseCallback callback) {

        // Guest quantity change; builds p exactly as postRecommendWithPage does, e.g. p "A" with
        // pageNum 0 becomes "A|1".
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("sourceid", DEFAULT_VALUE);
        params.put("visitkey", AppPreferences.getVisitKey());
        params.put("p", p + "|" + (pageNum >= 1 ? pageNum : 1));
        if (!TextUtils.isEmpty(prid)) {
            params.put("prid", prid);
        }
        params.put("entityid", entityId == -1 ? "8000" : String.valueOf(entityId));
        params.put("channelid", channelId == -1 ? "1" : String.valueOf(channelId));
        params.put("platformid", "1");
        params.put("version", VERSION);
        post(ApiUrls.modifyProductOffLineUrl, params, callback);
    }

    /**
     * 登录状态下，加产品
     *
     * @param entityId 店铺id，为-1时传8000
     */
    public void postRecommendGoods(String uid, String skey, String p, int entityId, int channelId, String prid, ResponseCallback callback) {

        // Logged-in add: p is passed through unchanged, with no page suffix, to the add-count
        // OnLine URL.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("skey", skey);
        params.put("sourceid", "1");
        params.put("p", p);
        if (!TextUtils.isEmpty(prid)) {
            params.put("prid", prid);
        }
        params.put("entityid", entityId == -1 ? "8000" : String.valueOf(entityId));
        params.put("channelid", channelId == -1 ? "1" : String.valueOf(channelId));
        params.put("platformid", "1");
        params.put("version", VERSION);
        params.put("bizType", DEFAULT_VALUE);
        post(ApiUrls.addCountOnLineUrl, params, callback);
    }

    /**
     * 非登录状态下，加产品
     *
     * @param entityId 店铺id，为-1时传8000
     */
    public void postRecommendGoodsByPage(String p, int entityId, int channelId, String prid, ResponseCallback callback) {

        // Guest add mirrors postRecommendGoods with the visit key in place of credentials and no
        // bizType.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("sourceid", "1");
        params.put("visitkey", AppPreferences.getVisitKey());
        params.put("p", p);
        if (!TextUtils.isEmpty(prid)) {
            params.put("prid", prid);
        }
        params.put("entityid", entityId == -1 ? "8000" : String.valueOf(entityId));
        params.put("channelid", channelId == -1 ? "1" : String.valueOf(channelId));
        params.put("platformid", "1");
        params.put("version", VERSION);
        post(ApiUrls.addCountOffLineUrl, params, callback);
    }

    /**
     * 登录状态下，减产品
     *
     * @param entityId 店铺id，为-1时传8000
     */
    public void postRecommendGoodsUser(String uid, String skey, String p, int entityId, int channelId, String prid, ResponseCallback callback) {

        // Logged-in reduce: same parameter set as the add request, differing only in the
        // reduce-count OnLine URL, so callers choose the method by direction rather than by
        // parameters.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("skey", skey);
        params.put("sourceid", "1");
        params.put("p", p);
        if (!TextUtils.isEmpty(prid)) {
            params.put("prid", prid);
        }
        params.put("entityid", entityId == -1 ? "8000" : String.valueOf(entityId));
        params.put("channelid", channelId == -1 ? "1" : String.valueOf(channelId));
        params.put("platformid", "1");
        params.put("version", VERSION);
        params.put("bizType", DEFAULT_VALUE);
        post(ApiUrls.reduceCountOnLineUrl, params, callback);
    }

    /**
     * 非登录状态下，减产品
     *
     * @param entityId 店铺id，为-1时传8000
     */
    public void postRecommendByPage(String p, int entityId, int channelId, String prid, ResponseCallback callback) {

        // Guest reduce; visitkey is put after prid here, but put order does not change which pairs
        // the map holds.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("sourceid", "1");
        params.put("p", p);
        if (!TextUtils.isEmpty(prid)) {
            params.put("prid", prid);
        }
        params.put("visitkey", AppPreferences.getVisitKey());
        params.put("entityid", entityId == -1 ? "8000" : String.valueOf(entityId));
        params.put("channelid", channelId == -1 ? "1" : String.valueOf(channelId));
        params.put("platformid", "1");
        params.put("version", VERSION);
        post(ApiUrls.reduceCountOffLineUrl, params, callback);
    }

    /**
     * 登录状态下，删除产品
     *
     * @param entityId 店铺id，为-1时传8000
     */
    public void postRecommendSpecUser(String uid, String skey, String p, int entityId, int channelId, String prid, ResponseCallback callback) {

        // Logged-in delete with the same fields as add and reduce, posted to the delete-product
        // OnLine URL.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("skey", skey);
        params.put("sourceid", "1");
        params.put("p", p);
        if (!TextUtils.isEmpty(prid)) {
            params.put("prid", prid);
        }
        params.put("entityid", entityId == -1 ? "8000" : String.valueOf(entityId));
        params.put("channelid", channelId == -1 ? "1" : String.valueOf(channelId));
        params.put("platformid", "1");
        params.put("version", VERSION);
        params.put("bizType", DEFAULT_VALUE);
        post(ApiUrls.deleteProductOnLineUrl, params, callback);
    }

    /**
     * 非登录状态下，删除产品
     *
     * @param entityId 店铺id，为-1时传8000
     */
    public void postRecommendSpecByPage(String p, int entityId, int channelId, String prid, ResponseCallback callback) {

        // Guest delete with visit key and no bizType, posted to the delete-product OffLine URL.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("sourceid", "1");
        params.put("p", p);
        if (!TextUtils.isEmpty(prid)) {
            params.put("prid", prid);
        }
        params.put("visitkey", AppPreferences.getVisitKey());
        params.put("entityid", entityId == -1 ? "8000" : String.valueOf(entityId));
        params.put("channelid", channelId == -1 ? "1" : String.valueOf(channelId));
        params.put("platformid", "1");
        params.put("version", VERSION);
        post(ApiUrls.deleteProductOffLineUrl, params, callback);
    }

    /**
     * 登录状态下，勾选产品
     *
     * @param entityId 店铺id，为-1时传8000
     */
    public void postRecommendSpecGoods(String uid, String skey, String p, int entityId, int channelId, String prid, ResponseCallback callback) {

        // Logged-in select of the rows named in p, posted to the select-product OnLine URL.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("skey", skey);
        params.put("sourceid", "1");
        params.put("p", p);
        if (!TextUtils.isEmpty(prid)) {
            params.put("prid", prid);
        }
        params.put("entityid", entityId == -1 ? "8000" : String.valueOf(entityId));
        params.put("channelid", channelId == -1 ? "1" : String.valueOf(channelId));
        params.put("platformid", "1");
        params.put("version", VERSION);
        params.put("bizType", DEFAULT_VALUE);
        post(ApiUrls.selectProductOnLineUrl, params, callback);
    }

    /**
     * 非登录状态下，勾选产品
     *
     * @param entityId 店铺id，为-1时传8000
     */
    public void postRecommendSpecPage(String p, int entityId, int channelId, String prid, ResponseCallback callback) {

        // Guest select, built the same way as the other guest row actions.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("sourceid", "1");
        params.put("p", p);
        if (!TextUtils.isEmpty(prid)) {
            params.put("prid", prid);
        }
        params.put("visitkey", AppPreferences.getVisitKey());
        params.put("entityid", entityId == -1 ? "8000" : String.valueOf(entityId));
        params.put("channelid", channelId == -1 ? "1" : String.valueOf(channelId));
        params.put("platformid", "1");
        params.put("version", VERSION);
        post(ApiUrls.selectProductOffLineUrl, params, callback);
    }

    /**
     * 登录状态下，取消勾选产品
     *
     * @param entityId 店铺id，为-1时传8000
     */
    public void postRecommendOftenGoods(String uid, String skey, String p, int entityId, int channelId, String prid, ResponseCallback callback) {

        // Logged-in unselect; parameters are identical to postRecommendSpecGoods, and only the
        // unselect OnLine URL differs.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("skey", skey);
        params.put("sourceid", "1");
        params.put("p", p);
        if (!TextUtils.isEmpty(prid)) {
            params.put("prid", prid);
        }
        params.put("entityid", entityId == -1 ? "8000" : String.valueOf(entityId));
        params.put("channelid", channelId == -1 ? "1" : String.valueOf(channelId));
        params.put("platformid", "1");
        params.put("version", VERSION);
        params.put("bizType", DEFAULT_VALUE);
        post(ApiUrls.unSelectProductOnLineUrl, params, callback);
    }

    /**
     * 非登录状态下，取消勾选产品
     *
     * @param entityId 店铺id，为-1时传8000
     */
    public void postRecommendOftenPage(String p, int entityId, int channelId, String prid, ResponseCallback callback) {

        // Guest unselect, posted to the unselect OffLine URL.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("sourceid", "1");
        params.put("p", p);
        if (!TextUtils.isEmpty(prid)) {
            params.put("prid", prid);
        }
        params.put("visitkey", AppPreferences.getVisitKey());
        params.put("entityid", entityId == -1 ? "8000" : String.valueOf(entityId));
        params.put("channelid", channelId == -1 ? "1" : String.valueOf(channelId));
        params.put("platformid", "1");
        params.put("version", VERSION);
        post(ApiUrls.unSelectProductOffLineUrl, params, callback);
    }

    /**
     * 登录状态下，全选产品
     *
     * @param entityId 店铺id，为-1时传8000
     */
    public void postShopOften(String uid, String skey, int entityId, int channelId, String prid, ResponseCallback callback) {

        // Logged-in select-all acts on the whole cart, so no p is sent; the rest mirrors the
        // single-row requests.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("skey", skey);
        if (!TextUtils.isEmpty(prid)) {
            params.put("prid", prid);
        }
        params.put("entityid", entityId == -1 ? "8000" : String.valueOf(entityId));
        params.put("channelid", channelId == -1 ? "1" : String.valueOf(channelId));
        params.put("sourceid", "1");
        params.put("platformid", "1");
        params.put("version", VERSION);
        params.put("bizType", DEFAULT_VALUE);
        post(ApiUrls.selectAllOnLineUrl, params, callback);
    }

    /**
     * 非登录状态下，全选产品
     *
     * @param entityId 店铺id，为-1时传8000
     */
    public void postShopOftenByPrid(int entityId, int channelId, String prid, ResponseCallback callback) {

        // Guest select-all without p, identified by the visit key.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("sourceid", "1");
        params.put("visitkey", AppPreferences.getVisitKey());
        if (!TextUtils.isEmpty(prid)) {
            params.put("prid", prid);
        }
        params.put("entityid", entityId == -1 ? "8000" : String.valueOf(entityId));
        params.put("channelid", channelId == -1 ? "1" : String.valueOf(channelId));
        params.put("platformid", "1");
        params.put("version", VERSION);
        post(ApiUrls.selectAllOffLineUrl, params, callback);
    }

    /**
     * 登录状态下，取消全选产品
     *
     * @param entityId 店铺id，为-1时传8000
     */
    public void postShopSpec(String uid, String skey, int entityId, int channelId, String prid, ResponseCallback callback) {

        // Logged-in unselect-all, no p, posted to the unselect-all OnLine URL.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("skey", skey);
        params.put("sourceid", "1");
        if (!TextUtils.isEmpty(prid)) {
            params.put("prid", prid);
        }
        params.put("entityid", entityId == -1 ? "8000" : String.valueOf(entityId));
        params.put("channelid", channelId == -1 ? "1" : String.valueOf(channelId));
        params.put("platformid", "1");
        params.put("version", VERSION);
        params.put("bizType", DEFAULT_VALUE);
        post(ApiUrls.unSelectAllOnLineUrl, params, callback);
    }

    /**
     * 非登录状态下，取消全选产品
     *
     * @param entityId 店铺id，为-1时传8000
     */
    public void postShopSpecByPrid(int entityId, int channelId, String prid, ResponseCallback callback) {

        // Guest unselect-all, no p, posted to the unselect-all OffLine URL.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("sourceid", "1");
        params.put("visitkey", AppPreferences.getVisitKey());
        if (!TextUtils.isEmpty(prid)) {
            params.put("prid", prid);
        }
        params.put("entityid", entityId == -1 ? "8000" : String.valueOf(entityId));
        params.put("channelid", channelId == -1 ? "1" : String.valueOf(channelId));
        params.put("platformid", "1");
        params.put("version", VERSION);
        post(ApiUrls.unSelectAllOffLineUrl, params, callback);
    }

    /**
     * 登录状态下，更新主产品
     *
     * @param entityId 店铺id，为-1时传8000
     */
    public void postShopSpecDetail(String uid, String skey, String p, String dp, int entityId, int channelId, String prid, ResponseCallback callback) {

        // Logged-in main-product update carries both p and dp unchanged, and unlike the other
        // logged-in writes it also sends the visit key alongside uid and skey.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("skey", skey);
        params.put("p", p);
        params.put("dp", dp);
        params.put("sourceid", "1");
        params.put("visitkey", AppPreferences.getVisitKey());
        if (!TextUtils.isEmpty(prid)) {
            params.put("prid", prid);
        }
        params.put("entityid", entityId == -1 ? "8000" : String.valueOf(entityId));
        params.put("channelid", channelId == -1 ? "1" : String.valueOf(channelId));
        params.put("platformid", "1");
        params.put("version", VERSION);
        params.put("bizType", DEFAULT_VALUE);
        post(ApiUrls.updateMainPdtOnLineUrl, params, callback);
    }

    /**
     * 非登录状态下，更新主产品
     *
     * @param entityId 店铺id，为-1时传8000
     */
    public void postShopOftenDetail(String p, String dp, int entityId, int channelId, String prid, ResponseCallback callback) {

        // Guest main-product update with p and dp, visit key only, no bizType.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("p", p);
        params.put("dp", dp);
        params.put("sourceid", "1");
        params.put("visitkey", AppPreferences.getVisitKey());
        if (!TextUtils.isEmpty(prid)) {
            params.put("prid", prid);
        }
        params.put("entityid", entityId == -1 ? "8000" : String.valueOf(entityId));
        params.put("channelid", channelId == -1 ? "1" : String.valueOf(channelId));
        params.put("platformid", "1");
        params.put("version", VERSION);
        post(ApiUrls.updateMainPdtOffLineUrl, params, callback);
    }

    /**
     * 构建为你挑选参数
     *
     * @param pageNum  页码
     * @param pageSize 页大小
     * @return
     */
    public Map<String, String> buildOftenShopParams(int pageNum, int pageSize) {
        // Builds, but does not send, the form map for the RMD_SHOP_OFTEN recommendation scene; it
        // uses a HashMap rather than ArrayMap, and its version "v1" is unrelated to VERSION.
        Map<String, String> params = new HashMap<>();
        params.put("version", "v1");
        params.put("storeid", "8000");//固定8000
        AccountManager accountManager = AccountManager.getInstance();
        // The account is used only when the manager exists, reports a login and has an account;
        // any failed check falls back to the device id, so the map holds exactly one of uid or
        // guid.
        if (accountManager != null && accountManager.isLogin() && accountManager.getAccount() != null) {
            params.put("uid", accountManager.getAccount().getUid());
        } else {
            params.put("guid", ScreenUtil.getInstance().getDeviceId());
        }
        params.put("source", "1");
        // pageNum and pageSize are sent as given, without the clamping the cart methods apply, so
        // 0 or -1 reach the server as "0" or "-1".
        params.put("pagenum", String.valueOf(pageNum));
        params.put("pagesize", String.valueOf(pageSize));
        params.put("scene", "RMD_SHOP_OFTEN");
        return params;
    }

    /**
     * 构建RMD_SHOP_SPEC推荐场景的参数
     *
     * @param pageNum  页码
     * @param pageSize 页大小
     * @return
     */
    public Map<String, String> buildShopSpecParams(int pageNum, int pageSize) {
        // Same construction as buildOftenShopParams, differing only in the scene value, so changes
        // to the identity or paging rules need making in both to keep the two scenes alike.
        Map<String, String> params = new HashMap<>();
        params.put("version", "v1");
        params.put("storeid", "8000");//固定8000
        AccountManager accountManager = AccountManager.getInstance();
        if (accountManager != null && accountManager.isLogin() && accountManager.getAccount() != null) {
            params.put("uid", accountManager.getAccount().getUid());
        } else {
            params.put("guid", ScreenUtil.getInstance().getDeviceId());
        }
        params.put("source", "1");
        params.put("pagenum", String.valueOf(pageNum));
        params.put("pagesize", String.valueOf(pageSize));
        params.put("scene", "RMD_SHOP_SPEC");
        return params;
    }
}
