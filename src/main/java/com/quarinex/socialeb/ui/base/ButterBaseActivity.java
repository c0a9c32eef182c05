/*
 * Abstract activity that builds each screen inside the shared layout_base frame. onCreate restores
 * subclass state and inflates an optional title-bar layout plus either a content layout or a
 * Fragment into their containers. It then binds ButterKnife and calls initData followed by
 * initView. Subclass state is kept as a nested bundle under one key, and the binding is released
 * in onDestroy.
 */
package com.quarinex.socialeb.ui.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quarinex.socialeb.R;

public abstract class ButterBaseActivity extends BaseActivity {
    Unbinder unbinder;

    private final String storeDataKey = "store_data";

    public ButterBaseActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restore runs before any view exists, so restoreState must not touch views; the fields it
        // sets are ready for initData and initView.
        if(savedInstanceState!=null){
            Bundle args = savedInstanceState.getBundle(storeDataKey);
            if (args != null) {
                restoreState(args);
            }
        }

        setContentView(R.layout.layout_base);

        // A title bar is inflated only when getTitleBarLayout returns an Integer above 0; null or
        // any other type leaves container_bar empty.
        if (getTitleBarLayout() instanceof Integer) {
            int layoutId = (Integer) getTitleBarLayout();
            if (layoutId > 0) {
                FrameLayout container_bar = (FrameLayout) findViewById(R.id.container_bar);
                LayoutInflater.from(this).inflate(layoutId, container_bar, true);
            }
        }


        if (getContentLayout() != null) {
            if (getContentLayout() instanceof Integer) {
                int layoutId = (Integer) getContentLayout();
                if (layoutId > 0) {
                    FrameLayout container_content = (FrameLayout) findViewById(R.id.container_content);
                    LayoutInflater.from(this).inflate(layoutId, container_content, true);
                }

            } else if (getContentLayout() instanceof Fragment) {
                // After recreation the fragment manager has already restored the earlier fragment
                // into container_content, so a new one is added only when that container is empty.
                // getContentLayout is called again at each check, so a Fragment built inside it is
                // created anew each time and only the last instance is added.
                if (getSupportFragmentManager().findFragmentById(R.id.container_content) == null) {
                    Fragment fragment = (Fragment) getContentLayout();
                    getSupportFragmentManager().beginTransaction().add(R.id.container_content, fragment).commitAllowingStateLoss();
                }
            }
        }

        // Repeated after setContentView, with the same API-level split as in
        // BaseActivity.onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.WHITE);
        } else if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.GRAY);
        }


        // Bound only after all inflation so ButterKnife can find both title-bar and content views.
        this.unbinder = ButterKnife.bind(this);
        initData(savedInstanceState);
        initView(savedInstanceState);
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle bd = new Bundle();
        saveState(bd);
        outState.putBundle(storeDataKey, bd);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView(Bundle savedInstanceState);

    protected void restoreState(Bundle args) {
    }

    protected void saveState(Bundle outState) {
    }

    protected abstract <T> T getTitleBarLayout();

    protected abstract <S> S getContentLayout();


}
