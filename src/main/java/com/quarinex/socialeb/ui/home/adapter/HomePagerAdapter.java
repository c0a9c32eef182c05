/*
 * Supplies the three home tabs from a SparseArray keyed by the TAB_ constants: a BrandFragment
 * plus two fragments obtained from Router routes. The array is empty until resetFragments or
 * resetFragmentsToMain fills it, so getCount is 0 before either call and 3 after one. Both reset
 * methods rebuild every fragment and notify the pager. They differ only in the route used for the
 * TAB_FANS page.
 */
package com.quarinex.socialeb.ui.home.adapter;

import android.content.Context;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.quarinex.router.Router;
import com.quarinex.socialeb.ui.home.fragment.BrandFragment;

public class HomePagerAdapter extends FragmentStatePagerAdapter {

    private SparseArray<Fragment> fragments;

    public static final int TAB_BRAND = 0;
    public static final int TAB_FANS = 1;
    public static final int TAB_MINE = 2;
    private Context context;

    public HomePagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        fragments = new SparseArray<>();
    }

    private void initFragments(){
        fragments.put(TAB_BRAND, new BrandFragment());
        fragments.put(TAB_FANS, (Fragment) Router.getInstance().build("/kids/social/shop/fans/goods").navigate(context));
        fragments.put(TAB_MINE, (Fragment) Router.getInstance().build("mine").navigate(context));
    }

    public void resetFragments(){
        if(fragments.size()>0){
            fragments.clear();
        }
        fragments.put(TAB_BRAND, new BrandFragment());
        fragments.put(TAB_FANS, (Fragment) Router.getInstance().build("/kids/social/shop/fans/goods").navigate(context));
        fragments.put(TAB_MINE, (Fragment) Router.getInstance().build("mine").navigate(context));
        // Fresh instances replace the old ones, so the pager has to discard its current pages;
        // getItemPosition arranges this.
        notifyDataSetChanged();
    }

    public void resetFragmentsToMain(){
        if(fragments.size()>0){
            fragments.clear();
        }
        fragments.put(TAB_BRAND, new BrandFragment());
        fragments.put(TAB_FANS, (Fragment) Router.getInstance().build("/kids/social/shop/main").navigate(context));
        fragments.put(TAB_MINE, (Fragment) Router.getInstance().build("mine").navigate(context));
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager drop and recreate all pages on
        // notifyDataSetChanged. This is how the reset methods take effect.
        return POSITION_NONE;
    }
}
