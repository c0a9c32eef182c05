/*
 * Hosts the tab pages in a non-swiping ViewPager under a bottom NavTabLayout. Subclasses supply
 * the tabs. Each tab link is resolved through Router, with a web fragment as fallback. Tabs that
 * yield no fragment are removed so that the tab and page indexes stay aligned. The activity is
 * registered with EventBus from setup until onDestroy.
 */
package com.quarinex.socialeb.ui.base.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.view.NoScrollViewPager;
import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.main.nav.NavItemModel;
import com.quarinex.socialeb.ui.base.main.nav.NavTabLayout;
import com.quarinex.socialeb.ui.base.main.nav.NavTabSelectListener;
import com.quarinex.socialeb.ui.h5.WebFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class MainActivity extends com.quarinex.socialeb.ui.base.BaseActivity implements NavTabSelectListener {
    private List<NavItemModel> visibleTabs;
    protected NoScrollViewPager viewPager;
    protected NavTabLayout navTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity_main);
        initViews();
    }
    /**
     * 初始化ViewPager和底部导航栏
     */
    private void initViews() {
        EventBus.register(this);
        // createFragments prunes this list in place, so getVisibleTabs must return a mutable list.
        visibleTabs = getVisibleTabs();

        viewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
        MainAdapter adapter = new MainAdapter(getSupportFragmentManager(), createFragments());
        viewPager.setAdapter(adapter);
        viewPager.setScrollble(false);
        viewPager.setSmoothScrollble(false);
        // All pages stay alive, so switching tabs never destroys a fragment.
        viewPager.setOffscreenPageLimit(adapter.getCount());

        navTabLayout = (NavTabLayout) findViewById(R.id.nav_tab_layout);
        // This runs after createFragments has pruned the list, so tab i maps to page i.
        navTabLayout.setTabItems(visibleTabs);
        navTabLayout.setViewPager(viewPager);
        navTabLayout.setOnNavTabChangeListener(this);
    }

    private SparseArray<Fragment> createFragments() {
        SparseArray<Fragment> fragments = new SparseArray<>();
        List<NavItemModel> validTabs = new ArrayList<>();
        // With a null or empty tab list, the result is an empty array.
        if (visibleTabs != null && !visibleTabs.isEmpty()) {
            for (int i = 0; i < visibleTabs.size(); i++) {
                NavItemModel tabItem = visibleTabs.get(i);
                if (tabItem == null || TextUtils.isEmpty(tabItem.getLink())) {
                    continue;
                }
                Object obj = Router.getInstance().build(tabItem.getLink()).navigation(activityContext);
                if (obj == null) {//路由无对应页面时，加载webview承载的页面
                    if(getWebFragment()!=null){
                        obj = getWebFragment();
                    }else {
                        obj = WebFragment.getInstance(tabItem.getLink());
                    }
                }
                if (obj instanceof Fragment) {
                    // The key is the number of tabs kept so far, which gives gap-free keys. For
                    // tabs A, B (empty link) and C, A gets key 0 and C gets key 1.
                    fragments.put(validTabs.size(), (Fragment) obj);
                    validTabs.add(tabItem);
                }
            }
            // The caller's list is rewritten to hold only tabs that produced a fragment.
            visibleTabs.clear();
            visibleTabs.addAll(validTabs);
        }
        return fragments;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initViews.
        EventBus.unregister(this);
    }

    /**
     * 返回需要显示的tab
     */
    public abstract List<NavItemModel> getVisibleTabs();

    /**
     * 返回承载h5链接的Fragment，为null时使用默认的WebFragment
     */
    public abstract Fragment getWebFragment();
}
