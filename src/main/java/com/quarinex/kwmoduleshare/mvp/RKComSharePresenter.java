/*
 * Builds the RK share panel's requests from an RKComShareModel: share description, product detail,
 * material check, poster image and share report. Two methods join the product detail with a second
 * request through Observable.zip. zip emits one combined RKShareActivityProductResp only after
 * both sources emit, and fails if either source fails. No state is held; each call makes its own
 * parameter map and service.
 */
package com.quarinex.kwmoduleshare.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.quarinex.component.function.net.ApiClient;
import com.quarinex.kwmoduleshare.model.rkmodel.RKComShareModel;
import com.quarinex.kwmoduleshare.model.rkmodel.RKShareActivityProductResp;
import com.quarinex.kwmoduleshare.model.rkmodel.RKShareMaterialDescResp;
import com.quarinex.kwmoduleshare.model.rkmodel.RKSharePosterOrCircleResp;
import com.quarinex.kwmoduleshare.model.rkmodel.RKShareReportResp;
import com.quarinex.kwmoduleshare.model.rkmodel.RKShareShareDescResp;
import com.quarinex.kwmoduleshare.service.RKCommonShareService;
import com.quarinex.kwmoduleshare.service.RKProductDetailService;
import com.quarinex.socialeb.ui.product.model.ProductDetailModel;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import okhttp3.ResponseBody;

/**
 * The RK share panel's requests.
 */
public class RKComSharePresenter {

    /**
     * Puts activityId and skuId only when non-empty, so a model with neither yields an empty map.
     */
    private static Map<String, String> rkParams(RKComShareModel model) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(model.getActivityId())) {
            params.put("activityId", model.getActivityId());
        }
        if (!TextUtils.isEmpty(model.getSkuId())) {
            params.put("skuId", model.getSkuId());
        }
        return params;
    }

    public Observable<RKShareShareDescResp> rkGetShareDesc(String activityId) {
        Map<String, String> params = new HashMap<>();
        // Unlike rkParams, this always sends the activityId key, with "" in place of null.
        params.put("activityId", activityId == null ? "" : activityId);
        return ApiClient.create(RKCommonShareService.class).rkGetShareDesc(params);
    }

    public Observable<RKShareActivityProductResp> rkGetActivityProductData(Context context, final RKComShareModel model) {
        // The product request and the description request are separate sources, and zip pairs
        // their first emissions.
        return Observable.zip(rkGetProduct(model), rkGetShareDesc(model.getActivityId()),
                new BiFunction<ProductDetailModel, RKShareShareDescResp, RKShareActivityProductResp>() {
                    @Override
                    public RKShareActivityProductResp apply(ProductDetailModel product, RKShareShareDescResp desc) {
                        RKShareActivityProductResp resp = new RKShareActivityProductResp();
                        resp.setRkProductDetailModel(product);
                        // desc.getData() is copied as is and may be null. hasMaterial stays false,
                        // and the reply's code is not checked.
                        resp.setRecommendDesc(desc.getData());
                        return resp;
                    }
                });
    }

    public Observable<RKShareActivityProductResp> rkGetProductDetailDataAndMaterial(RKComShareModel model) {
        // The material check uses rkParams, so activityId and skuId go only when present, while
        // the product request always sends skuid.
        return Observable.zip(rkGetProduct(model),
                ApiClient.create(RKCommonShareService.class).rkCheckMaterialExist(rkParams(model)),
                new BiFunction<ProductDetailModel, RKShareMaterialDescResp, RKShareActivityProductResp>() {
                    @Override
                    public RKShareActivityProductResp apply(ProductDetailModel product, RKShareMaterialDescResp material) {
                        RKShareActivityProductResp resp = new RKShareActivityProductResp();
                        resp.setRkProductDetailModel(product);
                        // On this path recommendDesc stays null; only the material flag comes from
                        // the check reply.
                        resp.setHasMaterial(material.isData());
                        return resp;
                    }
                });
    }

    public Observable<RKSharePosterOrCircleResp> rkGetSharePosterOrCircle(RKComShareModel model, String shareType) {
        Map<String, String> params = rkParams(model);
        // shareType is added after rkParams and is kept in the map even when empty.
        params.put("shareType", shareType);
        return ApiClient.create(RKCommonShareService.class).rkGetActivityShareImage(params)
                .map(new Function<ResponseBody, RKSharePosterOrCircleResp>() {
                    @Override
                    public RKSharePosterOrCircleResp apply(ResponseBody body) throws Exception {
                        RKSharePosterOrCircleResp resp = new RKSharePosterOrCircleResp();
                        // The whole body is read into memory as bytes; no other field of the
                        // result is set.
                        resp.setBytes(body.bytes());
                        return resp;
                    }
                });
    }

    public Observable<RKShareReportResp> rkShareReport(RKComShareModel model, String channel) {
        Map<String, String> params = rkParams(model);
        // channel joins the same activityId/skuId map, and the reply comes back without its code
        // being checked.
        params.put("channel", channel);
        return ApiClient.create(RKCommonShareService.class).rkShareReport(params);
    }

    private Observable<ProductDetailModel> rkGetProduct(RKComShareModel model) {
        Map<String, String> params = new HashMap<>();
        // The key here is lowercase skuid, unlike skuId in rkParams. It is always present, as ""
        // when the model has no sku.
        params.put("skuid", model.getSkuId() == null ? "" : model.getSkuId());
        return ApiClient.create(RKProductDetailService.class).rkGetOnlineProductDetailInfo(params);
    }
}
