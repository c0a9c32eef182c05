/*
 * Wraps each search-related HTTP endpoint in an RxJava Observable. Most methods put their request,
 * often serialized to JSON, into a parameter map and create the API through ApiClient. They may
 * unwrap part of the response body, then bind to the host activity's lifecycle, subscribe on the
 * IO scheduler and deliver on the Android main thread. The cart methods work differently: they
 * chain on the app's region Observable and turn request errors into default values.
 * searchAllCartInfo zips two of those cart results into one model.
 */
package com.example.kwmodulesearch.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.example.kwmodulesearch.model.AllCartInfoModel;
import com.example.kwmodulesearch.model.CMSHotDefaultKeyBean;
import com.example.kwmodulesearch.model.CartMiniData;
import com.example.kwmodulesearch.model.KWStoreInfoModel;
import com.example.kwmodulesearch.model.KwCouponSearchResult;
import com.example.kwmodulesearch.model.KwSelectStoreModel;
import com.example.kwmodulesearch.model.KwStockModel;
import com.example.kwmodulesearch.model.MixedSearchResponseBean;
import com.quarinex.socialeb.ui.bigdata.model.RecommendRespModel;
import com.example.kwmodulesearch.model.SearchCartPromotionModel;
import com.example.kwmodulesearch.model.SearchCourseResponseBean;
import com.example.kwmodulesearch.model.SearchDetailRequestBean;
import com.example.kwmodulesearch.model.SearchRecipeRequestBean;
import com.example.kwmodulesearch.model.SearchRecipeResponseBean;
import com.example.kwmodulesearch.model.SearchRequestBean;
import com.example.kwmodulesearch.model.SearchResponseBean;
import com.example.kwmodulesearch.util.SearchUtils;
import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.component.util.AnalyticsUtil;

import api.CartApi;
import api.HotKeyApi;
import api.SearchApi;
import api.StockApi;
import api.StoreInfoApi;
import api.StoreSelectApi;
import appproxy.AppProxy;
import services.AppServices;
import appproxy.AuthAccount;
import config.ConfigManager;
import configdata.ConfigRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchRepository {

    /**
     * This context is cast to KidBaseActivity in every method that binds to the lifecycle, so it
     * must be that activity type. Otherwise those methods throw ClassCastException while the chain
     * is being built, before any request is sent.
     */
    private Context context;

    public SearchRepository(Context context) {
        this.context = context;
    }

    /**
     * 全局搜索
     */
    public Observable<List<MixedSearchResponseBean.RowsBean>> searchMixed(SearchDetailRequestBean requestBean) {
        // The whole request bean is serialized with fastjson and sent as one "wd" parameter, not
        // as separate fields.
        String example = JSON.toJSONString(requestBean);
        Map<String, String> params = new HashMap<>(16);
        params.put("wd", example);
        return ApiClient.create(SearchApi.class)
                .searchMixed(params)
                .map(new Function<MixedSearchResponseBean, List<MixedSearchResponseBean.RowsBean>>() {
                    @Override
                    public List<MixedSearchResponseBean.RowsBean> apply(MixedSearchResponseBean mixedSearchResponseBean) throws Exception {
                        // Only content.rows reaches the subscriber. All other fields of the mixed
                        // response are dropped here.
                        return mixedSearchResponseBean.getContent().getRows();
                    }
                })
                .compose(((KidBaseActivity) context).<List<MixedSearchResponseBean.RowsBean>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SearchResponseBean> searchProducts(SearchRequestBean requestBean) {
        // Same single "wd" JSON parameter as the mixed search.
        String str = JSON.toJSONString(requestBean);
        Map<String, String> params = new HashMap<>(16);
        params.put("wd", str);
        // A non-empty skuCooperatorId sends the request to the cooperator product endpoint. A null
        // or empty one uses the normal product search. The parameters are the same either way.
        return (!TextUtils.isEmpty(requestBean.getSkuCooperatorId()) ?
                ApiClient.create(SearchApi.class).searchCooperatorProducts(params)
                : ApiClient.create(SearchApi.class).searchProducts(params))
                .compose(((KidBaseActivity) context).<SearchResponseBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<KwCouponSearchResult> searchCoupons(SearchRequestBean requestBean) {
        // Coupon search reuses the product request bean and the same "wd" JSON encoding.
        String str = JSON.toJSONString(requestBean);
        Map<String, String> params = new HashMap<>(16);
        params.put("wd", str);
        return ApiClient.create(SearchApi.class)
                .searchCoupons(params)
                .compose(((KidBaseActivity) context).<KwCouponSearchResult>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    public Observable<KwSelectStoreModel> searchStores(String sku) {
        Map<String, String> params = new HashMap<>(16);
        params.put("skuid", sku);
        // Latitude and longitude are read from stored config at call time, not passed in by the
        // caller.
        String lat = ConfigManager.getInstance().getValue(new ConfigRequest("key_location_latitude"));
        String lon = ConfigManager.getInstance().getValue(new ConfigRequest("key_location_longitude"));
        // Coordinates are sent only when neither stored value is exactly "0". For example, lat "0"
        // and lon "118.7" sends neither. Lat "32.0" and lon "118.7" sends both.
        if (!TextUtils.equals(lat, "0") && !TextUtils.equals(lon, "0")) {
            params.put("longitude", lon);
            params.put("latitude", lat);
        }
        // districtCode is a constant sent on every call, whether or not coordinates were added.
        params.put("districtCode", "320001");
        return ApiClient.create(StoreSelectApi.class)
                .selectStores(params)
                .compose(((KidBaseActivity) context).<KwSelectStoreModel>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<KwStockModel> searchStock(String sku, String storeId, String option) {

        // Stock lookup needs both sku and storeId. source is a fixed value.
        Map<String, String> params = new HashMap<>(16);
        params.put("skuid", sku);
        params.put("storeid", storeId);
        params.put("source", "2");
        // option is omitted entirely when null or empty, not sent as an empty value.
        if (!TextUtils.isEmpty(option)) {
            params.put("option", option);
        }
        String lat = ConfigManager.getInstance().getValue(new ConfigRequest("key_location_latitude"));
        String lon = ConfigManager.getInstance().getValue(new ConfigRequest("key_location_longitude"));
        // Same "0" check as in searchStores, but here longitude goes under pointx and latitude
        // under pointy.
        if (!TextUtils.equals(lat, "0") && !TextUtils.equals(lon, "0")) {
            params.put("pointx", lon);
            params.put("pointy", lat);
        }
        return ApiClient.create(StockApi.class)
                .queryStock(params)
                .compose(((KidBaseActivity) context).<KwStockModel>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CMSHotDefaultKeyBean.DataBean> searchHotWords(int flag) {
        Observable<CMSHotDefaultKeyBean> observable;
        // Each supported flag picks its own HotKeyApi endpoint. Flags 10, 15 and any value outside
        // the listed cases fall to default, which emits an empty bean without a network call.
        switch (flag) {
            case 1:
                observable = ApiClient.create(HotKeyApi.class).getHotKeysForFlag1();
                break;
            case 2:
                observable = ApiClient.create(HotKeyApi.class).getHotKeysForFlag2();
                break;
            case 3:
                observable = ApiClient.create(HotKeyApi.class).getHotKeysForFlag3();
                break;
            case 4:
                observable = ApiClient.create(HotKeyApi.class).getHotKeysForFlag4();
                break;
            case 5:
                observable = ApiClient.create(HotKeyApi.class).getHotKeysForFlag5();
                break;
            case 6:
                observable = ApiClient.create(HotKeyApi.class).getHotKeysForFlag6();
                break;
            case 7:
                observable = ApiClient.create(HotKeyApi.class).getHotKeysForFlag7();
                break;
            case 8:
                observable = ApiClient.create(HotKeyApi.class).getHotKeysForFlag8();
                break;
            case 9:
                observable = ApiClient.create(HotKeyApi.class).getHotKeysForFlag9();
                break;
            case 11:
                observable = ApiClient.create(HotKeyApi.class).getHotKeysForFlag11();
                break;
            case 12:
                observable = ApiClient.create(HotKeyApi.class).getHotKeysForFlag12();
                break;
            case 13:
                observable = ApiClient.create(HotKeyApi.class).getHotKeysForFlag13();
                break;
            case 14:
                observable = ApiClient.create(HotKeyApi.class).getHotKeysForFlag14();
                break;
            case 16:
                observable = ApiClient.create(HotKeyApi.class).getHotKeysForFlag16();
                break;
            default:
                observable = Observable.just(new CMSHotDefaultKeyBean());
        }

        return observable
                .map(new Function<CMSHotDefaultKeyBean, CMSHotDefaultKeyBean.DataBean>() {
                    @Override
                    public CMSHotDefaultKeyBean.DataBean apply(CMSHotDefaultKeyBean cmsHotDefaultKeyBean) throws Exception {
                        // Subscribers get only the data part of the hot-key response, not the
                        // wrapper.
                        return cmsHotDefaultKeyBean.getData();
                    }
                })
                .compose(((KidBaseActivity) context).<CMSHotDefaultKeyBean.DataBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<KWStoreInfoModel.BaseInfoBean> searchStoreInfo(String businessId, String storeId) {
        Map<String, String> params = new HashMap<>(16);
        params.put("business_id", businessId);
        // flag is a fixed value sent with every store-info request.
        params.put("flag", "63");
        // store_id is added only when non-empty, so a lookup can be made by businessId alone.
        if (!TextUtils.isEmpty(storeId)) {
            params.put("store_id", storeId);
        }
        return ApiClient.create(StoreInfoApi.class)
                .getStoreInfo(params)
                .map(new Function<KWStoreInfoModel, KWStoreInfoModel.BaseInfoBean>() {
                    @Override
                    public KWStoreInfoModel.BaseInfoBean apply(KWStoreInfoModel kwStoreInfoModel) throws Exception {
                        // Unwraps data.base_info, so subscribers get only the base info and not
                        // the rest of the store model.
                        return kwStoreInfoModel.getData().getBase_info();
                    }
                })
                .compose(((KidBaseActivity) context).<KWStoreInfoModel.BaseInfoBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取购物车信息
     */
    public Observable<AllCartInfoModel> searchAllCartInfo(String pid) {
        // zip pairs the first mini-cart flag with the first promotion text and emits them as one
        // AllCartInfoModel. Both inner requests map their errors to defaults (false and ""), so a
        // failed cart call still produces a model. Unlike the other methods, no lifecycle binding
        // or scheduler is applied here.
        return Observable.zip(getMiniCartData(), searchCartPromotion(pid), new BiFunction<Boolean, String, AllCartInfoModel>() {

            @Override
            public AllCartInfoModel apply(Boolean aBoolean, String s) throws Exception {
                AllCartInfoModel allCartInfoModel = new AllCartInfoModel();
                allCartInfoModel.setDesc(s);
                allCartInfoModel.setFlag(aBoolean);
                return allCartInfoModel;
            }
        });
    }

    /**
     * 获取轻量购物车信息
     */
    public Observable<Boolean> getMiniCartData() {
        // Each link is checked before use. If the app services, the proxy or its region Observable
        // is missing, the method falls through to emit false without making a request.
        if (AppServices.getInstance() != null
                && AppServices.getInstance().getAppProxy() != null
                && AppServices.getInstance().getAppProxy().getRegionId() != null) {
            // The region id emitted by the app proxy drives the request. Each region emission
            // triggers one mini-cart call through flatMap.
            return AppServices.getInstance().getAppProxy().getRegionId()
                    .map(new Function<String, String>() {
                        @Override
                        public String apply(String region) throws Exception {
                            return region;
                        }
                    }).flatMap(new Function<String, ObservableSource<Boolean>>() {
                        @Override
                        public ObservableSource<Boolean> apply(String pid) {
                            Map<String, String> params = new HashMap<>(16);
                            // uid and skey are always put in the map here, run through safeString.
                            // The promotion call, by contrast, leaves them out when empty.
                            params.put("uid", AnalyticsUtil.safeString(SearchUtils.getUid()));
                            params.put("skey", AnalyticsUtil.safeString(SearchUtils.getSkey()));
                            // The region id from the proxy is sent as prid.
                            params.put("prid", pid);
                            params.put("visitkey", AppServices.getInstance().getAppProxy().getVisitkey());
                            params.put("platformid", "1");
                            params.put("version", "1");
                            // Login state, checked when the region emits, picks the member or
                            // guest mini-cart endpoint. Both take the same parameters.
                            return (SearchUtils.isLogin()
                                    ? ApiClient.create(CartApi.class).getMiniCart(params)
                                    : ApiClient.create(CartApi.class).getGuestMiniCart(params))
                                    .map(new Function<CartMiniData, Boolean>() {
                                        @Override
                                        public Boolean apply(CartMiniData data) throws Exception {
                                            // The result is true only when the returned flag
                                            // equals 1. For example, flag 0 or 2 gives false.
                                            return data.getData().getFlag() == 1;
                                        }
                                    }).onErrorReturn(new Function<Throwable, Boolean>() {
                                        @Override
                                        public Boolean apply(Throwable throwable) throws Exception {
                                            return false;
                                        }
                                    });

                        }
                    });
        }
        // Reached when any of the null checks above fails, so callers still get exactly one value.
        return Observable.just(false);
    }

    /**
     * 购物车活动
     */
    public Observable<String> searchCartPromotion(String pmid) {
        // Same null-check chain as getMiniCartData. If any part is missing, one empty string is
        // emitted below.
        if (AppServices.getInstance() != null
                && AppServices.getInstance().getAppProxy() != null
                && AppServices.getInstance().getAppProxy().getRegionId() != null) {
            return AppServices.getInstance().getAppProxy().getRegionId()
                    .map(new Function<String, String>() {
                        @Override
                        public String apply(String region) throws Exception {
                            return region;
                        }
                    }).flatMap(new Function<String, ObservableSource<String>>() {
                        @Override
                        public ObservableSource<String> apply(String pid) throws Exception {
                            Map<String, String> params = new HashMap<>(16);

                            // uid and skey are added only when non-empty, so guest requests carry
                            // neither key.
                            if (!TextUtils.isEmpty(SearchUtils.getUid())) {
                                params.put("uid", AnalyticsUtil.safeString(SearchUtils.getUid()));
                            }
                            if (!TextUtils.isEmpty(SearchUtils.getSkey())) {
                                params.put("skey", AnalyticsUtil.safeString(SearchUtils.getSkey()));
                            }
                            params.put("version", "5");
                            // As in the mini-cart call, the region id is sent as prid. The
                            // caller's pmid argument goes separately under pmid.
                            params.put("prid", pid);
                            params.put("visitkey", AppServices.getInstance().getAppProxy().getVisitkey());
                            params.put("type", "1");
                            params.put("pmid", pmid);
                            // Login state picks the member or guest promotion endpoint.
                            return (SearchUtils.isLogin()
                                    ? ApiClient.create(CartApi.class).getCartPromotion(params)
                                    : ApiClient.create(CartApi.class).getGuestCartPromotion(params))
                                    .map(new Function<SearchCartPromotionModel, String>() {
                                        @Override
                                        public String apply(SearchCartPromotionModel searchCartPromotionModel) throws Exception {
                                            // Only the promotion description text is passed on,
                                            // and it becomes AllCartInfoModel's desc in the zip.
                                            return searchCartPromotionModel.getData().getDesc();
                                        }
                                    }).onErrorReturn(new Function<Throwable, String>() {
                                        @Override
                                        public String apply(Throwable throwable) throws Exception {
                                            return "";
                                        }
                                    });
                        }
                    });
        }
        // Emitted when the app proxy or its region Observable is unavailable.
        return Observable.just("");
    }

    /**
     * 搜索食谱
     */
    public Observable<List<SearchRecipeResponseBean.RowObj>> searchRecipes(SearchRecipeRequestBean bean) {

        // Recipe search serializes its bean with fastjson like the other searches, but sends it
        // under the key "str" instead of "wd".
        String str = JSON.toJSONString(bean);
        Map<String, String> params = new HashMap<>(16);
        params.put("str", str);
        return ApiClient.create(SearchApi.class)
                .searchRecipes(params)
                .map(new Function<SearchRecipeResponseBean, List<SearchRecipeResponseBean.RowObj>>() {
                    @Override
                    public List<SearchRecipeResponseBean.RowObj> apply(SearchRecipeResponseBean response) throws Exception {
                        // Only content.rows is emitted. Any total count in the response is not
                        // passed on by this method.
                        return response.getContent().getRows();
                    }
                })
                .compose(((KidBaseActivity) context).<List<SearchRecipeResponseBean.RowObj>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<RecommendRespModel> searchRecommend(int pageIndex, int pageSize) {
        // The auth account may be null for a signed-out user. In that case uid and skey stay null.
        AuthAccount authAccount = AppServices.getInstance().getAuthAccount();
        String uid = null;
        String skey = null;
        String vkey = null;
        String deviceId = null;

        if (authAccount != null) {
            uid = authAccount.getUid();
            skey = authAccount.getSkey();

        }
        // Visit key and device id come from the app proxy when it exists, and otherwise stay null.
        AppProxy application = AppServices.getInstance().getAppProxy();
        if (application != null) {
            vkey = application.getVisitkey();
            deviceId = application.getDeviceId();
        }

        // Every possibly-null value goes through AnalyticsUtil.safeString before being put in the
        // map.
        Map<String, String> params = new HashMap<>();
        // Page values are sent as decimal strings. For example, pageIndex 2 and pageSize 20 send
        // pagenum "2" and pagesize "20".
        params.put("pagenum", String.valueOf(pageIndex));
        params.put("pagesize", String.valueOf(pageSize));
        params.put("uid", AnalyticsUtil.safeString(uid));
        params.put("skey", AnalyticsUtil.safeString(skey));
        params.put("source", "1");
        params.put("guid", AnalyticsUtil.safeString(deviceId));
        params.put("visitkey", AnalyticsUtil.safeString(vkey));
        params.put("version", "v1");
        params.put("busiVersion", "3");
        // A fixed scene string is passed as the first argument to getRecommend, alongside the
        // parameter map.
        return ApiClient.create(SearchApi.class).getRecommend("RmdInHomePage", params)
                .compose(((KidBaseActivity) context).<RecommendRespModel>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SearchCourseResponseBean> searchCourses(String name, int page, int limit) {
        Map<String, String> params = new HashMap<>(16);
        // name is put in the map as given, with no empty check.
        params.put("name", name);
        params.put("channel", "hzwapp");
        // page and limit are turned into strings by concatenation. For example, page 3 and limit
        // 10 send "3" and "10".
        params.put("page", page + "");
        params.put("limit_num", limit + "");
        return ApiClient.create(SearchApi.class)
                .searchCourses(params)
                .compose(((KidBaseActivity) context).<SearchCourseResponseBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
