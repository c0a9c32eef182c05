/*
 * Abstract adapter over CmsViewListener that leaves subclasses four product and template callbacks
 * to implement. The three CmsViewListener methods are empty here. The item, share and join-store
 * entry points each forward to exactly one abstract method.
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
public abstract class ProductCmsListener implements CmsViewListener {

    public abstract void onProductClick(Product product);

    public abstract void onCmsModelClick(CmsModel model, Object data);

    public abstract void onProductAddToCart(Product product);

    public abstract void onProductBuy(Product product);

    public void onItemClick(Product product) {
        onProductClick(product);
    }

    public void onShareClick(Product product) {
        // Share taps are delivered to onProductAddToCart, so a subclass handles them in its
        // add-to-cart callback.
        onProductAddToCart(product);
    }

    public void onJoinStoreClick(Product product) {
        // Join-store taps are delivered to onProductBuy.
        onProductBuy(product);
    }

    /**
     * Empty, so template clicks arriving through CmsViewListener are dropped unless a subclass
     * overrides this. Nothing in this class calls onCmsModelClick.
     */
    @Override
    public void onCmsViewClickListener(CmsModel model, String trackingId, boolean fromCms4) {

    }

    @Override
    public void onCmsViewDisplayImage(ImageView iv, String imgUrl, ImageSizeType sizeType, int maxWidth) {

    }

    @Override
    public void onCmsReportEvent(Object v, int pageType, String id, String modelName) {

    }
}
