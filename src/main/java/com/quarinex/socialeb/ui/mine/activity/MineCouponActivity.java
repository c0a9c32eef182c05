/*
 * Full-screen host for the fragment the Router resolves from "mineCouponFragment". It places that
 * fragment in the fl_root FrameLayout of activity_root and returns null for the title bar layout.
 */
package com.quarinex.socialeb.ui.mine.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseActivity;

public class MineCouponActivity extends ButterBaseActivity {

    @BindView(R.id.fl_root)
    FrameLayout flRoot;



    @Override
    protected Object getContentLayout() {
        return reportPageView();
    }

    @Override
    protected Object getTitleBarLayout() {
        return getMenuId();
    }

    protected Integer reportPageView() {
        return R.layout.activity_root;
    }

    protected Integer getMenuId() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, content is laid out behind the status bar, which is made
            // transparent. LAYOUT_STABLE keeps the reported insets steady when system bars change.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void saveState(Bundle outState) {

    }

    @Override
    protected void restoreState(Bundle state) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The router result is cast straight to Fragment. The same string serves as the fragment
        // tag, so findFragmentByTag can locate it later.
        Fragment fragment = (Fragment) Router.getInstance().build("mineCouponFragment").navigate(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_root, fragment, "mineCouponFragment").commit();

    }
}
