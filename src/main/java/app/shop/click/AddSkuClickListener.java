/*
 * Click handler that shares the product bound to the clicked view. It passes the product's id,
 * name, promotion, first picture URL and price to the sharing helper, along with the view's
 * context and the fragment manager given at construction.
 */
package app.shop.click;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.quarinex.socialeb.ui.shop.model.ShopProdModel;
import com.quarinex.socialeb.ui.shop.view.ShopProdView;

import app.share.ShareHelper;

public class AddSkuClickListener implements View.OnClickListener {

    FragmentManager fragmentManager;

    public AddSkuClickListener(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onClick(View v) {
        // The cast requires this listener to be set on a ShopProdView; any other view type throws
        // ClassCastException.
        ShopProdModel.ShopProd prod = ((ShopProdView) v).getShopProd();
        ShareHelper.shareProduct(
                null,
                v.getContext(),
                fragmentManager,
                prod.getSkuId(),
                prod.getSkuName(),
                prod.getPromotion(),
                prod.getFirstPicUrl(),
                prod.getSkuPrice());
    }
}
