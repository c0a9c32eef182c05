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

import ra.d_2;
import ra.e_2;
import ra.f_2;
import ra.o_2;
import ra.u_2;
import ra.y_2;

/**
 * Every method tagged e_2 also carries o_2 and takes its map through d_2, and every f_2 method
 * takes its map through u_2 or takes none. Keep new methods in one of these two pairings.
 */
public interface ProductApi {

    @e_2
    @o_2
    Observable<ProductDetailModel> getProductDetail(@y_2 String cmd, @d_2 Map<String, String> params);

    @f_2
    Observable<FreePayModel> getFreePay(@y_2 String cmd);

    @f_2
    Observable<ShareEarnMoneyModel> getShareEarnMoney(@y_2 String cmd);

    /**
     * Declared exactly like getProductDetail. Only the cmd the caller passes tells the two calls
     * apart.
     */
    @e_2
    @o_2
    Observable<ProductDetailModel> getProductDetailForm(@y_2 String cmd, @d_2 Map<String, String> params);

    @f_2
    Observable<AvailableCouponModel> getAvailableCoupons(@y_2 String cmd, @u_2 Map<String, String> params);

    @f_2
    Observable<ProductModel14OfEvaluate> getProductEvaluate(@y_2 String cmd, @u_2 Map<String, String> params);

    @f_2
    Observable<ProductMerchantDetailResponse> getMerchantDetail(@y_2 String cmd, @u_2 Map<String, String> params);

    @f_2
    Observable<ProductCommentsModel> getProductComments(@y_2 String cmd, @u_2 Map<String, String> params);

    @e_2
    @o_2
    Observable<KWProductKidsShareRentModel> getKidsShareRent(@y_2 String cmd, @d_2 Map<String, String> params);

    @f_2
    Observable<KWCommentTagModel> getCommentTags(@y_2 String cmd, @u_2 Map<String, String> params);

    @f_2
    Observable<KWProductCommentInfo> getCommentInfo(@y_2 String cmd, @u_2 Map<String, String> params);

    @f_2
    Observable<KWProductCommentInfo> getCommentInfoSummary(@y_2 String cmd, @u_2 Map<String, String> params);

    @e_2
    @o_2
    Observable<RecommendProductModel> getRecommendProducts(@y_2 String cmd, @d_2 Map<String, String> params);

    /**
     * Identical in signature to getRecommendProducts, so the caller's cmd decides which endpoint
     * answers.
     */
    @e_2
    @o_2
    Observable<RecommendProductModel> getRecommendProductsAlt(@y_2 String cmd, @d_2 Map<String, String> params);

    @e_2
    @o_2
    Observable<CartMiniData> getCartMini(@y_2 String cmd, @d_2 Map<String, String> params);

    /**
     * Returns the same CartMiniData as getCartMini but uses the f_2/u_2 pairing, so its map is not
     * sent the way the e_2/d_2 methods send theirs.
     */
    @f_2
    Observable<CartMiniData> getCartMiniByGet(@y_2 String cmd, @u_2 Map<String, String> params);

    @e_2
    @o_2
    Observable<CartMiniData> getCartMiniSummary(@y_2 String cmd, @d_2 Map<String, String> params);

    @e_2
    @o_2
    Observable<CheckSkuListModel> checkSkuList(@y_2 String cmd, @d_2 Map<String, String> params);

    /**
     * These actions return only the bare RespModel, with no typed payload.
     */
    @e_2
    @o_2
    Observable<RespModel> submitProductAction(@y_2 String cmd, @d_2 Map<String, String> params);

    @e_2
    @o_2
    Observable<RespModel> updateProductAction(@y_2 String cmd, @d_2 Map<String, String> params);

    @e_2
    @o_2
    Observable<ProductDetailDanmuRespModel> getDanmu(@y_2 String cmd, @d_2 Map<String, String> params);

    @e_2
    @o_2
    Observable<RespModel> reportProductAction(@y_2 String cmd, @d_2 Map<String, String> params);

    @e_2
    @o_2
    Observable<KWBuyAHuanBModel> getBuyAHuanB(@y_2 String cmd, @d_2 Map<String, String> params);

    @e_2
    @o_2
    Observable<KWProductAddCartModel> addToCart(@y_2 String cmd, @d_2 Map<String, String> params);

    /**
     * Same declaration as addToCart. The two differ only by the cmd supplied.
     */
    @e_2
    @o_2
    Observable<KWProductAddCartModel> addToCartAlt(@y_2 String cmd, @d_2 Map<String, String> params);
}
