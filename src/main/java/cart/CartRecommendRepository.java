/*
 * Wraps the cart recommendation endpoints of CartService as Observables. These cover tip info,
 * shop specs, often-shop data, and a recommend list whose endpoint depends on whether the cart is
 * empty. fetchAllRecommend runs the often-shop, shop-spec and recommend requests together and
 * merges one result from each into a CartAllRecommendInfo.
 */
package cart;

import com.quarinex.component.function.net.ApiClient;
import com.quarinex.socialeb.ui.bigdata.model.RecommendRespModel;
import com.quarinex.socialeb.ui.cart.model.CartAllRecommendInfo;
import com.quarinex.socialeb.ui.cart.model.CartOftenShopInfo;
import com.quarinex.socialeb.ui.cart.model.CartShopSpecInfo;
import com.quarinex.socialeb.ui.cart.model.CartTipModel;

import app.constants.ApiUrls;
import cart.api.CartService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;

import java.util.Map;

public class CartRecommendRepository {
    /**
     * Fetches tip info straight from the shopping cart JSON URL, with no parameters and no errno
     * check.
     */
    public Observable<CartTipModel> getCartTipInfo() {
        return ApiClient.create(CartService.class)
                .getCartTipInfo(ApiUrls.shoppingCartJsonUrl);
    }

    /**
     * 获取所有推荐商品
     */
    public Observable<CartAllRecommendInfo> fetchAllRecommend(Map<String, String> shopSpecParams,
                                                              Map<String, String> oftenShopParams,
                                                              boolean isEmpty,
                                                              Map<String, String> recommendParams) {
        // zip pairs the items of each source in order, so each merged result waits for all three.
        // A single error fails the whole call, and items beyond the shortest source are dropped.
        return Observable.zip(fetchOftenShop(oftenShopParams), fetchShopSpec(shopSpecParams), fetchRecommend(isEmpty, recommendParams), new Function3<CartOftenShopInfo, CartShopSpecInfo, RecommendRespModel, CartAllRecommendInfo>() {
            @Override
            public CartAllRecommendInfo apply(CartOftenShopInfo cartOftenShopInfo, CartShopSpecInfo cartShopSpecInfo, RecommendRespModel model) throws Exception {
                // The three responses are stored unmodified; no field is checked here.
                CartAllRecommendInfo info = new CartAllRecommendInfo();
                info.setCartOftenShopInfo(cartOftenShopInfo);
                info.setCartShopSpecInfo(cartShopSpecInfo);
                info.setRecommendRespModel(model);
                return info;
            }
        });


    }

    public Observable<CartShopSpecInfo> fetchShopSpec(Map<String, String> params) {
        // Shop specs and often-shop data come from the same rmdInCustomUrl and differ only in the
        // CartService method and the params map.
        return ApiClient.create(CartService.class)
                .getShopSpecs(ApiUrls.rmdInCustomUrl, params)
                .flatMap(new Function<CartShopSpecInfo, ObservableSource<CartShopSpecInfo>>() {
                    @Override
                    public ObservableSource<CartShopSpecInfo> apply(CartShopSpecInfo cartShopSpecInfo) throws Exception {
                        // Each response is passed on as-is.
                        return Observable.just(cartShopSpecInfo);
                    }
                });
    }

    public Observable<CartOftenShopInfo> fetchOftenShop(Map<String, String> params) {
        return ApiClient.create(CartService.class)
                .getOftenShops(ApiUrls.rmdInCustomUrl, params)
                .flatMap(new Function<CartOftenShopInfo, ObservableSource<CartOftenShopInfo>>() {
                    @Override
                    public ObservableSource<CartOftenShopInfo> apply(CartOftenShopInfo cartOftenShopInfo) throws Exception {
                        // Same pass-through as fetchShopSpec.
                        return Observable.just(cartOftenShopInfo);
                    }
                });
    }


    /**
     * 获取购物车推荐商品
     */
    public Observable<RecommendRespModel> fetchRecommend(boolean isEmpty, Map<String, String> params) {
        // When isEmpty is true, the empty-cart URL is called through getRecommendList; otherwise
        // the non-empty-cart URL is called through getRecommendPage. Both calls take the same
        // params.
        if (isEmpty) {
            return ApiClient.create(CartService.class)
                    .getRecommendList(ApiUrls.rmdInShoppingEmptyUrl, params)
                    .flatMap(new Function<RecommendRespModel, ObservableSource<RecommendRespModel>>() {
                        @Override
                        public ObservableSource<RecommendRespModel> apply(RecommendRespModel recommendRespModel) throws Exception {
                            return Observable.just(recommendRespModel);
                        }
                    });
        }

        // This is reached only when isEmpty is false, and the response is passed on unchanged as
        // in the empty branch.
        return ApiClient.create(CartService.class)
                .getRecommendPage(ApiUrls.rmdInShoppingNonEmptyUrl, params)
                .flatMap(new Function<RecommendRespModel, ObservableSource<RecommendRespModel>>() {
                    @Override
                    public ObservableSource<RecommendRespModel> apply(RecommendRespModel recommendRespModel) throws Exception {
                        return Observable.just(recommendRespModel);
                    }
                });
    }


}
