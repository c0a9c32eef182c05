/*
 * Implements the QuataRo presenter as a set of request builders over one QuataRoApi instance. Each
 * method packs its arguments into a RequestParams body under fixed key names, calls the matching
 * API method with a URL constant from ApiUrls, and returns the resulting Observable. Every stream
 * gets the same chain: the request is subscribed on the RxJava IO scheduler, results are delivered
 * on the Android main thread, and the stream is bound to the lifecycle provider handed to the
 * constructor. No method subscribes or stores results, so the caller owns the subscription,
 * including error handling.
 */
package app.quataro;

import android.content.Context;

import com.quarinex.component.function.net.ApiClient;
import com.quarinex.socialeb.ui.base.BasePresenter;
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
import com.quarinex.socialeb.util.RequestParams;
import com.trello.rxlifecycle2.LifecycleProvider;

import app.constants.ApiUrls;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import quataro.api.QuataRoApi;

public class QuataRoPresenter extends BasePresenter<QuataRoContract.View2> implements QuataRoContract.Presenter {


    /**
     * Built once in the constructor through ApiClient and shared by every request method below, so
     * all requests go through the same client configuration.
     */
    private QuataRoApi api;
    private Context context;

    /**
     * view and lifecycleProvider are handed to BasePresenter. The inherited lifecycleProvider
     * field is the one each method's bindToLifecycle call uses, so every stream this presenter
     * returns is torn down when that one lifecycle ends.
     */
    public QuataRoPresenter(Context context, QuataRoContract.View2 view, LifecycleProvider<?> lifecycleProvider) {
        super(view, lifecycleProvider);
        this.context = context;
        api = ApiClient.create(QuataRoApi.class);
    }



    /**
     * Fetches the broadcast URL with no request body and returns the raw response text, leaving
     * parsing to the subscriber. The order of the chain matters: subscribeOn moves the network
     * work to the IO scheduler, and observeOn then moves emissions to the main thread so the
     * subscriber can update views. bindToLifecycle is applied last so that disposal at lifecycle
     * end covers the whole chain.
     */
    @Override
    public Observable<String> getMarqueeData() {
        return api.fetchString(ApiUrls.statisticsBroadcastJsonUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.<String>bindToLifecycle());
    }


    /**
     * Builds the parameter object with no put calls, so the request carries only what
     * RequestParams builds by default. The API layer turns the response into
     * MMZTotalShoperAmountModel; this method only adds the threading and lifecycle chain.
     */
    @Override
    public Observable<MMZTotalShoperAmountModel> getShoperAmount() {
        return api.fetchShoperAmount(ApiUrls.socialAndMerchantCountUrl, RequestParams.newObjectParams(2).newObjectParams().newStringParams().build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.<MMZTotalShoperAmountModel>bindToLifecycle());
    }


    /**
     * Same shape as getShoperAmount, with no put calls. It is aimed at the recent achievement URL
     * and typed to MMZTotalCommSaleDataModel.
     */
    @Override
    public Observable<MMZTotalCommSaleDataModel> getMonthCommSaleData() {
        return api.fetchCommSaleData(ApiUrls.recentSocialAchievementUrl, RequestParams.newObjectParams(2).newObjectParams().newStringParams().build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.<MMZTotalCommSaleDataModel>bindToLifecycle());
    }

    /**
     * Both ints are sent verbatim under the keys dateType and trendsType. No range check happens
     * here, so checking the values is left to the caller or the server.
     */
    @Override
    public Observable<MMZTotalChartListModel> getChartList(int dateType, int trendsType){
        return api.fetchChartList(ApiUrls.recentTrendsUrl, RequestParams.newObjectParams(4).
                                                                        newObjectParams().
                                                                        newStringParams().
                                                                        put("dateType", dateType).
                                                                        put("trendsType", trendsType).
                                                                        build())
                                                                        .subscribeOn(Schedulers.io())
                                                                        .observeOn(AndroidSchedulers.mainThread())
                                                                        .compose(lifecycleProvider.<MMZTotalChartListModel>bindToLifecycle());
    }

    /**
     * Forwards pageNum, pageSize and sum unchanged. The keys are string literals, so renaming a
     * Java parameter does not change what the server receives, but editing a literal does.
     */
    @Override
    public Observable<MMZTotalTaskPersonRankModel> getTaskPersonRank(int pageNum, int pageSize, int sum) {
        return api.fetchTaskPersonRank(ApiUrls.taskParticipationRankingUrl, RequestParams.newObjectParams(5).
                                                                        newObjectParams().
                                                                        newStringParams().
                                                                        put("pageNum", pageNum).
                                                                        put("pageSize", pageSize).
                                                                        put("sum", sum).
                                                                        build())
                                                                        .subscribeOn(Schedulers.io())
                                                                        .observeOn(AndroidSchedulers.mainThread())
                                                                        .compose(lifecycleProvider.<MMZTotalTaskPersonRankModel>bindToLifecycle());
    }

    /**
     * Like getTaskPersonRank, with rankType added as a fourth key in front of the three paging
     * keys.
     */
    @Override
    public Observable<MMZTotalTaskRewardRankModel> getTaskRewardRank(int rankType,int pageNum, int pageSize, int sum) {
        return api.fetchTaskRewardRank(ApiUrls.taskRewardRankingUrl, RequestParams.newObjectParams(6).
                                                        newObjectParams().
                                                        newStringParams().
                                                        put("rankType", rankType).
                                                        put("pageNum", pageNum).
                                                        put("pageSize", pageSize).
                                                        put("sum", sum).
                                                        build())
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .compose(lifecycleProvider.<MMZTotalTaskRewardRankModel>bindToLifecycle());
    }

    /**
     * Sends rankType with pageNum and pageSize but no sum key, unlike the two task rankings above.
     */
    @Override
    public Observable<MMZTotalGoodsTransModel> getGoodsTrans(int rankType, int pageNum, int pageSize) {
        return api.fetchGoodsTrans(ApiUrls.commodityTransactionRankingUrl, RequestParams.newObjectParams(5).
                                                                        newObjectParams().
                                                                        newStringParams().
                                                                        put("rankType", rankType).
                                                                        put("pageNum", pageNum).
                                                                        put("pageSize", pageSize).
                                                                        build())
                                                                        .subscribeOn(Schedulers.io())
                                                                        .observeOn(AndroidSchedulers.mainThread())
                                                                        .compose(lifecycleProvider.<MMZTotalGoodsTransModel>bindToLifecycle());
    }

    /**
     * skuId is the only string argument among the paged queries. It is put next to rankType and
     * the paging keys and passed through with no null or empty check here.
     */
    @Override
    public Observable<MMZTotalGoodsTransDetailListModel> getGoodsTransDetailList(String skuId,int rankType, int pageNum, int pageSize) {
        return api.fetchGoodsTransDetailList(ApiUrls.commodityTransactionDetailRankingUrl, RequestParams.newObjectParams(6).
                                                                        newObjectParams().
                                                                        newStringParams().
                                                                        put("skuId", skuId).
                                                                        put("rankType", rankType).
                                                                        put("pageNum", pageNum).
                                                                        put("pageSize", pageSize).
                                                                        build())
                                                                        .subscribeOn(Schedulers.io())
                                                                        .observeOn(AndroidSchedulers.mainThread())
                                                                        .compose(lifecycleProvider.<MMZTotalGoodsTransDetailListModel>bindToLifecycle());
    }

    /**
     * monthStr is sent under the key queryMonth, not under its parameter name. Whatever format the
     * caller uses for the month string reaches the server unchanged.
     */
    @Override
    public Observable<MMZTotalShoperManagerModel> getShoperManagerList(int rankType, String monthStr, int pageNum, int pageSize) {
        return api.fetchShoperManager(ApiUrls.merchantAchievementUrl, RequestParams.newObjectParams(6).
                                                                        newObjectParams().
                                                                        newStringParams().
                                                                        put("rankType", rankType).
                                                                        put("queryMonth", monthStr).
                                                                        put("pageNum", pageNum).
                                                                        put("pageSize", pageSize).
                                                                        build())
                                                                        .subscribeOn(Schedulers.io())
                                                                        .observeOn(AndroidSchedulers.mainThread())
                                                                        .compose(lifecycleProvider.<MMZTotalShoperManagerModel>bindToLifecycle());
    }

    /**
     * Combines the keys of getChartList and getShoperManagerList: rankType, dateType, queryMonth
     * and the paging pair, five keys in all.
     */
    @Override
    public Observable<MMZTotalCommSaleRankListModel> getCommSaleRankList(int rankType, int dateType, String monthStr, int pageNum, int pageSize) {
        return api.fetchCommSaleRankList(ApiUrls.socialAchievementRankingUrl, RequestParams.newObjectParams(7).
                                                                        newObjectParams().
                                                                        newStringParams().
                                                                        put("rankType", rankType).
                                                                        put("dateType", dateType).
                                                                        put("queryMonth", monthStr).
                                                                        put("pageNum", pageNum).
                                                                        put("pageSize", pageSize).
                                                                        build())
                                                                        .subscribeOn(Schedulers.io())
                                                                        .observeOn(AndroidSchedulers.mainThread())
                                                                        .compose(lifecycleProvider.<MMZTotalCommSaleRankListModel>bindToLifecycle());
    }

    /**
     * Sends the same rankType, dateType and queryMonth keys as getCommSaleRankList but no paging
     * keys, so no page or page size is selected for this request.
     */
    @Override
    public Observable<MMZTotalSaleRankPtModel> getSaleRankPt(int rankType, int dateType, String monthStr) {
        return api.fetchSaleRankPt(ApiUrls.socialAchievementPlatformRankUrl, RequestParams.newObjectParams(4).
                                                                        newObjectParams().
                                                                        newStringParams().
                                                                        put("rankType", rankType).
                                                                        put("dateType", dateType).
                                                                        put("queryMonth", monthStr).
                                                                        build())
                                                                        .subscribeOn(Schedulers.io())
                                                                        .observeOn(AndroidSchedulers.mainThread())
                                                                        .compose(lifecycleProvider.<MMZTotalSaleRankPtModel>bindToLifecycle());
    }

}
