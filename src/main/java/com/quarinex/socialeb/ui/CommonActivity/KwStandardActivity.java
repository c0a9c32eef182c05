/*
 * Generic host screen. On a fresh start it resolves the "target" intent extra through Router into
 * a Fragment and adds it to fl_root under a fixed tag. After recreation it finds that fragment by
 * tag instead of adding it again. An empty target or unresolved route finishes the activity.
 * Activity results are forwarded to the hosted fragment.
 */
package com.quarinex.socialeb.ui.CommonActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseActivity;

 /**
   * 按 intent 中的 target 路由加载对应的 Fragment
   */

public class KwStandardActivity extends ButterBaseActivity {

    /**
     * The fixed tag is the only way the fragment is found again after recreation or when a result
     * arrives.
     */
    public final String fragmentTag="standard_fragment";
    private String target;
    Fragment fragment;

    @Override
    protected Object getContentLayout() {
        return reportPageView();
    }

    @Override
    protected Object getTitleBarLayout() {
    return getHeaderId();
    }

    @Override
    protected void saveState(Bundle outState) {

    }

    @Override
    protected void restoreState(Bundle bundle) {

    }

    @Override
    protected void initView(Bundle view) {

    }

    /**
     * Layout holding the fl_root container. Subclasses can override it.
     */
    protected Integer reportPageView() {
        return R.layout.activity_root;
    }

    /**
     * 标题栏布局，默认无
     */
    protected Integer getHeaderId() {
        return null;
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        // When the state is restored, the fragment manager has already re-added the fragment.
        // Adding it again here would create a duplicate.
        if (savedInstanceState == null) {
            String target = this.getIntent().getStringExtra("target");
            if (TextUtils.isEmpty(target)) {
                finish();
            }
            fragment = (Fragment) Router.getInstance().build(target).navigation(this);
            if (fragment==null) {
                finish();
            }
            if (fragment!=null) {
                // commitAllowingStateLoss lets the add succeed even if state was already saved, at
                // the cost of possibly losing it.
                getSupportFragmentManager().beginTransaction().add(R.id.fl_root, fragment, fragmentTag).commitAllowingStateLoss();
            }
        } else {
            fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        }

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() current for later reads. initData is not re-run, so the hosted
        // fragment does not change.
        setIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The field is null when the result arrives before initData has set it, so it is looked up
        // by tag.
        if (fragment == null) {
            fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        }
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }



}
