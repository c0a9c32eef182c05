/*
 * Full-screen host activity with no title bar of its own. It shows the shareMaterialListFragment
 * route inside fl_root of activity_root, forwarding its launch extras minus the cmd entry.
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

public class MMZMaterialListActivity extends ButterBaseActivity {

    @Override
    protected Object getContentLayout() {
        return getContentLayoutRes();
    }

    @Override
    protected Object getTitleBarLayout() {
        return getTitleBarLayoutRes();
    }

    protected Integer getContentLayoutRes() {
        return R.layout.activity_root;
    }

    protected Integer getTitleBarLayoutRes() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because setStatusBarColor needs API 21. The flags lay content out under the
        // status bar, which is made transparent, and request dark status icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            extras.remove("cmd");
        }
        // The cast assumes the route yields a Fragment. The fragment is added under the same tag
        // as the route name, so findFragmentByTag with that name finds it.
        Fragment fragment = (Fragment) Router.getInstance().route("shareMaterialListFragment").withExtras(extras).start(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_root, fragment, "shareMaterialListFragment").commit();
    }

    @Override
    protected void saveState(Bundle outState) {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }
}
