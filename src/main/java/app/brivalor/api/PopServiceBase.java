/*
 * Default service in which every method returns Observable.empty(), which completes without
 * emitting. A subscriber's success and error consumers therefore never run. Subclasses such as
 * PopServiceImpl override the calls they back with real requests. ApiProvider.get() hands out
 * whichever subclass the config supplies.
 */
package app.brivalor.api;

import com.example.kwmodulesearch.model.SearchResponseBean;
import com.quarinex.kwmodulepopshop.bean.ProductNewCountResBean;
import com.quarinex.kwmodulepopshop.bean.PsdSortListResultBean;

import io.reactivex.Observable;

import java.util.Map;

public abstract class PopServiceBase {

    /**
     * A method a subclass leaves alone gives the view no callback at all, neither data nor error.
     */
    public Observable<SearchResponseBean> searchProducts(Map<String, String> map) {
        return Observable.empty();
    }

    public Observable<ProductNewCountResBean> getProductNewCount(Map<String, String> map) {
        return Observable.empty();
    }

    public Observable<String> getShopFeedStats(String shop_id) {
        return Observable.empty();
    }

    public Observable<String> getStoreDetail(Map<String, String> map) {
        return Observable.empty();
    }

    public Observable<String> checkShopAttention(Map<String, String> map) {
        return Observable.empty();
    }

    public Observable<String> setShopAttention(Map<String, String> map) {
        return Observable.empty();
    }

    public Observable<String> cancelShopAttention(Map<String, String> map) {
        return Observable.empty();
    }

    public Observable<PsdSortListResultBean> getStoreNavigation(String storeId) {
        return Observable.empty();
    }
}
