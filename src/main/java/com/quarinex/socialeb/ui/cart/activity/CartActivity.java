/*
 * Shows the shopping cart by putting a router-built fragment into R.id.content of the layout from
 * getContentLayout. There is no title bar layout, and on API 21 and above the status bar is
 * transparent.
 */
package com.quarinex.socialeb.ui.cart.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseActivity;

/**
 * 购物车
 */
public class CartActivity extends ButterBaseActivity {

    /**
     * Starts true and is never reassigned in this class; ismDestroyed returns it unchanged.
     */
    private boolean destroyed = true;

    /**
     * Returning null leaves getTitleBarLayout null; a subclass can override this to supply a
     * layout.
     */
    protected Integer getFooterLayoutId() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected Object getTitleBarLayout() {
        return getFooterLayoutId();
    }

    @Override
    protected void saveState(Bundle outState) {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    @Override
    protected Object getContentLayout() {
        return reportPageView();
    }

    /**
     * This layout must contain R.id.content, or the fragment replace in initData throws.
     */
    protected  Integer reportPageView() {
        return R.layout.activity_base_nearby;

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //兼容5.0，设置状态栏透明
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = this.getWindow().getDecorView();
            // Lets content draw under the status bar and asks for dark icons to suit the
            // transparent color set next.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            this.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // The cast throws ClassCastException if the router returns something other than a
        // Fragment. commitAllowingStateLoss does not throw after state is saved, but the change
        // may be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.content,
                (Fragment) Router.getInstance().build("kwshopcart").navigation(activityContext)).commitAllowingStateLoss();
    }

    public boolean ismDestroyed() {
        return destroyed;
    }
}
