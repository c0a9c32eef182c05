/*
 * Hosts whatever fragment the router returns for "shareMaterialFragment" and passes it the
 * ItemMaterialPostBean extra from the launching intent. It uses the same window setup as
 * MMZPublishResultActivity: activity_root content, no title bar layout, and a transparent status
 * bar under fullscreen layout on API 21+. The routed fragment fills fl_root.
 */
package com.quarinex.socialeb.ui.material;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseActivity;
import com.quarinex.socialeb.ui.material.beans.ItemMaterialPostBean;

public class MMZShareMaterialPostActivity extends ButterBaseActivity {
    @Nullable
    @Override
    protected Object getContentLayout() {
        return reportPageView();
    }

    @Nullable
    @Override
    protected Object getTitleBarLayout() {
        return getExtraLayoutId();
    }

    protected Integer reportPageView() {
        return R.layout.activity_root;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stable fullscreen layout plus a transparent status bar lets the hosted fragment draw
        // under the status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(visibility);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

        // The extra is forwarded unchanged under its class-name key, the key
        // MMZPublishMaterialFragment reads in onCreate. The router's result is cast to Fragment,
        // so the route must resolve to a Fragment or the cast throws ClassCastException.
        Fragment fragment = (Fragment) Router.getInstance().build("shareMaterialFragment")
                .withSerializable(ItemMaterialPostBean.class.getName(), getIntent().getSerializableExtra(ItemMaterialPostBean.class
                        .getName()))
                .navigate(this);

        // The fragment tag repeats the route name.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_root, fragment, "shareMaterialFragment")
                .commit();
    }

    @Override
    protected void saveState(@NonNull Bundle outState) {

    }

    @Override
    protected void restoreState(@NonNull Bundle savedInstanceState) {

    }

    @Nullable
    protected Integer getExtraLayoutId() {
        // getTitleBarLayout forwards this null, so the activity supplies no title bar layout.
        return null;
    }
}
