/*
 * Declares the Retrofit endpoints for product detail, comments, coupons, recommendations, cart and
 * related actions, each returning an RxJava Observable of its parsed model. No method fixes a
 * path: the @Url argument cmd gives the whole address on each call, so one signature can serve
 * several server commands. The interface holds no state. Retrofit builds the implementation, and
 * with its RxJava adapter a request is sent only when the returned Observable is subscribed, once
 * per subscription.
 */
package app.network;

import com.quarinex.component.base.RespModel;
import com.quarinex.socialeb.ui.cart.model.CartMiniData;
import com.quarinex.socialeb.ui.product.model.AvailableCouponModel;
import com.quarinex.socialeb.ui.product.model.CheckSkuListModel;
import com.quarinex.socialeb.ui.product.model.FreePayModel;
import com.quarinex.socialeb.ui.product.model.KWBuyAHuanBModel;
import com.quarinex.socialeb.ui.product.model.KWCommentTagModel;
import com.quarinex.socialeb.ui.product.model.KWProductAddCartModel;
import com.quarinex.socialeb.ui.product.model.KWProductCommentInfo;
import com.quarinex.socialeb.ui.product.model.KWProductKidsShareRentModel;
import com.quarinex.socialeb.ui.product.model.ProductCommentsModel;
import com.quarinex.socialeb.ui.product.model.ProductDetailDanmuRespModel;
import com.quarinex.socialeb.ui.product.model.ProductDetailModel;
import com.quarinex.socialeb.ui.product.model.ProductMerchantDetailResponse;
import com.quarinex.socialeb.ui.product.model.ProductModel14OfEvaluate;
import com.quarinex.socialeb.ui.product.model.RecommendProductModel;
import com.quarinex.socialeb.ui.product.model.ShareEarnMoneyModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Every method tagged FormUrlEncoded also carries POST and takes its map through FieldMap, and every GET method
 * takes its map through QueryMap or takes none. Keep new methods in one of these two pairings.
 */
public interface ProductApi {

    /**
     * FieldMap entries go in the request body as form fields, and Retrofit rejects a null key or
     * value. This has the same signature and model as getProductDetailForm, so only the cmd passed
     * decides which server command runs.
     */
    @FormUrlEncoded
    @POST
    Observable<ProductDetailModel> getProductDetail(@Url String cmd, @FieldMap Map<String, String> params);

    /**
     * Takes no map, so any parameters must already be encoded in cmd; the same holds for
     * getShareEarnMoney.
     */
    @GET
    Observable<FreePayModel> getFreePay(@Url String cmd);

    @GET
    Observable<ShareEarnMoneyModel> getShareEarnMoney(@Url String cmd);

    @FormUrlEncoded
    @POST
    Observable<ProductDetailModel> getProductDetailForm(@Url String cmd, @FieldMap Map<String, String> params);

    /**
     * QueryMap entries become URL query parameters, which Retrofit encodes; a null key or value in
     * the map makes Retrofit reject the call.
     */
    @GET
    Observable<AvailableCouponModel> getAvailableCoupons(@Url String cmd, @QueryMap Map<String, String> params);

    @GET
    Observable<ProductModel14OfEvaluate> getProductEvaluate(@Url String cmd, @QueryMap Map<String, String> params);

    @GET
    Observable<ProductMerchantDetailResponse> getMerchantDetail(@Url String cmd, @QueryMap Map<String, String> params);

    @GET
    Observable<ProductCommentsModel> getProductComments(@Url String cmd, @QueryMap Map<String, String> params);

    /**
     * Named as a getter but sent as a form POST, so its params travel in the body, not in the URL.
     */
    @FormUrlEncoded
    @POST
    Observable<KWProductKidsShareRentModel> getKidsShareRent(@Url String cmd, @FieldMap Map<String, String> params);

    @GET
    Observable<KWCommentTagModel> getCommentTags(@Url String cmd, @QueryMap Map<String, String> params);

    @GET
    Observable<KWProductCommentInfo> getCommentInfo(@Url String cmd, @QueryMap Map<String, String> params);

    /**
     * Shares the KWProductCommentInfo model and signature with getCommentInfo; the two differ only
     * by name, so cmd alone decides what the server returns.
     */
    @GET
    Observable<KWProductCommentInfo> getCommentInfoSummary(@Url String cmd, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<RecommendProductModel> getRecommendProducts(@Url String cmd, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<RecommendProductModel> getRecommendProductsAlt(@Url String cmd, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<CartMiniData> getCartMini(@Url String cmd, @FieldMap Map<String, String> params);

    /**
     * Returns the same CartMiniData as getCartMini but uses the GET/QueryMap pairing, so its map is not
     * sent the way the FormUrlEncoded/FieldMap methods send theirs.
     */
    @GET
    Observable<CartMiniData> getCartMiniByGet(@Url String cmd, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<CartMiniData> getCartMiniSummary(@Url String cmd, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<CheckSkuListModel> checkSkuList(@Url String cmd, @FieldMap Map<String, String> params);

    /**
     * submitProductAction, updateProductAction and reportProductAction share one signature and the
     * RespModel result type; the cmd argument is what tells them apart on the server.
     */
    @FormUrlEncoded
    @POST
    Observable<RespModel> submitProductAction(@Url String cmd, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<RespModel> updateProductAction(@Url String cmd, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<ProductDetailDanmuRespModel> getDanmu(@Url String cmd, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<RespModel> reportProductAction(@Url String cmd, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<KWBuyAHuanBModel> getBuyAHuanB(@Url String cmd, @FieldMap Map<String, String> params);

    /**
     * addToCart and addToCartAlt are interchangeable by signature and result; the cmd argument
     * alone picks the server command.
     */
    @FormUrlEncoded
    @POST
    Observable<KWProductAddCartModel> addToCart(@Url String cmd, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<KWProductAddCartModel> addToCartAlt(@Url String cmd, @FieldMap Map<String, String> params);
}
