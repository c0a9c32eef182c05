/*
 * Fetches raw template content from a URL on the io scheduler and delivers it on the main thread.
 * The stream is bound to the lifecycle provider so it ends with the screen. loadCmsModel
 * subscribes itself and reports to the view. getCmsContent returns the same chain without
 * subscribing.
 */
package app.home.presenter;

import com.quarinex.component.base.PageCallback;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.component.function.net.KidException;
import com.quarinex.socialeb.ui.base.BasePresenter;
import com.quarinex.template.model.CmsModel;
import com.trello.rxlifecycle2.LifecycleProvider;

import app.api.HomeApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CmsPresenter extends BasePresenter<CmsContract.CmsContractView> implements CmsContract.CmsContractPresenter {

    public CmsPresenter(CmsContract.CmsContractView view, LifecycleProvider<?> lifecycleProvider) {
        super(view, lifecycleProvider);
    }

    @Override
    public void loadCmsModel(final String url, final PageCallback<CmsModel> callback) {
        // The raw string body goes to the view unparsed. The view also receives the callback to
        // pass its results on.
        ApiClient.create(HomeApi.class).fetchRaw(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        view.onCmsLoaded(s, callback);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only the failure's message is kept. The original exception type and
                        // stack trace are not carried into the KidException.
                        view.onCmsError(new KidException(throwable.getMessage()), callback);
                    }
                });
    }

    @Override
    public Observable<String> getCmsContent(String url) {
        // No subscription is made here, so results and errors go only to whoever subscribes.
        return ApiClient.create(HomeApi.class).fetchRaw(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle());
    }
}
