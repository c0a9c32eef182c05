/*
 * Network-backed PopServiceBase that overrides all eight methods and passes each argument
 * unchanged to the matching PopApi method. It returns Retrofit's Observable as is, so nothing runs
 * until it is subscribed. Threading and lifecycle binding are left to the caller, as SortPresenter
 * does with subscribeOn and bindToLifecycle.
 */
package app.brivalor.api;

import com.example.kwmodulesearch.model.SearchResponseBean;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.kwmodulepopshop.bean.ProductNewCountResBean;
import com.quarinex.kwmodulepopshop.bean.PsdSortListResultBean;

import io.reactivex.Observable;

import java.util.Map;

public class PopServiceImpl extends PopServiceBase {

    /**
     * Built once by ApiClient.create when the class is initialized, and shared by every instance
     * through the static field.
     */
    private static final PopApi api = ApiClient.create(PopApi.class);

    @Override
    public Observable<SearchResponseBean> searchProducts(Map<String, String> map) {
        return api.searchProducts(map);
    }

    @Override
    public Observable<ProductNewCountResBean> getProductNewCount(Map<String, String> map) {
        return api.getProductNewCount(map);
    }

    @Override
    public Observable<String> getShopFeedStats(String shop_id) {
        // shop_id passes straight through as the query parameter of the same name.
        return api.getShopFeedStats(shop_id);
    }

    @Override
    public Observable<String> getStoreDetail(Map<String, String> map) {
        return api.getStoreDetail(map);
    }

    @Override
    public Observable<String> checkShopAttention(Map<String, String> map) {
        return api.checkShopAttention(map);
    }

    @Override
    public Observable<String> setShopAttention(Map<String, String> map) {
        return api.setShopAttention(map);
    }

    @Override
    public Observable<String> cancelShopAttention(Map<String, String> map) {
        return api.cancelShopAttention(map);
    }

    @Override
    public Observable<PsdSortListResultBean> getStoreNavigation(String storeId) {
        return api.getStoreNavigation(storeId);
    }
}
