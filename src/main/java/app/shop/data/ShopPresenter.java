/*
 * Implements the shop data source by calling three API clients and returning their observables
 * with the same wiring. Each request runs on the IO scheduler, delivers on the Android main
 * thread, and is bound to the lifecycle provider given at construction, except operateSku. The
 * account's uid and skey are read from the account manager on each call rather than stored.
 * getShopBar also writes its data to the JSON cache. getSelfOrUpShopBar uses cached social info to
 * choose which shop to load. Several methods build a JSON "params" string instead of sending
 * separate form fields.
 */
package app.shop.data;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.quarinex.component.base.RespModel;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.socialeb.ui.base.BasePresenter;
import com.quarinex.socialeb.ui.login.model.SocialModel.SocialInfo;
import com.quarinex.socialeb.ui.shop.model.ProfitMonthModel;
import com.quarinex.socialeb.ui.shop.model.ProfitNowModel;
import com.quarinex.socialeb.ui.shop.model.SaleDataMoneyModel;
import com.quarinex.socialeb.ui.shop.model.SaleDataRuleModel;
import com.quarinex.socialeb.ui.shop.model.ShopBarModel;
import com.quarinex.socialeb.ui.shop.model.ShopProdModel;
import com.quarinex.socialeb.ui.shop.model.SkuJoinModel;
import com.quarinex.socialeb.util.JsonCacheUtils;
import com.quarinex.socialeb.util.RequestParams;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import app.account.AccountManager;
import api.ApiService;
import app.constants.ApiUrls;
import app.shop.network.ProfitApi;
import app.shop.network.ShopApi;

/**
 * Results flow back through the returned observables; the ShopCallback view is only passed to the
 * base class.
 */
public class ShopPresenter extends BasePresenter<ShopContract.ShopCallback> implements ShopContract.ShopDataSource{

    /**
     * All three clients are created by field initializers, once per presenter instance.
     */
    private ShopApi shopApi= ApiClient.create(ShopApi.class);
    /**
     * Used only for the three plain-text config fetches: signs, fans background and gift packs.
     */
    private ApiService miscApi = ApiClient.create(ApiService.class);
    /**
     * Profit endpoints take their parameters as one JSON-encoded query value.
     */
    private ProfitApi profitApi = ApiClient.create(ProfitApi.class);

    /**
     * The base class keeps the lifecycle provider; later methods read it as lifecycleProvider.
     */
    public ShopPresenter(ShopContract.ShopCallback view, LifecycleProvider<?> lifecycleProvider) {
        super(view, lifecycleProvider);
    }

    @Override
    public Observable<ShopProdModel> getShopProds(Integer index, Integer pageSize) {
        // Sends the current account's uid with index and pageSize exactly as given. No skey is
        // sent for this list.
        return shopApi.getShopProds(
                AccountManager.getInstance().getAccount().getUid(), index, pageSize, ApiUrls.storeCtrListSkuUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle());
    }

    /**
     * 获取小店基本信息, 成功后写入缓存
     */
    @Override
    public Observable<ShopBarModel> getShopBar() {

        // Posts the account's uid and skey to the store-load URL.
        return shopApi.getShopBarWithSkey(
                AccountManager.getInstance().getAccount().getUid(),
                AccountManager.getInstance().getAccount().getSkey(),
                ApiUrls.storeCtrLoadUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .doOnNext(new Consumer<ShopBarModel>() {
                    // Because doOnNext comes after observeOn and bindToLifecycle, the cache write
                    // runs on the main thread. It is skipped if the lifecycle ended before the
                    // response arrived.
                    @Override
                    public void accept(ShopBarModel shopBarModel) throws Exception {
                        handleShopBar(shopBarModel);
                    }

                    // Belongs to the anonymous consumer, not to the presenter.
                    public void handleShopBar(ShopBarModel shopBarModel) throws Exception {
                        // A null model or null data leaves any existing "shop_bar" cache entry
                        // untouched, so an empty response does not clear it.
                        if (shopBarModel != null && shopBarModel.getData() != null) {
                            JsonCacheUtils.putCache("shop_bar",shopBarModel.getData());
                        }
                    }
                });
    }

    /**
     * 获取自己或者上级小店基本信息
     */
    @Override
    public Observable<ShopBarModel> getSelfOrUpShopBar() {
        // uid stays null when no "social_info" entry is cached, and that null is passed straight
        // to the request.
        String uid = null;
        SocialInfo socialInfo = JsonCacheUtils.getCache("social_info", SocialInfo.class);
        if (socialInfo != null) {
            // Fans load their upline's shop, falling back to the uid stored in the social info
            // when no upline is set. For example, a fan whose upline has uid U queries U's shop.
            // Non-fans load their own shop.
            if (socialInfo.isFans()) {
                if (socialInfo.uplineinfo != null) {
                    uid = socialInfo.uplineinfo.getUid();
                } else {
                    uid = socialInfo.uid;
                }
            } else {
                // This branch takes the uid from the account manager, not from socialInfo.uid.
                uid = AccountManager.getInstance().getAccount().getUid();
            }
        }

        // Uses the same store-load URL as getShopBar but sends no skey and writes no cache.
        return shopApi.getUpShopBar(uid, ApiUrls.storeCtrLoadUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle());
    }

    /**
     * 编辑小店基本信息
     */
    @Override
    public Observable<RespModel> updateShopInfo(String storeName, String brief, String introduction, String logoUrl, String bgImageUrl, int operateType) {

        // Every shop field and operateType is forwarded as given, together with the account's uid
        // and skey.
        return shopApi.updateShopInfo(
                AccountManager.getInstance().getAccount().getUid(),
                AccountManager.getInstance().getAccount().getSkey(),
                storeName, brief, introduction, logoUrl, bgImageUrl, operateType, ApiUrls.storeCtrSaveUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle());
    }

    /**
     * 设置商品状态
     */
    @Override
    public Observable<RespModel> operateSku(String skuId, int operateType) {
        // This stream is not composed with bindToLifecycle, so its delivery does not depend on the
        // lifecycle provider.
        return shopApi.operateSkuStatus(
                AccountManager.getInstance().getAccount().getUid(),
                AccountManager.getInstance().getAccount().getSkey(),
                skuId, operateType, ApiUrls.storeCtrSetSkuUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 删除商品
     */
    @Override
    public Observable<RespModel> deleteSkus(String skuIds) {
        // skuIds is sent as a single form field; its format is whatever the caller builds.
        return shopApi.deleteSkus(
                AccountManager.getInstance().getAccount().getUid(),
                AccountManager.getInstance().getAccount().getSkey(),
                skuIds,
                ApiUrls.storeCtrSortSkuUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle());
    }

    /**
     * 获取店招配置
     */
    @Override
    public Observable<String> getSigns()
    {

        // Emits the raw response text; parsing is left to the subscriber.
        return miscApi.requestText(ApiUrls.dianzhaoJsonUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle());

    }

    /**
     * 获取邀请粉丝背景图配置
     */
    @Override
    public Observable<String> getInvitingFansBg() {

        // Emits the raw response text for the fans background config.
        return miscApi.requestText(ApiUrls.fansJsonUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle());
    }

    /**
     * 获取小店收益数据
     */
    @Override
    public Observable<ProfitNowModel> getProfitNow() {
        // The parameter object from RequestParams is serialized to a JSON string. ProfitApi sends
        // that string as the "params" query value.
        Gson gson = new Gson();
        String params = gson.toJson(RequestParams.newObjectParams().putUid().putSkey().build());

        return profitApi.getProfitNow(ApiUrls.saleEarningsUrl, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle());
    }

    /**
     * 获取小店月度收益数据
     */
    @Override
    public Observable<ProfitMonthModel> getProfitMonth(Map<String, Object> params) {
        // The caller's map is serialized to JSON as-is; unlike getProfitNow, no account fields are
        // added here.
        Gson gson = new Gson();
        String paramNew = gson.toJson(params);

        return profitApi.getProfitMonth(ApiUrls.salesByMonthUrl, paramNew)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle());
    }

    /**
     * 获取开店礼包配置
     */
    @Override
    public Observable<String> getFansGiftPacks() {

        // Emits the raw response text for the gift pack config.
        return miscApi.requestText(ApiUrls.kaidianJsonUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle());
    }

    /**
     * 批量查询商品加入状态
     */
    @Override
    public Observable<SkuJoinModel> getSkuJoinInfo(String uid, String skuIds) {
        // The uid comes from the argument rather than from the account manager, and no skey is
        // sent.
        return shopApi.getSkuJoinInfo(ApiUrls.storeCtrListSkuStateUrl, uid, skuIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle());
    }

    /**
     * 获取店铺销售数据_规则
     */
    @Override
    public Observable<SaleDataRuleModel> getShopSaleRule() {

        // Builds the JSON by hand with only uid and skey; its string form goes in the "params"
        // form field.
        JSONObject requestJson = new JSONObject();
        requestJson.put("uid", AccountManager.getInstance().getAccount().getUid());
        requestJson.put("skey", AccountManager.getInstance().getAccount().getSkey());

        return shopApi.getSaleDataRule(ApiUrls.rewardRuleUrl, requestJson.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle());

    }

    /**
     * 获取店铺销售数据_金额
     */
    @Override
    public Observable<SaleDataMoneyModel> getShopSaleData() {

        // Same shape as the rule request, plus "type", which is fixed to the string "1" on every
        // call.
        JSONObject requestJson = new JSONObject();
        requestJson.put("uid", AccountManager.getInstance().getAccount().getUid());
        requestJson.put("skey", AccountManager.getInstance().getAccount().getSkey());
        requestJson.put("type", "1");

        // Posts the JSON string as the single "params" form field to the performance rewards URL.
        return shopApi.getSaleDataMoney(ApiUrls.performanceRewardsUrl, requestJson.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle());

    }

}
