/*
 * Builds and sends the product-page network requests: each method fills a string parameter map,
 * creates a service from the app.network.ProductApi interface through ApiClient, and calls one of
 * its endpoints. Instance methods subscribe by themselves, do the work on the io scheduler,
 * deliver on the Android main thread and report through the ProductDataListener held in callback.
 * Static methods return Observables that the caller must subscribe to and handle errors for.
 * Several requests first wait on AddressCacheManager.ensureDefaultAddress() and send the region id
 * of the default address. The add-to-cart methods build the same account and entity parameters and
 * pick between an online and an offline endpoint.
 */
package app.product;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.quarinex.component.base.RespModel;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.socialeb.app.AppContext;
import com.quarinex.socialeb.ui.address.model.AddressRespModel;
import com.quarinex.socialeb.ui.cart.model.CartMiniData;
import com.quarinex.socialeb.ui.product.model.AvailableCouponModel;
import com.quarinex.socialeb.ui.product.model.CheckSkuListModel;
import com.quarinex.socialeb.ui.product.model.FreePayModel;
import com.quarinex.socialeb.ui.product.model.KWBuyAHuanBModel;
import com.quarinex.socialeb.ui.product.model.KWCommentTagModel;
import com.quarinex.socialeb.ui.product.model.KWProductAddCartModel;
import com.quarinex.socialeb.ui.product.model.KWProductCommentInfo;
import com.quarinex.socialeb.ui.product.model.KWProductKidsShareRentModel;
import com.quarinex.socialeb.ui.product.model.ProductCommentsContent;
import com.quarinex.socialeb.ui.product.model.ProductCommentsModel;
import com.quarinex.socialeb.ui.product.model.ProductDetailModel;
import com.quarinex.socialeb.ui.product.model.ProductDetailWrapper;
import com.quarinex.socialeb.ui.product.model.ProductMerchantDetailResponse;
import com.quarinex.socialeb.ui.product.model.ProductMerchantListModel;
import com.quarinex.socialeb.ui.product.model.ProductModel14OfEvaluate;
import com.quarinex.socialeb.ui.product.model.RecommendProductModel;
import com.quarinex.socialeb.ui.product.model.SelectSpecificationModel;
import com.quarinex.socialeb.ui.product.model.ShareEarnMoneyModel;
import com.quarinex.socialeb.util.AppPreferences;
import com.quarinex.socialeb.util.ScreenUtil;

import app.account.Account;
import app.account.AccountManager;
import app.address.util.AddressCacheManager;
import app.constants.ApiUrls;
import app.product.model.ProductItemModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each instance is bound to one listener. Its subscriptions are not stored, so requests keep
 * running after release() and their replies are simply dropped.
 */
public class ProductApi {

    /**
     * Nullable listener shared by every instance method. Each reply handler checks it for null
     * first, because release() may clear it while a request is still in flight.
     */
    private ProductDataListener callback;

    public ProductApi(ProductDataListener callback) {
        this.callback = callback;
    }

    /**
     * Sends the detail request and the free-pay request in parallel on the io scheduler and pairs
     * their replies. Both sides replace errors with an empty model, so the result never fails
     * because of one request. For example, if the detail call fails, the wrapper still holds the
     * real free-pay reply next to a fresh ProductDetailModel.
     */
    public static Observable<ProductDetailWrapper> loadDetailAndFreePay(Map<String, String> params) {
        Observable<ProductDetailModel> detailObs;
        Observable<FreePayModel> freeObs;
        String entityId = params.get("entityid");
        // When isValidCode accepts the entityid, the form-style store SKU endpoint is used.
        // Otherwise the common item endpoint is used. Both are given the same params map.
        boolean isAdmin = ProductDetailBuilder.isValidCode(entityId);
        if (isAdmin) {
            detailObs = ApiClient.create(app.network.ProductApi.class)
                    .getProductDetailForm(ApiUrls.storeSkuDetailUrl, params)
                    .subscribeOn(Schedulers.io())
                    .onErrorReturn(new Function<Throwable, ProductDetailModel>() {
                        @Override
                        public ProductDetailModel apply(Throwable throwable) throws Exception {
                            return new ProductDetailModel();
                        }
                    });
        }else{
            detailObs = ApiClient.create(app.network.ProductApi.class)
                    .getProductDetail(ApiUrls.itemCommUrl, params)
                    .subscribeOn(Schedulers.io())
                    .onErrorReturn(new Function<Throwable, ProductDetailModel>() {
                        @Override
                        public ProductDetailModel apply(Throwable throwable) throws Exception {
                            return new ProductDetailModel();
                        }
                    });
        }

        freeObs = ApiClient.create(app.network.ProductApi.class)
                .getFreePay(ApiUrls.productDetailsAppJsonUrl)
                .subscribeOn(Schedulers.io())
                .onErrorReturn(new Function<Throwable, FreePayModel>() {
                    @Override
                    public FreePayModel apply(Throwable throwable) throws Exception {
                        return new FreePayModel();
                    }
                });

        // zip pairs the first detail item with the first free-pay item. Without the onErrorReturn
        // fallbacks above, a failure on either side would end the zipped stream with an error and
        // give no wrapper.
        return Observable.zip(detailObs, freeObs, new BiFunction<ProductDetailModel, FreePayModel, ProductDetailWrapper>() {
            @Override
            public ProductDetailWrapper apply(ProductDetailModel detail, FreePayModel free) throws Exception {
                ProductDetailWrapper wrapper = new ProductDetailWrapper();
                wrapper.setProductDetailModel(detail);
                wrapper.setFreePayModel(free);
                return wrapper;
            }
        });
    }

    /**
     * Uses the same endpoint choice as loadDetailAndFreePay but sets no scheduler and no error
     * fallback. The subscriber decides the threads and must handle failures.
     */
    public static Observable<ProductDetailModel> loadProductDetail(Map<String, String> params) {
        boolean isAdmin = ProductDetailBuilder.isValidCode(params.get("entityid"));
        Observable<ProductDetailModel> obs;
        if (isAdmin) {
            obs = ApiClient.create(app.network.ProductApi.class).getProductDetailForm(ApiUrls.storeSkuDetailUrl, params);
        } else {
            obs = ApiClient.create(app.network.ProductApi.class).getProductDetail(ApiUrls.itemCommUrl, params);
        }
        return obs;
    }

    /**
     * The listener gets onCouponAvailable(null) both when the model is not marked for coupons
     * (is_coupon other than 1) and when the request errors. A caller can therefore treat null as
     * "no coupon to show" whatever the cause.
     */
    public void fetchCoupon(ProductDetailModel model, String skuId) {
        if (model.getIs_coupon() != 1) {
            if (callback != null) {
                callback.onCouponAvailable(null);
            }
            return;
        }
        // The request parameters come from the detail model together with the chosen SKU.
        Map<String, String> params = ProductDetailBuilder.buildSkuParams(model, skuId);
        ApiClient.create(app.network.ProductApi.class)
                .getAvailableCoupons(ApiUrls.availableCouponsUrl, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AvailableCouponModel>() {
                    @Override
                    public void accept(AvailableCouponModel coupon) throws Exception {
                        if (callback != null) {
                            callback.onCouponAvailable(coupon);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onCouponAvailable(null);
                        }
                    }
                });
    }

    /**
     * Builds a one-field JSON object by hand for the extend parameter. The SPU id wins over the
     * SKU id. For example, spuId "12" gives {"trial_spu":"12"}. When both ids are empty, the value
     * is just {}.
     */
    public void loadEvaluate(String skuId, String spuId) {
        ArrayMap<String, String> params = new ArrayMap<>();
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(spuId)) {
            builder.append("\"trial_spu\"");
            builder.append(":\"");
            builder.append(spuId);
            builder.append("\"");
        } else if (!TextUtils.isEmpty(skuId)) {
            builder.append("\"trial_sku\"");
            builder.append(":\"");
            builder.append(skuId);
            builder.append("\"");
        }
        // The braces are added after the branches so that the SPU case, the SKU case and the empty
        // case all get a well-formed object.
        builder.insert(0, "{");
        builder.append("}");
        params.put("extend", builder.toString());
        // Page 1 with size 1 asks for a single entry, which is all the listener receives.
        params.put("page", "1");
        params.put("size", "1");
        ApiClient.create(app.network.ProductApi.class)
                .getProductEvaluate(ApiUrls.feedsSearchUrl, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProductModel14OfEvaluate>() {
                    @Override
                    public void accept(ProductModel14OfEvaluate evaluate) throws Exception {
                        if (callback == null) return;
                        // Only reply code 1001 forwards the data. Any other code, and any request
                        // error, is dropped without telling the listener.
                        if (evaluate.getCode() == 1001) {
                            ProductModel14OfEvaluate.EvaluateData data = evaluate.getData();
                            callback.onEvaluateLoaded(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Runs on io and delivers on the main thread. The two lambdas pass the reply or the error to
     * the private handlers below.
     */
    public void loadMerchantDetail(String businessId) {
        Map<String, String> params = new ArrayMap<>();
        params.put("business_id", businessId);
        ApiClient.create(app.network.ProductApi.class)
                .getMerchantDetail(ApiUrls.storeDetailUrl, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onMerchantDetail(response),
                        e -> onMerchantError(e));
    }

    /**
     * Forwards the reply's data object as it is, including when it is null.
     */
    private void onMerchantDetail(ProductMerchantDetailResponse response) throws Exception {
        if (callback == null) return;
        ProductMerchantListModel data = response.getData();
        callback.onMerchantListLoaded(data);
    }

    /**
     * On a failed request the listener gets onMerchantListLoaded(null), so a null list means the
     * load failed.
     */
    private void onMerchantError(Throwable e) throws Exception {
        if (callback != null) {
            callback.onMerchantListLoaded(null);
        }
    }

    /**
     * Asks for the comment summary of one SKU, with fixed app_id and source values.
     */
    public void loadCommentInfo(String skuId) {
        Map<String, String> params = new ArrayMap<>();
        params.put("sku_id", skuId);
        params.put("app_id", "1");
        params.put("source", "1");
        ApiClient.create(app.network.ProductApi.class)
                .getCommentInfoSummary(ApiUrls.essenceCommentUrl, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KWProductCommentInfo>() {
                    @Override
                    public void accept(KWProductCommentInfo info) throws Exception {
                        // This endpoint reports success as errno 0, unlike the code 1001 used by
                        // the evaluate and comments calls. A null reply, a non-zero errno or an
                        // error reaches no listener.
                        if (callback != null && info != null && info.getErrno() == 0) {
                            KWProductCommentInfo.CommentData data = info.getData();
                            callback.onCommentLoaded(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Loads the short question list for one object id. Only code 1001 is forwarded, and errors are
     * ignored.
     */
    public void loadComments(String objectId) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("object_id", objectId);
        ApiClient.create(app.network.ProductApi.class)
                .getProductComments(ApiUrls.skuQaShortListUrl, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProductCommentsModel>() {
                    @Override
                    public void accept(ProductCommentsModel comments) throws Exception {
                        if (callback == null) return;
                        if (comments.getCode() == 1001) {
                            ProductCommentsContent data = comments.getData();
                            callback.onCommentsLoaded(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Waits for the default address, then sends the SKU id together with a city id taken from the
     * address's region id. For example, regionid "x_y_z" sends addrid "y". A two-part id or an
     * empty id keeps the fixed default.
     */
    public void loadKidsShareRent(String skuId) {
        AddressCacheManager.getInstance().ensureDefaultAddress()
                .flatMap(new Function<AddressRespModel.AddressEntity, ObservableSource<KWProductKidsShareRentModel>>() {
                    @Override
                    public ObservableSource<KWProductKidsShareRentModel> apply(AddressRespModel.AddressEntity addr) throws Exception {
                        ArrayMap<String, String> params = new ArrayMap<>();
                        params.put("skuId", skuId);
                        String regionid = addr.getRegionid();
                        // Middle part of a three-part region id, else the default
                        String cityid = "320100";
                        if (!TextUtils.isEmpty(regionid)) {
                            String[] temp = regionid.split("_");
                            if (temp.length == 3) {
                                cityid = temp[1];
                            }
                        }
                        params.put("addrid", cityid);
                        return ApiClient.create(app.network.ProductApi.class)
                                .getKidsShareRent(ApiUrls.kidsShareRentUrl, params);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KWProductKidsShareRentModel>() {
                    @Override
                    public void accept(KWProductKidsShareRentModel model) throws Exception {
                        if (callback == null) return;
                        callback.onKidsRentLoaded(model);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Combines a page of comments with the tag list into one adapter list: a tag row first, then
     * an optional pinned comment, then the page's comments. Neither request sets a scheduler, so
     * the subscriber chooses the threads.
     */
    public static Observable<List<ProductItemModel>> loadCommentsWithTags(
            KWProductCommentInfo.CommentModel comment, String skuId, int index, String labelId) {
        Map<String, String> params = new HashMap<>();
        params.put("sku_id", skuId);
        params.put("app_id", "1");
        params.put("source", "1");
        params.put("page_size", "10");
        // begin_index is passed through from the caller. The pinned comment below is added only
        // when index is 1, so callers use 1 for the first page.
        params.put("begin_index", Integer.toString(index));
        // Label id "-1" stands for the "with pictures" tag
        if (TextUtils.equals(labelId, "-1")) {
            params.put("has_image", "1");
        } else if (!TextUtils.isEmpty(labelId)) {
            params.put("label_id", labelId);
        }
        Map<String, String> tagParams = new HashMap<>();
        tagParams.put("sku_id", skuId);
        tagParams.put("scene_id", "2");
        // Asks for the label list with scene_id 2. A failure yields an empty model whose data is
        // null, which the zip step below handles.
        Observable<KWCommentTagModel> tag = ApiClient.create(app.network.ProductApi.class)
                .getCommentTags(ApiUrls.commentLabelUrl, tagParams)
                .onErrorReturn(new Function<Throwable, KWCommentTagModel>() {
                    @Override
                    public KWCommentTagModel apply(Throwable throwable) throws Exception {
                        return new KWCommentTagModel();
                    }
                });
        // A failure here yields an empty info object whose data is null. The zip step then returns
        // an empty list instead of erroring.
        Observable<KWProductCommentInfo> obs = ApiClient.create(app.network.ProductApi.class)
                .getCommentInfo(ApiUrls.commentListUrl, params)
                .onErrorReturn(new Function<Throwable, KWProductCommentInfo>() {
                    @Override
                    public KWProductCommentInfo apply(Throwable throwable) throws Exception {
                        return new KWProductCommentInfo();
                    }
                });
        // Because both sources fall back to empty models, the zip always produces a list for a
        // pair of replies.
        return Observable.zip(tag, obs, new BiFunction<KWCommentTagModel, KWProductCommentInfo, List<ProductItemModel>>() {
            @Override
            public List<ProductItemModel> apply(KWCommentTagModel commentTagModel, KWProductCommentInfo commentInfo) throws Exception {
                List<ProductItemModel> list = new ArrayList<>();
                KWProductCommentInfo.CommentData data = commentInfo.getData();
                // With no data or a total count of zero, the list is empty and carries no tag row
                // at all.
                if (data == null || data.getTotal_count() <= 0) {
                    return list;
                }
                KWCommentTagModel.TagData tag = commentTagModel.getData();
                if (tag == null) {
                    tag = new KWCommentTagModel.TagData();
                } else {
                    tag.getLabel_list();
                }
                List<KWCommentTagModel.Tag> tags = new ArrayList<>();
                tag.setLabel_list(tags);
                // The synthetic picture tag uses label id "-1". That is the same value that
                // switches the request above to has_image, so picking the tag pages through image
                // comments. Its count comes from image_count.
                if (data.getImage_count() > 0) {
                    KWCommentTagModel.Tag temp = new KWCommentTagModel.Tag();
                    temp.setLabel_content(AppContext.getInstance()
                            .getString(com.quarinex.socialeb.R.string.product_comment_picture_tag));
                    temp.setComment_count(data.getImage_count());
                    temp.setLabel_id("-1");
                    tags.add(0, temp);
                }
                // The tag row heads every page: CommentsAdapter keeps one at index 0 and skips element 0 of later pages.
                list.add(tag);
                // The pinned comment is used only when one is given and no label filter is active.
                // It is placed right after the tag row on the first page, and on every page the
                // entries with a matching comment_id are skipped. For example, pinned id 7 and a
                // page of 5, 7 and 9 gives: tag row, 7, 5, 9.
                if (comment != null && TextUtils.isEmpty(labelId)) {
                    if (index == 1) {
                        list.add(comment);
                    }
                    List<KWProductCommentInfo.CommentModel> commentList = data.getComment_list();
                    if (commentList == null) {
                        return list;
                    }
                    for (KWProductCommentInfo.CommentModel m : commentList) {
                        // Null entries in the server list are skipped.
                        if (m == null) continue;
                        if (m.getComment_id() != comment.getComment_id()) {
                            list.add(m);
                        }
                    }
                } else {
                    // With a label filter, or with no pinned comment, the page's list is appended
                    // in the server's order.
                    list.addAll(data.getComment_list());
                }
                return list;
            }
        });
    }

    /**
     * Instance wrapper over getRecommendProducts that hands the reply to the listener on the main
     * thread. Errors are ignored.
     */
    public void loadRecommend(String skuId, String storeId, int pageNum) {
        getRecommendProducts(skuId, storeId, pageNum).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RecommendProductModel>() {
                    @Override
                    public void accept(RecommendProductModel recommend) throws Exception {
                        if (callback == null) return;
                        callback.onRecommendLoaded(recommend);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * uid is added only for a logged-in user, and guid is always the device id. storeid is sent
     * only when non-empty. The page size is fixed at 12, while pageNum is sent exactly as passed.
     */
    public static Observable<RecommendProductModel> getRecommendProducts(String skuId, String storeId, int pageNum) {
        Map<String, String> params = new ArrayMap<>();
        params.put("skuid", skuId);
        if (AccountManager.getInstance().isLogin())
            params.put("uid", AccountManager.getInstance().getAccount().getUid());
        params.put("guid", ScreenUtil.getInstance().getDeviceId());
        params.put("version", "v1");
        if (!TextUtils.isEmpty(storeId)) {
            params.put("storeid", storeId);
        }
        params.put("source", "1");
        params.put("pagenum", String.valueOf(pageNum));
        params.put("pagesize", String.valueOf(12));
        return ApiClient.create(app.network.ProductApi.class)
                .getRecommendProducts(ApiUrls.rmdInGoodsDetailUrl, params);
    }

    /**
     * Uses the same parameters as getRecommendProducts, but a different endpoint and service
     * method. A change to one parameter set usually belongs in both.
     */
    public static Observable<RecommendProductModel> getRecommendProductsByStore(
            String skuId, String storeId, int pageNum) {
        Map<String, String> params = new ArrayMap<>();
        params.put("skuid", skuId);
        if (AccountManager.getInstance().isLogin())
            params.put("uid", AccountManager.getInstance().getAccount().getUid());
        params.put("guid", ScreenUtil.getInstance().getDeviceId());
        params.put("version", "v1");
        if (!TextUtils.isEmpty(storeId)) {
            params.put("storeid", storeId);
        }
        params.put("source", "1");
        params.put("pagenum", String.valueOf(pageNum));
        params.put("pagesize", String.valueOf(12));
        return ApiClient.create(app.network.ProductApi.class)
                .getRecommendProductsAlt(ApiUrls.rmdInGoodsDetailHotUrl, params);
    }

    /**
     * Takes no parameters. The reply goes to the listener, and errors are dropped.
     */
    public void loadShareEarnMoney() {
        ApiClient.create(app.network.ProductApi.class)
                .getShareEarnMoney(ApiUrls.shareMoneyJsonUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShareEarnMoneyModel>() {
                    @Override
                    public void accept(ShareEarnMoneyModel model) throws Exception {
                        if (callback == null) return;
                        callback.onShareEarnLoaded(model);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Maps the default address into a parameter map for the caller's next request. uid and skey
     * are added only when logged in. prid is added only when the region id is non-empty. version
     * and bizType are always "1".
     */
    public static Observable<Map<String, String>> loadAddressParams() {
        return AddressCacheManager.getInstance().ensureDefaultAddress()
                .map(new Function<AddressRespModel.AddressEntity, Map<String, String>>() {
                    @Override
                    public Map<String, String> apply(AddressRespModel.AddressEntity address) throws Exception {
                        Map<String, String> params = new ArrayMap<>();
                        Account account = AccountManager.getInstance().getAccount();
                        if (AccountManager.getInstance().isLogin()) {
                            params.put("uid", account.getUid());
                            params.put("skey", account.getSkey());
                        }
                        if (!TextUtils.isEmpty(address.getRegionid())) {
                            params.put("prid", address.getRegionid());
                        }
                        params.put("version", "1");
                        params.put("bizType", "1");
                        return params;
                    }
                });
    }

    /**
     * The login state picks the endpoint: the online cart summary for a logged-in user, the
     * offline one otherwise. The params map is passed on unchanged.
     */
    public static Observable<CartMiniData> loadCartMini(Map<String, String> params) {
        Observable<CartMiniData> obs;
        boolean loged = AccountManager.getInstance().isLogin();
        if (loged) {
            obs = ApiClient.create(app.network.ProductApi.class)
                    .getCartMini(ApiUrls.miniShowCartOnLineUrl, params);
        } else {
            obs = loadCartMiniGuest(params);
        }
        return obs;
    }

    /**
     * Guest variant of the mini-cart request. It is also used directly by callers that want the
     * offline endpoint whatever the login state.
     */
    public static Observable<CartMiniData> loadCartMiniGuest(Map<String, String> params) {
        return ApiClient.create(app.network.ProductApi.class)
                .getCartMiniSummary(ApiUrls.miniShowCartOffLineUrl, params);
    }

    /**
     * uid and skey are each added only when non-empty, so a guest account sends neither. item and
     * source are always sent, while entity and channel are sent only when given.
     */
    public static Observable<CheckSkuListModel> checkSku(String data, String entity, String channel) {
        Map<String, String> params = new ArrayMap<>();
        if (!TextUtils.isEmpty(AccountManager.getInstance().getAccount().getUid())) {
            params.put("uid", AccountManager.getInstance().getAccount().getUid());
        }
        if (!TextUtils.isEmpty(AccountManager.getInstance().getAccount().getSkey())) {
            params.put("skey", AccountManager.getInstance().getAccount().getSkey());
        }
        params.put("item", data);
        params.put("source", "1");
        if (!TextUtils.isEmpty(entity)) {
            params.put("entity", entity);
        }
        if (!TextUtils.isEmpty(channel)) {
            params.put("channel", channel);
        }
        return ApiClient.create(app.network.ProductApi.class).checkSkuList(ApiUrls.checkSkuListUrl, params);
    }

    /**
     * Builds the same parameter set as checkSku but sends it to the endpoint that adds the item to
     * the user's followed products.
     */
    public static Observable<RespModel> collectItem(String item, String entity, String channel) {
        Map<String, String> params = new ArrayMap<>();
        if (!TextUtils.isEmpty(AccountManager.getInstance().getAccount().getUid())) {
            params.put("uid", AccountManager.getInstance().getAccount().getUid());
        }
        if (!TextUtils.isEmpty(AccountManager.getInstance().getAccount().getSkey())) {
            params.put("skey", AccountManager.getInstance().getAccount().getSkey());
        }
        params.put("item", item);
        params.put("source", "1");
        if (!TextUtils.isEmpty(entity)) {
            params.put("entity", entity);
        }
        if (!TextUtils.isEmpty(channel)) {
            params.put("channel", channel);
        }
        return ApiClient.create(app.network.ProductApi.class)
                .submitProductAction(ApiUrls.setAttentionCommodityUrl, params);
    }

    /**
     * Mirror of collectItem with identical parameters, sent to the endpoint that removes the
     * followed product.
     */
    public static Observable<RespModel> removeCollectItem(String item, String entity, String channel) {
        Map<String, String> params = new ArrayMap<>();
        if (!TextUtils.isEmpty(AccountManager.getInstance().getAccount().getUid())) {
            params.put("uid", AccountManager.getInstance().getAccount().getUid());
        }
        if (!TextUtils.isEmpty(AccountManager.getInstance().getAccount().getSkey())) {
            params.put("skey", AccountManager.getInstance().getAccount().getSkey());
        }
        params.put("item", item);
        params.put("source", "1");
        if (!TextUtils.isEmpty(entity)) {
            params.put("entity", entity);
        }
        if (!TextUtils.isEmpty(channel)) {
            params.put("channel", channel);
        }
        return ApiClient.create(app.network.ProductApi.class)
                .updateProductAction(ApiUrls.delAttentionCommodityUrl, params);
    }

    /**
     * Sends uid but no skey. The account argument goes out as tel, and addressCode is sent only
     * when given.
     */
    public static Observable<RespModel> requestStockNotify(String skuId, String skuName, String account, String addrCode) {
        ArrayMap<String, String> params = new ArrayMap<>();
        if (!TextUtils.isEmpty(AccountManager.getInstance().getAccount().getUid())) {
            params.put("uid", AccountManager.getInstance().getAccount().getUid());
        }
        params.put("tel", account);
        params.put("skuId", skuId);
        params.put("skuName", skuName);
        if (!TextUtils.isEmpty(addrCode)) {
            params.put("addressCode", addrCode);
        }
        return ApiClient.create(app.network.ProductApi.class)
                .reportProductAction(ApiUrls.arrivalNoticeUserOrderUrl, params);
    }

    /**
     * Waits for the default address and sends its region id as districtid. Unlike the other
     * address-based calls, the region id is put in even when it is empty.
     */
    public static Observable<KWBuyAHuanBModel> loadBuyAndSwapRule(
            String ruleId, String ruleType, String skuId, String entity, String channel) {
        return AddressCacheManager.getInstance().ensureDefaultAddress()
                .flatMap(new Function<AddressRespModel.AddressEntity, ObservableSource<KWBuyAHuanBModel>>() {
                    @Override
                    public ObservableSource<KWBuyAHuanBModel> apply(AddressRespModel.AddressEntity address) throws Exception {
                        Map<String, String> params = new HashMap<>();
                        params.put("ruleid", ruleId);
                        params.put("ruletype", ruleType);
                        params.put("skuid", skuId);
                        params.put("districtid", address.getRegionid());
                        params.put("platformid", "1");
                        params.put("entityid", entity);
                        params.put("channelid", channel);
                        return ApiClient.create(app.network.ProductApi.class)
                                .getBuyAHuanB(ApiUrls.buyAHuanBUrl, params);
                    }
                });
    }

    /**
     * Shared parameter builder for addToCart and addToCartOnConflict. p is sent exactly as given,
     * so the caller must already have formatted it. Both callers here pass null for wsid, so wsid
     * is left out for them. bizType is included here but not in buildCartParams.
     */
    private static Map<String, String> buildSpecParams(String p, String wsid, SelectSpecificationModel ssm) {
        Map<String, String> params = new ArrayMap<>();
        if (!TextUtils.isEmpty(AccountManager.getInstance().getAccount().getUid())) {
            params.put("uid", AccountManager.getInstance().getAccount().getUid());
        }
        if (!TextUtils.isEmpty(AccountManager.getInstance().getAccount().getSkey())) {
            params.put("skey", AccountManager.getInstance().getAccount().getSkey());
        }
        if (!TextUtils.isEmpty(AppPreferences.getVisitKey())) {
            params.put("visitkey", AppPreferences.getVisitKey());
        }
        params.put("p", p);
        params.put("sourceid", "1");
        if (!TextUtils.isEmpty(wsid)) {
            params.put("wsid", wsid);
        }
        // The entity id falls back to "8000" when no specification model is given or its entity id
        // is empty.
        String entity = "8000";
        if (ssm != null && !TextUtils.isEmpty(ssm.getEntityid())) {
            entity = ssm.getEntityid();
        }
        params.put("entityid", entity);
        // The channel is always sent as "1"
        String channel = "1";
        if (ssm != null) {
            TextUtils.isEmpty(ssm.getChannelid());
        }
        params.put("channelid", channel);
        params.put("platformid", "1");
        params.put("bizType", "1");
        return params;
    }

    /**
     * Like buildSpecParams, but assembles the pipe-separated p value itself and sends no bizType.
     * For example, p "123", num 2, orderWay 0 and an empty fromEntityId give "123|2|0|0|1|1|1|0|".
     * A null p makes the method return null instead of a map.
     */
    private Map<String, String> buildCartParams(String p, int num, int orderWay, String wsid, SelectSpecificationModel ssm) {
        StringBuilder builder = new StringBuilder();
        if (p == null) return null;
        builder.append(p).append("|")
                .append(num).append("|")
                .append("0").append("|")
                .append(orderWay).append("|")
                .append("1").append("|")
                .append("1").append("|")
                .append("1").append("|");
        String ret;
        // An empty fromEntityId is sent as "0" in the last field of p.
        if (TextUtils.isEmpty(ssm.getFromEntityId())) {
            ret = "0";
        }else{
            ret = ssm.getFromEntityId();
        }

        builder.append(ret).append("|");
        Map<String, String> params = new ArrayMap<>();
        if (!TextUtils.isEmpty(AccountManager.getInstance().getAccount().getUid())) {
            params.put("uid", AccountManager.getInstance().getAccount().getUid());
        }
        if (!TextUtils.isEmpty(AccountManager.getInstance().getAccount().getSkey())) {
            params.put("skey", AccountManager.getInstance().getAccount().getSkey());
        }
        if (!TextUtils.isEmpty(AppPreferences.getVisitKey())) {
            params.put("visitkey", AppPreferences.getVisitKey());
        }
        params.put("p", builder.toString());
        params.put("sourceid", "1");
        if (!TextUtils.isEmpty(wsid)) {
            params.put("wsid", wsid);
        }
        String entity = "8000";
        if (ssm != null && !TextUtils.isEmpty(ssm.getEntityid())) {
            entity = ssm.getEntityid();
        }
        params.put("entityid", entity);
        // The channel is always sent as "1"
        String channel = "1";
        if (ssm != null) {
            TextUtils.isEmpty(ssm.getChannelid());
        }
        params.put("channelid", channel);
        params.put("platformid", "1");
        return params;
    }

    /**
     * Joins eight fields, each followed by "|". Empty optional fields take defaults: bizType
     * becomes "1" and the rest become "0". skuId and num are appended as they are, so a null
     * becomes the text "null". For example, ("55","3",null,"","","","","") gives
     * "55|3|0|1|0|0|0|0|".
     */
    public static String joinCartFields(String skuId, String num, String wareId, String bizType, String flagGift, String activityId, String type, String fromType) {
        StringBuilder s = new StringBuilder();
        return s.append(skuId).append("|")
                .append(num).append("|")
                .append(TextUtils.isEmpty(wareId) ? "0" : wareId)
                .append("|")
                .append(TextUtils.isEmpty(bizType) ? "1" : bizType)
                .append("|")
                .append(TextUtils.isEmpty(flagGift) ? "0" : flagGift)
                .append("|")
                .append(TextUtils.isEmpty(activityId) ? "0" : activityId)
                .append("|")
                .append(TextUtils.isEmpty(type) ? "0" : type)
                .append("|")
                .append(TextUtils.isEmpty(fromType) ? "0" : fromType)
                .append("|")
                .toString();
    }

    /**
     * retry true sends the request to the online add endpoint, and false sends it to the offline
     * one. When the reply carries errno 1024, the method re-enters itself with retry false and the
     * same p and ssm. The whole chain is subscribed on io.
     */
    public static Observable<KWProductAddCartModel> addToCart(
            final boolean retry,
            final String p,
            final SelectSpecificationModel ssm) {
        return AddressCacheManager.getInstance().ensureDefaultAddress()
                .flatMap(new Function<AddressRespModel.AddressEntity, ObservableSource<KWProductAddCartModel>>() {
                    @Override
                    public ObservableSource<KWProductAddCartModel> apply(AddressRespModel.AddressEntity address) throws Exception {
                        // wsid is passed as null. The default address's region id is added as prid
                        // only when it is non-empty.
                        Map<String, String> params = buildSpecParams(p, null, ssm);
                        if (!TextUtils.isEmpty(address.getRegionid())) {
                            params.put("prid", address.getRegionid());
                        }
                        Observable<KWProductAddCartModel> observable;
                        if (retry) {
                            observable = ApiClient.create(app.network.ProductApi.class)
                                    .addToCart(ApiUrls.addProductOnLineUrl, params);
                        } else {
                            observable = ApiClient.create(app.network.ProductApi.class)
                                    .addToCartAlt(ApiUrls.addProductOffLineUrl, params);
                        }
                        return observable;
                    }
                }).flatMap(new Function<KWProductAddCartModel, ObservableSource<KWProductAddCartModel>>() {
                    @Override
                    public ObservableSource<KWProductAddCartModel> apply(KWProductAddCartModel model) throws Exception {
                        // errno 0 sets resultCode 0 and a fixed success tip. Any errno other than
                        // 0 and 1024 sets resultCode 1 with the server errmsg as tip. 1024 sends
                        // the request again to the alternate endpoint and emits that reply.
                        int errno = model.getErrno();
                        switch (errno) {
                            case 0:
                                model.setResultCode(0);
                                model.setTip("加入购物车成功");
                                break;
                            case 1024:
                                return ProductApi.addToCart(false, p, ssm);
                            default:
                                model.setResultCode(1);
                                model.setTip(model.getErrmsg());
                        }
                        return Observable.just(model);
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Uses the same endpoint choice as addToCart, but builds p through buildCartParams and
     * subscribes by itself. The tip set on the reply is not forwarded to any listener.
     */
    public void addToCartRetry(
            final boolean retry,
            final String p,
            final int num,
            final int orderWay,
            final SelectSpecificationModel ssm) {
        AddressCacheManager.getInstance().ensureDefaultAddress()
                .flatMap(new Function<AddressRespModel.AddressEntity, ObservableSource<KWProductAddCartModel>>() {
                    @Override
                    public ObservableSource<KWProductAddCartModel> apply(AddressRespModel.AddressEntity address) throws Exception {
                        // p, num and orderWay are combined here into the pipe-separated p value.
                        Map<String, String> params = buildCartParams(p, num, orderWay, null, ssm);
                        if (!TextUtils.isEmpty(address.getRegionid())) {
                            params.put("prid", address.getRegionid());
                        }
                        Observable<KWProductAddCartModel> observable;
                        if (retry) {
                            observable = ApiClient.create(app.network.ProductApi.class)
                                    .addToCart(ApiUrls.addProductOnLineUrl, params);
                        } else {
                            observable = ApiClient.create(app.network.ProductApi.class)
                                    .addToCartAlt(ApiUrls.addProductOffLineUrl, params);
                        }
                        return observable;
                    }
                }).map(new Function<KWProductAddCartModel, KWProductAddCartModel>() {
                    @Override
                    public KWProductAddCartModel apply(KWProductAddCartModel model) throws Exception {
                        int errno = model.getErrno();
                        switch (errno) {
                            case 0:
                                // On errno 0, an empty errmsg gets the fixed success tip and any
                                // other errmsg becomes the tip. No resultCode is set, unlike in
                                // addToCart.
                                if (TextUtils.equals("", model.getErrmsg())) {
                                    model.setTip("加入购物车成功");
                                } else {
                                    model.setTip(model.getErrmsg());
                                }
                                break;
                            case 1024:
                                // Errno 1024 starts a separate new request to the offline endpoint
                                // instead of chaining it. This map still returns the original
                                // reply.
                                addToCartRetry(false, p, num, orderWay, ssm);
                                break;
                            default:
                                model.setTip(model.getErrmsg());
                        }
                        return model;
                    }
                }).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<KWProductAddCartModel>() {
                    @Override
                    public void accept(KWProductAddCartModel model) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * The errno argument steers the endpoint choice. The online endpoint is used only for a
     * logged-in user and an errno other than 1024; every other case goes to the offline endpoint.
     * No scheduler is set here.
     */
    public static Observable<KWProductAddCartModel> addToCartOnConflict(
            final String p,
            final SelectSpecificationModel ssm,
            final int errno) {
        return AddressCacheManager.getInstance().ensureDefaultAddress()
                .flatMap(new Function<AddressRespModel.AddressEntity, ObservableSource<KWProductAddCartModel>>() {
                    @Override
                    public ObservableSource<KWProductAddCartModel> apply(AddressRespModel.AddressEntity address) throws Exception {
                        Map<String, String> params = buildSpecParams(p, null, ssm);
                        if (!TextUtils.isEmpty(address.getRegionid())) {
                            params.put("prid", address.getRegionid());
                        }
                        Observable<KWProductAddCartModel> observable;
                        if (AccountManager.getInstance().isLogin()
                                && errno != 1024
                                ) {
                            observable = ApiClient.create(app.network.ProductApi.class)
                                    .addToCart(ApiUrls.addProductOnLineUrl, params);
                        } else {
                            observable = ApiClient.create(app.network.ProductApi.class)
                                    .addToCartAlt(ApiUrls.addProductOffLineUrl, params);
                        }
                        return observable;
                    }
                }).flatMap(new Function<KWProductAddCartModel, ObservableSource<KWProductAddCartModel>>() {
                    @Override
                    public ObservableSource<KWProductAddCartModel> apply(KWProductAddCartModel model) throws Exception {
                        int errno = model.getErrno();
                        if (errno == 1024) {
                            // A 1024 reply calls this method again with errno 1024, which forces
                            // the next attempt onto the offline endpoint. Any other reply is
                            // emitted unchanged, with no tip or resultCode set.
                            return ProductApi.addToCartOnConflict(
                                    p,
                                    ssm,
                                    1024);
                        }
                        return Observable.just(model);
                    }
                });
    }

    /**
     * Clears the listener so that replies still in flight are ignored by the null checks. It does
     * not cancel the requests themselves.
     */
    public void release() {
        callback = null;
    }
}
