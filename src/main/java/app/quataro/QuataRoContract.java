/*
 * Defines the two sides of the QuataRo screen's contract. View2 is an empty type the presenter is
 * typed against. Presenter's methods each return an RxJava Observable of one response model.
 * QuataRoPresenter implements Presenter, and callers subscribe to the returned streams themselves,
 * because the interface offers no callback into the view.
 */
package app.quataro;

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

public class QuataRoContract {


    /**
     * Has no methods, so a presenter typed on it pushes nothing to the view; results reach the
     * caller only through the Observables below.
     */
    public interface View2 {

    }

    /**
     * Every method returns a stream rather than a value. The paged methods take a pageNum and
     * pageSize pair, which the implementation forwards to the server unchanged.
     */
    public interface Presenter {

         Observable<String> getMarqueeData();

        Observable<MMZTotalShoperAmountModel> getShoperAmount();

        Observable<MMZTotalCommSaleDataModel> getMonthCommSaleData();

        Observable<MMZTotalChartListModel> getChartList(int dateType, int trendsType);

        Observable<MMZTotalTaskPersonRankModel> getTaskPersonRank(int pageNum, int pageSize, int sum);

        Observable<MMZTotalTaskRewardRankModel> getTaskRewardRank(int rankType,int pageNum, int pageSize, int sum);

        Observable<MMZTotalGoodsTransModel> getGoodsTrans(int rankType, int pageNum, int pageSize);

        Observable<MMZTotalGoodsTransDetailListModel> getGoodsTransDetailList(String skuId,int rankType, int pageNum, int pageSize);

        Observable<MMZTotalShoperManagerModel> getShoperManagerList(int rankType, String monthStr, int pageNum, int pageSize);

        Observable<MMZTotalCommSaleRankListModel> getCommSaleRankList(int rankType, int dateType, String monthStr, int pageNum, int pageSize);

        Observable<MMZTotalSaleRankPtModel> getSaleRankPt(int rankType, int dateType, String monthStr);

    }


}
