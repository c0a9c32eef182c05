/*
 * Shared base for the app's fragments. onCreate caches the host activity and a LayoutInflater for
 * it, and helper methods start other activities either from the fragment or from its activity.
 * Each resume hook reports a page view keyed by the fragment's runtime class name, as BaseActivity
 * does. Permission results are forwarded to PermissionRequest, and subclasses can store two root
 * views and read them back.
 */
package com.quarinex.socialeb.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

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

import permission.PermissionRequest;
import app.tracking2.ReportPoints;
import app.constants.TrackingHelper;

public class BaseFragment extends KidBaseFragment {

    public LayoutInflater layoutInflater;
    protected Context hostActivity = null;

    private View rootView;

    private View rootView4Home;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both fields are filled in onCreate, so they are null if read before onCreate has run.
        hostActivity = getActivity();
        layoutInflater = LayoutInflater.from(getActivity());
    }

    public View findView(int vId) {

        // getView() is null before onCreateView returns and after onDestroyView, so calling this
        // outside that window throws a NullPointerException.
        return getView().findViewById(vId);
    }

    public void startActivityWithIntent(Intent intent) {
        startActivity(intent);
    }

    // 跳转界面
    public void startActivityOfClass(Class<?> cls) {

        // Starts through the host activity rather than the fragment, and needs the fragment to be
        // attached because getActivity() is null otherwise.
        getActivity().startActivity(new Intent(getActivity(), cls));
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    // 打开新的界面
    public void openActivity(Class<?> class1) {

        startActivityWithBundle(class1, null);

    }

    public void startActivityWithBundle(Class<?> class1, Bundle b) {
        // The bundle is optional; with null the intent carries no extras. The activity is started
        // via the fragment's own startActivity.
        Intent i = new Intent(getActivity(), class1);
        if (b != null) {
            i.putExtras(b);
        }
        startActivity(i);
    }

    public void startActivityForResultOfClass(Class<?> class1, int result) {
        startActivityForResultWithBundle(class1, null, result);

    }

    public void startActivityForResultWithBundle(final Class<?> class1, Bundle b, int result) {
        Intent mIntent = new Intent(getActivity(), class1);
        if (b != null) {
            mIntent.putExtras(b);
        }
        // Started through the fragment, so the result comes back to this fragment's
        // onActivityResult with the given request code.
        startActivityForResult(mIntent, result);
    }

    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public View getRootView4Home() {
        return this.rootView4Home;
    }

    public void setRootView4Home(View rootView) {
        this.rootView4Home = rootView;
    }

    // 统计代码
    @Override
    protected void kwReportPointOnResume() {
        reportPageView();
        setReportPointActive(true);
    }

    @Override
    protected void kwReportPointOnPause() {
        setReportPointActive(false);
    }

    private void setReportPointActive(boolean active) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards after the framework call, so callbacks registered with PermissionRequest also
        // fire for requests made from a fragment.
        PermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected ReportPoint getReportPoint() {
        String id = this.getClass().getName();
        // The runtime class name is the key, so each subclass gets its own report point.
        return ReportPoints.getReportPoint(id);
    }

    /**
     * Same pipeline as in BaseActivity: the deferred lookup and the trackEvent call run on the io
     * scheduler. A missing report point or any error is swallowed by the empty error consumer, and
     * nothing is done with the result on the main thread. It is protected so subclasses can report
     * a page view on demand.
     */
    protected void reportPageView() {
        Observable.defer(new Callable<ObservableSource<ReportPoint>>() {
            @Override
            public ObservableSource<ReportPoint> call() throws Exception {
                return Observable.just(getReportPoint());
            }

        })
                .filter(new Predicate<ReportPoint>() {
                    @Override
                    public boolean test(final ReportPoint reportPoint) throws Exception {
                        return reportPoint != null;
                    }
                })
                .map(new Function<ReportPoint, ReportPoint>() {
                    @Override
                    public ReportPoint apply(final ReportPoint reportPoint) throws Exception {
                        TrackingHelper.trackEvent("100", reportPoint.getPageId(), null);
                        return reportPoint;
                    }

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReportPoint>() {
                    @Override
                    public void accept(ReportPoint reportPoint) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

}
