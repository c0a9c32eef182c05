/*
 * Loads the splash screen's two remote payloads. getAdData fetches ad JSON, parses it with Gson
 * and tells the view either which ad entry to show or that none is available. getTabConfig fetches
 * a tab configuration string and stores it in AppPreferences. Both requests run on the IO
 * scheduler, deliver on the main thread, and are bound to the lifecycle provider given to the
 * constructor. Every view call is guarded by isViewAttached, so a result that arrives after the
 * view detaches is dropped.
 */
package app.splash;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.socialeb.app.AppContext;
import com.quarinex.socialeb.ui.base.BasePresenter;
import com.quarinex.socialeb.ui.splash.model.SplashAdModel;
import com.quarinex.socialeb.util.AppPreferences;
import com.trello.rxlifecycle2.LifecycleProvider;

import app.constants.ApiUrls;
import app.splash.net.SplashApi;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SplashPresenter extends BasePresenter<SplashContract.View2> implements SplashContract.Presenter {

    private SplashApi api;
    private Context context;

    public SplashPresenter(SplashContract.View2 view, LifecycleProvider<?> lifecycleProvider) {
        super(view, lifecycleProvider);
        api = ApiClient.create(SplashApi.class);
        // Uses the application-wide context from AppContext rather than taking one from the
        // caller.
        context = AppContext.getInstance();
    }


    /**
     * When a view is attached, each outcome ends in exactly one view call. showAd is called for a
     * usable first entry. getAdDataError is called for an empty body, missing data, an empty or
     * null image list, a null first entry, or any thrown error.
     */
    @Override
    public void getAdData() {
        api.fetchSplashAd(ApiUrls.appAdvertisementJsonUrl )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.<String>bindToLifecycle())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        // An empty body means no ad.
                        if (TextUtils.isEmpty(json)) {
                            if (isViewAttached()) {
                                getView().getAdDataError();
                            }
                            return;
                        }
                        // A parse failure, or any exception thrown later in this consumer, is not
                        // caught here. RxJava 2 passes exceptions from the success consumer to the
                        // error consumer below, which reports getAdDataError.
                        SplashAdModel model = new Gson().fromJson(json, SplashAdModel.class);
                        if (model.getData() != null) {
                            List<SplashAdModel.DataBean.ShanImageBean> shanImages = model.getData().getShan_image();
                            if (shanImages != null && shanImages.size() > 0) {
                                // Only the first entry of shan_image is used; any later entries
                                // are ignored.
                                SplashAdModel.DataBean.ShanImageBean entity = shanImages.get(0);
                                if (isViewAttached()) {
                                    if (entity != null) {
                                        getView().showAd(entity);
                                    } else if (isViewAttached()) {
                                        getView().getAdDataError();
                                    }
                                }
                            } else if (isViewAttached()) {
                                getView().getAdDataError();
                            }
                        } else if (isViewAttached()) {
                            getView().getAdDataError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isViewAttached()) {
                            getView().getAdDataError();
                        }
                    }
                });
    }

    /**
     * Keeps the stored config in step with the latest response. A non-empty body replaces the
     * stored config, while an empty body or a failed request clears it, so an older config never
     * outlives a newer empty or failed fetch.
     */
    @Override
    public void getTabConfig() {
        api.fetchTabConfig(ApiUrls.tabConfigJsonUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.<String>bindToLifecycle())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if(!TextUtils.isEmpty(s)){
                            AppPreferences.setTabConfig(s);
                        } else {
                            AppPreferences.clearTabConfig();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppPreferences.clearTabConfig();
                    }
                });
    }


}
