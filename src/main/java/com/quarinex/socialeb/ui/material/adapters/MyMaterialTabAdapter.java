/*
 * Supplies the four pages of the "my materials" pager in a fixed order: all, unverified, rejected
 * and verified. It takes each tab title from the MaterialType value at the same index. The
 * fragments are all created up front in the constructor and returned by position.
 */
package com.quarinex.socialeb.ui.material.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quarinex.socialeb.ui.material.MMZMyMaterialTabFragment;
import com.quarinex.socialeb.ui.material.helpers.MaterialType;

import java.util.ArrayList;
import java.util.List;

public class MyMaterialTabAdapter extends FragmentPagerAdapter {

    /**
     * Order here must match the order of MaterialType.values(), because getPageTitle takes titles
     * by index from that enum.
     */
    public final List<Fragment> fragments = new ArrayList<>();

    public MyMaterialTabAdapter(@NonNull FragmentManager fm) {
        super(fm);
        fragments.add(MMZMyMaterialTabFragment.newInstance(MaterialType.ALL));
        fragments.add(MMZMyMaterialTabFragment.newInstance(MaterialType.UNVERIFIED));
        fragments.add(MMZMyMaterialTabFragment.newInstance(MaterialType.REJECTED));
        fragments.add(MMZMyMaterialTabFragment.newInstance(MaterialType.VERIFIED));
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Positions beyond the number of enum values fall back to the default title.
        if (position < MaterialType.values().length) {
            return MaterialType.values()[position].tabName;
        }
        return super.getPageTitle(position);
    }
}
