/*
 * Full-screen host activity that shows one routed fragment. The base activity gets activity_root
 * as its content, and onCreate makes the status bar transparent on API 21 and above. initData then
 * resolves the "storefansFragment" route and places the result in fl_root. Nothing is saved or
 * restored across recreation, and no title bar resource is supplied.
 */
package com.quarinex.socialeb.ui.shop.activity;

import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseActivity;

public class KwInviteFansActivity extends ButterBaseActivity {
    @BindView(R.id.fl_root)
    FrameLayout flRoot;

    public KwInviteFansActivity() {
    }

    @Override
    protected Object getContentLayout() {
        // The content layout comes from reportPageView, and initData relies on activity_root
        // containing the fl_root container.
        return this.reportPageView();
    }

    @Override
    protected Object getTitleBarLayout() {
        return this.getMenuResId();
    }

    protected Integer reportPageView() {
        return R.layout.activity_root;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            // Applies a fixed system UI flag value to the decor view, then a status bar colour of
            // 0, which is fully transparent in ARGB; setStatusBarColor needs API 21, hence the
            // guard.
            this.getWindow().getDecorView().setSystemUiVisibility(9472);
            this.getWindow().setStatusBarColor(0);
        }

    }

    @Override
    protected void saveState(Bundle outState) {
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Router resolves the path string to a fragment instance, and replace swaps out whatever
        // fl_root held, tagging the fragment with the same path.
        Fragment fragment = (Fragment)Router.getInstance().build("storefansFragment").navigation(this);
        this.getSupportFragmentManager().beginTransaction().replace(R.id.fl_root, fragment, "storefansFragment").commit();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    protected Integer getMenuResId() {
        return null;
    }
}
