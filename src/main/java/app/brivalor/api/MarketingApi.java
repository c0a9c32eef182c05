package app.brivalor.api;

import com.quarinex.kwmodulepopshop.bean.gm.PsdHomeGmFinishTaskBean1;
import com.quarinex.kwmodulepopshop.bean.gm.PsdHomeGmFinishTaskBean2;
import com.quarinex.kwmodulepopshop.bean.gm.PsdHomeGmTaskBean1;
import com.quarinex.kwmodulepopshop.bean.gm.PsdHomeGmTaskBean2;

import io.reactivex.Observable;

import java.util.Map;

import ra.f_2;
import ra.u_2;

/**
 * Each method takes its parameters as a map, so GmTaskPresenter picks the keys: token, brand_id,
 * object_sn, brand_token, object_token and fields.
 */
public interface MarketingApi {

    /**
     * 品牌任务
     */
    @f_2(a = "https://marketing.mall.example/api/v1/sales_promotion/tpl/task/brand/token")
    Observable<PsdHomeGmTaskBean1> fetchBrandTask(@u_2 Map<String, String> map);

    /**
     * 对象任务
     */
    @f_2(a = "https://marketing.mall.example/api/v1/view_task/task/object/token")
    Observable<PsdHomeGmTaskBean2> fetchObjectTask(@u_2 Map<String, String> map);

    /**
     * 品牌完成任务
     */
    @f_2(a = "https://marketing.mall.example/api/v1/sales_promotion/tpl/task/brand/finish")
    Observable<PsdHomeGmFinishTaskBean1> finishBrandTask(@u_2 Map<String, String> map);

    /**
     * 对象完成任务
     */
    @f_2(a = "https://marketing.mall.example/api/v1/view_task/task/object/finish")
    Observable<PsdHomeGmFinishTaskBean2> finishObjectTask(@u_2 Map<String, String> map);
}
