/*
 * Builds paged commodity-pool queries against a single culling URL. Each query is returned as an
 * observable run on io, delivered on the main thread and bound to the lifecycle. The two methods
 * send identical parameters and differ only in the API method called and the model the response is
 * read into. CullingView declares nothing, so the presenter never calls back into the view and
 * callers must subscribe to the returned streams.
 */
package app.home.presenter;

import com.quarinex.component.function.net.ApiClient;
import com.quarinex.socialeb.cms4.cms4model.Cms4Model340031;
import com.quarinex.socialeb.ui.base.BasePresenter;
import com.quarinex.socialeb.ui.home.model.CullingkillModel;
import com.quarinex.socialeb.util.RequestParams;
import com.trello.rxlifecycle2.LifecycleProvider;

import app.api.CmsApi;
import app.constants.ApiUrls;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CullingPresenter extends BasePresenter<CullingPresenter.CullingView> {


    public CullingPresenter(CullingView view, LifecycleProvider<?> lifecycleProvider) {
        super(view, lifecycleProvider);
    }

    public Observable<CullingkillModel> getCullingList(String poolId,String queryTime,int pageIndex, int pageSize) {
        // The keys are lowercase as sent. queryTime is passed exactly as given, and pageIndex and
        // pageSize go in as numbers.
        RequestParams.ObjectParams params = RequestParams.newObjectParams()
                .put("poolid",poolId)
                .put("querytime",queryTime)
                .put("pageindex",pageIndex)
                .put("pagesize",pageSize);
        return ApiClient.create(CmsApi.class).queryCullingkill(ApiUrls.commodityPoolCullingUrl, params.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle());
    }

    public Observable<Cms4Model340031> getCms4CullingList(String poolId,String queryTime,int pageIndex, int pageSize) {
        RequestParams.ObjectParams params = RequestParams.newObjectParams()
                .put("poolid",poolId)
                .put("querytime",queryTime)
                .put("pageindex",pageIndex)
                .put("pagesize",pageSize);
        // Uses the same endpoint and parameters as getCullingList, but the response is read as a
        // Cms4Model340031.
        return ApiClient.create(CmsApi.class).queryCms4Model(ApiUrls.commodityPoolCullingUrl, params.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle());
    }

    /**
     * Declares no callbacks. It exists only so the presenter can satisfy BasePresenter's view
     * type.
     */
    public interface CullingView{

    }
}
