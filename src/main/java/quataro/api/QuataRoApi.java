/*
 * Retrofit service for report and ranking statistics. Each method takes the full endpoint as an
 * @Url argument, so one interface serves any path or host, and each returns an RxJava Observable
 * that performs the call when subscribed. fetchString is a GET that hands back the raw body text;
 * all the others POST the params map as a form-encoded body and parse the reply into their own
 * model class.
 */
package quataro.api;

import com.quarinex.socialeb.ui.quataro.model.MMZTotalChartListModel;
import com.quarinex.socialeb.ui.quataro.model.MMZTotalCommSaleDataModel;
import com.quarinex.socialeb.ui.quataro.model.MMZTotalCommSaleRankListModel;
import com.quarinex.socialeb.ui.quataro.model.MMZTotalGoodsTransDetailListModel;
import com.quarinex.socialeb.ui.quataro.model.MMZTotalGoodsTransModel;
import com.quarinex.socialeb.ui.quataro.model.MMZTotalSaleRankPtModel;
import com.quarinex.socialeb.ui.quataro.model.MMZTotalShoperAmountModel;
import com.quarinex.socialeb.ui.quataro.model.MMZTotalShoperManagerModel;
import com.quarinex.socialeb.ui.quataro.model.MMZTotalTaskPersonRankModel;
import com.quarinex.socialeb.ui.quataro.model.MMZTotalTaskRewardRankModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Field map values are Objects and are turned into text by Retrofit's string conversion, usually
 * their toString; a null key or value makes Retrofit throw IllegalArgumentException when the
 * request is built. A relative url is resolved against the Retrofit base URL, while an absolute
 * one replaces it. None of these methods declare headers.
 */
public interface QuataRoApi {

    // 统计接口统一方法
    @GET
    Observable<String> fetchString(@Url String url);

    //机工牌佣金明细KPI
    @FormUrlEncoded
    @POST
    Observable<MMZTotalShoperAmountModel> fetchShoperAmount(@Url String url,
                                                            @FieldMap Map<String, Object> params
    );

    //机工牌通用报表清单
    @FormUrlEncoded
    @POST
    Observable<MMZTotalCommSaleDataModel> fetchCommSaleData(@Url String url,
                                                            @FieldMap Map<String, Object> params
    );

    //机工牌图表清单
    @FormUrlEncoded
    @POST
    Observable<MMZTotalChartListModel> fetchChartList(@Url String url,
                                                      @FieldMap Map<String, Object> params
    );

    //机工牌任务个人榜
    @FormUrlEncoded
    @POST
    Observable<MMZTotalTaskPersonRankModel> fetchTaskPersonRank(@Url String url,
                                                                @FieldMap Map<String, Object> params
    );

    //机工牌任务奖励榜
    @FormUrlEncoded
    @POST
    Observable<MMZTotalTaskRewardRankModel> fetchTaskRewardRank(@Url String url,
                                                                @FieldMap Map<String, Object> params
    );

    //机工牌上/下架商品总数
    @FormUrlEncoded
    @POST
    Observable<MMZTotalGoodsTransModel> fetchGoodsTrans(@Url String url,
                                                        @FieldMap Map<String, Object> params
    );

    // 商品上/下架详情
    @FormUrlEncoded
    @POST
    Observable<MMZTotalGoodsTransDetailListModel> fetchGoodsTransDetailList(@Url String url,
                                                                            @FieldMap Map<String, Object> params
    );

    // 机工牌负责的店主统计
    @FormUrlEncoded
    @POST
    Observable<MMZTotalShoperManagerModel> fetchShoperManager(@Url String url,
                                                                  @FieldMap Map<String, Object> params
    );

    // 佣金排行榜数据
    @FormUrlEncoded
    @POST
    Observable<MMZTotalCommSaleRankListModel> fetchCommSaleRankList(@Url String url,
                                                                    @FieldMap Map<String, Object> params
    );

    // 优品佣金排行榜数据
    @FormUrlEncoded
    @POST
    Observable<MMZTotalSaleRankPtModel> fetchSaleRankPt(@Url String url,
                                                        @FieldMap Map<String, Object> params
    );
}
