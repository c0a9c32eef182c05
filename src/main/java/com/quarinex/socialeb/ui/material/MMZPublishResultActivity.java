/*
 * Hosts MMZPublishResultFragment full-screen. The activity uses activity_root as content with no
 * title bar layout, places the fragment in fl_root, and on API 21+ draws under a transparent
 * status bar with the light-status-bar flag. It keeps no state of its own.
 */
package com.quarinex.socialeb.ui.material;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseActivity;

public class MMZPublishResultActivity extends ButterBaseActivity {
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
        if (Build.VERSION.SDK_INT >= 21) {
            // Stable fullscreen layout lets content extend under the status bar, which is why the
            // fragment pads its title bar by the status bar height.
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
        // The fragment is added with a replace each time initData runs, under the tag "f".
        MMZPublishResultFragment fragment = MMZPublishResultFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_root, fragment, "f")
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
        // getTitleBarLayout forwards this null, so the activity supplies no title bar layout of
        // its own.
        return null;
    }
}
