/*
 * Retrofit declaration of the marketing task calls that GmTaskPresenter reaches through
 * ApiProvider.getMarketing(). Two calls fetch a task and two report one as finished. Each is a GET
 * whose query string is built from the caller's map, and whose response is parsed into the
 * matching bean.
 */
package app.brivalor.api;

import com.quarinex.kwmodulepopshop.bean.gm.PsdHomeGmFinishTaskBean1;
import com.quarinex.kwmodulepopshop.bean.gm.PsdHomeGmFinishTaskBean2;
import com.quarinex.kwmodulepopshop.bean.gm.PsdHomeGmTaskBean1;
import com.quarinex.kwmodulepopshop.bean.gm.PsdHomeGmTaskBean2;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface MarketingApi {

    /**
     * 品牌任务
     */
    @GET("https://marketing.mall.example/api/v1/sales_promotion/tpl/task/brand/token")
    Observable<PsdHomeGmTaskBean1> fetchBrandTask(@QueryMap Map<String, String> map);

    /**
     * 对象任务
     */
    @GET("https://marketing.mall.example/api/v1/view_task/task/object/token")
    Observable<PsdHomeGmTaskBean2> fetchObjectTask(@QueryMap Map<String, String> map);

    /**
     * 品牌完成任务
     */
    @GET("https://marketing.mall.example/api/v1/sales_promotion/tpl/task/brand/finish")
    Observable<PsdHomeGmFinishTaskBean1> finishBrandTask(@QueryMap Map<String, String> map);

    /**
     * 对象完成任务
     */
    @GET("https://marketing.mall.example/api/v1/view_task/task/object/finish")
    Observable<PsdHomeGmFinishTaskBean2> finishObjectTask(@QueryMap Map<String, String> map);
}
