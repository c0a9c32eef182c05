/*
 * Serves the search, count, store-detail and navigation calls of PopServiceBase by forwarding them
 * to one ShopApiService client, which is built when the class loads. Those four reach the network.
 * The feed stats call and the three shop-attention calls send no request and answer with a single
 * empty String.
 */
package shopapi;

import com.example.kwmodulesearch.model.SearchResponseBean;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.kwmodulepopshop.bean.ProductNewCountResBean;
import com.quarinex.kwmodulepopshop.bean.PsdSortListResultBean;

import app.brivalor.api.PopServiceBase;

import io.reactivex.Observable;

import java.util.Map;

public class ShopApiImpl extends PopServiceBase {


    /**
     * The client is created during class initialisation, so the first use of ShopApiImpl triggers
     * ApiClient.create, and every instance shares this one client.
     */
    private static final ShopApiService api = ApiClient.create(ShopApiService.class);

    @Override
    public Observable<SearchResponseBean> searchProducts(Map<String, String> params) {
        return api.queryPopProductIndex(params);
    }

    @Override
    public Observable<ProductNewCountResBean> getProductNewCount(Map<String, String> params) {
        return api.queryPopCount(params);
    }

    @Override
    public Observable<String> getShopFeedStats(String sellerId) {
        return Observable.just("");
    }

    @Override
    public Observable<String> getStoreDetail(Map<String, String> params) {
        return api.fetchStoreDetail(params);
    }

    @Override
    public Observable<String> checkShopAttention(Map<String, String> params) {
        return Observable.just("");
    }

    @Override
    public Observable<String> setShopAttention(Map<String, String> params) {
        return Observable.just("");
    }

    @Override
    public Observable<String> cancelShopAttention(Map<String, String> params) {
        return Observable.just("");
    }

    @Override
    public Observable<PsdSortListResultBean> getStoreNavigation(String sellerId) {
        return api.fetchNavigation(sellerId);
    }
}
