/*
 * Screen for changing the phone number. Its container FrameLayout in activity_modify_phone hosts
 * the first-step fragment the Router resolves from "/kids/social/modifystep1", tagged with that
 * same path.
 */
package com.quarinex.socialeb.ui.mine.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseActivity;

/**
 * 修改手机号
 */
public class ModifyPhoneActivity extends ButterBaseActivity{
    @BindView(R.id.container)
    FrameLayout container;



    @Override
    protected Object getContentLayout() {
        return reportPageView();
    }

    @Override
    protected Object getTitleBarLayout() {
        return getMenuId();
    }

    protected Integer reportPageView() {
        return R.layout.activity_modify_phone;
    }


    protected Integer getMenuId() {
        return null;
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
        Fragment fragment = (Fragment) Router.getInstance().build("/kids/social/modifystep1").navigate(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, "/kids/social/modifystep1").commit();

    }

    @Override
    public void onBackPressed() {
        // Back pops one back-stack entry while any exist and closes the activity only when the
        // stack is empty. The initial replace in initData is not added to the back stack, so that
        // first step is never popped.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }
}
