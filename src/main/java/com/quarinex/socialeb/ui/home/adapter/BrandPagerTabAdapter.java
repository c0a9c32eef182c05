/*
 * Creates one Child2Fragment per navigation entry from that entry's api and title, and remembers
 * the most recently created fragment for each position so callers can reach it later.
 */
package com.quarinex.socialeb.ui.home.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.quarinex.socialeb.ui.home.fragment.Child2Fragment;
import com.quarinex.socialeb.ui.home.model.TabModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandPagerTabAdapter extends FragmentStatePagerAdapter {

    private List<TabModel.Navigation> navigations;

    /**
     * Filled by getItem. A position has no entry until the pager has asked for it.
     */
    private Map<Integer, Fragment> fragmentCache = new HashMap<>();


    public BrandPagerTabAdapter(FragmentManager fm, List<TabModel.Navigation> navigations) {
        super(fm);
        this.navigations = navigations;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Commits any pending fragment transaction through finishUpdate before the primary page
        // changes.
        finishUpdate(null);
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getCachedFragment(int postion) {
        return fragmentCache.get(postion);
    }

    @Override
    public Fragment getItem(int position) {
        String url = navigations.get(position).getApi();
        String title = navigations.get(position).getTitle();
        Child2Fragment childFragment = Child2Fragment.newInstance(url, title);
        fragmentCache.put(position, childFragment);
        return childFragment;
    }


    @Override
    public int getCount() {
        return navigations == null ? 0 : navigations.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Yields null when the list, or its entry at position, is null.
        return navigations != null && navigations.get(position) != null ? navigations.get(position).getTitle() : null;
    }
}
