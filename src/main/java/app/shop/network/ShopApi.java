package app.shop.network;

import com.quarinex.component.base.RespModel;
import com.quarinex.socialeb.ui.shop.model.SaleDataMoneyModel;
import com.quarinex.socialeb.ui.shop.model.SaleDataRuleModel;
import com.quarinex.socialeb.ui.shop.model.ShopBarModel;
import com.quarinex.socialeb.ui.shop.model.ShopProdModel;
import com.quarinex.socialeb.ui.shop.model.SkuJoinModel;

import io.reactivex.Observable;

import ra.c_2;
import ra.e_2;
import ra.o_2;
import ra.y_2;

public interface ShopApi {

    /**
     * 小店管理-获取商品列表
     */
    @o_2
    @e_2
    Observable<ShopProdModel> getShopProds(@c_2(a = "uid") String uid, @c_2(a = "index") Integer index, @c_2(a = "pageSize") Integer pageSize, @y_2 String saleUrl);


    /**
     * 获取自己或者上级小店信息
     */
    @o_2
    @e_2
    Observable<ShopBarModel> getUpShopBar(@c_2(a = "uid") String uid, @y_2 String saleUrl);

    /**
     * 获取小店信息
     */
    @o_2
    @e_2
    Observable<ShopBarModel> getShopBarWithSkey(@c_2(a = "uid") String uid, @c_2(a = "skey") String skey, @y_2 String saleUrl);


    /**
     * 小店管理-商品设置
     */
    @o_2
    @e_2
    Observable<RespModel> operateSkuStatus(@c_2(a = "uid") String uid, @c_2(a = "skey") String skey, @c_2(a = "skuId") String skuId, @c_2(a = "operateType") int operateType, @y_2 String saleUrl);

    /**
     * 小店管理-商品删除
     */
    @o_2
    @e_2
    Observable<RespModel> deleteSkus(@c_2(a = "uid") String uid, @c_2(a = "skey") String skey, @c_2(a = "skuIds") String skuIds, @y_2 String saleUrl);


    /**
     * 小店管理-小店信息保存
     */
    @o_2
    @e_2
    Observable<RespModel> updateShopInfo(@c_2(a = "uid") String uid, @c_2(a = "skey") String skey, @c_2(a = "storeName") String storeName, @c_2(a = "brief") String brief,
                                         @c_2(a = "introduction") String introduction, @c_2(a = "logoUrl") String logoUrl,
                                         @c_2(a = "bgImageUrl") String bgImageUrl, @c_2(a = "operateType") int operateType,
                                         @y_2 String saleUrl);



    /**
     * 小店管理-获取店铺销售数据金额
     */
    @o_2
    @e_2
    Observable<SaleDataMoneyModel> getSaleDataMoney(@y_2 String summaryUrl, @c_2(a = "params") String requestData);

    /**
     * 批量查询商品加入状态
     */
    @o_2
    @e_2
    Observable<SkuJoinModel> getSkuJoinInfo(@y_2 String saleUrl, @c_2(a = "uid") String uid, @c_2(a = "skuIds") String skuIds);


    /**
     * 获取店铺销售数据说明
     */
    @o_2
    @e_2
    Observable<SaleDataRuleModel> getSaleDataRule(@y_2 String rewardRuleUrl, @c_2(a = "params") String requestData);

}
