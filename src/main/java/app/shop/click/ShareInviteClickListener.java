/*
 * On click, builds a product detail page URL for the product bound to the clicked view and opens
 * it. The URL gets the product's sku id, a fixed command value and two shared parameters.
 */
package app.shop.click;

import android.view.View;

import com.example.kwmodulesearch.util.SearchUtils;
import com.quarinex.component.util.AnalyticsUtil;
import com.quarinex.socialeb.ui.shop.model.ShopProdModel;
import com.quarinex.socialeb.ui.shop.view.ShopProdView;

import app.constants.ApiUrls;
import services.AppServices;

public class ShareInviteClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // The cast requires this listener to be set on a ShopProdView.
        ShopProdModel.ShopProd prod = ((ShopProdView) v).getShopProd();
        String skuId = prod.getSkuId();
        String url = ApiUrls.goodsDetailUrl;
        url = AnalyticsUtil.appendParam(url, "skuid", skuId);
        url = AnalyticsUtil.appendParam(url, "cmd", "ProductDetail");
        // fx_uid and invite are read from the webview provider's shared parameter map at click
        // time. The String cast throws if either key holds a non-string value.
        url = AnalyticsUtil.appendParam(url, "fx_uid",
                (String) AppServices.getInstance().getWebviewProvider().getCommonParams().get("fx_uid"));
        url = AnalyticsUtil.appendParam(url, "invite",
                (String) AppServices.getInstance().getWebviewProvider().getCommonParams().get("invite"));
        SearchUtils.openUrl(v.getContext(),url);
    }
}
