/*
 * Base activity that runs the PageLifecycle hooks in order: set the layout from getLayoutId, call
 * initialize in onCreate, then call loadData in onPostCreate. It also reports itself as the
 * current activity for LoadingView2.
 */
package com.quarinex.socialeb.ui.base.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.quarinex.component.base.KidBaseActivity;

public abstract class BaseActivity extends KidBaseActivity implements LoadingView2, PageLifecycle {
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The content view is set before initialize runs, so initialize can find its views.
        setContentView(getLayoutId());
        initialize(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate follows onCreate and onStart, so data loads only after initialize has run.
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onVisibilityChanged(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        onVisibilityChanged(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Activity getCurrentActivity() {
        return this;
    }

    /**
     * Activity的可视性改变时回调此方法
     */
    private void onVisibilityChanged(boolean visible){
    }
}
