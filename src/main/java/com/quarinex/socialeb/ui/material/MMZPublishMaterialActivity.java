/*
 * Hosts the share-material publish screen: a full-screen window with a transparent status bar,
 * holding a single fragment that the router resolves. On first creation, initData passes the
 * launch extras, minus "cmd", to that fragment and puts it in fl_root. After recreation, the
 * fragment the manager restored is left as it is. Activity results are also forwarded to the first
 * fragment.
 */
package com.quarinex.socialeb.ui.material;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseActivity;

import java.util.List;

public class MMZPublishMaterialActivity extends ButterBaseActivity {


    @Override
    protected Object getContentLayout() {
        return getLayoutId();
    }


    @Nullable
    protected Integer getLayoutId() {
        return R.layout.activity_root;
    }


    @Override
    protected Object getTitleBarLayout() {
        // Returns the null from reportPageView, so no title bar layout is given here unless a
        // subclass overrides it.
        return reportPageView();
    }

    @Nullable
    protected Integer reportPageView() {
        return null;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets content draw behind the status bar, and asks for dark status icons over a
        // transparent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Skipped on restore, so the fragment is not added a second time.
        if (savedInstanceState == null) {
            Bundle arguments = getIntent().getExtras();
            if (arguments != null) {
                // Drops the "cmd" extra before the rest become the fragment's arguments; a launch
                // with no extras passes null.
                arguments.remove("cmd");
            }
            Object page = Router.getInstance().build("shareMaterialPublishFragment").withBundle(arguments).navigate(this);
            // Nothing is shown if the router does not return a Fragment.
            if (page instanceof Fragment) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_root, (Fragment) page, "shareMaterialPublishFragment").commit();
            }
        }
    }

    @Override
    protected void saveState(Bundle outState) {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the parent dispatch, results are also passed to the first fragment in the manager.
        List<Fragment> list = getSupportFragmentManager().getFragments();
        // The check keeps an empty fragment list from being indexed.
        if (!list.isEmpty()) {
            list.get(0).onActivityResult(requestCode, resultCode, data);
        }

    }

}
