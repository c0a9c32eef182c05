/*
 * Supplies two fixed tabs, the invite strategy page and the super gift page, which are created
 * once in the constructor and kept in a list. getItem and getCount read that list, and
 * getPageTitle maps positions 0 and 1 to their string resources.
 */
package com.quarinex.socialeb.ui.shop.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.app.AppContext;
import com.quarinex.socialeb.ui.shop.fragment.MMZInviteStrategyFragment;
import com.quarinex.socialeb.ui.shop.fragment.MMZSuperGiftFragment;

import java.util.ArrayList;
import java.util.List;

public class MMZOpenShopPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments=new ArrayList<>();

    public MMZOpenShopPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments.add(new MMZInviteStrategyFragment());
        fragments.add(new MMZSuperGiftFragment());
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance made in the constructor. A position outside 0 to 1 throws from
        // List.get.
        return fragments.get(position);

    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position==0){
            return AppContext.getInstance().getResources().getString(R.string.invite_strategy);
        }else if (position==1){
            return AppContext.getInstance().getResources().getString(R.string.super_gift);
        }
        // Any other position falls back to PagerAdapter's default title.
        return super.getPageTitle(position);
    }
}
