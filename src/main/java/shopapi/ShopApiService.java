package shopapi;

import com.example.kwmodulesearch.model.SearchResponseBean;
import com.quarinex.kwmodulepopshop.bean.ProductNewCountResBean;
import com.quarinex.kwmodulepopshop.bean.PsdSortListResultBean;

import io.reactivex.Observable;

import java.util.Map;

import ra.d_2;
import ra.e_2;
import ra.f_2;
import ra.k_2;
import ra.o_2;
import ra.t_2;
import ra.u_2;

/**
 * Unlike BriroRoService, each address is fixed here and cannot be chosen by the caller.
 */
public interface ShopApiService {

    /**
     * 店铺专属接口接口
     */
    @f_2(a = "https://feeds.shop.example/api/v1/feeds/shop/stats")
    Observable<String> fetchShopStats(@t_2(a = "shop_id") String sellerId);

    /**
     * This call and queryPopCount also send an explicit form Content-Type with a utf-8 charset.
     */
    @e_2
    @k_2(a = "Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @o_2(a = "https://search.shop.example/ase-web/motherearn/queryPopProductIndexAndPm.do")
    Observable<SearchResponseBean> queryPopProductIndex(@d_2 Map<String, String> params);

    /**
     * 获取店铺导航
     */
    @f_2(a = "http://popapi.shop.example/popapi-web/storeApi/getStoreNavigation.do")
    Observable<PsdSortListResultBean> fetchNavigation(@t_2(a = "sellerId") String sellerId);

    @e_2
    @k_2(a = "Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @o_2(a = "https://search.shop.example/ase-web/motherearn/queryPopCount.do")
    Observable<ProductNewCountResBean> queryPopCount(@d_2 Map<String, String> params);

    @e_2
    @o_2(a = "http://popapi.shop.example/popapi-web/storeApi/detailNew.do")
    Observable<String> fetchStoreDetail(@d_2 Map<String, String> params);

    /**
     * 检测店铺关注
     */
    @e_2
    @o_2(a = "https://attention.shop.example/attention/CheckShopList")
    Observable<String> checkShopList(@d_2 Map<String, String> params);

    @f_2(a = "https://attention.shop.example/attention/SetAttentionShop")
    Observable<String> setAttentionShop(@u_2 Map<String, String> params);

    @f_2(a = "https://attention.shop.example/attention/DelAttentionShop")
    Observable<String> delAttentionShop(@u_2 Map<String, String> params);

}
