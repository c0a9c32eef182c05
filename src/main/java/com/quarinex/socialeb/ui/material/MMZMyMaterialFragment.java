/*
 * Shows the user's own materials as tabs: a ViewPager fed by MyMaterialTabAdapter is linked to a
 * TabLayout, and each page selection sends a tracking event keyed by its position. An optional
 * "pageIndex" argument, a number written as a string, chooses the starting tab once the tabs are
 * laid out. A missing, empty, unparsable or out-of-range value leaves the first tab showing.
 */
package com.quarinex.socialeb.ui.material;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseFragment;
import com.quarinex.socialeb.ui.base.component.TitleBar;
import com.quarinex.socialeb.ui.material.adapters.MyMaterialTabAdapter;
import com.quarinex.socialeb.util.DensityUtil;

import app.constants.TrackingHelper;

public class MMZMyMaterialFragment extends ButterBaseFragment {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.titlebar)
    TitleBar titlebar;

    @Override
    protected Object getTopBarLayout() {
        return layoutId();
    }

    @Override
    protected Object getContentLayout4() {
        return contentLayoutId();
    }

    public static MMZMyMaterialFragment newInstance() {
        MMZMyMaterialFragment fragment = new MMZMyMaterialFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected Integer layoutId() {
        return R.layout.layout_titlebar;
    }

    protected Integer contentLayoutId() {
        return R.layout.fragment_mmz_my_material;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar.setTitleRes(R.string.my_material)
                .setTitlePaddingTop(DensityUtil.getStatusBarHeight(requireContext()))
                .setBackClickListener(new TitleBar.BackClickListener() {
                    @Override
                    public void onBackClick() {
                        requireActivity().finish();
                    }
                });

        // Keeps up to four pages on either side of the current one alive instead of destroying
        // them when they scroll off.
        mViewPager.setOffscreenPageLimit(4);
        MyMaterialTabAdapter adapter = new MyMaterialTabAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 to 3 send an event; any later position is ignored.
                if (position == 0) {
                    TrackingHelper.trackEventWithValue("100", "100034", "200001", null, null);
                } else if (position == 1) {
                    TrackingHelper.trackEventWithValue("100", "100034", "200002", null, null);

                } else if (position == 2) {
                    TrackingHelper.trackEventWithValue("100", "100034", "200003", null, null);

                } else if (position == 3) {
                    TrackingHelper.trackEventWithValue("100", "100034", "200004", null, null);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Linked after the adapter has been set, so the tabs are built from the adapter's pages.
        mTabLayout.setupWithViewPager(mViewPager);

        if (getArguments() != null) {
            String pageIndex = getArguments().getString("pageIndex");
            if (TextUtils.isEmpty(pageIndex)) {
                return;
            }
            // -1 is the fallback when parsing fails, and that value then fails the range check
            // below.
            int index = -1;
            try {
                index = Integer.parseInt(pageIndex);
            } catch (Exception e) {
            }
            // Index 0 is skipped because the pager already shows the first page. For "2" with four
            // fragments, the pager moves to page 2, while "9" or "abc" leaves it on page 0.
            if (index > 0 && index < adapter.fragments.size()) {
                // index is reassigned in the try block, so it is not effectively final and has to
                // be copied before the Runnable can capture it.
                final int finalIndex = index;
                // switch tabs once the tab layout has been laid out
                mTabLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mViewPager.setCurrentItem(finalIndex);
                    }
                });
            }
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

}
