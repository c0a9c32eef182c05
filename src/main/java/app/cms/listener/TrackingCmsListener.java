/*
 * Abstract adapter over CmsViewListener that adds tracking hooks to the product callbacks. Item,
 * share and join-store taps each forward to one abstract product method. trackClick forwards to
 * onTrackEvent. The CmsViewListener methods are empty, so subclasses implement only the abstract
 * methods.
 */
package app.cms.listener;

import android.widget.ImageView;

import com.quarinex.socialeb.ui.home.model.Product;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.view.CmsViewListener;
import com.quarinex.template.view.ImageSizeType;

/**
 * 模板点击·对外暴露监听器
 */
public abstract class TrackingCmsListener implements CmsViewListener {

    public abstract void onProductClick(Product product);

    public abstract void onTrackEvent(Object v, Object data, String pageId, String moduleId, String modelName);

    public abstract void onTrackPosition(String pageId, String moduleId, int modelIndex, int row, int col);

    public abstract void onProductAddToCart(Product product);

    public abstract void onProductBuy(Product product);

    public void onItemClick(Product product) {
        onProductClick(product);
    }

    public void onShareClick(Product product) {
        // Share taps are delivered to onProductAddToCart.
        onProductAddToCart(product);
    }

    public void onJoinStoreClick(Product product) {
        // Join-store taps are delivered to onProductBuy.
        onProductBuy(product);
    }

    public void trackClick(Object v, Object data, String pageId, String moduleId, String modelName) {
        // All five arguments pass through unchanged. onTrackPosition has no caller in this class
        // and must be invoked directly.
        onTrackEvent(v, data, pageId, moduleId, modelName);
    }

    @Override
    public void onCmsViewClickListener(CmsModel model, String trackingId, boolean fromCms4) {

    }

    @Override
    public void onCmsViewDisplayImage(ImageView iv, String imgUrl, ImageSizeType sizeType, int maxWidth) {

    }

    /**
     * Empty, so reports arriving through CmsViewListener do not reach onTrackEvent unless a
     * subclass overrides this.
     */
    @Override
    public void onCmsReportEvent(Object v, int pageType, String id, String modelName) {

    }
}
