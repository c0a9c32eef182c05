/*
 * Base presenter that holds a view reference and an RxLifecycle provider for subclasses. The view
 * stays set from construction until detachView clears it; after that, isViewAttached is false and
 * getView returns null. applySchedulers gives subclasses a transformer that moves upstream work to
 * the io scheduler and delivers results on the Android main thread.
 */
package com.quarinex.socialeb.ui.base;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BasePresenter<T> implements MvpPresenter<T> {
    protected T view;
    protected com.trello.rxlifecycle2.LifecycleProvider<?> lifecycleProvider;

    public BasePresenter(T view, com.trello.rxlifecycle2.LifecycleProvider<?> lifecycleProvider){
        this.view = view;
        this.lifecycleProvider = lifecycleProvider;
    }

    protected ObservableTransformer applySchedulers() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    @Override
    public boolean isViewAttached() {
        return view != null;
    }

    @Override
    public T getView() {
        return view == null ? null : view;
    }

    @Override
    public void detachView() {
        // Calling this again after detaching leaves view null and does nothing else.
        if (view != null) {
            view = null;
        }
    }
}
