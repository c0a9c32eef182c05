/*
 * Lets a page expose its activity and show or hide a loading progress indicator.
 */
package com.quarinex.socialeb.ui.base.main;

import android.app.Activity;

import interceptor.UrlInterceptor;

public interface LoadingView2 extends UrlInterceptor.ActivityAware {

    Activity getCurrentActivity();

    void showLoadingProgress();

    void hideLoadingProgress();
}
