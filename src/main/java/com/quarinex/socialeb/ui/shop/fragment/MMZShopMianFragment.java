/*
 * Chooses which shop page to show inside this fragment's container, based on the cached social
 * profile, and reports a page view for the page it chose. loadData reads the cached profile, swaps
 * in a routed child fragment and records a page id, and reportPageView later reads that id.
 * initialize registers on the event bus and onDestroy unregisters. Between the two, a logout event
 * reruns loadData, so the child page tracks the refreshed cache.
 */
package com.quarinex.socialeb.ui.shop.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.function.statistic.ReportPoint;
import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.eventbus.LogoutEvent;
import com.quarinex.socialeb.ui.base.main.BaseFragment;
import com.quarinex.socialeb.ui.login.model.SocialModel;
import com.quarinex.socialeb.util.JsonCacheUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

import app.constants.TrackingHelper;

public class MMZShopMianFragment extends BaseFragment {

    /**
     * Empty until loadData finds a cached profile; while it is empty, reportPageView sends
     * nothing.
     */
    String pageId;

    @Override
    public void initialize(Bundle arguments) {
        EventBus.register(this);
    }

    @Override
    public void loadData() {
        SocialModel.SocialInfo socialInfo = JsonCacheUtils.getPersistentCache("social_info", SocialModel.SocialInfo.class);
        // With no cached profile, nothing is put in the container and pageId keeps its previous
        // value.
        if (socialInfo != null) {
            if (socialInfo.isFans()) {
                replaceFragment("/kids/social/shop/fans/goods");
                pageId = "100020";
            } else {
                replaceFragment("/kids/social/shop/main");
                pageId = "100012";
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mmz_shop;
    }

    @Override
    public Activity getCurrentActivity() {
        return null;
    }

    /**
     * url is a router path, and the object the router returns is cast to Fragment, so the path
     * must resolve to a Fragment.
     */
    private void replaceFragment(String url) {
        Fragment fragment = (Fragment) Router.getInstance().build(url).greenChannel().navigation(context);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        // Allowing state loss stops the commit from throwing when it runs after the state was
        // saved, for example when a logout event arrives in the background; a swap made then may
        // not survive a restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Reruns the page choice on a logout event, so the child page matches whatever profile is
     * cached at that point.
     */
    public void onEventMainThread(final LogoutEvent logoutEvent) {
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    @Override
    protected void reportPageView() {
        // defer reads pageId when the chain is subscribed, not when it is built, so a value set by
        // loadData is seen. With an empty id no tracking event is sent, and the empty error
        // consumer absorbs any failure so reporting never surfaces an exception.
        Observable.defer(new Callable<ObservableSource<ReportPoint>>() {
            @Override
            public ObservableSource<ReportPoint> call() throws Exception {
                if (!TextUtils.isEmpty(pageId)) {
                    return Observable.just(new ReportPoint(pageId, null, null));
                } else {
                    return Observable.just(null);
                }
            }
        })
                .filter(new Predicate<ReportPoint>() {
                    @Override
                    public boolean test(ReportPoint st) throws Exception {
                        return st != null ;
                    }
                })
                .map(new Function<ReportPoint, ReportPoint>() {
                    @Override
                    public ReportPoint apply(ReportPoint reportPoint) throws Exception {
                        // Tracking runs on the io thread because observeOn comes after this step;
                        // the main-thread consumer has nothing left to do.
                        TrackingHelper.trackEvent("100", reportPoint.getPageId(), null);
                        return reportPoint;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
}
