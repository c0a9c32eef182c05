package app.brivalor.api;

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
 * Every method carries its own full address rather than one relative to a common base. Several
 * calls return the raw body as a String, which the caller must parse.
 */
public interface PopApi {

    @f_2(a = "https://bdyn.mall.example/api/v1/feeds/shop/stats")
    Observable<String> getShopFeedStats(@t_2(a = "shop_id") String shop_id);

    /**
     * searchProducts and getProductNewCount set an explicit form-urlencoded utf-8 Content-Type.
     * getStoreDetail and checkShopAttention do not.
     */
    @e_2
    @k_2(a = "Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @o_2(a = "https://ase.mall.example/ase-web/product/queryPopProductIndexAndPm.do")
    Observable<SearchResponseBean> searchProducts(@d_2 Map<String, String> param);

    /**
     * storeId goes out under the parameter name sellerId.
     */
    @f_2(a = "http://popapi.mall.example/popapi-web/storeApi/getStoreNavigation.do")
    Observable<PsdSortListResultBean> getStoreNavigation(@t_2(a = "sellerId") String storeId);

    @e_2
    @k_2(a = "Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @o_2(a = "https://ase.mall.example/ase-web/product/queryPopCount.do")
    Observable<ProductNewCountResBean> getProductNewCount(@d_2 Map<String, String> param);

    @e_2
    @o_2(a = "http://popapi.mall.example/popapi-web/storeApi/detailNew.do")
    Observable<String> getStoreDetail(@d_2 Map<String, String> param);

    @e_2
    @o_2(a = "https://attention.mall.example/attention/CheckShopList")
    Observable<String> checkShopAttention(@d_2 Map<String, String> param);

    @f_2(a = "https://attention.mall.example/attention/SetAttentionShop")
    Observable<String> setShopAttention(@u_2 Map<String, String> map);

    @f_2(a = "https://attention.mall.example/attention/DelAttentionShop")
    Observable<String> cancelShopAttention(@u_2 Map<String, String> map);
}
