/*
 * Declares the contract between shop screens and their data source. It has two parts: an empty
 * callback type used as the presenter's view type, and a data-source interface. Every method on
 * that interface returns an RxJava Observable for a single shop request. These requests cover the
 * shop header, product list and product operations, shop edits, text configs, profit figures, sku
 * join state and sales data.
 */
package app.shop.data;

import com.quarinex.component.base.RespModel;
import com.quarinex.socialeb.ui.shop.model.ProfitMonthModel;
import com.quarinex.socialeb.ui.shop.model.ProfitNowModel;
import com.quarinex.socialeb.ui.shop.model.SaleDataMoneyModel;
import com.quarinex.socialeb.ui.shop.model.SaleDataRuleModel;
import com.quarinex.socialeb.ui.shop.model.ShopBarModel;
import com.quarinex.socialeb.ui.shop.model.ShopProdModel;
import com.quarinex.socialeb.ui.shop.model.SkuJoinModel;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 店铺管理数据契约
 */
public class ShopContract {

    /**
     * Declares no methods. The presenter takes it only as its view type, so results reach screens
     * through the returned observables, not through callbacks.
     */
    public interface ShopCallback{

    }

    /**
     * Implemented by ShopPresenter. Its observables come from network calls, so nothing is sent
     * until a caller subscribes. Paging values, sku id strings and operation types are forwarded
     * to the server unchanged.
     */
    public interface ShopDataSource {


        /**
         * 获取小店基本信息
         */
        Observable<ShopBarModel> getShopBar();

        /**
         * 获取自己或者上级小店基本信息
         */
        Observable<ShopBarModel> getSelfOrUpShopBar();

        /**
         * 获取小店商品列表
         */
        Observable<ShopProdModel> getShopProds(Integer index, Integer pageSize);

        /**
         * 删除商品
         */
        Observable<RespModel> deleteSkus(String skuIds);

        /**
         * 设置商品状态
         */
        Observable<RespModel> operateSku(String skuId, int operateType);


        /**
         * 编辑小店基本信息
         */
        Observable<RespModel> updateShopInfo(String storeName, String brief, String introduction, String logoUrl, String bgImageUrl, int operateType);

        /**
         * 获取店招配置
         */
        Observable<String> getSigns();

        /**
         * 获取邀请粉丝背景图配置
         */
        Observable<String> getInvitingFansBg();

        /**
         * 获取开店礼包配置
         */
        Observable<String> getFansGiftPacks();

        /**
         * 获取小店收益数据
         */
        Observable<ProfitNowModel> getProfitNow();

        /**
         * 获取小店月度收益数据
         */
        Observable<ProfitMonthModel> getProfitMonth(Map<String, Object> params);

        /**
         * 批量查询商品加入状态
         */
        Observable<SkuJoinModel> getSkuJoinInfo(String uid, String skuIds);

        /**
         * 获取店铺销售数据_规则
         */
        Observable<SaleDataRuleModel> getShopSaleRule();

        /**
         * 获取店铺销售数据_金额
         */
        Observable<SaleDataMoneyModel> getShopSaleData();
    }

}
