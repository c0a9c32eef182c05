/*
 * Base fragment that ties the PageLifecycle hooks to the fragment's callbacks and tracks when the
 * page is visible. The reported flag is shared by onResume, onPause and setUserVisibleHint so that
 * those three send visible and hidden in pairs. Page views are sent through TrackingHelper from an
 * Rx chain.
 */
package com.quarinex.socialeb.ui.base.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.quarinex.component.base.KidBaseFragment;
import com.quarinex.component.function.statistic.ReportPoint;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

import app.constants.TrackingHelper;

public abstract class BaseFragment extends KidBaseFragment implements LoadingView2, PageLifecycle {
    /**
     * Host activity captured in onCreate; it is null before that.
     */
    protected Context context = null;
    /**
     * True while a visible signal has gone out without a matching hidden one.
     */
    protected boolean reported = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the existing view. It is detached from its old parent first because a view that
        // still has a parent cannot be added to the new container.
        View view = getView();
        if (view == null) {
            view = inflater.inflate(getLayoutId(), null);
        } else {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        boolean isVisible = getUserVisibleHint();

        // A page whose hint is false, such as an unselected pager page, is not marked visible on
        // resume.
        if (isVisible && !reported) {
            reported = true;
            onVisibilityChanged(true);
        }
    }

    @Override
    protected void kwReportPointOnResume() {
        reportPageView();
        onVisibilityChanged(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hidden is sent only if visible was sent, which keeps the pair balanced.
        if (reported) {
            reported = false;
            onVisibilityChanged(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Reads back the stored hint and flips reported only when visibility actually changes.
        if (getUserVisibleHint()) {
            if (!reported) {
                onVisibilityChanged(true);
                reported = true;
            }
        } else {
            if (reported) {
                reported = false;
                onVisibilityChanged(false);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialize(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so loadData sees what initialize set up.
        loadData();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public View findChildView(int id) {
        // Returns null instead of throwing when the view does not exist.
        return getView() == null ? null : getView().findViewById(id);
    }

    /**
     * Fragment的可视性改变时回调此方法
     */
    private void onVisibilityChanged(boolean visible){
    }

    /**
     * 上报页面PV
     */
    protected void reportPageView() {
        // defer calls getReportPoint at subscription on the IO scheduler, and map sends the
        // tracking event. Any error ends in the empty error consumer, so a reporting failure is
        // silently dropped.
        Observable.defer(new Callable<ObservableSource<ReportPoint>>() {
            @Override
            public ObservableSource<ReportPoint> call() throws Exception {
                return Observable.just(getReportPoint());
            }
        }).filter(new Predicate<ReportPoint>() {
            @Override
            public boolean test(ReportPoint point) throws Exception {
                return point != null;
            }
        }).map(new Function<ReportPoint, Object>() {
            @Override
            public Object apply(ReportPoint t) throws Exception {
                TrackingHelper.trackEvent("100", t.getPageId(), null);
                return t;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                            }
                        });
    }

}
