/*
 * Hosts the category, brand and age browsing pages in a ViewPager and keeps it in step with a
 * radio group of tabs, in both directions. Checking a tab selects its page, and swiping to a page
 * checks its tab. A search-activity flag read from the arguments is passed to every page. The same
 * flag decides whether the back button or the tab fix view is shown. The page listener is removed
 * when the fragment is destroyed.
 */
package com.example.kwmodulesearch.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.kwmodulesearch.R;
import com.quarinex.component.base.KidBaseFragment;
import com.quarinex.component.util.WindowUtil;

public class KwSearchFragment extends KidBaseFragment implements RadioGroup.OnCheckedChangeListener {
    private ViewPager viewPager;
    private PageChangeListener pageListener;
    private boolean isSearchActivity = false;
    private final int pageCount;


    public KwSearchFragment() {
        pageCount = 3;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.kwsearch_category_brand, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        WindowUtil.setTranslucentFitView(view.findViewById(R.id.root_view));
    }

    private void initViews(View view) {
        if(getArguments() != null) {
            isSearchActivity = getArguments().getBoolean("is_search_activity", false);
        }
        viewPager = view.findViewById(R.id.vp_viewpager);
        // Only the visible page is resumed, while the other pages stop at STARTED; every page is
        // built with the same search-activity flag.
        viewPager.setAdapter(new SearchPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, isSearchActivity));
        pageListener = new PageChangeListener(view);
        viewPager.addOnPageChangeListener(pageListener);
        // A limit of 3 on each side covers all three pages, so once a page is created it is not
        // destroyed when switching tabs.
        viewPager.setOffscreenPageLimit(SearchPagerAdapter.PAGE_COUNT);
        RadioGroup rgOrder = view.findViewById(R.id.rg_order);
        rgOrder.setOnCheckedChangeListener(this);
        // The tab fix view shows only outside the search activity. The back button shows only
        // inside it, where it finishes the activity.
        view.findViewById(R.id.v_tab_fix).setVisibility(isSearchActivity ? View.GONE : View.VISIBLE);
        ImageView back_view = view.findViewById(R.id.iv_back);
        back_view.setVisibility(isSearchActivity ? View.VISIBLE : View.GONE);
        back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) getActivity().finish();
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Maps checked tabs to pages. When a swipe checks a tab through onPageSelected, the call
        // made here asks for the page that is already shown.
        if (checkedId == R.id.search_category_tab) {
            viewPager.setCurrentItem(SearchPagerAdapter.TAB_CATEGORY);
        } else if (checkedId == R.id.search_brand_tab) {
            viewPager.setCurrentItem(SearchPagerAdapter.TAB_BRAND);
        } else if (checkedId == R.id.search_age_tab) {
            viewPager.setCurrentItem(SearchPagerAdapter.TAB_AGE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover onDestroy running without initViews having set up the pager and
        // listener.
        if (viewPager != null && pageListener != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
    }

    /**
     * The indices double as tab ids: onCheckedChanged and onPageSelected both use them to match
     * the radio buttons, and PAGE_COUNT bounds getCount.
     */
    private class SearchPagerAdapter extends FragmentPagerAdapter {
        static final int TAB_CATEGORY = 0;//CMS分类Tab
        static final int TAB_BRAND = 1;//CMS品牌Tab
        static final int TAB_AGE = 2;//CMS月龄Tab
        static final int PAGE_COUNT = 3;
        private boolean searchActivity = false;

        public SearchPagerAdapter(FragmentManager fm, int behavior, boolean searchActivity) {
            super(fm, behavior);
            this.searchActivity = searchActivity;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside the three tabs give null; getCount keeps the pager within 0 to 2.
            Fragment fragment = null;
            switch (position) {
                case TAB_CATEGORY:
                    fragment = KwSearchCategoryFragment.newInstance(searchActivity);
                    break;
                case TAB_BRAND:
                    fragment = KwSearchBrandFragment.newInstance(searchActivity);
                    break;
                case TAB_AGE:
                    fragment = KwSearchAgeFragment.newInstance(searchActivity);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

    }

    /**
     * Keeps the radio group in step with swipes by looking up the new page's tab in the root view
     * it holds.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        private View rootView;

        PageChangeListener(View rootView) {
            this.rootView = rootView;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case SearchPagerAdapter.TAB_CATEGORY:
                    RadioButton rbCategory = rootView.findViewById(R.id.search_category_tab);
                    rbCategory.setChecked(true);
                    break;
                case SearchPagerAdapter.TAB_BRAND:
                    RadioButton rbBrand = rootView.findViewById(R.id.search_brand_tab);
                    rbBrand.setChecked(true);
                    break;
                case SearchPagerAdapter.TAB_AGE:
                    RadioButton rbAge = rootView.findViewById(R.id.search_age_tab);
                    rbAge.setChecked(true);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }
}
