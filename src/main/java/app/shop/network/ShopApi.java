/*
 * Retrofit declarations for the shop endpoints called by ShopPresenter. Every method is a
 * form-encoded POST whose target URL is passed per call through @Url, so the interface holds no
 * paths. Responses are parsed into the shop model types, or into RespModel for write operations.
 */
package app.shop.network;

import com.quarinex.component.base.RespModel;
import com.quarinex.socialeb.ui.shop.model.SaleDataMoneyModel;
import com.quarinex.socialeb.ui.shop.model.SaleDataRuleModel;
import com.quarinex.socialeb.ui.shop.model.ShopBarModel;
import com.quarinex.socialeb.ui.shop.model.ShopProdModel;
import com.quarinex.socialeb.ui.shop.model.SkuJoinModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ShopApi {

    /**
     * 小店管理-获取商品列表
     */
    @POST
    @FormUrlEncoded
    Observable<ShopProdModel> getShopProds(@Field("uid") String uid, @Field("index") Integer index, @Field("pageSize") Integer pageSize, @Url String saleUrl);


    /**
     * 获取自己或者上级小店信息
     */
    @POST
    @FormUrlEncoded
    Observable<ShopBarModel> getUpShopBar(@Field("uid") String uid, @Url String saleUrl);

    /**
     * 获取小店信息
     */
    @POST
    @FormUrlEncoded
    Observable<ShopBarModel> getShopBarWithSkey(@Field("uid") String uid, @Field("skey") String skey, @Url String saleUrl);


    /**
     * 小店管理-商品设置
     */
    @POST
    @FormUrlEncoded
    Observable<RespModel> operateSkuStatus(@Field("uid") String uid, @Field("skey") String skey, @Field("skuId") String skuId, @Field("operateType") int operateType, @Url String saleUrl);

    /**
     * 小店管理-商品删除
     */
    @POST
    @FormUrlEncoded
    Observable<RespModel> deleteSkus(@Field("uid") String uid, @Field("skey") String skey, @Field("skuIds") String skuIds, @Url String saleUrl);


    /**
     * 小店管理-小店信息保存
     */
    @POST
    @FormUrlEncoded
    Observable<RespModel> updateShopInfo(@Field("uid") String uid, @Field("skey") String skey, @Field("storeName") String storeName, @Field("brief") String brief,
                                         @Field("introduction") String introduction, @Field("logoUrl") String logoUrl,
                                         @Field("bgImageUrl") String bgImageUrl, @Field("operateType") int operateType,
                                         @Url String saleUrl);



    /**
     * 小店管理-获取店铺销售数据金额
     */
    @POST
    @FormUrlEncoded
    Observable<SaleDataMoneyModel> getSaleDataMoney(@Url String summaryUrl, @Field("params") String requestData);

    /**
     * 批量查询商品加入状态
     */
    @POST
    @FormUrlEncoded
    Observable<SkuJoinModel> getSkuJoinInfo(@Url String saleUrl, @Field("uid") String uid, @Field("skuIds") String skuIds);


    /**
     * 获取店铺销售数据说明
     */
    @POST
    @FormUrlEncoded
    Observable<SaleDataRuleModel> getSaleDataRule(@Url String rewardRuleUrl, @Field("params") String requestData);

}
