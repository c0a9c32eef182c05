/*
 * Callbacks that deliver each kind of loaded product-page data, with one method per model type.
 * onSpecLoaded is the only one that also receives a Done, a nested single-method interface that
 * the receiver can call with onDone.
 */
package app.product;

import com.quarinex.socialeb.ui.product.model.AvailableCouponModel;
import com.quarinex.socialeb.ui.product.model.KWProductCommentInfo;
import com.quarinex.socialeb.ui.product.model.KWProductKidsShareRentModel;
import com.quarinex.socialeb.ui.product.model.ProductCommentsContent;
import com.quarinex.socialeb.ui.product.model.ProductDetailWrapper;
import com.quarinex.socialeb.ui.product.model.ProductMerchantListModel;
import com.quarinex.socialeb.ui.product.model.ProductModel14OfEvaluate;
import com.quarinex.socialeb.ui.product.model.RecommendProductModel;
import com.quarinex.socialeb.ui.product.model.ShareEarnMoneyModel;

public interface ProductDataListener {

    void onSpecLoaded(ProductDetailWrapper wrapper, Done done);

    void onCouponAvailable(AvailableCouponModel model);

    void onRecommendLoaded(RecommendProductModel model);

    void onKidsRentLoaded(KWProductKidsShareRentModel model);

    void onEvaluateLoaded(ProductModel14OfEvaluate.EvaluateData data);

    void onShareEarnLoaded(ShareEarnMoneyModel model);

    void onCommentsLoaded(ProductCommentsContent data);

    void onCommentLoaded(KWProductCommentInfo.CommentData data);

    void onMerchantListLoaded(ProductMerchantListModel model);


    /**
     * Only onSpecLoaded receives one. onDone takes no arguments and returns nothing, so all it
     * carries is the signal that the receiver has finished.
     */
    interface Done {
        void onDone();
    }
}
