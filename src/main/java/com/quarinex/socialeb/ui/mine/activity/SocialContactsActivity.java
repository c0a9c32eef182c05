/*
 * Shows a tabbed pager of social-contact pages and opens the tab given by the "vcType" extra.
 * initData sets the title and back button, attaches the adapter and links the tabs to the pager.
 * initView then picks the starting page, which relies on that adapter already being set.
 */
package com.quarinex.socialeb.ui.mine.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseActivity;
import com.quarinex.socialeb.ui.base.component.TitleBar;
import com.quarinex.socialeb.ui.mine.adapter.SocialContactsAdapter;

public class SocialContactsActivity extends ButterBaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.vp)
    ViewPager mViewPager;
    @BindView(R.id.titlebar)
    TitleBar titlebar;

    @Override
    protected Object getContentLayout() {
        return getContentLayoutId();
    }

    @Override
    protected Object getTitleBarLayout() {
        return getTitleBarLayoutId();
    }

    protected Integer getTitleBarLayoutId() {
        return R.layout.layout_titlebar;
    }

    protected Integer getContentLayoutId() {
        return R.layout.activity_social_contacts;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titlebar.setTitleRes(R.string.mine_social_contacts)
                .setBackClickListener(new TitleBar.BackClickListener() {
                    @Override
                    public void onBackClick() {
                        SocialContactsActivity.this.finish();
                    }
                });

        SocialContactsAdapter pagerAdapter = new SocialContactsAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // Keeps two pages on each side of the current one alive, so switching between nearby tabs
        // does not recreate their fragments.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getIntent().getExtras();
        // the requested tab index wraps around the number of pages
        int index = Integer.parseInt(getIntent().getExtras().getString("vcType")) % mViewPager.getAdapter().getCount();
        mViewPager.setCurrentItem(index);
    }
}
