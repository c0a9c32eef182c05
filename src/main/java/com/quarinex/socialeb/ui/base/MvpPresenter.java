/*
 * Contract for presenters that hold a view and can release it.
 */
package com.quarinex.socialeb.ui.base;

public interface MvpPresenter<V>{
    V getView();

    boolean isViewAttached();

    /**
     * 断开view
     */
    void detachView();
}
