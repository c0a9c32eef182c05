/*
 * Sends a product search as a JSON string after stamping the current time on the request. The
 * result is bound to the hosting activity's lifecycle, run on io and delivered on the main thread.
 */
package app.home.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.socialeb.ui.home.model.SOSearchProductRequestBean;
import com.quarinex.socialeb.ui.home.model.SOSearchProductResponseModule;

import app.api.SearchApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SearchProductService {
    private Context context;

    /**
     * search casts this context to KidBaseActivity, so it must be one.
     */
    public SearchProductService(Context context) {
        this.context = context;
    }

    public Observable<SOSearchProductResponseModule> search(SOSearchProductRequestBean requestBean) {
        // The time is in seconds since the epoch. The caller's bean keeps this timestamp after the
        // call.
        requestBean.setCurrTime(System.currentTimeMillis() / 1000);
        Gson gson = new Gson();
        String json = gson.toJson(requestBean);
        return ApiClient.create(SearchApi.class).querySearchProducts(json)
                .compose(((KidBaseActivity) context).<SOSearchProductResponseModule>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
