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

import ra.d_2;
import ra.e_2;
import ra.f_2;
import ra.o_2;
import ra.y_2;

/**
 * Every method takes its full request address as url on each call, so no host or path is fixed
 * here and callers must pass a complete one. Apart from fetchString, each call also carries a
 * params map of String to Object, and the reply is mapped into the model named in the return type.
 * The note above each method names the report it serves.
 */
public interface QuataRoApi {

    // 统计接口统一方法
    @f_2
    Observable<String> fetchString(@y_2 String url);

    //机工牌佣金明细KPI
    @e_2
    @o_2
    Observable<MMZTotalShoperAmountModel> fetchShoperAmount(@y_2 String url,
                                                            @d_2 Map<String, Object> params
    );

    //机工牌通用报表清单
    @e_2
    @o_2
    Observable<MMZTotalCommSaleDataModel> fetchCommSaleData(@y_2 String url,
                                                            @d_2 Map<String, Object> params
    );

    //机工牌图表清单
    @e_2
    @o_2
    Observable<MMZTotalChartListModel> fetchChartList(@y_2 String url,
                                                      @d_2 Map<String, Object> params
    );

    //机工牌任务个人榜
    @e_2
    @o_2
    Observable<MMZTotalTaskPersonRankModel> fetchTaskPersonRank(@y_2 String url,
                                                                @d_2 Map<String, Object> params
    );

    //机工牌任务奖励榜
    @e_2
    @o_2
    Observable<MMZTotalTaskRewardRankModel> fetchTaskRewardRank(@y_2 String url,
                                                                @d_2 Map<String, Object> params
    );

    //机工牌上/下架商品总数
    @e_2
    @o_2
    Observable<MMZTotalGoodsTransModel> fetchGoodsTrans(@y_2 String url,
                                                        @d_2 Map<String, Object> params
    );

    // 商品上/下架详情
    @e_2
    @o_2
    Observable<MMZTotalGoodsTransDetailListModel> fetchGoodsTransDetailList(@y_2 String url,
                                                                            @d_2 Map<String, Object> params
    );

    // 机工牌负责的店主统计
    @e_2
    @o_2
    Observable<MMZTotalShoperManagerModel> fetchShoperManager(@y_2 String url,
                                                                  @d_2 Map<String, Object> params
    );

    // 佣金排行榜数据
    @e_2
    @o_2
    Observable<MMZTotalCommSaleRankListModel> fetchCommSaleRankList(@y_2 String url,
                                                                    @d_2 Map<String, Object> params
    );

    // 优品佣金排行榜数据
    @e_2
    @o_2
    Observable<MMZTotalSaleRankPtModel> fetchSaleRankPt(@y_2 String url,
                                                        @d_2 Map<String, Object> params
    );
}
