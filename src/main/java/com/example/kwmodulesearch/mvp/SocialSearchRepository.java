/*
 * Runs the social product search. It stamps the request with the current time, serializes it with
 * Gson, sends it through ApiClient, binds the call to the host activity's lifecycle and delivers
 * the result on the main thread. Because the stored context is cast to KidBaseActivity, it must be
 * one.
 */
package com.example.kwmodulesearch.mvp;

import android.content.Context;

import api.SocialSearchApi;

import com.example.kwmodulesearch.model.KwSocialebSearchProductRequestBean;
import com.example.kwmodulesearch.model.KwSocialebSearchProductResponseModule;
import com.google.gson.Gson;
import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.function.net.ApiClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SocialSearchRepository {

    private Context context;

    public SocialSearchRepository(Context context) {
        this.context = context;
    }

    public Observable<KwSocialebSearchProductResponseModule> searchSocialProducts(KwSocialebSearchProductRequestBean bean) {
        // The caller's bean is changed in place: currTime is set to whole epoch seconds, with
        // milliseconds divided by 1000 and truncated. For example, 12,345 ms becomes 12.
        bean.setCurrTime(System.currentTimeMillis() / 1000);
        // The bean is serialized with Gson, not fastjson, and passed to the API as a single JSON
        // string instead of a parameter map.
        String example = new Gson().toJson(bean);
        return ApiClient.create(SocialSearchApi.class)
                .searchProducts(example)
                .compose(((KidBaseActivity) context).<KwSocialebSearchProductResponseModule>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
