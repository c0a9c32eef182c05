/*
 * Pager adapter serving fragments from a SparseArray keyed by page position.
 */
package com.quarinex.socialeb.ui.base.main;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

public class MainAdapter extends FragmentStatePagerAdapter {

    private SparseArray<Fragment> fragments = new SparseArray<>();

    public MainAdapter(FragmentManager fm, SparseArray<Fragment> fragments) {
        super(fm);
        this.fragments=fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Expects keys 0 to count-1, as MainActivity builds them.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as changed, so notifyDataSetChanged rebuilds all pages.
        return PagerAdapter.POSITION_NONE;
    }
}
