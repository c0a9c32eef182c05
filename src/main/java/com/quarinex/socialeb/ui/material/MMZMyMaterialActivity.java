/*
 * Hosts the page that the router returns for "myMaterialFragment" inside fl_root of the
 * activity_root layout. It forwards the "pageIndex" intent extra as a fragment argument so that
 * page can open on a chosen tab. Beyond that it only adjusts the status bar; its data and listener
 * hooks are empty.
 */
package com.quarinex.socialeb.ui.material;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseActivity;

//我的素材
public class MMZMyMaterialActivity extends ButterBaseActivity {

    @Override
    protected Object getTitleBarLayout() {
        return layoutId();
    }

    @Override
    protected Object getContentLayout() {
        return contentLayoutId();
    }

    protected Integer layoutId() {
        return R.layout.activity_root;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 21 up, the content is laid out under a transparent status bar, and the
        // light-status-bar flag requests dark icons over it.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String pageIndex = getIntent().getStringExtra("pageIndex");
        // The navigation result is cast to Fragment, so the route has to resolve to a fragment
        // instance; a null pageIndex is passed on unchanged.
        Fragment fragment = (Fragment) Router.getInstance().build("myMaterialFragment")
                .withString("pageIndex", pageIndex)
                .navigation(this);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_root, fragment, "myMaterialFragment")
                .commit();
    }

    protected Integer contentLayoutId() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    protected void initListener(Bundle savedInstanceState) {

    }

    protected void afterInit(Bundle savedInstanceState) {

    }
}
